/*
 * Click handler that starts AppLockNewProfileActivity for a result with request code 1200 and
 * FLAG_ACTIVITY_NO_USER_ACTION; a result such as the "add_profile" and "position" extras set by
 * NewProfileCreateListener comes back to the edit-profile activity.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.AppLockEditProfileActivity;
import com.calculator.vault.applock.AppLockNewProfileActivity;

/**
 * Click listener in AppLockEditProfileActivity.
 * Opens the new profile activity and waits for its result.
 */
public class NewProfileOpenListener implements View.OnClickListener {
    private final AppLockEditProfileActivity activity;
    
    public NewProfileOpenListener(AppLockEditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppLockNewProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivityForResult(intent, 1200);
    }
}
