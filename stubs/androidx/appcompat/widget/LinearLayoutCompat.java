// Stand-in for the AndroidX AppCompat linear layout that ForegroundLinearLayout extends, which
// only Google's repository serves: the framework's LinearLayout does the work.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutCompat extends LinearLayout {

    public LinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
