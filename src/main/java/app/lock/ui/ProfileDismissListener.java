/*
 * Cancel button of the activate profile dialog; it closes the dialog and changes nothing else.
 */
package app.lock.ui;

import android.content.DialogInterface;

public class ProfileDismissListener implements DialogInterface.OnClickListener {
    public ProfileDismissListener(ProfileAdapter profileAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
