/*
 * Runs a VAT calculator screen with three amount fields: a pre-tax amount (htInput), the amount
 * with tax (ttcInput) and the tax itself (vatInput). Whichever field has focus sets inputMode, and
 * that field is the source. It is edited only through the custom keypad handled in onClick. After
 * every key press, recalculate parses the source text and overwrites the other two fields using
 * ratePercent. The rate button opens RateActivity for a result, and onActivityResult then reads
 * the stored rate back from RateApplication and applies it through setRate. onCreate also wires
 * the keypad and focus listeners, shows the promo dialog and loads a banner and an interstitial
 * ad.
 */
package fr.melsanix.app.myvatapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.mariuszgromada.math.mxparser.Expression;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The field matching inputMode is the one the keypad edits and recalculate reads; the other
     * two are overwritten with derived values.
     */
    protected EditText htInput;
    protected EditText ttcInput;
    protected EditText vatInput;
    protected Button rateButton;
    /**
     * 0 until a key is pressed or a field gains focus, then 1 for htInput, 2 for ttcInput and 3
     * for vatInput. setRate sets 4 only while it runs and then restores 1.
     */
    protected int inputMode;
    /**
     * Percentage, e.g. 20 means 20 %; every formula divides it by 100.
     */
    protected float ratePercent;
    /**
     * Counts maybeShowInterstitial calls since onCreate reset it to 0.
     */
    private int interstitialCounter;
    private InterstitialAd interstitialAd;
    /**
     * Shared application object that stores the rate and the promo flag across activities.
     */
    RateApplication rateApplication;

    /**
     * Calculate the VAT according to the Mode selected
     *
     * @param s Editable value that will be used to perform the calculation depending
     *          on the selected  mode.
     */
    private void recalculate(Editable s) {
        Log.e("HT >>> ", s.toString());
        // HT MODE
        if (inputMode == 1) {
            Log.e("HT", s.toString());
            // Text that is not a plain number, such as an empty field or an unevaluated expression
            // like 12+3, makes parseDouble throw; the catch falls back to 0, so the finally block
            // clears the derived fields instead of leaving stale values.
            double ht = 0, ttc, vat;
            try {
                ht = Double.parseDouble(s.toString());
            } catch (NumberFormatException ex) {
                ht = 0;
            } finally {
                // Example at ratePercent 20: ht 100 gives ttc 100 × 1.2 = 120 and vat 100 × 0.2 =
                // 20.
                ttc = ht * (1 + ratePercent / 100);
                vat = ht * (ratePercent / 100);
                // A zero result shows an empty field rather than 0.00.
                if (ttc == 0) ttcInput.setText("");
                else
                    ttcInput.setText(String.format("%.2f", ttc).replace(",", "."));
                if (vat == 0) vatInput.setText("");
                else vatInput.setText(String.format("%.2f", vat).replace(",", "."));
            }
        }

        // TTC MODE
        if (inputMode == 2) {
            Log.e("TTC", s.toString());

            double ht, ttc = 0, vat;
            try {
                ttc = Double.parseDouble(s.toString());
            } catch (NumberFormatException ex) {
                ttc = 0;
            } finally {
                // Inverse of the pre-tax branch: ttc 120 at 20 % gives ht 120 / 1.2 = 100 and vat
                // 120 × (1 − 100/120) = 20.
                ht = ttc / (1 + ratePercent / 100);
                vat = ttc * (1 - 100 / (ratePercent + 100));
                if (ht == 0) htInput.setText("");
                else htInput.setText(String.format("%.2f", ht).replace(",", "."));
                if (vat == 0) vatInput.setText("");
                else vatInput.setText(String.format("%.2f", vat).replace(",", "."));
            }
        }
        if (inputMode == 3) {
            Log.e("VAT", s.toString());

            double ht, ttc, vat = 0;
            try {
                vat = Double.parseDouble(s.toString());
            } catch (NumberFormatException ex) {
                vat = 0;
            } finally {
                // vat 20 at 20 % gives ht 20 × 100 / 20 = 100 and ttc 20 × (1 + 5) = 120. Because
                // the arithmetic is floating-point, a ratePercent of 0 yields Infinity or NaN here
                // instead of throwing.
                ht = vat * 100 / ratePercent;
                ttc = vat * (1 + 100 / ratePercent);
                if (ht == 0) htInput.setText("");
                else htInput.setText(String.format("%.2f", ht).replace(",", "."));
                if (ttc == 0) ttcInput.setText("");
                else ttcInput.setText(String.format("%.2f", ttc).replace(",", "."));
            }
        }
    }

    /**
     * Open the Google play store listing page for the given app.
     */
    private void openStoreListing(String fullAppID) {
        String appUrl = "https://play.google.com/store/apps/details?id=" + fullAppID;

        // The market: URI is tried first; if no installed app handles it, startActivity throws
        // ActivityNotFoundException and the same listing is opened as an https URL instead.
        try {
            Intent launchStoreIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + fullAppID));
            startActivity(launchStoreIntent);
        } catch (ActivityNotFoundException e) {
            Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(appUrl));
            startActivity(launchBrowserIntent);
        }
    }

    /**
     * Show the dialog to invite the user to get the Pro version of the app.
     */
    private void showGetProDialog() {

        // The dialog appears only while the promo flag is false. Ticking the checkbox sets the
        // flag, so later calls skip the dialog for as long as the flag stays true.
        if (!(rateApplication.isPromoEnabled())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View vDialog = getLayoutInflater().inflate(R.layout.getpro_msg_layout, null);
            builder.setView(vDialog);

            final AlertDialog dialog = builder.create();

            CheckBox cbOK = vDialog.findViewById(R.id.cb_disclaimer_ok);

            cbOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateApplication.setPromoEnabled(true);
                    dialog.dismiss();
                }
            });

            ImageButton googleButton = vDialog.findViewById(R.id.google_button);
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path dismisses the dialog without setting the flag, so the dialog can
                    // appear again on a later call.
                    openStoreListing("com.example.app.myvatapppro");
                    dialog.dismiss();
                }
            });

            dialog.show();
            // Makes the dialog window's own background fully transparent, so only the inflated
            // layout is drawn.
            Window w = dialog.getWindow();
            w.getDecorView().getBackground().setAlpha(0);
        }
    }

    /**
     * Update the background color of the edittext views by highlight the one
     * that is used to perform the calculation
     */
    private void updateModeHighlight() {
        // Every field first gets the plain border background, and then the switch restyles only
        // the active one; when inputMode is 0 or 4, no field is highlighted.
        View htLayout = findViewById(R.id.ht_layout);
        htLayout.setBackground(getDrawable(R.drawable.gray_with_border));
        View vatLayout = findViewById(R.id.iva_layout);
        vatLayout.setBackground(getDrawable(R.drawable.gray_with_border));
        View ttcLayout = findViewById(R.id.ttc_layout);
        ttcLayout.setBackground(getDrawable(R.drawable.gray_with_border));

        switch (inputMode) {
            // H.T
            case 1:
                htLayout.setBackground(getDrawable(R.drawable.keyboard_key));
                break;
            // T.T.C
            case 2:
                ttcLayout.setBackground(getDrawable(R.drawable.keyboard_key));
                break;
            // Taxe (V.A.T)
            case 3:
                vatLayout.setBackground(getDrawable(R.drawable.keyboard_key));
                break;
        }

    }

    /**
     * Set the value of the VAT that was set in the rate Activity.
     */
    public void setRate(float dValue) {
        // While mode is 4, no branch of recalculate or onClick matches; the pre-tax math below is
        // done inline.
        inputMode = 4;
        ratePercent = dValue;
        // Persists the rate through rateApplication so that later getRate calls return it.
        rateApplication.saveRate(dValue);
        // Concatenating the float gives text such as 20.0 %.
        rateButton.setText(dValue + " %");
        // The pre-tax amount is always kept as the base after a rate change, whatever field was
        // the source before, and the other two fields are recomputed from it with the same
        // formulas and formatting as recalculate.
        double ht = 0, ttc, vat;
        try {
            ht = Double.parseDouble(htInput.getText().toString());
        } catch (NumberFormatException ex) {
            ht = 0;
        } finally {
            ttc = ht * (1 + ratePercent / 100);
            vat = ht * (ratePercent / 100);
            if (ttc == 0) ttcInput.setText("");
            else ttcInput.setText(String.format("%.2f", ttc).replace(",", "."));
            if (vat == 0) vatInput.setText("");
            else vatInput.setText(String.format("%.2f", vat).replace(",", "."));
        }

        // Ends in pre-tax mode; if htInput did not already have focus, its focus listener also
        // updates the highlight.
        inputMode = 1;
        htInput.requestFocus();
        // Keeps the system keyboard hidden, since input comes from the keypad buttons.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Show the interstitial ad on the 30th call and every 100 calls after.
     */
    public void maybeShowInterstitial() {
        interstitialCounter++;
        Log.d("ADMOB", "Interstitial Ad.");
        // The remainder equals 30 on calls 30, 130, 230 and so on. If the ad is not loaded at that
        // moment, the chance is skipped until the counter next reaches such a value.
        if (interstitialCounter % 100 == 30) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("ADMOB", "The interstitial wasn't loaded yet.");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 19059 is the request code that onClick passes when launching RateActivity. resultCode
        // and the result intent are not checked; the rate is reread from rateApplication and
        // applied.
        if (requestCode == 19059) {
            setRate(rateApplication.getRate(0));
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bt_rate) {
            Intent myIntent = new Intent(this, RateActivity.class);
            View bt_rate_transition = findViewById(R.id.bt_rate);
            // Sends the current rate as the RATE extra, and shares the button as a transition
            // element named RATE for the scene animation.
            myIntent.putExtra("RATE", rateApplication.getRate(20));
            startActivityForResult(myIntent, 19059, ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,
                    Pair.create(bt_rate_transition, "RATE")).toBundle());
        } else {
            // A key pressed before any field gained focus is treated as pre-tax mode.
            if (inputMode == 0) inputMode = 1;
            int position = 0;
            int number = -1;
            EditText current = null;
            switch (inputMode) {
                case 1:
                    current = htInput;
                    break;
                case 2:
                    current = ttcInput;
                    break;
                case 3:
                    current = vatInput;
                    break;
            }
            if (current != null) {
                // Selection start is the caret, or the start of the selected range when text is
                // selected.
                position = current.getSelectionStart();
            }
            // number stays -1 for non-digit keys, so the digit insertion below is skipped.
            switch (v.getId()) {
                case R.id.n0:
                    number = 0;
                    break;
                case R.id.n1:
                    number = 1;
                    break;
                case R.id.n2:
                    number = 2;
                    break;
                case R.id.n3:
                    number = 3;
                    break;
                case R.id.n4:
                    number = 4;
                    break;
                case R.id.n5:
                    number = 5;
                    break;
                case R.id.n6:
                    number = 6;
                    break;
                case R.id.n7:
                    number = 7;
                    break;
                case R.id.n8:
                    number = 8;
                    break;
                case R.id.n9:
                    number = 9;
                    break;
            }
            if (number != -1) {
                // The new text is the part before the selection start, then the digit, then the
                // part from the selection end on, so any selected text is replaced. Example: 125
                // with the caret at 1 and key 9 becomes 1925, with the caret moved to 2.
                current.setText(current.getText().toString().substring(0, position) + number + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                current.setSelection(position + 1);
            }

            if (v.getId() == R.id.dot) {
                current.setText(current.getText().toString().substring(0, position) + "." + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                current.setSelection(position + 1);
            }

            // Operators go in as plain text. Until the equal key evaluates the field, recalculate
            // sees a non-number and clears the derived fields.
            if (v.getId() == R.id.add) {
                current.setText(current.getText().toString().substring(0, position) + '+' + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                current.setSelection(position + 1);
            }
            if (v.getId() == R.id.minus) {
                current.setText(current.getText().toString().substring(0, position) + '-' + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                current.setSelection(position + 1);
            }
            if (v.getId() == R.id.div) {
                current.setText(current.getText().toString().substring(0, position) + '/' + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                current.setSelection(position + 1);
            }
            if (v.getId() == R.id.mult) {
                current.setText(current.getText().toString().substring(0, position) + '*' + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                current.setSelection(position + 1);
            }


            // Delete key on a non-empty field: with a bare caret it removes the character before
            // it, doing nothing at position 0; with a selection it removes the selected range and
            // leaves the caret at its start. Example: 123 with the caret at 2 becomes 13, with the
            // caret at 1.
            if (v.getId() == R.id.clrs && current.length() != 0) {
                Log.e("DEBUG",position+"-"+current.getSelectionEnd());
                if (position == current.getSelectionEnd() && position != 0) {
                    current.setText(current.getText().toString().substring(0, position - 1) + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                    current.setSelection(position - 1);
                } else if (position != current.getSelectionEnd()) {
                    current.setText(current.getText().toString().substring(0, position) + current.getText().toString().substring(current.getSelectionEnd(), current.length()));
                    current.setSelection(position);
                }
            }
            // Evaluates the field with mXparser, e.g. 12+3*2 gives 18.0. calculate returns NaN for
            // an invalid expression; that case is detected through the string form and reported
            // with a message, and the field is left unchanged.
            if (v.getId() == R.id.equal) {
             String exp=current.getText().toString();
             Expression expression = new Expression(exp);
             double result=expression.calculate();
             String text=String.valueOf(result);
             Log.e("DEBUG",text);
             if (text.equals("NaN")) { rateApplication.showMessage(this,"Mal formatted expression",2500);  }
             else {
             current.setText(text);
             current.setSelection(current.length());
             }
            }

            // Runs after every key, even one that changed nothing, so the other two fields always
            // follow the source field's current text.
            Editable txtResult = current.getEditableText();
            recalculate(txtResult);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get the Application instance for global storage
        rateApplication = (RateApplication) getApplicationContext();
        rateApplication.setMainActivity(this);

        setTitle(R.string.title);

        interstitialCounter = 0;
        htInput = findViewById(R.id.et_ht);
        vatInput = findViewById(R.id.et_vat);
        ttcInput = findViewById(R.id.et_ttc);

        // Suppress the Android soft keyboard
        htInput.setShowSoftInputOnFocus(false);
        vatInput.setShowSoftInputOnFocus(false);
        ttcInput.setShowSoftInputOnFocus(false);


        // Reads the stored rate with the same argument, 20, that onClick passes when sending the
        // rate to RateActivity.
        ratePercent = rateApplication.getRate(20);

        rateButton = findViewById(R.id.bt_rate);
        rateButton.setText(ratePercent + " %");
        rateButton.setOnClickListener(this);

        // No field is active yet; the focus request at the end of onCreate normally switches this
        // to 1.
        inputMode = 0;

        // Set events to custom keyboard
        Button b1 = findViewById(R.id.n1);
        // Every keypad button shares this activity as its listener, and onClick tells the buttons
        // apart by view id.
        b1.setOnClickListener(this);
        Button b2 = findViewById(R.id.n2);
        b2.setOnClickListener(this);
        Button b3 = findViewById(R.id.n3);
        b3.setOnClickListener(this);
        Button b4 = findViewById(R.id.n4);
        b4.setOnClickListener(this);
        Button b5 = findViewById(R.id.n5);
        b5.setOnClickListener(this);
        Button b6 = findViewById(R.id.n6);
        b6.setOnClickListener(this);
        Button b7 = findViewById(R.id.n7);
        b7.setOnClickListener(this);
        Button b8 = findViewById(R.id.n8);
        b8.setOnClickListener(this);
        Button b9 = findViewById(R.id.n9);
        b9.setOnClickListener(this);
        Button b0 = findViewById(R.id.n0);
        b0.setOnClickListener(this);
        Button cls = findViewById(R.id.clrs);
        cls.setOnClickListener(this);
        Button dot = findViewById(R.id.dot);
        dot.setOnClickListener(this);
        Button equal = findViewById(R.id.equal);
        equal.setOnClickListener(this);
        Button add = findViewById(R.id.add);
        add.setOnClickListener(this);
        Button minus = findViewById(R.id.minus);
        minus.setOnClickListener(this);
        Button mult = findViewById(R.id.mult);
        mult.setOnClickListener(this);
        Button div = findViewById(R.id.div);
        div.setOnClickListener(this);

        // Manage the mode by checking the items focus modification.
        htInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each listener reacts only to gaining focus. It stores the mode number that
                // onClick and recalculate use to pick the source field.
                if (v == htInput && hasFocus) {
                    inputMode = 1;
                    updateModeHighlight();
                }
            }
        });

        vatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == vatInput && hasFocus) {
                    inputMode = 3;
                    updateModeHighlight();
                }
            }
        });

        ttcInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == ttcInput && hasFocus) {
                    inputMode = 2;
                    updateModeHighlight();
                }
            }
        });

        // Show the dialog that will invite to supports the dev.
        showGetProDialog();

        // The ads SDK is initialized before the banner request and the interstitial load below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is requested only here; maybeShowInterstitial shows it only if this
        // load has completed by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInterstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("ADMOB", "Loaded");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Puts the caret at the start and focuses htInput; its focus listener then sets mode 1 and
        // highlights the pre-tax field.
        htInput.setSelection(0);
        htInput.requestFocus();
    }


}
