/*
 * Dialog button handler that opens the system screen for activating a device administrator. It
 * passes the activity's adminComponent and the R.string.info explanation text.
 */
package app.ads;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.UninstallProtectionActivity;

public class DeviceAdminClickListener implements DialogInterface.OnClickListener {
    private final UninstallProtectionActivity uninstallActivity;

    public DeviceAdminClickListener(UninstallProtectionActivity activity) {
        this.uninstallActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, this.uninstallActivity.adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, this.uninstallActivity.getString(R.string.info));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The outcome comes back to UninstallProtectionActivity's onActivityResult under request
        // code 1. FLAG_ACTIVITY_NO_USER_ACTION suppresses its onUserLeaveHint for this launch.
        this.uninstallActivity.startActivityForResult(intent, 1);
    }
}
