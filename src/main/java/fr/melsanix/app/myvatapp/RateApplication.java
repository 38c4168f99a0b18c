/*
 * Holds app-wide state: the rate and a promo flag in the default shared preferences, plus the
 * MainActivity registered through setMainActivity. saveRate stores the rate under "RATE" and then
 * calls maybeShowInterstitial on that activity. showMessage shows a banner in a given activity for
 * a set time.
 */
package fr.melsanix.app.myvatapp;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

public class RateApplication extends Application
{
    /**
     * Set in onCreate, which Android runs before any activity starts, so the getters and setters
     * below can read it.
     */
    private SharedPreferences preferences;
    private MainActivity mainActivity;

    /**
     * Returns defRate until some rate has been saved under "RATE".
     */
    public float getRate(float defRate) {
        return this.preferences.getFloat("RATE", defRate);
    }

    public void notifyMainActivity()
    {
        mainActivity.maybeShowInterstitial();
    }

    /**
     * Shows message in the activity's message view for deadline milliseconds, sliding it in and
     * out from the top. An activity without that view gets a short Toast instead.
     */
    public void showMessage(final Activity activity, String message, int deadline) {
        Log.e("ERROR", "Message : " + message);
        final TextView textView = activity.findViewById(R.id.message);
        if (textView == null) {
            Log.e("DEBUG", "null");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The banner slides in from the top edge.
        TransitionManager.beginDelayedTransition(activity.findViewById(R.id.main_layout), new Slide(Gravity.TOP));
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
        new Handler().postDelayed(new Runnable()
        {

            public void run() {
                TransitionManager.beginDelayedTransition(activity.findViewById(R.id.main_layout), new Slide(Gravity.TOP));
                textView.setVisibility(View.GONE);
            }
        }, deadline);
    }

    public void setMainActivity(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void setPromoEnabled(boolean enabled) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("PROMSG", enabled);
        editor.apply();
    }

    public void saveRate(float rate) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putFloat("RATE", rate);
        // apply makes the new value readable at once in memory while the disk write happens in the
        // background.
        editor.apply();
        notifyMainActivity();
    }

    public boolean isPromoEnabled() {
        // Reads false until setPromoEnabled(true) has stored the flag.
        return this.preferences.getBoolean("PROMSG", false);
    }

    public void onCreate() {
        super.onCreate();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }
}
