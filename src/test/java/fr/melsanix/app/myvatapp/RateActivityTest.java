/*
 * Robolectric tests for the rate screen opened from the calculator. They take the request the rate
 * button starts and build RateActivity from its intent. They then type with its keypad, its
 * keyboard action or back, and check the rate stored through the calculator's rateApplication and
 * that the screen finishes.
 */
package fr.melsanix.app.myvatapp;

import static fr.melsanix.app.myvatapp.MainActivityTest.press;
import static fr.melsanix.app.myvatapp.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    /** Opens the rate screen from the calculator's rate button, as a person does. */
    private static RateActivity openRate(MainActivity main) {
        press(main, R.id.bt_rate);
        // This must follow the press, since the intent is read from what the button started.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RateActivity.class, intent).setup().get();
    }

    /**
     * Puts the cursor at the end, where keypad keys edit the text.
     */
    private static void type(RateActivity rate, String text) {
        EditText et = rate.findViewById(R.id.et_rate);
        et.setText(text);
        et.setSelection(text.length());
    }

    @Test
    public void rateButtonOpensRateScreenWhoseKeypadTypesTheRate() {
        MainActivity main = start();
        press(main, R.id.bt_rate);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(19059, started.requestCode);
        assertEquals(RateActivity.class.getName(), started.intent.getComponent().getClassName());
        // The current rate travels as the float extra RATE, which reads as 0 if it is absent.
        assertEquals(20f, started.intent.getFloatExtra("RATE", 0f), 0f);

        RateActivity rate = Robolectric.buildActivity(RateActivity.class, started.intent).setup().get();
        EditText et = rate.findViewById(R.id.et_rate);
        assertEquals("20.0", et.getText().toString());
        // The add key is hidden on this screen's keypad.
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.add).getVisibility());
        rate.findViewById(R.id.title).performClick();
        // Tapping the title selects all of "20.0", so the next key replaces it.
        assertEquals(0, et.getSelectionStart());
        assertEquals(4, et.getSelectionEnd());
        // The 5 replaces the selection, and the next keys build 5.51. clrs removes the 1, and
        // equal saves 5.5 and finishes.
        press(rate, R.id.n5, R.id.dot, R.id.n5, R.id.n1, R.id.clrs, R.id.equal);
        assertEquals(5.5f, main.rateApplication.getRate(0), 0f);
        assertTrue(rate.isFinishing());
    }

    @Test
    public void doneAndBackSaveTheRateButZeroOrNoNumberSavesNothing() {
        MainActivity main = start();
        RateActivity rate = openRate(main);
        type(rate, "7");
        ((EditText) rate.findViewById(R.id.et_rate)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The keyboard's done action saves just as equal does.
        assertEquals(7f, main.rateApplication.getRate(0), 0f);
        assertTrue(rate.isFinishing());

        rate = openRate(main);
        type(rate, "8.5");
        // Back also saves before the screen finishes.
        rate.onBackPressed();
        assertEquals(8.5f, main.rateApplication.getRate(0), 0f);
        assertTrue(rate.isFinishing());

        // A zero rate and text that is not a number are both rejected: the stored 8.5 stays, yet
        // the screen still closes.
        for (String rejected : new String[] {"0", "."}) {
            rate = openRate(main);
            type(rate, rejected);
            press(rate, R.id.equal);
            assertEquals(8.5f, main.rateApplication.getRate(0), 0f);
            assertTrue(rate.isFinishing());
        }
    }
}
