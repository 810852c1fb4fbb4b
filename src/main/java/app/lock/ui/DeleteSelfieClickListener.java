/*
 * Confirms a swiped selfie's deletion by moving its image file into a trash folder on external
 * storage, then recording a Trash row, deleting the selfie row and dropping it from the adapter's
 * list. The list, the DAOs and the context all come from the adapter's public fields, so the
 * changes made here are seen by every other user of that adapter.
 */
package app.lock.ui;

import android.content.DialogInterface;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.IntruderSelfieActivity;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.data.Trash;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DeleteSelfieClickListener implements DialogInterface.OnClickListener {
    public final IntruderSelfieAdapter adapter;
    /**
     * Row index taken when the row was swiped; both lookups into the adapter's list use it.
     */
    public final int position;
    public DeleteSelfieClickListener(IntruderSelfieAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            File oldSelfiFile = new File(adapter.selfies.get(position).getFilePath());
            if (oldSelfiFile.exists()) {
                File targetDir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.trash/intruder_selfie");
                if (targetDir != null && targetDir.exists()) {
                    File oldDirToNewDir = new File(targetDir.getPath() + File.separator + oldSelfiFile.getName());
                    VaultUtils.moveFile(oldSelfiFile, oldDirToNewDir, adapter.context);
                    // The database and the list are touched only when the moved file is found at
                    // the destination; if the source file is missing or the move leaves nothing
                    // there, the row stays in the list.
                    if (oldDirToNewDir.exists()) {
                        IntruderSelfie selfie = adapter.selfies.get(position);
                        Trash trash = new Trash();
                        // The trash record keeps the selfie's own path next to the trash path, and
                        // stores the package name as title and the app name as display name.
                        trash.setNewPathUrl(selfie.getFilePath());
                        trash.setMimeType(selfie.getMimeType());
                        trash.setSize(selfie.getSize());
                        trash.setMoveDate(System.currentTimeMillis());
                        trash.setTitle(selfie.getAppPackageName());
                        trash.setDisplayName(selfie.getAppName());
                        trash.setWhichVault("IntruderSelfie");
                        trash.setTrashPath(oldDirToNewDir.getPath());
                        trash.setTime(selfie.getTime());
                        adapter.databaseHelper.getTrashDao().create(trash);
                        adapter.selfieDao.delete(selfie);
                        adapter.selfies.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Checked even when nothing was moved, so an already empty list still gets the empty
            // state; the context must be an IntruderSelfieActivity for this cast.
            if (adapter.selfies.size() == 0) {
                ((IntruderSelfieActivity) adapter.context).updateEmptyState();
            }
        } catch (SQLException e) {
            // SQL failures are only printed; if one hits before the list removal, the row remains
            // visible.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
