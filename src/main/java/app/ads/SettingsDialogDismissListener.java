/*
 * Dialog button handler that dismisses the AlertDialog captured at construction rather than the
 * DialogInterface it receives; the activity argument is unused and not stored.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calculator.vault.applock.SettingsActivity;

/**
 * Dialog click listener in SettingsActivity.
 * Dismisses the given dialog.
 */
public class SettingsDialogDismissListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    
    public SettingsDialogDismissListener(SettingsActivity activity, final AlertDialog radioBeforeClickDialog) {
        this.dialog = radioBeforeClickDialog;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
