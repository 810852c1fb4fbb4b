/*
 * Cancel button handler for the usage access dialog that only dismisses the dialog; the activity
 * passed in is not kept.
 */
package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.ApplicationListActivity;

public class UsageAccessCancelListener implements DialogInterface.OnClickListener {
    public UsageAccessCancelListener(ApplicationListActivity applicationListActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
