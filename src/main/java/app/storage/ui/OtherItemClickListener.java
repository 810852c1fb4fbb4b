/*
 * Handles a row click from OtherFilesAdapter. In selection mode it toggles the row's item in the
 * static selection for the active list, flips the check, and calls updateViews so the activity's
 * buttons follow. Otherwise, for hidden files only, it copies the stored file to a temp file named
 * after the item's title. It then asks another app to view that copy through a FileProvider URI
 * with read access granted. Outside selection mode, a trash row click does nothing.
 */
package app.storage.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.otherVault.OtherActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Toggles an item's selection in selection mode, otherwise opens the hidden file in an external viewer.
 */
public class OtherItemClickListener implements View.OnClickListener {
    public final OtherFilesAdapter adapter;
    public final OtherFilesAdapter.FileViewHolder holder;
    /**
     * The adapter position at bind time, used to index otherList or trashList when the row is
     * clicked.
     */
    public final int position;

    public OtherItemClickListener(OtherFilesAdapter adapter, OtherFilesAdapter.FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode) {
            if (adapter.otherList != null) {
                // contains and remove(Object) match by equals, so each click either adds one copy
                // of the item or removes one.
                if (OtherFilesAdapter.selectedOthers.contains(adapter.otherList.get(position))) {
                    OtherFilesAdapter.selectedOthers.remove(adapter.otherList.get(position));
                    adapter.hideCheck(holder);
                } else {
                    OtherFilesAdapter.selectedOthers.add(adapter.otherList.get(position));
                    adapter.showCheck(holder);
                }
            } else {
                if (OtherFilesAdapter.selectedTrash.contains(adapter.trashList.get(position))) {
                    OtherFilesAdapter.selectedTrash.remove(adapter.trashList.get(position));
                    adapter.hideCheck(holder);
                } else {
                    OtherFilesAdapter.selectedTrash.add(adapter.trashList.get(position));
                    adapter.showCheck(holder);
                }
            }
            // After a toggle, refreshes the host's buttons and menu. An empty selection can end
            // selection mode when allSelected is false.
            adapter.updateViews();
        } else {
            if (adapter.otherList != null) {
                HideOthers other = adapter.otherList.get(position);
                // The hidden copy is the item's vault path, e.g. "report.pdf" is stored as
                // ".others/report", or ".others/report1" when that name was taken.
                String path = other.getNewPathUrl();
                File fileFromHide = new File(path);
                Log.i("TAG", "onClick: FromOther" + fileFromHide.getAbsolutePath());

                // The viewer is given the temp copy, which keeps the full title, so its extension
                // also gives the MIME type.
                File fileToTemp = new File(VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.temp") + File.separator + other.getTitle());
                Log.i("TAG", "onClick: toTempFile" + fileToTemp.getAbsolutePath());
                try {
                    // The copy runs on the UI thread inside the click. An IOException is caught
                    // below and printed, and no viewer is started.
                    OtherFilesAdapter.copyFile(fileFromHide, fileToTemp);
                    Objects.requireNonNull((OtherActivity) adapter.context);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The viewer is given a temporary read grant on the content URI, so it can
                    // open the copy without any storage permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the package name plus a fixed suffix. It must name a
                    // declared provider whose paths cover the temp directory, or getUriForFile
                    // throws IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".com.calculator.vault.applockpro.provider", fileToTemp);
                    intent.setDataAndType(fileUri, VaultUtils.getMimeType(fileToTemp.getAbsolutePath()));
                    ((OtherActivity) adapter.context).startActivityForResult(intent, 101);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can handle the intent for this MIME type. The
                    // user sees a short message instead.
                    Toast.makeText(adapter.context, R.string.not_handle_file, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
