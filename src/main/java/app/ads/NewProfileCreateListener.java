/*
 * OK-button handler for the profile-name dialog that saves a new profile with its chosen apps and
 * returns to the caller. With a non-empty name it creates an inactive profile row, attaches that
 * profile to each selected app row and creates those rows, then sets a result and finishes the
 * activity. Both DAOs are fetched from the activity's database helper and stored on activity
 * fields.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.calculator.vault.applock.AppLockNewProfileActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplockUserProfile;

import java.util.ArrayList;

/**
 * Dialog OK listener in AppLockNewProfileActivity.
 * Creates the profile with the selected apps and returns the result.
 */
public class NewProfileCreateListener implements DialogInterface.OnClickListener {
    private final AppLockNewProfileActivity activity;
    private final EditText text;
    /**
     * Raw list whose elements must be AppLockUserProfileApps; each is cast on use, so any other
     * type throws inside the try.
     */
    private final ArrayList selectedAppListInt;
    
    public NewProfileCreateListener(AppLockNewProfileActivity activity, final EditText text, final ArrayList selectedAppListInt) {
        this.activity = activity;
        this.text = text;
        this.selectedAppListInt = selectedAppListInt;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // An empty name shows a toast and sets an error on the field, and nothing is saved.
        if (TextUtils.isEmpty(text.getText().toString())) {
            Toast.makeText(activity, "Enter profile name", Toast.LENGTH_SHORT).show();
            text.setError(activity.getString(R.string.enter_profile_name));
        } else {
            String profileName = text.getText().toString();
            try {
                ApplockUserProfile profile = new ApplockUserProfile();
                profile.profileName = profileName;
                profile.isActivated = Boolean.FALSE;
                activity.profileDao = activity.getProfileDatabaseHelper().getUserProfilesDao();
                // The profile is created first, then each app row is given that profile object
                // before its own insert.
                activity.profileDao.create(profile);
                for (int index = 0; index < selectedAppListInt.size(); index++) {
                    activity.profileAppsDao = activity.getProfileDatabaseHelper().getUserProfileAppsDao();
                    AppLockUserProfileApps apps = (AppLockUserProfileApps) selectedAppListInt.get(index);
                    apps.setUserProfile(profile);
                    activity.profileAppsDao.create(apps);
                }
                Intent returnIntent = new Intent();
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                returnIntent.putExtra("add_profile", true);
                // Echoes the caller's "position" extra back, or -1 when it was not given.
                returnIntent.putExtra("position", activity.getIntent().getIntExtra("position", -1));
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
