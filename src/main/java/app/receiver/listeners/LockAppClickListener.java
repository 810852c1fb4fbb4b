/*
 * Handles the lock action on the overlay. It sets islocked to true on every row in the lock DAO
 * whose package_name equals the receiver's matchedPackage, restarts SecureApplicationService, and
 * then detaches the receiver's dialogView. All of these receiver fields are read at click time, so
 * they must be set before the overlay is shown.
 */
package app.receiver.listeners;

import android.view.View;

import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.receiver.ManagePackageReceiver;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * Click listener that marks the receiver's matched package as locked
 * and removes the overlay.
 */
public class LockAppClickListener implements View.OnClickListener {

    private final ManagePackageReceiver receiver;

    public LockAppClickListener(ManagePackageReceiver receiver) {
        //dependency injection through constructor
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        try {
            UpdateBuilder<ApplicationListInfo, Integer> updateBuilder =
                    receiver.getDatabaseHelper().getLockApplicationListInfosDao().updateBuilder();
            updateBuilder.where().eq("package_name", receiver.matchedPackage);
            updateBuilder.updateColumnValue("islocked", true);
            updateBuilder.update();

            // The restart runs only after the update succeeds; on SQLException it is skipped, but
            // the overlay below is still removed.
            SecureApplicationService.restart(receiver.context);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //clean up the overlay dialog
        if (receiver.dialogView.getWindowToken() != null) {
            // removeView throws IllegalArgumentException when the view is not attached to that
            // WindowManager; it is swallowed so a late second tap cannot crash.
            try {
                receiver.windowManager.removeView(receiver.dialogView);
            } catch (IllegalArgumentException ignored) {}
        }
    }
}
