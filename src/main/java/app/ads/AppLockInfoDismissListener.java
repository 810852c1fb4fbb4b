/*
 * Dialog button listener that only closes the dialog it was clicked in; the settings activity
 * given to the constructor is not stored.
 */
package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.ApplockSettingsActivity;

public class AppLockInfoDismissListener implements DialogInterface.OnClickListener {

    public AppLockInfoDismissListener(ApplockSettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss(); }
}
