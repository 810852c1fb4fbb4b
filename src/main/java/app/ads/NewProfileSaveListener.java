/*
 * Save-button handler that reads the adapter's selectedApps and branches on the activity's
 * editMode. When editing, it saves the selection onto editingProfile; when creating, it opens the
 * name dialog, but only if at least one app is selected. Exceptions from either path are caught
 * and printed.
 */
package app.ads;

import android.view.View;
import android.widget.Toast;

import com.calculator.vault.applock.AppLockNewProfileActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.AppLockUserProfileApps;

import java.util.ArrayList;

/**
 * Save button click listener in AppLockNewProfileActivity.
 * Saves the edited profile, or asks for a name for a new one.
 */
public class NewProfileSaveListener implements View.OnClickListener {
    private final AppLockNewProfileActivity activity;

    public NewProfileSaveListener(AppLockNewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<AppLockUserProfileApps> apps = activity.profileAdapter.selectedApps;
        try {
            if (activity.editMode) {
                AppLockNewProfileActivity.saveProfile(activity, activity.editingProfile, apps);
            } else {
                // An empty selection is rejected here, so the name dialog never opens without
                // apps; editing skips this check.
                if (apps.size() > 0) {
                    AppLockNewProfileActivity.showAddProfileDialog(activity, apps);
                } else {
                    Toast.makeText(activity, R.string.choose_one, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
