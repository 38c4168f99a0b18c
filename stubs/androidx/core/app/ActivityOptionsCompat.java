// Stand-in for AndroidX Core's ActivityOptionsCompat, which only Google's repository serves: the
// framework's ActivityOptions does the work.
package androidx.core.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import a.h.k.d;

public class ActivityOptionsCompat {
    private final ActivityOptions options;

    private ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    /** Options for a scene transition that shares each view under its transition name. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static ActivityOptionsCompat a(Activity activity, d<View, String>... sharedElements) {
        Pair<View, String>[] pairs = new Pair[sharedElements.length];
        for (int k = 0; k < sharedElements.length; k++) {
            pairs[k] = Pair.create(sharedElements[k].first, sharedElements[k].second);
        }
        return new ActivityOptionsCompat(ActivityOptions.makeSceneTransitionAnimation(activity, pairs));
    }

    /** The options as the Bundle that startActivityForResult takes. */
    public Bundle a() {
        return options.toBundle();
    }
}
