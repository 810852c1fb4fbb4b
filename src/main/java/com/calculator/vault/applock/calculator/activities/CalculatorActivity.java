/*
 * Runs a calculator whose "=" doubles as the vault PIN check. All buttons route through onClick,
 * and typeDigit and equalsPressed change the Calculator's fields directly alongside its own
 * methods. On a PIN match, unlock either returns a result to the caller, shows a loaded
 * interstitial whose callback later calls openVault, or opens the vault at once. onCreate starts
 * the remote config fetch, which RemoteConfigListener handles, and loadAdmobInterstitial fills
 * admobInterstitial through CalculatorInterstitialLoadCallback.
 */
package com.calculator.vault.applock.calculator.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.RecoverPasswordActivity;
import com.calculator.vault.applock.model.Request;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.calc.Calculator;
import app.calc.CalculatorDisplay;
import app.calc.ads.CalculatorInterstitialLoadCallback;
import app.calc.ads.ForgotPasswordCallback;
import app.calc.ads.RemoteConfigListener;

/**
 * The calculator that hides the vault: a working calculator; typing the PIN and pressing "="
 * opens the vault (or, with FIRST_VERIFY, reports the match to the screen that asked).
 */
public class CalculatorActivity extends FaceDownActivity implements CalculatorDisplay, View.OnClickListener {

    /**
     * The index in this array is the digit's value, which onClick uses to turn a button into its
     * digit.
     */
    public static final int[] DIGIT_IDS = {R.id.calc_digit_0, R.id.calc_digit_1, R.id.calc_digit_2,
            R.id.calc_digit_3, R.id.calc_digit_4, R.id.calc_digit_5, R.id.calc_digit_6,
            R.id.calc_digit_7, R.id.calc_digit_8, R.id.calc_digit_9};
    /** Operation buttons; each carries its Calculator operation name as its tag. */
    public static final int[] OPERATION_IDS = {R.id.calc_plus, R.id.calc_minus, R.id.calc_multiply,
            R.id.calc_divide, R.id.calc_modulo, R.id.calc_power, R.id.calc_root};

    public TextView resultView, formulaView;
    /**
     * Set by CalculatorInterstitialLoadCallback once loaded and cleared when the ad closes or
     * fails to show, so non-null means ready to show.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * unlock shows this ad only while isAdLoaded reports true.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public FirebaseRemoteConfig configManager;
    public Calculator calculator;
    public boolean firstVerify;
    /**
     * The PIN to compare against, taken from the PASSWORD extra. If the extra is absent it is
     * null, and no input ever matches it.
     */
    public String password;
    public boolean resetApplockPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        firstVerify = getIntent().getBooleanExtra("FIRST_VERIFY", false);
        password = getIntent().getStringExtra("PASSWORD");
        resetApplockPassword = getIntent().getBooleanExtra("reset_applock_password", false);

        resultView = findViewById(R.id.calc_result);
        formulaView = findViewById(R.id.calc_formula);
        calculator = new Calculator(this);
        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : OPERATION_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.calc_equals).setOnClickListener(this);
        findViewById(R.id.calc_clear).setOnClickListener(this);
        findViewById(R.id.calc_forgot_pin).setOnClickListener(this);

        // The login interstitial is loaded once the remote config says which network to use.
        configManager = VaultUtils.initRemoteConfig();
        // Passing the activity ties the completion listener to its lifecycle, so the listener is
        // removed if the activity stops first.
        configManager.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Digits are checked first and return early. Any id that matches neither a digit nor a
        // named button is treated as an operation read from its tag.
        for (int digit = 0; digit < DIGIT_IDS.length; digit++) {
            if (id == DIGIT_IDS[digit]) {
                typeDigit(digit);
                return;
            }
        }
        if (id == R.id.calc_equals) {
            equalsPressed();
        } else if (id == R.id.calc_clear) {
            calculator.reset();
            resultView.setText("");
            formulaView.setText("");
        } else if (id == R.id.calc_forgot_pin) {
            forgotPin();
        } else {
            calculator.setOperation((String) v.getTag());
        }
    }

    public void typeDigit(int digit) {
        // After an operator (or "="), a digit starts a fresh number.
        if (calculator.operatorPending) {
            calculator.input = "";
            calculator.operatorPending = false;
        }
        calculator.appendDigit(digit);
        calculator.lastType = "digit";
    }

    public void equalsPressed() {
        // The PIN is compared as raw text and only right after a digit. Typing 1234 then "="
        // unlocks when the PIN is "1234", but "=" pressed twice does not.
        if (calculator.lastType.equals("digit") && calculator.input.equals(password)) {
            unlock();
            return;
        }
        // The pending operation is applied to the typed operand; the result starts the next one.
        if (calculator.lastType.equals("digit")) {
            calculator.operand = calculator.getInputValue();
            calculator.evaluate();
        }
        // The shown value becomes the accumulator and the operation is cleared, so a following
        // operator chains on the result.
        calculator.accumulator = calculator.getInputValue();
        calculator.operation = "";
        calculator.lastType = "equals";
        calculator.operatorPending = true;
    }

    public void unlock() {
        // With FIRST_VERIFY the screen only confirms the PIN: it hands Password_match back to the
        // caller and closes instead of opening the vault.
        if (firstVerify) {
            Intent data = new Intent();
            data.putExtra("Password_match", true);
            setResult(RESULT_OK, data);
            finish();
        } else if (admobInterstitial != null) {
            // The vault opens when the ad closes (CalculatorInterstitialCallback).
            admobInterstitial.show(this);
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            // The vault opens when the ad closes (CalculatorFacebookInterstitialListener).
            fbInterstitial.show();
        } else {
            // With no ready interstitial the vault opens immediately.
            openVault();
        }
    }

    /** Carries on to the vault after the PIN matched. */
    public void openVault() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("Password_match", true);
        intent.putExtra("reset_applock_password", resetApplockPassword);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on the calculator
        // for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        // The calculator is finished, so Back from the vault does not return to it.
        finish();
    }

    public void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the "interstitial" preference, and the result arrives later in
        // CalculatorInterstitialLoadCallback.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, App.getPrefString("interstitial"), adRequest,
                new CalculatorInterstitialLoadCallback(this));
    }

    /** Offers the ways to recover the PIN: the recovery e-mail or the security question. */
    public void forgotPin() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_pin)
                .setItems(R.array.forgot_pin_ways, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 of forgot_pin_ways is the e-mail way, and any other item opens
                        // the question.
                        if (which == 0) {
                            recoverByEmail();
                        } else {
                            recoverByQuestion();
                        }
                    }
                })
                .show();
    }

    /** Asks the backend to mail the PIN to the stored recovery e-mail; its message is shown. */
    public void recoverByEmail() {
        String email = AdConfigUtil.getRecoveryEmail(this);
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.no_recovery_email, Toast.LENGTH_SHORT).show();
            return;
        }
        Request request = new Request();
        request.setEmail(email);
        // The request sends the current PIN with its type and the package name.
        // ForgotPasswordCallback closes the progress dialog when the call ends.
        request.setPassword(password);
        request.setPassword_type("PIN");
        request.setPackage_name(getPackageName());
        ProgressDialog dialog = ProgressDialog.show(this, "Loading", "Please Wait");
        App.appService.forgotPassword(request).enqueue(new ForgotPasswordCallback(this, dialog));
    }

    /** Opens the security question, which leads to setting a new PIN. */
    public void recoverByQuestion() {
        // Without a stored security question there is nothing to answer, so only a toast is shown.
        if (TextUtils.isEmpty(prefs.getString(R.string.preference_security_question))) {
            Toast.makeText(this, R.string.no_security_question, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, RecoverPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("reset_applock_password", resetApplockPassword);
        // The calculator is not finished here, so Back from the question screen returns to it.
        startActivity(intent);
    }
}
