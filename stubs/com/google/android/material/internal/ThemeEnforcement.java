// Stand-in for the Material Components helper that reads a view's styled attributes, which only
// Google's repository serves: the framework's obtainStyledAttributes does the work.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeEnforcement {

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        // Skips Material's theme check, which throws on incompatible themes.
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
