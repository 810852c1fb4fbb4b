/*
 * Cancel-button handler for the new-profile dialog: it dismisses the stored AlertDialog, not the
 * DialogInterface passed in, then shows a long toast with the cancel string. The activity is kept
 * only as the toast's context.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.calculator.vault.applock.AppLockNewProfileActivity;
import com.calculator.vault.applock.R;

/**
 * Dialog Cancel listener in AppLockNewProfileActivity.
 * Closes the profile creation dialog.
 */
public class NewProfileCancelListener implements DialogInterface.OnClickListener {
    private final AppLockNewProfileActivity activity;
    private final AlertDialog dialog;
    
    public NewProfileCancelListener(AppLockNewProfileActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        Toast.makeText(activity, R.string.cancel, Toast.LENGTH_LONG).show();
    }
}
