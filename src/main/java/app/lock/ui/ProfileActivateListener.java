/*
 * Activates one profile in a fixed order. Every profile row is cleared, the chosen one is marked
 * active, all apps are unlocked, the profile's apps are relocked one package at a time, and the
 * lock service is refreshed. The steps run as separate updates, so an SQLException skips all
 * remaining steps, including the refresh, and is only printed.
 */
package app.lock.ui;

import android.content.DialogInterface;

import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * OK of "activate this profile?": only this profile is active, and exactly its apps are locked.
 */
public class ProfileActivateListener implements DialogInterface.OnClickListener {
    public final ProfileAdapter adapter;
    public final int position;
    public final String name;

    public ProfileActivateListener(ProfileAdapter adapter, int position, String name) {
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The profile is looked up by its list position when the button is pressed, so the
        // position must still match adapter.profiles.
        ApplockUserProfile profile = adapter.profiles.get(position);
        try {
            // This update has no where clause, so it sets isActivated to false on every profile
            // row.
            UpdateBuilder<ApplockUserProfile, Integer> all = adapter.databaseHelper.getUserProfilesDao().updateBuilder();
            all.updateColumnValue("isActivated", false);
            all.update();
            UpdateBuilder<ApplockUserProfile, Integer> chosen = adapter.databaseHelper.getUserProfilesDao().updateBuilder();
            chosen.where().eq("profile_id", profile.getProfileId());
            chosen.updateColumnValue("isActivated", true);
            chosen.update();
            // Unlocking everything first keeps apps of the previously active profile from staying
            // locked, so afterwards only this profile's packages are locked.
            ProfileAdapter.unlockAllApps(adapter);
            for (AppLockUserProfileApps app : adapter.databaseHelper.getUserProfileAppsDao().queryForEq("userProfile_id", profile.getProfileId())) {
                UpdateBuilder<ApplicationListInfo, Integer> lock = adapter.databaseHelper.getLockApplicationListInfosDao().updateBuilder();
                lock.where().eq("package_name", app.getPackageName());
                lock.updateColumnValue("islocked", true);
                lock.update();
            }
            // This line is reached only when every update above succeeded.
            SecureApplicationService.refresh(adapter.context);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
