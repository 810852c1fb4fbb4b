/*
 * Lists trashed intruder selfies in a grid and lets the user restore or permanently delete a
 * selection. loadTrashList queries trash rows whose whichVault is "IntruderSelfie", builds a new
 * TrashImageAdapter over them and calls invalidateOptionsMenu. onCreateOptionsMenu then recomputes
 * which actions show from the adapter's item count and selectedItems. The edit, select-all and
 * deselect-all actions only change adapter flags and redraw. Restore and delete ask for
 * confirmation, change files and database rows, then clear the selection and call loadTrashList
 * again, and onDestroy requests a backup whenever the screen goes away.
 */
package com.calculator.vault.applock.trash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.j256.ormlite.stmt.Where;

import app.ads.FaceDownActivity;
import app.trash.ads.TrashImageAdapter;
import app.ads2.VaultUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TrashIntruderSelfieActivity extends FaceDownActivity {

    /**
     * Value handed to the adapter's selectionMode on the next edit tap, then flipped. Starting
     * from true, the first tap sets selectionMode true and the second sets it false.
     */
    public boolean editMode = true;

    // declare variables
    public RecyclerView recyclerView;
    public TrashImageAdapter trashImageAdapter;
    public DatabaseHelper databaseHelper = null;
    public TextView emptyView;


    /**
     * Called from onCreate and after every answer in the restore and delete dialogs. Each call
     * builds a new layout manager and a new adapter, so any selection held by the old adapter is
     * dropped and the grid matches the database again.
     */
    public final void loadTrashList() {
        // get the properties for our image grid view

        recyclerView.setHasFixedSize(true);
        // The column count is read from an integer resource. GridLayoutManager extends
        // LinearLayoutManager, which allows the declared type.
        final LinearLayoutManager mLayoutManager = new GridLayoutManager(this,
                getResources().getInteger(R.integer.num_columns_images));
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        List<Trash> trashFileList;

        try {
            Where<Trash, ?> where = databaseHelper.getTrashDao().queryBuilder().where();
            trashFileList = where.eq("whichVault", "IntruderSelfie").query();

            trashImageAdapter = new TrashImageAdapter(this, (ArrayList<Trash>) trashFileList, recyclerView);
            recyclerView.setAdapter(trashImageAdapter);


            // An empty result shows the empty-state text in place of the grid.
            if (trashFileList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // Makes the system call onCreateOptionsMenu again, so the action items match the new
            // list and its empty selection.
            invalidateOptionsMenu();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trash_intruder_selfie);

        // Closes the progress dialog that TrashActivity shows before it starts this screen.
        VaultUtils.dismissProgressDialog();

        databaseHelper = VaultUtils.getDatabaseHelper(this);

        getSupportActionBar().setTitle(getResources().getString(R.string.trash_intruder_selfie));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.trash_intruder_empty);

        loadTrashList();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_main, menu);

        MenuItem action_edit = menu.findItem(R.id.action_edit);
        MenuItem action_restore = menu.findItem(R.id.action_restore);
        MenuItem action_delete = menu.findItem(R.id.action_delete);
        MenuItem action_select_all = menu.findItem(R.id.action_select_all);
        MenuItem action_deselect_all = menu.findItem(R.id.action_deselect_all);

        if (!editMode) {
            action_edit.setIcon(R.drawable.icon_not_edit);
        } else {
            action_edit.setIcon(R.drawable.icon_action_edit);
        }

        // Visibility follows the adapter. With no items every action is hidden, including edit.
        // With items but no selection only select-all shows. With a selection, restore, delete and
        // deselect-all show, and select-all stays only while some items are unselected: 2 of 5
        // selected shows it, 5 of 5 hides it. Before the adapter exists this counts as no items.
        if (trashImageAdapter != null && trashImageAdapter.getItemCount() > 0) {
            // Has items
            if (trashImageAdapter.selectedItems.size() > 0) {
                // Has selected items
                action_restore.setVisible(true);
                action_delete.setVisible(true);
                action_deselect_all.setVisible(true);

                if (trashImageAdapter.getItemCount() == trashImageAdapter.selectedItems.size()) {
                    action_select_all.setVisible(false);
                } else {
                    action_select_all.setVisible(true);
                }
            } else {
                // Has no selected items
                action_restore.setVisible(false);
                action_delete.setVisible(false);
                action_select_all.setVisible(true);
                action_deselect_all.setVisible(false);
            }
        } else {
            // No items
            action_restore.setVisible(false);
            action_delete.setVisible(false);
            action_select_all.setVisible(false);
            action_deselect_all.setVisible(false);
            action_edit.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including after restore or delete has moved or removed files, and
        // before the superclass teardown.
        BackupFilesIntentService.requestBackup(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_edit:
                // Selection mode takes editMode's value before the flip, and selectedFlag is reset
                // to false just as deselect-all does.
                trashImageAdapter.selectionMode = editMode;
                trashImageAdapter.selectedFlag = false;
                trashImageAdapter.notifyDataSetChanged();
                editMode = !editMode;
                break;
            case R.id.action_deselect_all:
                trashImageAdapter.selectedFlag = false;
                trashImageAdapter.notifyDataSetChanged();
                break;
            case R.id.action_select_all:
                // Sets both adapter flags to true. Deselect-all clears only selectedFlag and
                // leaves allSelected as it was.
                trashImageAdapter.allSelected = trashImageAdapter.selectedFlag = true;
                trashImageAdapter.notifyDataSetChanged();
                break;

            case R.id.action_restore:

                AlertDialog.Builder builderRestore = new AlertDialog.Builder(TrashIntruderSelfieActivity.this);

                builderRestore.setTitle(R.string.app_name);
                builderRestore.setMessage(R.string.restore_trash_intruder);
                builderRestore.setIcon(R.mipmap.ic_launcher);

                builderRestore.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // if user pressed "yes", then restore it
                        File initialPath, newPath;
                        // Restore acts only on the adapter's selectedItems. An empty list skips
                        // the loop but still clears and reloads below.
                        ArrayList<Trash> selectedList = trashImageAdapter.selectedItems;
                        if (selectedList.size() > 0) {
                            for (Trash trash : selectedList) {
                                // getTrashPath is where the file sits in trash and getNewPathUrl
                                // is where it goes back to. The same new path is stored in the
                                // IntruderSelfie row created for it.
                                initialPath = new File(trash.getTrashPath());
                                newPath = new File(trash.getNewPathUrl());

                                // Database rows change only after the file sits at its new path.
                                // If the rename fails or would replace a file there, the code falls
                                // back to moveFile and checks that newPath exists.
                                if (!newPath.exists() && initialPath.renameTo(newPath)) {
                                    initialPath.delete();
                                    try {
                                        IntruderSelfie intruderFile = new IntruderSelfie(trash.getTitle(), trash.getDisplayName(),
                                                trash.getMimeType(),
                                                trash.getNewPathUrl(), trash.getSize(), trash.getTime());
                                        // The intruder row is created before the trash row is
                                        // deleted. If create throws, deleteById is not reached and
                                        // the trash row remains.
                                        databaseHelper.getIntruderSelfieDao().create(intruderFile);
                                        databaseHelper.getTrashDao().deleteById(trash.trashId);

                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // If moveFile throws IOException, or newPath still does
                                        // not exist afterwards, both tables are left unchanged for
                                        // this item.
                                        VaultUtils.moveFile(initialPath, newPath, TrashIntruderSelfieActivity.this);
                                        if (newPath.exists()) {
                                            try {
                                                IntruderSelfie intruderFile = new IntruderSelfie(trash.getTitle(), trash.getDisplayName(),
                                                        trash.getMimeType(),
                                                        trash.getNewPathUrl(), trash.getSize(), trash.getTime());
                                                databaseHelper.getIntruderSelfieDao().create(intruderFile);
                                                databaseHelper.getTrashDao().deleteById(trash.trashId);

                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                        // Runs for any selection size. The selection is cleared first, and
                        // loadTrashList then rebuilds the adapter from the updated trash rows.
                        trashImageAdapter.selectedItems.clear();
                        trashImageAdapter.notifyDataSetChanged();
                        loadTrashList();
                    }
                });

                // Answering no also clears the selection and reloads, so the menu returns to its
                // no-selection state.
                builderRestore.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        trashImageAdapter.selectedItems.clear();
                        trashImageAdapter.notifyDataSetChanged();
                        loadTrashList();
                    }
                });

                AlertDialog diaRestore = builderRestore.create();
                diaRestore.setTitle(R.string.app_name);
                diaRestore.show();
                break;

            case R.id.action_delete:

                AlertDialog.Builder builder = new AlertDialog.Builder(TrashIntruderSelfieActivity.this);

                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.intruder_delete_msg);
                builder.setIcon(R.mipmap.ic_launcher);

                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // if user pressed "yes", then delete it
                        ArrayList<Trash> selectedList = trashImageAdapter.selectedItems;
                        // Unlike restore there is no size check here; an empty selection simply
                        // skips the loop.
                        for (Trash trash : selectedList) {
                            File fileToDelete = new File(trash.getTrashPath());
                            // A trash row is removed once its file is deleted or already gone. A
                            // file that cannot be deleted keeps its row and stays in the list.
                            if (fileToDelete.delete() || !fileToDelete.exists()) {
                                try {
                                    databaseHelper.getTrashDao().deleteById(trash.trashId);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        trashImageAdapter.selectedItems.clear();
                        trashImageAdapter.notifyDataSetChanged();
                        loadTrashList();
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // if user pressed "no", close the dialog and clear the selection
                        dialog.dismiss();
                        trashImageAdapter.selectedItems.clear();
                        trashImageAdapter.notifyDataSetChanged();
                        loadTrashList();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.setTitle(R.string.app_name);
                dialog.show();
                break;
        }

        // Each case, handled or not, falls through to return the superclass result.
        return super.onOptionsItemSelected(item);
    }


}
