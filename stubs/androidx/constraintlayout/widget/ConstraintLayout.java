// Stand-in for AndroidX's ConstraintLayout, which only Google's repository serves: a plain
// LinearLayout that lays its children out in order, not a constraint solver.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Lines children up, ignoring ConstraintLayout's constraints.
 */
public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
