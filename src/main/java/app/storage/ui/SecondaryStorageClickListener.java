/*
 * On click, asks for the secondary storage path. Only when that path is not null does it store it
 * in the activity's storagePath and open the file picker there. With no secondary storage, the
 * click does nothing.
 */
package app.storage.ui;

import android.view.View;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.otherVault.StorageOptionsActivity;

public class SecondaryStorageClickListener implements View.OnClickListener {
    public final StorageOptionsActivity activity;

    public SecondaryStorageClickListener(StorageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (VaultUtils.getSecondaryStoragePath() != null) {
            activity.storagePath = VaultUtils.getSecondaryStoragePath();
            activity.openFilePicker(activity.storagePath);
        }
    }
}
