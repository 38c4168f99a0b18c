// Stand-in for the AndroidX AppCompat linear layout that c_2 extends, which only Google's
// repository serves: the framework's LinearLayout does the work.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class i0 extends LinearLayout {

    public i0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
