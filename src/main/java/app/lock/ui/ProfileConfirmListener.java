/*
 * Ok button of the profile confirm dialog, choosing by the adapter's deleteMode between deleting
 * the profile and adding a launcher shortcut.
 */
package app.lock.ui;

import android.content.DialogInterface;

import com.calculator.vault.applock.data.ApplockUserProfile;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ProfileConfirmListener  implements DialogInterface.OnClickListener {
    public final ProfileAdapter adapter;
    public final int position;
    /**
     * The dialog title, used as the shortcut label.
     */
    public final String profileName;

    public ProfileConfirmListener(ProfileAdapter adapter, int position, String profileName) {
        this.adapter = adapter;
        this.position = position;
        this.profileName = profileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Deletion removes the rows whose profile_id equals that profile's id, then drops the
            // list entry; if the database call throws, the list is left as it was.
            if (adapter.deleteMode) {
                DeleteBuilder<ApplockUserProfile, Integer> deleteBuilder = adapter.databaseHelper.getUserProfilesDao().deleteBuilder();
                deleteBuilder.where().eq("profile_id", adapter.profiles.get(position).getProfileId());
                deleteBuilder.delete();
                adapter.profiles.remove(position);
                adapter.notifyDataSetChanged();
            } else
                ProfileAdapter.addShortcut(adapter, profileName, position);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
