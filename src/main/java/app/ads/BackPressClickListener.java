/*
 * Forwards each click on the view to onBackPressed of the recovery lock activity it was given, so
 * a click acts like the back key.
 */
package app.ads;

import android.view.View;

import com.calculator.vault.applock.RecoverySecurityLockActivity;

//Goes back when the view is clicked
public final class BackPressClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View it) {
		this.activity.onBackPressed();
	}

	public BackPressClickListener(RecoverySecurityLockActivity activity) {
		this.activity = activity;
	}

	public final RecoverySecurityLockActivity activity;
}
