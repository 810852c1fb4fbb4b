/*
 * Handles confirmation of the files picked in the picker. For each picked name it builds a
 * HideOthers record with a unique destination in the hidden .others vault folder, and stores the
 * records in activity.hideOthersList. It then turns off unhide mode and starts the activity's
 * HideFilesTask. The exception is a pick from a folder on secondary storage while no folder Uri
 * has been granted. In that case it shows a dialog whose OK button opens the document-tree picker
 * with request code 8 and whose cancel button dismisses it with an error toast.
 */
package app.storage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.otherVault.OtherActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;

public class ImportClickListener implements DialogInterface.OnClickListener{

    public final OtherActivity activity;
    public final ExFilePickerResult result;

    public ImportClickListener(OtherActivity activity, ExFilePickerResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared first, so only this pick is hidden and records from an earlier pick don't carry
        // over.
        activity.hideOthersList.clear();
        // Destinations chosen in this loop, so two picks that map to the same vault name get
        // different paths before either file exists.
        ArrayList<String> vaultPaths = new ArrayList<>();
        for (int i = 0; i < result.getNames().size(); i++) {
            // Directory and name are joined without a separator, so result.getPath() must end with a
            // slash.
            String pickedPath = result.getPath().concat(result.getNames().get(i));
            File file = new File(pickedPath);
            // The vault name is the picked name up to its last dot, e.g. report.final.pdf gives
            // report.final; a name without a dot is used whole.
            File vaultFile = new File(VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.others") + File.separator + file.getName().substring(0, file.getName().lastIndexOf(".") != -1 ? file.getName().lastIndexOf(".") : file.getName().length()));
            // A vault name already taken, in the vault or by an earlier pick, gets a number, e.g.
            // notes.pdf after notes.txt becomes notes1.
            String vaultPath = vaultFile.getPath();
            // The number is added to the base path each time, not to the last try, so names run
            // notes1, notes2, not notes12.
            for (int n = 1; vaultFile.exists() || vaultPaths.contains(vaultFile.getPath()); n++) {
                vaultFile = new File(vaultPath + n);
            }
            vaultPaths.add(vaultFile.getPath());
            Log.i(activity.TAG, "onClick: OtherActivity==>" + vaultFile.getAbsolutePath());
            // Each record takes the picked file's name twice, a MIME type from its path, its
            // original and vault paths, its length, the current time in milliseconds and its
            // parent folder's name.
            HideOthers hideOthers = new HideOthers(file.getName(), file.getName(), VaultUtils.getMimeType(file.getPath()), file.getPath(), vaultFile.getPath(), file.length(), Long.valueOf(new Date().getTime()), file.getParentFile().getName());
            activity.hideOthersList.add(hideOthers);
        }
        activity.unhideMode = false;
        // With no granted folder Uri, a pick on secondary storage is held back until the user
        // picks the storage root; other picks go straight to the hide task.
        if (activity.folderUri == null) {
            File pickedDir = new File(result.getPath());
            if (VaultUtils.isOnSecondaryStorage(pickedDir)) {
                // Ask for write access to the secondary storage root
                String storagePath = VaultUtils.getSecondaryStoragePath();
                Dialog accessDialog = new Dialog(activity);
                accessDialog.setTitle("Write Access Required");
                View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.access_permission, null);
                accessDialog.setContentView(view);
                ((TextView) view.findViewById(R.id.description))
                        .setText("Please choose the root directory of " + storagePath + " to grant write access to operate");
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.sd_operate_step);
                Button okButton = (Button) view.findViewById(R.id.okbtn);
                Button cancelButton = (Button) view.findViewById(R.id.cancelbtn);
                okButton.setOnClickListener(new OpenTreeClickListener(activity));
                cancelButton.setOnClickListener(new ErrorClickListener(activity));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    accessDialog.create();
                }
                // Stored on the activity so that OpenTreeClickListener and ErrorClickListener can
                // dismiss it from their buttons.
                activity.dialog = accessDialog;
                accessDialog.show();
            } else {
                activity.new HideFilesTask().execute(new Void[0]);
            }
        } else {
            activity.new HideFilesTask().execute(new Void[0]);
        }
    }
}
