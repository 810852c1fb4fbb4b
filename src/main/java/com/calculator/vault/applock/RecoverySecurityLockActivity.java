/*
 * Links a Google account as the recovery e-mail. After a network check, the button signs out any
 * cached account and starts Google sign-in with request code 101. The result handler builds a
 * Request from the chosen account and any stored recovery e-mail, then queues it with the app
 * service while a progress dialog is shown. The FromSettings extra switches the screen between
 * updating the address, with the field visible, and plain sign-in. A request-code-100 result
 * carrying Password_match is forwarded to MainActivity.
 */
package com.calculator.vault.applock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calculator.vault.applock.model.Request;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.BackPressClickListener;
import app.ads.FaceDownActivity;
import app.ads.RecoveryEmailCallback;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class RecoverySecurityLockActivity extends FaceDownActivity implements GoogleApiClient.OnConnectionFailedListener {
    public TextView recoveryMessageText;
    public Button signInButton;
    public EditText emailEditText;
    public GoogleSignInClient googleSignInClient;
    /**
     * Read from the FromSettings extra. True shows the editable e-mail field with update wording;
     * false hides the field and shows "Continue with Google".
     */
    public boolean fromSettings = false;
    public static final int NONE = 0;
    public AdConfigUtil preferences;
    public ProgressDialog progressDialog;
    public boolean resetApplockPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_security_lock);
        this.preferences = new AdConfigUtil(this);
        this.emailEditText = findViewById(R.id.edit_email_address);
        this.recoveryMessageText = findViewById(R.id.text_recovery_msg);
        this.signInButton = findViewById(R.id.sign_in_button);
        this.fromSettings = getIntent().getBooleanExtra("FromSettings", false);
        this.resetApplockPassword = getIntent().getBooleanExtra("reset_applock_password", false);
        // The stored address is filled in even when the field is hidden, so it is ready if the
        // screen switches modes.
        if (AdConfigUtil.getRecoveryEmail(this) != null) {
            this.emailEditText.setText(AdConfigUtil.getRecoveryEmail(this));
        }
        if (this.fromSettings) {
            this.emailEditText.setVisibility(View.VISIBLE);
            this.recoveryMessageText.setText(getResources().getString(R.string.your_recovery_email_message));
            this.signInButton.setText("Update security lock E-mail");
        } else {
            this.emailEditText.setVisibility(View.GONE);
            this.signInButton.setText("Continue with Google");
        }
        // requestEmail is needed so the signed-in account carries an address to put in the
        // request.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        this.googleSignInClient = GoogleSignIn.getClient(this, gso);
        this.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a network only a message is shown, and sign-in never starts.
                    if (VaultUtils.isNetworkAvailable(RecoverySecurityLockActivity.this)) {
                        // Sign out first so the account chooser is shown every time
                        RecoverySecurityLockActivity.this.googleSignInClient.signOut().addOnCompleteListener(RecoverySecurityLockActivity.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        });
                        // 101 must match the branch in onActivityResult that reads the sign-in
                        // result.
                        RecoverySecurityLockActivity.this.startActivityForResult(RecoverySecurityLockActivity.this.googleSignInClient.getSignInIntent(), 101);
                        return;
                    }
                    VaultUtils.showMessage(RecoverySecurityLockActivity.this, getString(R.string.check_internet_connection_msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new BackPressClickListener(RecoverySecurityLockActivity.this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Task<GoogleSignInAccount> task;
        Request request;
        // The password-match result only moves on when the extra is
        // true, and otherwise this screen stays open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("Password_match", false)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("Password_match", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                finish();
            }
        } else if (requestCode == 101) {
            // Result of the Google sign-in started from the sign-in button
            Log.d("TAG", "onActivityResult: ");
            task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.d("EMAILADDRESS==>>", "onResponse:000 " + task);
            try {
                // A failed task skips the request entirely. getResult throws ApiException when the
                // task failed, and the catch below only logs its message.
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        request = new Request();
                        // If no recovery e-mail is stored, or it equals the chosen account, the
                        // request holds just that address. Otherwise the stored address goes in
                        // email and the chosen one in new_email. For example, stored A and chosen
                        // B give email A and new_email B.
                        if (AdConfigUtil.getRecoveryEmail(this).isEmpty() || AdConfigUtil.getRecoveryEmail(this).equals(account.getEmail())) {
                            request.setEmail(account.getEmail());
                            Log.w(TAG, "signInResult:2=" + request);
                        } else {
                            request.setEmail(AdConfigUtil.getRecoveryEmail(this));
                            request.setNew_email(account.getEmail());
                            Log.w(TAG, "signInResult:1=" + request);
                        }

                        Log.d("EMAILADDRESS==>>", "onResponse:111 ");
                        // The dialog is kept in a public field and the callback receives this
                        // activity, so the response handling can reach the dialog.
                        this.progressDialog = ProgressDialog.show(this, "Loading", "Please Wait");
                        App.appService.addEmail(request).enqueue(new RecoveryEmailCallback(RecoverySecurityLockActivity.this));
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "signInResult:failed code=" + e.getMessage());
            }
        }
        // super runs for every request code, after whichever branch above matched.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.fromSettings) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged; nothing on screen changes.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs onBackPressed and then finish; every item, handled or not, still falls
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
