// Stand-in for AndroidX AppCompat's AppCompatActivity, which only Google's repository serves:
// the framework's Activity does the work.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
