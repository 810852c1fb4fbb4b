/*
 * Handles the reply to the recovery email request from the security lock screen. When the status
 * is true in any letter case, it saves the returned email, opens the calculator for first
 * verification unless the screen came from settings, and refreshes the email field. Any other
 * outcome dismisses the progress dialog, and shows the server message when the status is not true.
 */
package app.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.RecoverySecurityLockActivity;
import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.calculator.vault.applock.model.Response;

import retrofit2.Call;
import retrofit2.Callback;

//Handles the server reply to the password recovery email request.
public class RecoveryEmailCallback implements Callback<Response> {
	public RecoveryEmailCallback(RecoverySecurityLockActivity activity) {
		this.activity = activity;
	}

	public final RecoverySecurityLockActivity activity;

	// Called with the server response.
	@Override
	public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

		// Any exception while reading the body, such as a missing status, is caught so that the
		// dialog is still dismissed.
		try {
			// Only successful replies with a parsed body are handled. Otherwise only the progress
			// dialog is dismissed.
			if (response.isSuccessful() && response.body() != null) {
				Log.d("EMAILADDRESS==>>", "onResponse:222 " + response);
				if (response.body().getStatus().equalsIgnoreCase("true")) {
					activity.progressDialog.dismiss();
					String email = response.body().getEmail();
					SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences(activity);
					// commit writes synchronously, so the address is saved before the next screen
					// starts.
					_prefs.edit().putString("pref_email", email).commit();
					if (!activity.fromSettings) {
						Intent intent = new Intent(activity, CalculatorActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						intent.putExtra("FIRST_VERIFY", true);
						intent.putExtra("PASSWORD", activity.preferences.getString(R.string.pin_code_lock));
						intent.putExtra("reset_applock_password", activity.resetApplockPassword);
						// Request code 100 identifies this launch when the result comes back to
						// the activity.
						activity.startActivityForResult(intent, 100);
					}
					activity.emailEditText.setText(AdConfigUtil.getRecoveryEmail(activity));
				} else {
					activity.progressDialog.dismiss();
					VaultUtils.showMessage(activity, response.body().getMessage());
				}
			} else {
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
		}
	}

	// Called when the request failed.
	@Override
	public void onFailure(Call<Response> call, Throwable t) {
		t.printStackTrace();

		// Dismisses the dialog only while the activity is alive and the dialog is showing, then
		// drops the reference.
		if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}
}
