/*
 * Cancel button of the delete or shortcut confirm dialog; it only dismisses, leaving deleteMode
 * and the profiles untouched.
 */
package app.lock.ui;

import android.content.DialogInterface;

public class ProfileCancelListener implements DialogInterface.OnClickListener {
    public ProfileCancelListener(ProfileAdapter profileAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
