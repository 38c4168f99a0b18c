/*
 * Lets the user edit the stored rate with an on-screen keypad instead of the system keyboard.
 * onCreate shows the rate passed in the "RATE" intent extra and hides the operator buttons. It
 * also sends digit, dot, backspace and equal taps to onClick, which splices text into the field at
 * its current selection. The equal button, the keyboard Done action and the back button all call
 * applyRate, which passes a non-zero parsed value to the application's saveRate, and then close
 * the screen. About a second after creation the whole field is selected, so the first digit typed
 * replaces the old rate.
 */
package fr.melsanix.app.myvatapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RateActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Shared application object, cast in onCreate; applyRate saves the rate through it.
     */
    private RateApplication app;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ((TextView) findViewById(R.id.title)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view) {
                Log.e("TEST", "clic");
                EditText et = (EditText) findViewById(R.id.et_rate);
                et.setSelectAllOnFocus(true);
                et.requestFocus();
                // The field already has focus, so select-all-on-focus alone would not fire.
                et.selectAll();
            }
        });
        app = (RateApplication) getApplicationContext();
        EditText et = (EditText) findViewById(R.id.et_rate);
        Intent intent = getIntent();
        // With no intent or no extra the field shows "0.0", which applyRate will not save because
        // it is zero; a passed 5.5f shows as "5.5" and 20f as "20.0".
        float rate = 0.0f;
        if (intent != null) {
            rate = intent.getFloatExtra("RATE", 0.0f);
        }
        et.setText("" + rate);
        // The system keyboard stays hidden when the field gains focus, so typing goes through the
        // keypad buttons handled in onClick.
        et.setShowSoftInputOnFocus(false);
        ((Button) findViewById(R.id.mult)).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.div)).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.add)).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.minus)).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.equal)).setOnClickListener(this);
        ((Button) findViewById(R.id.n1)).setOnClickListener(this);
        ((Button) findViewById(R.id.n2)).setOnClickListener(this);
        ((Button) findViewById(R.id.n3)).setOnClickListener(this);
        ((Button) findViewById(R.id.n4)).setOnClickListener(this);
        ((Button) findViewById(R.id.n5)).setOnClickListener(this);
        ((Button) findViewById(R.id.n6)).setOnClickListener(this);
        ((Button) findViewById(R.id.n7)).setOnClickListener(this);
        ((Button) findViewById(R.id.n8)).setOnClickListener(this);
        ((Button) findViewById(R.id.n9)).setOnClickListener(this);
        ((Button) findViewById(R.id.n0)).setOnClickListener(this);
        ((Button) findViewById(R.id.clrs)).setOnClickListener(this);
        ((Button) findViewById(R.id.dot)).setOnClickListener(this);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("KEY", "Action " + actionId);
                // Only the Done action saves and closes.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyRate();
                    finish();
                }
                // Returning true consumes every editor action, including ones other than Done.
                return true;
            }
        });
        et.requestFocus();
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
        // After a one-second delay the whole field is selected, so tapping 5 turns a shown "20.0"
        // into "5".
        new Handler().postDelayed(new Runnable()
        {
            public void run() {
                EditText et = (EditText) findViewById(R.id.et_rate);
                et.setSelectAllOnFocus(true);
                et.requestFocus();
                // The field already has focus, so select-all-on-focus alone would not fire.
                et.selectAll();
            }
        }, 1000);
    }

    // Saves the entered rate unless it is zero or not a number
    private void applyRate() {
        EditText et = (EditText) findViewById(R.id.et_rate);
        et.clearFocus();
        try {
            // Forms such as "12." or ".5" parse, but a lone "." or a second dot throws
            // NumberFormatException, which is swallowed, so the stored rate stays as it was.
            float r = Float.parseFloat(et != null ? et.getText().toString() : null);
            if (r != 0.0f) {
                this.app.saveRate(r);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Back saves the typed value before closing, as the equal button does.
     */
    public void onBackPressed() {
        Log.e("RATE", "Back");
        applyRate();
        finish();
    }

    public void onClick(View v) {
        int idx;
        EditText et = (EditText) findViewById(R.id.et_rate);
        int sel1 = 0;
        int sel2 = 0;
        if (et != null) {
            // Min and max give a start-before-end range even when the selection was dragged
            // backwards; with no selection both equal the cursor position.
            sel1 = Math.min(et.getSelectionStart(), et.getSelectionEnd());
            sel2 = Math.max(et.getSelectionStart(), et.getSelectionEnd());
        }
        switch (v.getId()) {
            case R.id.n0:
                idx = 0;
                break;
            case R.id.n1:
                idx = 1;
                break;
            case R.id.n2:
                idx = 2;
                break;
            case R.id.n3:
                idx = 3;
                break;
            case R.id.n4:
                idx = 4;
                break;
            case R.id.n5:
                idx = 5;
                break;
            case R.id.n6:
                idx = 6;
                break;
            case R.id.n7:
                idx = 7;
                break;
            case R.id.n8:
                idx = 8;
                break;
            case R.id.n9:
                idx = 9;
                break;
            default:
                idx = -1;
                break;
        }
        if (idx != -1) {
            // The digit replaces the selected span, or goes in at the cursor when nothing is
            // selected, and the cursor lands just after it: "20" with the cursor at 1 and a tap on
            // 5 gives "250", cursor at 2.
            et.setText(et.getText().toString().substring(0, sel1) + idx + et.getText().toString().substring(sel2, et.length()));
            et.setSelection(sel1 + 1);
        }
        if (v.getId() == R.id.dot) {
            // The dot is spliced in the same way as a digit: "20" with the cursor at 2 gives
            // "20.", cursor at 3.
            et.setText(et.getText().toString().substring(0, sel1) + "." + et.getText().toString().substring(sel2, et.length()));
            et.setSelection(sel1 + 1);
        }
        // Backspace: removes the char before the cursor, or the selected text
        if (v.getId() == R.id.clrs && et.length() != 0) {
            Log.e("DEBUG", sel1 + "-" + sel2);
            // With a bare cursor, "19.6" and cursor at 3 gives "196" with the cursor at 2; a bare
            // cursor at 0 leaves the text unchanged.
            if (sel1 == sel2 && sel1 != 0) {
                et.setText(et.getText().toString().substring(0, sel1 - 1) + et.getText().toString().substring(sel2, et.length()));
                et.setSelection(sel1 - 1);
            } else if (sel1 != sel2) {
                // A selection is deleted whole and the cursor stays at its start.
                et.setText(et.getText().toString().substring(0, sel1) + et.getText().toString().substring(sel2, et.length()));
                et.setSelection(sel1);
            }
        }
        if (v.getId() == R.id.equal) {
            applyRate();
            finish();
        }
    }
}
