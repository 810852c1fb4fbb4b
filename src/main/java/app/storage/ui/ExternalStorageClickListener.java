/*
 * On click, sets the activity's storagePath to the absolute path of the primary external storage
 * directory and opens the activity's file picker there. The path is stored before the call, so the
 * picker and the activity see the same value.
 */
package app.storage.ui;

import android.os.Environment;
import android.view.View;

import com.calculator.vault.applock.otherVault.StorageOptionsActivity;

public class ExternalStorageClickListener implements View.OnClickListener {
    public final StorageOptionsActivity activity;

    public ExternalStorageClickListener(StorageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        activity.openFilePicker(activity.storagePath);
    }
}
