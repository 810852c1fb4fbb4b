/*
 * Shows one album's hidden photos, hidden movies or trash entries in a grid and acts on the user's
 * selection: unhide to the original path, move to trash, delete from trash, or restore from trash.
 * onCreate, or a 1250 result, queries one table through databaseHelper's DAOs and gives that list
 * to ImageAdapter. The adapter's selectedPhotos, selectedMovies and selectedTrash lists carry the
 * user's choice. Menu items and the done button start TrashTask or UnhideTask, which move files
 * with VaultUtils, update the tables and lists in the background, then refresh the grid.
 * UnhideTask needs showDialog(0) to build progressDialog and the notification builder first.
 */
package com.calculator.vault.applock.photovideomanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.j256.ormlite.dao.Dao;

import app.ads.FaceDownActivity;
import app.media.gallery.ui.ImageAdapter;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;

/**
 * The fields are public and shared by the activity, its two AsyncTask inner classes and the static
 * restoreTrash. A value set by a menu tap or dialog button, such as restoring or selectedCount, is
 * how that choice reaches the task that acts on it.
 */
public class PhotoActivity extends FaceDownActivity {

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public FloatingActionButton doneButton;
    /**
     * Each list holds the last successful query result for its table. The query methods assign and
     * return these same fields, so a failed query leaves the earlier list in place, or null if
     * none succeeded yet. unhideSelected removes finished items from these lists.
     */
    public ArrayList<HidePhotos> hidePhotos;
    public ArrayList<HideMovies> hideMovies;
    public ArrayList<Trash> trashItems;
    /**
     * treeUri is the document-tree grant stored in prefs under R.string.uri. While it is null,
     * unhiding an item whose original path is on secondary storage first asks for a grant.
     * pendingUri keeps the URI from the latest request 15 result.
     */
    public Uri treeUri, pendingUri;
    /**
     * restoring steers TrashTask: true restores the selected trash entries, false deletes or
     * trashes the selection. The two storage flags are recomputed on each unhide confirmation.
     */
    public boolean photoOnSecondaryStorage, movieOnSecondaryStorage, restoring = false;
    public String unhideMessage;
    public DatabaseHelper databaseHelper = null;
    /**
     * Toggled by the edit menu item, whose value before the toggle becomes
     * adapter.selectionEnabled. It also picks the edit icon when the menu is rebuilt. It is set
     * back to true after each task and after the unhide dialog appears.
     */
    public boolean editEnabled;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public int notificationId;
    /**
     * Counts unhide steps. UnhideTask resets it in onPreExecute, and both the progress dialog and
     * the notification read it.
     */
    public int progress = 0;
    public ProgressDialog progressDialog;
    public Dialog permissionDialog;
    /**
     * Size of the selection seen when unhide was confirmed; UnhideTask loops this many times. If
     * neither selection list has entries at confirmation, it keeps its previous value.
     */
    public int selectedCount;
    /**
     * Picks the photo or the movie wording for the progress dialog and the notification texts.
     */
    public boolean photosMode = false;
    public ProgressBar progressBar;

    public PhotoActivity() {
        // A single fixed id means every notify call replaces the same notification rather than
        // posting a new one per update.
        notificationId = 1;
        treeUri = null;
        pendingUri = null;
        editEnabled = true;
    }

    /**
     * Moves the selected items to the trash, deletes trashed items or restores them, using {@link AsyncTask}
     */
    public class TrashTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Parent directory of the last item handled. onPostExecute deletes it when it is left
         * empty, so an emptied album or trash folder does not linger.
         */
        public File resultDir = null;

        private TrashTask() {
        }
        /**
         * Runs on a background thread. With restoring set it delegates to restoreTrash. Otherwise
         * the adapter's non-null list picks the branch: trash deletes files, photos or movies are
         * moved to trash. Each branch acts only when its selection size equals
         * adapter.getDataSize(). Each branch clears its selection list afterwards, whether or not
         * it acted.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (restoring) {
                resultDir = restoreTrash(PhotoActivity.this);
            } else {
                // Trash mode: the selected files are deleted from disk, and each one's trash row
                // and list entry are then removed.
                if (adapter.trash != null) {
                    if (adapter.selectedTrash.size() == adapter.getDataSize()) {
                        // A ConcurrentModificationException caught below ends the loop at that
                        // point. Items handled before it keep their file, table and list changes.
                        try {
                            for (Trash trash : adapter.selectedTrash) {
                                File sourceFile = new File(trash.getTrashPath());
                                resultDir = new File(sourceFile.getParent());
                                // The row and list entry go only after the file is really gone. If
                                // the delete fails, the entry stays in the table and in the grid.
                                if (sourceFile.exists() && sourceFile.delete()) {
                                    try {
                                        databaseHelper.getTrashDao().deleteById(trash.trashId);
                                        adapter.trash.remove(trash);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.selectedTrash.clear();
                } else if (adapter.photos != null) {
                    if (adapter.selectedPhotos.size() == adapter.getDataSize()) {
                        try {
                            for (HidePhotos photos : adapter.selectedPhotos) {
                                if (photos != null) {
                                    File fileOrDirectory = new File(photos.getNewPathUrl());
                                    resultDir = fileOrDirectory.getParentFile();
                                    if (fileOrDirectory.exists()) {
                                        // The trash copy keeps the album layout. A file a.jpg from
                                        // album Holiday lands in the trash photos path, then the
                                        // subfolder Holiday, as a.jpg. The directory is fetched or
                                        // created first, and the photo is skipped if it still does
                                        // not exist.
                                        File trashDir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.trash/photos" + File.separator + photos.getParentDir());
                                        if (trashDir != null && trashDir.exists()) {
                                            File destinationFile = new File(trashDir.getPath() + File.separator + fileOrDirectory.getName());
                                            try {
                                                VaultUtils.moveFile(fileOrDirectory, destinationFile, PhotoActivity.this);
                                                // Tables change only if the move produced the
                                                // destination file, so a failed move leaves the
                                                // photo hidden and listed.
                                                if (destinationFile.exists()) {
                                                    // The Trash row copies every photo field plus the
                                                    // trash path and the move time. restoreTrash needs
                                                    // these fields to rebuild the HidePhotos row and to
                                                    // put the file back at getNewPathUrl().
                                                    Trash trash = new Trash();
                                                    trash.setId(photos.getId());
                                                    trash.setBeyondGroupId(photos.getBeyondGroupId());
                                                    trash.setTitle(photos.getTitle());
                                                    trash.setDisplayName(photos.getDisplayName());
                                                    // restoreTrash compares against this exact string to
                                                    // choose the photo table; any other value sends the
                                                    // entry to the movie table.
                                                    trash.setWhichVault("Photo");
                                                    trash.setTrashPath(destinationFile.getPath());
                                                    trash.setMimeType(photos.getMimeType());
                                                    trash.setOldPathUrl(photos.getOldPathUrl());
                                                    trash.setNewPathUrl(photos.getNewPathUrl());
                                                    trash.setSize(photos.getSize());
                                                    trash.setMoveDate(new Date().getTime());
                                                    trash.setParentDir(photos.getParentDir());
                                                    // The trash row is created before the photo row is
                                                    // deleted. If the delete throws, the item exists in
                                                    // both tables rather than in neither.
                                                    databaseHelper.getTrashDao().create(trash);
                                                    databaseHelper.getHidePicturesDao().deleteById(photos.imageId);
                                                    adapter.photos.remove(photos);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.selectedPhotos.clear();
                } else {
                    // Movie mode: same steps as photos, with movie paths under the trash movies
                    // path and the movie table.
                    if (adapter.selectedMovies.size() == adapter.getDataSize()) {
                        if (adapter.selectedMovies.size() > 0) {
                            try {
                                for (HideMovies movies : adapter.selectedMovies) {
                                    File fileOrDirectory = new File(movies.getNewPathUrl());
                                    resultDir = fileOrDirectory.getParentFile();
                                    if (fileOrDirectory.exists()) {
                                        File trashDir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.trash/movies" + File.separator + movies.getParentDir());
                                        if (trashDir != null && trashDir.exists()) {
                                            File destinationFile = new File(trashDir.getPath() + File.separator + fileOrDirectory.getName());
                                            try {
                                                VaultUtils.moveFile(fileOrDirectory, destinationFile, PhotoActivity.this);
                                                if (destinationFile.exists()) {
                                                    Trash trash = new Trash();
                                                    // Movies also carry duration, album and artist,
                                                    // which restoreTrash passes back to the HideMovies
                                                    // constructor.
                                                    trash.setId(movies.getId());
                                                    trash.setBeyondGroupId(movies.getBeyondGroupId());
                                                    trash.setTitle(movies.getTitle());
                                                    trash.setDisplayName(movies.getDisplayName());
                                                    trash.setWhichVault("Movie");
                                                    trash.setTrashPath(destinationFile.getPath());
                                                    trash.setMimeType(movies.getMimeType());
                                                    trash.setOldPathUrl(movies.getOldPathUrl());
                                                    trash.setNewPathUrl(movies.getNewPathUrl());
                                                    trash.setSize(movies.getSize());
                                                    trash.setMoveDate(new Date().getTime());
                                                    trash.setParentDir(movies.getParentDir());
                                                    trash.setDuration(movies.getDuration());
                                                    trash.setAlbum(movies.getAlbum());
                                                    trash.setArtist(movies.getArtist());
                                                    databaseHelper.getTrashDao().create(trash);
                                                    databaseHelper.getHideMoviesDao().deleteById(movies.videoId);
                                                    adapter.movies.remove(movies);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } catch (ConcurrentModificationException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    adapter.selectedMovies.clear();
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread before the background work, so the spinner is
            // visible for the whole task.
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Log.i(TAG, "onPostExecute:goToTrash ");
            if (!isFinishing()) {
                progressBar.setVisibility(ProgressBar.GONE);
                editEnabled = true;
                invalidateOptionsMenu();
                PhotoActivity.this.onBackPressed();
            }

            adapter.selectionEnabled = false;
            recyclerView.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            // restoreTrash never clears selectedTrash, so the restore path clears it here. The
            // other branches cleared their lists in doInBackground.
            if (restoring) {
                adapter.selectedTrash.clear();
            }

            // listFiles() returns null for a missing or unreadable directory, so the null check
            // keeps length from being read on null. Only a folder with no entries is deleted.
            if (resultDir != null && resultDir.listFiles() != null && resultDir.listFiles().length == 0) {
                resultDir.delete();
                if (!isFinishing()) {
                    PhotoActivity.this.onBackPressed();
                }
            }
        }
    }

    /**
     * Class to execute unhide task using {@link AsyncTask}
     */
    public class UnhideTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * progress counts calls, not files: with selectedCount 3 it publishes 1, 2 and 3, each
         * followed by an unhideSelected call. unhideSelected walks the entire selection on every
         * call. Any exception is caught per step, so the loop keeps going, and the result is
         * always true.
         */
        @Override
        public Boolean doInBackground(Void... params) {

            if (selectedCount > 0) {
                while (progress < selectedCount) {
                    progress++;
                    try {
                        publishProgress(progress);
                        unhideSelected();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            return true;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Reset so a second unhide run starts counting from zero rather than from the previous
            // total.
            progress = 0;
            if (selectedCount > 0) {
                //showDialog Unhide file
                showDialog(0);
            }
            // progressDialog is assigned in onCreateDialog, which showDialog(0) above triggers.
            // setMax makes the bar span selectedCount steps; with 3 selected, the bar is full at
            // progress 3.
            progressDialog.setMax(selectedCount);
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (PhotoActivity.this != null && !PhotoActivity.this.isFinishing()) {
                if (adapter != null) {
                    recyclerView.getRecycledViewPool().clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // unhideSelected removes each finished item from hidePhotos or hideMovies, so an
                // empty list means nothing in this album is left to show.
                if ((hidePhotos != null && hidePhotos.size() == 0) || (hideMovies != null && hideMovies.size() == 0)) {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                }

                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            if (adapter != null)
                adapter.selectionEnabled = false;
            editEnabled = true;
            invalidateOptionsMenu();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (selectedCount > 0) {

                progressDialog.setProgress(progress);
                if (notificationManager != null) {
                    notificationBuilder.setProgress(selectedCount, progress, false);
                    // Shows the step as a fraction; with 5 selected the third update reads 3/5.
                    notificationBuilder.setContentInfo(values[0] + "/" + selectedCount);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    // On the last step, for example progress 5 of 5, a second notify under the
                    // same id replaces the progress notification with the completed text.
                    if (progress == selectedCount) {
                        //removes the progress bar
                        if (photosMode) {
                            notificationBuilder.setContentText(getString(R.string.unhide_photos_completed));
                            notificationBuilder.setProgress(0, 0, false);
                        } else {
                            notificationBuilder.setContentText(getString(R.string.unhide_movies_completed));
                            notificationBuilder.setProgress(0, 0, false);
                        }
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                }
            }
        }
    }

    /**
     * Static helper for TrashTask's restore path, run on the background thread. For each selected
     * trash entry whose file still exists, it moves the file back to getNewPathUrl(). It then
     * rebuilds the photo or movie row from the stored fields and deletes the trash row. Returns
     * the trash folder of the last entry visited, or null when nothing is selected.
     */
    public static File restoreTrash(PhotoActivity photoActivity) {
        File resultDir = null;
        if (photoActivity.adapter.selectedTrash.size() > 0) {
            try {
                for (Trash trash : photoActivity.adapter.selectedTrash) {
                    String filePath = trash.getTrashPath();
                    File sourceFile = new File(filePath);
                    File parentDir = new File(sourceFile.getParent());
                    // Set even for entries whose file is missing, so the returned folder is the
                    // last one visited, not necessarily the last one moved from.
                    resultDir = parentDir;
                    if (sourceFile.exists()) {
                        // Move the file back to its hidden location in the vault.
                        String oldPath = trash.getNewPathUrl();
                        // The destination is the in-vault path recorded when the item was trashed,
                        // not the pre-hiding getOldPathUrl(). Restoring puts an item back into its
                        // album, not into the public gallery.
                        File destinationFile = new File(oldPath);
                        File destinationDir = new File(destinationFile.getParent());

                        //If the destination directory was removed, create it again
                        if (!destinationDir.exists()) {
                            destinationDir.mkdirs();
                        }
                        if (destinationDir.exists()) {
                            try {
                                // Move the 'sourceFile' to 'destinationFile'.
                                VaultUtils.moveFile(sourceFile, destinationFile, photoActivity);
                                // If the file was successfully moved back into the vault:
                                if (destinationFile.exists()) {
                                    Dao<Trash, Integer> trashDao = photoActivity.databaseHelper.getTrashDao();
                                    if (trash.getWhichVault().equals("Photo")) {
                                        // Restore the file into the photo table of the database.
                                        Dao<HidePhotos, Integer> photosDao = photoActivity.databaseHelper.getHidePicturesDao();
                                        // The row is rebuilt field by field from the Trash record,
                                        // with new Date().getTime() passed as its time value.
                                        photosDao.create(new HidePhotos(trash.getId(), trash.getBeyondGroupId(), trash.getTitle(), trash.getDisplayName(), trash.getMimeType(), trash.getOldPathUrl(), trash.getNewPathUrl(), trash.getSize(),
                                                new Date().getTime(), trash.getParentDir()));
                                        // Remove this file from the Trash Table.
                                        trashDao.deleteById(trash.trashId);
                                    } else {
                                        Dao<HideMovies, Integer> movieDao = photoActivity.databaseHelper.getHideMoviesDao();
                                        movieDao.create(new HideMovies(trash.getId(), trash.getBeyondGroupId(), trash.getTitle(), trash.getDisplayName(), trash.getMimeType(), trash.getOldPathUrl(), trash.getNewPathUrl(), trash.getSize(),
                                                new Date().getTime(), trash.getParentDir(), trash.getDuration(), trash.getAlbum(), trash.getArtist()));
                                        // Remove this file from the Trash Table.
                                        trashDao.deleteById(trash.trashId);
                                    }
                                    // Only entries whose file moved and whose new row was created
                                    // leave the grid list; failures stay visible in the trash.
                                    photoActivity.adapter.trash.remove(trash);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
        return resultDir;
    }

    /**
     * Returns the movie rows of the album parentDir. If the query fails, the previous
     * value of the field is returned, which is null before the first successful query.
     */
    public final ArrayList queryMovies(String parentDir) {
        try {
            // Filters on the parentDir column, so only rows of this one album come back.
            hideMovies = (ArrayList) this.databaseHelper.getHideMoviesDao().queryBuilder().where().eq("parentDir", parentDir).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        return hideMovies;
    }

    /**
     * Same pattern as queryMovies for the photo table: the result is stored in hidePhotos and
     * returned. On SQLException or IllegalStateException, the earlier hidePhotos value comes back
     * unchanged.
     */
    public final ArrayList queryPhotos(String parentDir) {
        try {
            hidePhotos = (ArrayList) this.databaseHelper.getHidePicturesDao().queryBuilder().where().eq("parentDir", parentDir).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        return hidePhotos;
    }

    /**
     * Explains that write access to the storage root named by value is needed. OK opens the system
     * folder picker under request code 15, whose result onActivityResult uses to save the grant
     * and start UnhideTask. Cancel only closes the dialog and shows a toast, so nothing is
     * unhidden.
     */
    public void showSdcardPermissionDialog(String value) {
        Dialog myDialog = new Dialog(this);
        myDialog.setTitle(R.string.sdcard_permission);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.access_permission, null);
        myDialog.setContentView(view);
        TextView description = (TextView) view.findViewById(R.id.description);
        description.setText("Please choose the root directory of " + value + " to grant write access to operate");
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.sd_operate_step);
        Button okbtn = (Button) view.findViewById(R.id.okbtn);
        Button cancelbtn = (Button) view.findViewById(R.id.cancelbtn);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                // Let the user pick the storage root to grant write access
                try {
                    // ACTION_OPEN_DOCUMENT_TREE returns the chosen tree as data.getData(). If no
                    // activity can handle it, the exception is swallowed and no result ever
                    // arrives.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 15);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View defaultDialog) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                Toast.makeText(PhotoActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myDialog.create();
        }

        // Kept in the field so both button listeners can dismiss this dialog.
        this.permissionDialog = myDialog;
        myDialog.show();
    }

    /**
     * Same pattern for the trash table. The result and any earlier value on failure go through
     * trashItems.
     */
    public final ArrayList queryTrash(String parentDir) {
        try {
            trashItems = (ArrayList) this.databaseHelper.getTrashDao().queryBuilder().where().eq("parentDir", parentDir).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        return trashItems;
    }

    /**
     * Moves each selected item back to getOldPathUrl() and drops its hidden-table row. Photos take
     * priority: the movie selection is processed only when no photo is selected. A plain rename is
     * tried first. If it cannot be used or fails, for example across storage volumes,
     * VaultUtils.moveFile runs, and the row goes only if the destination then exists. An item
     * whose vault file is already gone just loses its row.
     */
    public void unhideSelected() {
        if (adapter.selectedPhotos.size() > 0) {
            for (HidePhotos photos : adapter.selectedPhotos) {
                File fileOrDirectory = new File(photos.getNewPathUrl());
                if (fileOrDirectory.exists()) {
                    File destinationFile = new File(photos.getOldPathUrl());
                    // Try to simply move the file to its original location, unless a file now
                    // stands there: a rename would replace it, and moveFile keeps both.
                    if (!destinationFile.exists() && fileOrDirectory.renameTo(destinationFile)) {
                        // Remove the file record from the database.
                        try {
                            databaseHelper.getHidePicturesDao().deleteById(photos.imageId);
                            // Removing from hidePhotos is what lets UnhideTask.onPostExecute see
                            // an emptied album.
                            hidePhotos.remove(photos);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        // For insert the photo file path to media store
                        VaultUtils.insertPhotoIntoMediaStore(photos, PhotoActivity.this);

                    } else {
                        // Try a complex method to move the file to its original location.
                        try {
                            // Move the 'fileOrDirectory' into its original location 'destinationFile'.
                            VaultUtils.moveFile(fileOrDirectory, destinationFile, PhotoActivity.this);
                            // If fileOrDirectory was successfully moved into its original location:
                            if (destinationFile.exists()) {
                                // Remove the file record from the database.
                                Dao<HidePhotos, Integer> hidePhotosDao = databaseHelper.getHidePicturesDao();
                                hidePhotosDao.deleteById(photos.imageId);
                                hidePhotos.remove(photos);
                                // For insert the photo file path to MediaStore
                                VaultUtils.insertPhotoIntoMediaStore(photos, PhotoActivity.this);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the file seems to have been already moved to its destination change the status of the photo in database to unhidden.
                } else {
                    try {
                        // Remove the file record from the database.
                        Dao<HidePhotos, Integer> hidePhotosDao = databaseHelper.getHidePicturesDao();
                        hidePhotosDao.deleteById(photos.imageId);
                        hidePhotos.remove(photos);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            for (HideMovies movies : adapter.selectedMovies) {
                File fileOrDirectory = new File(movies.getNewPathUrl());
                if (fileOrDirectory.exists()) {
                    File destinationFile = new File(movies.getOldPathUrl());
                    // Try to simply move the file to its original location, unless a file now
                    // stands there: a rename would replace it, and moveFile keeps both.
                    if (!destinationFile.exists() && fileOrDirectory.renameTo(destinationFile)) {
                        // Remove the file record from the database.
                        try {
                            databaseHelper.getHideMoviesDao().deleteById(movies.videoId);
                            hideMovies.remove(movies);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Added to the media store even when the row delete threw, because the
                        // file is already back at its original path.
                        VaultUtils.addMovieToMediaStore(movies, PhotoActivity.this);
                    } else {
                        // Try a complex method to move the file to its original location.
                        try {
                            // Move the 'fileOrDirectory' into its original location 'destinationFile'.
                            VaultUtils.moveFile(fileOrDirectory, destinationFile, PhotoActivity.this);
                            // If fileOrDirectory was successfully moved into its original location:
                            if (destinationFile.exists()) {
                                // Remove the file record from the database.
                                Dao<HideMovies, Integer> movieDao = databaseHelper.getHideMoviesDao();
                                movieDao.deleteById(movies.videoId);
                                hideMovies.remove(movies);
                                // For insert the movie file path to MediaStore
                                VaultUtils.addMovieToMediaStore(movies, PhotoActivity.this);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the file seems to have been already moved to its destination change the status of the photo in database to unhidden.
                } else {
                    try {
                        // Remove the file record from the database.
                        Dao<HideMovies, Integer> movieDao = databaseHelper.getHideMoviesDao();
                        movieDao.deleteById(movies.videoId);
                        hideMovies.remove(movies);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1250 && resultCode == Activity.RESULT_OK) {
            // Here "image_file_path" is read as a boolean, true meaning a photo album. onCreate
            // reads the same key from its starting intent as a string.
            String parentDir = data.getStringExtra("parent_dir");
            getSupportActionBar().setTitle(parentDir);
            boolean photoAlbum = data.getBooleanExtra("image_file_path", false);
            if (photoAlbum) {
                unhideMessage = getResources().getString(R.string.alert_unhide_photos);
                hidePhotos = queryPhotos(parentDir);
                adapter = new ImageAdapter(PhotoActivity.this, hidePhotos, null, null, recyclerView);
            } else {
                unhideMessage = getResources().getString(R.string.alert_unhide_movies);
                hideMovies = queryMovies(parentDir);
                adapter = new ImageAdapter(PhotoActivity.this, null, hideMovies, null, recyclerView);
            }
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (hidePhotos.size() == 0) {
                onBackPressed();
            }
        }

        // Request 15 returns a document tree URI. A granted URI is saved under R.string.uri, then
        // treeUri is reloaded from prefs and the unhide run starts whatever the result was.
        if (requestCode == 15 && data != null) {
            if (resultCode == RESULT_OK) {
                pendingUri = data.getData();
                if (pendingUri != null) {
                    prefs.putString(R.string.uri, pendingUri.toString()).commit();
                }
            }
            if (resultCode != RESULT_OK) {
                if (pendingUri != null) {
                    prefs.putString(R.string.uri, treeUri.toString()).commit();
                }
            }
            treeUri = Uri.parse(prefs.getString(R.string.uri));
            // The task runs with the selectedCount and photosMode set when the done button's
            // confirmation was accepted.
            new UnhideTask().execute();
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
        setContentView(R.layout.activity_photos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        doneButton = findViewById(R.id.fabdone);
        progressBar = findViewById(R.id.photoProgressBar);
        prefs = new AdConfigUtil(this);
        String treeUriString = prefs.getString(R.string.uri);
        // Null when no grant was ever saved, so Uri.parse only sees a stored string.
        treeUri = treeUriString != null ? Uri.parse(treeUriString) : null;
        databaseHelper = VaultUtils.getDatabaseHelper(this);
        doneButton.hide();
        recyclerView.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(glm);

        // The "image_file_path" extra picks the mode: "photo", "movie", or anything else for
        // trash. ImageAdapter always gets exactly one non-null list. Later code tells the modes
        // apart by checking adapter.trash first, then adapter.photos, and otherwise treats the
        // screen as movies.
        if (getIntent().getExtras() != null) {
            String parentDir = getIntent().getStringExtra("parent_dir");
            getSupportActionBar().setTitle(parentDir);
            String albumKind = getIntent().getStringExtra("image_file_path");
            if (albumKind.equals("photo")) {
                unhideMessage = getResources().getString(R.string.alert_unhide_photos);
                hidePhotos = queryPhotos(parentDir);
                adapter = new ImageAdapter(PhotoActivity.this, hidePhotos, null, null, recyclerView);
            } else if (albumKind.equals("movie")) {
                unhideMessage = getResources().getString(R.string.alert_unhide_movies);
                hideMovies = queryMovies(parentDir);
                adapter = new ImageAdapter(PhotoActivity.this, null, hideMovies, null, recyclerView);
            } else {
                trashItems = queryTrash(parentDir);
                adapter = new ImageAdapter(PhotoActivity.this, null, null, trashItems, recyclerView);
            }

            recyclerView.getRecycledViewPool().clear();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        recyclerView.scrollToPosition(0);

        // The confirmation dialog shows unhideMessage, set in onCreate for photo and movie albums.
        // Accepting it decides whether a storage grant is needed before UnhideTask starts.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PhotoActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(unhideMessage)
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Photos win when both lists have entries, matching
                                // unhideSelected, which also checks photos first.
                                if (adapter.selectedPhotos.size() > 0) {
                                    photosMode = true;
                                    selectedCount = adapter.selectedPhotos.size();
                                } else if (adapter.selectedMovies.size() > 0) {
                                    photosMode = false;
                                    selectedCount = adapter.selectedMovies.size();
                                }
                                if (selectedCount > 0) {
                                    // With a saved grant the task starts at once. Without one, if
                                    // any selected item's original path is on secondary storage,
                                    // the user goes to the permission dialog. In that case the
                                    // task starts from onActivityResult after the pick, not here.
                                    if (treeUri == null) {
                                        if (adapter.selectedPhotos.size() > 0) {
                                            photoOnSecondaryStorage = false;
                                            for (HidePhotos photos : adapter.selectedPhotos) {
                                                if (VaultUtils.isOnSecondaryStorage(new File(photos.getOldPathUrl()))) {
                                                    photoOnSecondaryStorage = true;
                                                }
                                            }
                                            if (photoOnSecondaryStorage) {
                                                // If the secondary storage path cannot be found,
                                                // neither the dialog nor the task starts.
                                                if (VaultUtils.getSecondaryStoragePath() != null) {
                                                    showSdcardPermissionDialog(VaultUtils.getSecondaryStoragePath());
                                                }
                                            } else {
                                                new UnhideTask().execute();
                                            }
                                        } else if (adapter.selectedMovies.size() > 0) {
                                            movieOnSecondaryStorage = false;
                                            for (HideMovies movies : adapter.selectedMovies) {
                                                if (VaultUtils.isOnSecondaryStorage(new File(movies.getOldPathUrl()))) {
                                                    movieOnSecondaryStorage = true;
                                                }
                                            }
                                            if (movieOnSecondaryStorage) {
                                                if (VaultUtils.getSecondaryStoragePath() != null) {
                                                    showSdcardPermissionDialog(VaultUtils.getSecondaryStoragePath());
                                                }
                                            } else {
                                                new UnhideTask().execute();
                                            }
                                        }
                                    } else {
                                        new UnhideTask().execute();
                                    }
                                }
                            }
                        })

                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Clearing the recycled view pool before notifyDataSetChanged
                                // drops cached cell views, so every visible cell is rebuilt from
                                // the new flags. The same pair follows each selection change in
                                // this class.
                                adapter.allSelected = false;
                                adapter.selectedFlag = false;
                                recyclerView.getRecycledViewPool().clear();
                                //deselect
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();

                // show() does not wait for an answer, so these lines run as soon as the dialog
                // appears. Selection mode therefore ends before the user confirms or declines.
                adapter.selectionEnabled = false;
                editEnabled = true;
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Tapping the progress notification opens MainActivity.
                Intent intent = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, 67108864);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = new NotificationCompat.Builder(this, "primary_notification_channel");
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    // The channel is created before notifications are posted on Android O and
                    // later. Creating an existing channel id again does not add a second channel.
                    NotificationChannel notification = new NotificationChannel("primary_notification_channel", "Calculator Vault", NotificationManager.IMPORTANCE_HIGH);
                    notification.enableLights(true);
                    notification.setLightColor(-65536);
                    notification.enableVibration(true);
                    notification.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationBuilder.setChannelId("primary_notification_channel");
                    notificationManager.createNotificationChannel(notification);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                }

                progressDialog = new ProgressDialog(this);
                if (photosMode) {
                    progressDialog.setMessage(getString(R.string.unhide_photo));
                } else {
                    progressDialog.setMessage(getString(R.string.unhide_video));
                }

                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
                progressDialog.setIndeterminate(false);
                // Not cancelable, so back or an outside tap leaves it open; only its two buttons
                // close it.
                progressDialog.setCancelable(false);
                // Cancel only dismisses the dialog; the running UnhideTask keeps going and still
                // updates progress.
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismiss();
                    }
                });
                // This button hides the dialog and moves progress to the notification. The
                // notification shows an indeterminate bar until the next onProgressUpdate sets
                // real values.
                progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.hide), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.hide();
                        if (photosMode) {
                            notificationBuilder.setContentText(getString(R.string.unhide_photo_progress));
                        } else {
                            notificationBuilder.setContentText(getString(R.string.unhide_video_progress));
                        }
                        notificationBuilder.setProgress(100, progress, true);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                });
                progressDialog.show();
                return progressDialog;

            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_main, menu);
        // Posted so the showcase runs after the menu views exist and findViewById can find the
        // edit item. singleUse with a fixed key limits the hint to one showing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.action_edit);
                MaterialShowcaseView.Builder showcaseBuilder = new MaterialShowcaseView.Builder(PhotoActivity.this);
                showcaseBuilder.setTarget(view);
                showcaseBuilder.setMaskColour(getResources().getColor(R.color.color_light_black));
                showcaseBuilder.setShapePadding(20);
                showcaseBuilder.singleUse("Showcase_002");
                showcaseBuilder.setDismissOnTouch(true);
                String string = getString(R.string.selected_delete_vault);
                showcaseBuilder.setContentText(string);
                showcaseBuilder.show();
            }
        });
        MenuItem editItem = menu.findItem(R.id.action_edit);
        MenuItem restoreItem = menu.findItem(R.id.action_restore);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        MenuItem selectItem = menu.findItem(R.id.action_select_all);
        MenuItem deselectItem = menu.findItem(R.id.action_deselect_all);
        if (!editEnabled) {
            editItem.setIcon(R.drawable.icon_not_edit);
        } else {
            editItem.setIcon(R.drawable.icon_action_edit);
        }

        // Restore shows only while trash entries are selected. Select all is hidden when
        // getItemCount() equals getDataSize(). With no adapter or no data, only Select all
        // remains.
        if (adapter != null && adapter.getDataSize() > 0) {
            if (adapter.selectedTrash.size() > 0) {
                restoreItem.setVisible(true);
            } else {
                restoreItem.setVisible(false);
            }
            deleteItem.setVisible(true);
            deselectItem.setVisible(true);
            if (adapter.getItemCount() == adapter.getDataSize()) {
                selectItem.setVisible(false);
            } else {
                selectItem.setVisible(true);
            }
        } else {
            restoreItem.setVisible(false);
            deleteItem.setVisible(false);
            selectItem.setVisible(true);
            deselectItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        BackupFilesIntentService.requestBackup(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_edit:
                // selectionEnabled takes editEnabled before the flip: with editEnabled true,
                // selection turns on and editEnabled becomes false, and the next tap turns
                // selection off.
                adapter.selectionEnabled = editEnabled;
                adapter.selectedFlag = false;
                recyclerView.getRecycledViewPool().clear();
                //deselect
                adapter.notifyDataSetChanged();
                editEnabled = !editEnabled;
                break;

            case R.id.action_delete:
                String message = null;
                if (adapter.trash != null) {
                    String textOne = getString(R.string.trash_delete_media);
                    // The message depends on the first selected trash entry, so at least one must
                    // be selected. A Photo entry gives the trash text followed by photos?.
                    if (adapter.selectedTrash.get(0).getWhichVault().equals("Photo")) {
                        message = textOne + "photos?";
                    } else {
                        message = textOne + "movies?";
                    }
                } else if (adapter.photos != null) {
                    message = getString(R.string.delete_photo);
                } else {
                    message = getString(R.string.delete_videos);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PhotoActivity.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(message);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset here because the same flag steers TrashTask and stays true after a
                        // restore.
                        restoring = false;
                        new TrashTask().execute();
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining clears every selection list, not only the one for the current
                        // mode.
                        adapter.selectedTrash.clear();
                        adapter.selectedMovies.clear();
                        adapter.selectedPhotos.clear();
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        invalidateOptionsMenu();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(R.string.app_name);
                alertDialog.show();
                break;
            case R.id.action_deselect_all:
                adapter.selectedFlag = false;
                recyclerView.getRecycledViewPool().clear();
                //deselect
                adapter.notifyDataSetChanged();
                break;
            case R.id.action_restore:
                String restore = null;
                // Reads the first selected trash entry to choose the photo or video wording, so
                // this item expects a non-empty trash selection.
                if (adapter.selectedTrash.get(0).getWhichVault().equals("Photo")) {
                    restore = getString(R.string.restore_photo);
                } else {
                    restore = getString(R.string.restore_videos);
                }
                AlertDialog.Builder restoreBuilder = new AlertDialog.Builder(PhotoActivity.this);
                restoreBuilder.setTitle(R.string.app_name);
                restoreBuilder.setMessage(restore);
                restoreBuilder.setIcon(R.mipmap.ic_launcher);
                restoreBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before execute, because TrashTask.doInBackground reads it on its
                        // background thread.
                        restoring = true;
                        new TrashTask().execute();
                    }
                });

                restoreBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter.selectedTrash.clear();
                        editEnabled = true;
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        invalidateOptionsMenu();
                    }
                });

                AlertDialog restoreDialog = restoreBuilder.create();
                restoreDialog.setTitle(R.string.app_name);
                restoreDialog.show();
                break;
            case R.id.action_select_all:
                // Both flags are set, and the adapter applies them when cells rebind after the
                // pool is cleared.
                adapter.allSelected = true;
                adapter.selectedFlag = true;
                recyclerView.getRecycledViewPool().clear();
                //select
                adapter.notifyDataSetChanged();
                break;
        }
        // Every id also reaches the superclass, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
