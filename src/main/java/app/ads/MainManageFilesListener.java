/*
 * Dialog button handler that dismisses the dialog and opens the system screen for granting this
 * package all-files access, using a package URI built from the activity's package name.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.calculator.vault.applock.MainActivity;

/**
 * Dialog click listener in MainActivity.
 * Opens the all files access settings for this app.
 */
public class MainManageFilesListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    
    public MainManageFilesListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 1001 lets the activity's result handler recognize the return from this
        // settings screen.
        activity.startActivityForResult(intent, 1001);
    }
}
