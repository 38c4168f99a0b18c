/*
 * Robolectric tests that drive MainActivity through its keypad, its get-pro dialog and its rate
 * button. They check the field texts, which row is highlighted, the stored settings and the log
 * lines written for ads. Each test gets a fresh activity from start(), which also runs pending
 * main-looper work before anything is asserted. Stored preferences outlive a start() call within
 * one test, and the dialog and rate tests rely on that.
 */
package fr.melsanix.app.myvatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start, resume and visible. Idling the main looper then runs anything
     * posted during startup.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks each view in turn, as a person tapping keys would. An id that is not in the layout
     * makes findViewById return null, so performClick throws.
     */
    static void press(android.app.Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drawables inflated from the same resource share a constant state, so true means the
     * background came from keyboard_key.
     */
    private static boolean highlighted(MainActivity activity, int id) {
        return activity.findViewById(id).getBackground().getConstantState()
                == activity.getDrawable(R.drawable.keyboard_key).getConstantState();
    }

    @Test
    public void startShowsCalculatorWithHtFocusedAndGetProDialog() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.title), activity.getTitle().toString());
        assertEquals("20.0 %", text(activity, R.id.bt_rate));
        assertTrue(activity.findViewById(R.id.et_ht).isFocused());
        assertTrue(highlighted(activity, R.id.ht_layout));
        assertFalse(highlighted(activity, R.id.ttc_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A single matching line shows that the ad load was reported exactly once during start.
        assertEquals(1, ShadowLog.getLogsForTag("ADMOB").stream().filter(l -> l.msg.equals("Loaded")).count());
    }

    @Test
    public void tickingGetProCheckboxSavesAndNextStartShowsNoDialog() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cb_disclaimer_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.rateApplication.isPromoEnabled());
        start();
        // getShownDialogs counts every dialog since the test began, so a total of 1 means the
        // second start showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void googleButtonOpensMarketListingOrHttpsWhenNoStoreApp() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.google_button).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app.myvatapppro", market.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String https = "https://play.google.com/store/apps/details?id=com.example.app.myvatapppro";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(https)), browser);
        // checkActivities(true) makes startActivity throw for an intent that nothing resolves. The
        // market link then fails, and only the https link, resolved by the added browser entry,
        // can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.google_button).performClick();
        assertEquals(https, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void keypadEditsFocusedFieldAtCursorAndFocusMovesHighlight() {
        MainActivity activity = start();
        EditText ht = activity.findViewById(R.id.et_ht);
        press(activity, R.id.n1, R.id.n2, R.id.n3, R.id.n4);
        ht.setSelection(1, 3);
        press(activity, R.id.n9);
        // Selection 1..3 covers "23", which the key replaces: "1" + "9" + "4", with the cursor
        // after the 9 at 2.
        assertEquals("194", ht.getText().toString());
        assertEquals(2, ht.getSelectionStart());
        press(activity, R.id.clrs);
        // With no selection, clrs deletes the character before the cursor, the 9, and the cursor
        // moves back to 1.
        assertEquals("14", ht.getText().toString());
        assertEquals(1, ht.getSelectionStart());
        ht.setSelection(0);
        press(activity, R.id.clrs);
        // With the cursor at 0 there is nothing before it, so the text is left unchanged.
        assertEquals("14", ht.getText().toString());
        ht.setSelection(0, 2);
        press(activity, R.id.clrs);
        // A selection is deleted whole.
        assertEquals("", ht.getText().toString());
        press(activity, R.id.n7, R.id.dot, R.id.add, R.id.minus, R.id.mult, R.id.div);
        // Operator and dot keys insert their characters just as digit keys do.
        assertEquals("7.+-*/", ht.getText().toString());

        activity.findViewById(R.id.et_ttc).requestFocus();
        // Focus alone moves the keyboard_key background to the focused field's row.
        assertTrue(highlighted(activity, R.id.ttc_layout));
        assertFalse(highlighted(activity, R.id.ht_layout));
        activity.findViewById(R.id.et_vat).requestFocus();
        assertTrue(highlighted(activity, R.id.iva_layout));
        assertFalse(highlighted(activity, R.id.ttc_layout));
    }

    /** Focuses the field, empties it and presses the keys. */
    private static void typeIn(MainActivity activity, int field, int... keys) {
        EditText et = activity.findViewById(field);
        et.requestFocus();
        et.setText("");
        press(activity, keys);
    }

    /**
     * Comparing lists makes a failure show all three fields at once.
     */
    private static void assertFields(MainActivity activity, String ht, String ttc, String vat) {
        assertEquals(Arrays.asList(ht, ttc, vat), Arrays.asList(text(activity, R.id.et_ht),
                text(activity, R.id.et_ttc), text(activity, R.id.et_vat)));
    }

    @Test
    public void everyKeyRecomputesTheOtherFieldsAtTheRate() {
        MainActivity activity = start();
        press(activity, R.id.n1, R.id.n0, R.id.n0);
        // At the default 20 %, TTC = 100 × 1.2 = 120.00 and VAT = 100 × 0.2 = 20.00. The typed
        // field keeps its raw text, while the computed ones get two decimals.
        assertFields(activity, "100", "120.00", "20.00");
        typeIn(activity, R.id.et_ttc, R.id.n6, R.id.n0);
        // From a TTC of 60: HT = 60 / 1.2 = 50.00 and VAT = 60 - 50 = 10.00.
        assertFields(activity, "50.00", "60", "10.00");
        typeIn(activity, R.id.et_vat, R.id.n5);
        // From a VAT of 5: HT = 5 / 0.2 = 25.00 and TTC = 25 + 5 = 30.00.
        assertFields(activity, "25.00", "30.00", "5");
        typeIn(activity, R.id.et_ht, R.id.n0);
        // An HT of 0 leaves the other two fields empty rather than showing 0.00.
        assertFields(activity, "0", "", "");
    }

    @Test
    public void equalEvaluatesTheFieldOrShowsTheMessageBanner() {
        MainActivity activity = start();
        press(activity, R.id.n1, R.id.n2, R.id.mult, R.id.n3, R.id.equal);
        // 12*3 is evaluated to 36.0 in the HT field, and TTC and VAT then follow from 36 at 20 %.
        assertFields(activity, "36.0", "43.20", "7.20");
        typeIn(activity, R.id.et_ht, R.id.n2, R.id.add, R.id.equal);
        // An expression that ends in an operator stays as typed, and the other fields are cleared.
        assertFields(activity, "2+", "", "");
        TextView message = activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Mal formatted expression", message.getText().toString());
        // The banner is hidden by delayed main-looper work due within 2.5 seconds, so the clock is
        // moved forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void rateComesBackToTheCalculatorAndPersists() {
        MainActivity activity = start();
        press(activity, R.id.n1, R.id.n0, R.id.n0, R.id.bt_rate);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        activity.rateApplication.saveRate(5.5f);
        // The rate is saved directly and the result is cancelled, yet the calculator still rereads
        // the saved rate on return.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("5.5 %", text(activity, R.id.bt_rate));
        // 100 at 5.5 % gives a TTC of 105.50 and a VAT of 5.50.
        assertFields(activity, "100", "105.50", "5.50");
        // A new activity also shows 5.5 %, so the rate was stored and not only displayed.
        assertEquals("5.5 %", text(start(), R.id.bt_rate));
    }

    @Test
    public void interstitialShowsOnThirtiethSaveRateOnly() {
        MainActivity activity = start();
        // 29 saves log nothing. The 30th makes InterstitialAd.show write its single log line.
        for (int k = 1; k < 30; k++) {
            activity.rateApplication.saveRate(20f);
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        activity.rateApplication.saveRate(20f);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
