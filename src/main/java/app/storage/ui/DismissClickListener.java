/*
 * Dialog button handler that only dismisses its dialog; the activity passed in is not kept.
 */
package app.storage.ui;

import android.content.DialogInterface;

import com.calculator.vault.applock.otherVault.OtherActivity;

public class DismissClickListener implements DialogInterface.OnClickListener{

    public DismissClickListener(OtherActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
