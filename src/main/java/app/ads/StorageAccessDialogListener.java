/*
 * Dialog button handler on the main screen that closes the dialog and then offers backup restore,
 * provided storage access is in place.
 */
package app.ads;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;

import com.calculator.vault.applock.MainActivity;

public class StorageAccessDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity mainActivity;

    public StorageAccessDialogListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On Android 11 and later, restore is offered only once all-files access is granted;
        // otherwise nothing further happens. Earlier versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                this.mainActivity.offerBackupRestore();
            }
        } else {
            this.mainActivity.offerBackupRestore();
        }
    }
}
