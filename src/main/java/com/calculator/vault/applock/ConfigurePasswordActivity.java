/*
 * Collects and confirms a new PIN, saves it, and then either ends an update or moves on to
 * recovery setup. The submit handler checks both fields. For ACTION_CREATE it records the install
 * time and ad flag and, once per install, broadcasts a launcher shortcut request. It then saves
 * the trimmed PIN under two preference keys. Except for ACTION_UPDATE_PASSWORD, it opens
 * RecoverySecurityLockActivity with request code 100, and onActivityResult uses the returned
 * Password_match flag and the action to choose the next screen. onDestroy clears the logged-in
 * flag.
 */
package com.calculator.vault.applock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;

public class ConfigurePasswordActivity extends FaceDownActivity {
    public static final int NONE = 0;
    public EditText passwordField, confirmPasswordField;
    public Button submitButton;
    public AdConfigUtil prefs;
    /**
     * Set only from the ACTION extra and null without it. Every later test either uses
     * equalsIgnoreCase on a literal or checks for null first.
     */
    public String action;
    public boolean resetAppLockPassword;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The literal is on the left so that a null action takes the finish branch instead of
        // throwing.
        if ("ACTION_UPDATE_PASSWORD".equalsIgnoreCase(action)) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs on configuration changes, so the logged-in flag is false after every
        // destruction of this screen, not only after a normal exit.
        prefs.putValue(R.string.pref_is_logged_in, Boolean.FALSE).apply();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_password);
        Log.i(TAG, "onCreate:activity_configure_password ");
        //hide keyboard
        try {
            // Right after setContentView there is usually no focused view, in which case nothing
            // is hidden. Any failure is caught and printed so the rest of setup still runs.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to false and is passed unchanged to the recovery screen and, on reset, to the
        // next screen.
        resetAppLockPassword = getIntent().getBooleanExtra("reset_applock_password", false);
        prefs = new AdConfigUtil(this);

        if (getIntent().getStringExtra("ACTION") != null) {
            action = getIntent().getStringExtra("ACTION");
            Log.i(TAG, "onCreate: action:2" + action);
        }

        confirmPasswordField = findViewById(R.id.calc_confirm_password);
        passwordField = findViewById(R.id.calc_password);
        // NONE is 0, which places the cursor at the start of the field.
        passwordField.setSelection(NONE);
        submitButton = findViewById(R.id.calc_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = true;

                // Only the first failing check reports an error, on the field it concerns. Input
                // is trimmed first, so "  12 " fails the four-character minimum. "1234" with a
                // confirmation of "1235" sets the mismatch error on the confirm field.
                if (passwordField.getText().toString().trim().isEmpty()) {
                    passwordField.setError(getString(R.string.enter_password));
                    isValid = false;
                } else if (passwordField.getText().toString().trim().length() < 4) {
                    passwordField.setError(getString(R.string.set_minimum_password));
                    isValid = false;
                } else if (confirmPasswordField.getText().toString().trim().isEmpty()) {
                    confirmPasswordField.setError(getString(R.string.confirm_password));
                    isValid = false;
                } else if (!passwordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                    confirmPasswordField.setError(getString(R.string.not_match_password));
                    isValid = false;
                }

                if (isValid) {
                    if (action != null && action.equalsIgnoreCase("ACTION_CREATE")) {
                        // The installed flag is read before the other writes, so the shortcut step
                        // below sees the value from before this submit.
                        boolean installed = prefs.getBoolean(R.string.pref_is_app_installed, Boolean.FALSE);
                        prefs.putValue(R.string.pref_installed_time, System.currentTimeMillis())
                                .apply();
                        prefs.putValue(R.string.pref_is_ad_feature_apply, Boolean.TRUE)
                                .apply();

                        // The shortcut is requested only while pref_is_app_installed is false.
                        // Setting it true afterwards means later ACTION_CREATE submits skip the
                        // broadcast. The request goes to any launcher that listens for the
                        // INSTALL_SHORTCUT action.
                        if (!installed) {
                            Intent intentShortcut = new Intent(getApplicationContext(), SplashActivity.class);
                            intentShortcut.setAction(Intent.ACTION_MAIN);
                            Intent shortcutintent = new Intent();
                            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                                    intentShortcut);
                            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                    getString(R.string.app_name_launcher));
                            Parcelable icon = Intent.ShortcutIconResource.fromContext(
                                    getApplicationContext(),
                                    R.mipmap.ic_launcher);
                            shortcutintent.putExtra(
                                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                            shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                            getApplicationContext().sendBroadcast(shortcutintent);
                            prefs.putValue(R.string.pref_is_app_installed, Boolean.TRUE).apply();
                        }

                    }

                    String password = passwordField.getText().toString().trim();
                    // The same trimmed PIN is stored under both keys, so the dial-launch number
                    // and the lock code always match after a save.
                    prefs.putValue(R.string.pref_key_dial_launch_number, password).apply();
                    prefs.putValue(R.string.pin_code_lock, password).apply();

                    if (action != null && action.equalsIgnoreCase("ACTION_UPDATE_PASSWORD")) {
                        // The toast uses the application context because this activity is already
                        // finishing.
                        finish();
                        Toast.makeText(getApplicationContext(), R.string.password_change_saved, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(ConfigurePasswordActivity.this, RecoverySecurityLockActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("reset_applock_password", ConfigurePasswordActivity.this.resetAppLockPassword);
                        intent.putExtra("ACTION", action);
                        // The reset flag and the possibly null action are forwarded unchanged.
                        // Request code 100 is the only code onActivityResult handles.
                        startActivityForResult(intent, 100);
                    }

                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or a missing or false Password_match, does nothing, so the user
        // stays on this screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                boolean passwordMatched = data.getBooleanExtra("Password_match", false);
                if (passwordMatched) {
                    // ACTION_CREATE goes to MainActivity. "action_reset_password", compared
                    // without case, goes to SecureApplicationActivity when the returned reset flag
                    // is true and to MainActivity otherwise. Every other action, null included,
                    // shows a toast and finishes.
                    if (action != null && action.equalsIgnoreCase("ACTION_CREATE")) {

                        Intent main = new Intent(ConfigurePasswordActivity.this, MainActivity.class);
                        main.putExtra("Password_match", true);
                        main.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(main);
                        finish();
                    } else if (action != null && action.equalsIgnoreCase("action_reset_password")) {
                        Intent intent;
                        if (data.getBooleanExtra("reset_applock_password", false)) {
                            intent = new Intent(ConfigurePasswordActivity.this, SecureApplicationActivity.class);
                        } else {
                            intent = new Intent(ConfigurePasswordActivity.this, MainActivity.class);
                        }
                        intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                        intent.putExtra("Password_match", true);
                        // The choice of screen above uses the flag returned in data, but the extra
                        // forwarded here is this activity's own resetAppLockPassword.
                        intent.putExtra("reset_applock_password", resetAppLockPassword);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(this, R.string.password_changed_successfully, Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
