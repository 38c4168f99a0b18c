// Stand-in for AndroidX Preference's PreferenceManager, which only Google's repository serves: the
// framework's default shared preferences do the work.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
