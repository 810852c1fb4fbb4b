/*
 * Click handler on the application list that opens the profile editing screen. It uses
 * startActivityForResult, so the list activity is called back when that screen finishes.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.AppLockEditProfileActivity;
import com.calculator.vault.applock.ApplicationListActivity;

public class EditProfileClickListener implements View.OnClickListener {
    private final ApplicationListActivity applicationListActivity;

    public EditProfileClickListener(ApplicationListActivity applicationListActivity) {
        this.applicationListActivity = applicationListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.applicationListActivity, AppLockEditProfileActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops the list activity's onUserLeaveHint from firing for
        // this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.applicationListActivity.startActivityForResult(intent, 1);
    }
}
