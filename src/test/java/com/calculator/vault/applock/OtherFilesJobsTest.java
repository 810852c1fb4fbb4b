/*
 * Drives the other-files vault, its trash, the trash hub, the intruder-selfie trash and the
 * database backup through real activities under Robolectric. Each test checks files on the
 * emulated external storage, ORMLite rows, and a content provider that records the media index.
 * setUp builds a fresh database helper, grants all-files access, registers the storage size and
 * MIME mappings, installs the recording provider under the "media" authority and makes AsyncTasks
 * run inline, so a screen's work finishes inside the call that starts it. The click, menu and
 * dialog helpers each idle the main looper afterwards, so posted work lands before the assertions.
 * hide() repeats the vault's own hide step, so later tests start from hidden files without going
 * through the picker screens.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.otherVault.OtherActivity;
import com.calculator.vault.applock.otherVault.StorageOptionsActivity;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.calculator.vault.applock.trash.TrashActivity;
import com.calculator.vault.applock.trash.TrashIntruderSelfieActivity;
import com.google.firebase.FirebaseApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

/** Jobs J19 (trash hub), J20 to J24: other files vault, its trash, intruder-selfie trash, database backup. */
@RunWith(RobolectricTestRunner.class)
public class OtherFilesJobsTest {
    /**
     * Robolectric gives each test a new application, so this and the other fields are set again in
     * setUp.
     */
    App app;
    /**
     * Helper obtained after the cached ones are cleared; assertions read the vault's tables
     * through it.
     */
    DatabaseHelper db;
    /**
     * storage is the emulated external root, download holds the source files made by file(), and
     * others is the vault folder where hidden files land without their extension.
     */
    File storage, download, others;
    /**
     * Recording provider registered under the "media" authority; paths() shows what is still
     * indexed.
     */
    MediaStoreProvider mediaStore;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // Both cached helpers are cleared before getDatabaseHelper, so it opens a helper for this
        // test's application instead of reusing one left from an earlier test.
        OpenHelperManager.setHelper(null);
        VaultUtils.databaseHelper = null;
        db = VaultUtils.getDatabaseHelper(app);
        storage = Environment.getExternalStorageDirectory();
        download = new File(storage, "Download");
        // Needed because file() writes into Download, and FileWriter does not create parent
        // folders.
        download.mkdirs();
        // Only a path; nothing here creates this folder.
        others = new File(storage, ".CalculatorVault/.others");
        // all-files access granted, as the add button asks on API 30+
        ShadowEnvironment.addExternalDir(storage.getPath());
        // AppOpsManager keys the mode on a uid and package pair, so the package is mapped to this
        // process's uid before the mode is set.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // a device always has an ANDROID_ID (the banner code hashes it)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3c9e1f0a7b2d4e65");
        // the device's storage size and MIME table
        ShadowStatFs.registerStats(storage, 1000, 400, 400);
        // Only txt and pdf are mapped; j21's check of the viewer intent's type relies on the txt
        // entry.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // the device's media store
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // the screens' AsyncTasks run in place
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Restores the normal executor so the inline override from setUp does not leak into other
        // tests.
        ShadowPausedAsyncTask.reset();
        // Each new application initializes Firebase again; clearing the instances avoids a clash
        // with the one registered by the previous test.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Runs the main-looper tasks that are due now; delayed ones wait until the clock is advanced,
     * as trashHubOpensEachTrash relies on.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick runs the listener synchronously; the idle then picks up anything it posts, such
     * as dialogs or started activities.
     */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so this forces a 1080 by
     * 1920 pass before holders are looked up; tests also call it after menu actions so changed
     * rows are bound again.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so asking
     * for a row beyond the 1920-pixel viewport fails here with a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fires the activity's options-menu handler for the id as if the item were tapped, then idles
     * for the dialogs or tasks it starts.
     */
    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** Presses "yes" on the latest dialog (framework or AppCompat). */
    static void yes() {
        // The two AlertDialog classes share no button API, hence the branch; any other dialog type
        // fails the cast, and no dialog at all fails on null.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /**
     * Writes the text to a file under Download, replacing any file of that name, and returns it;
     * the text's length becomes the size the vault records.
     */
    File file(String name, String text) throws Exception {
        File file = new File(download, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** Hides files the way the vault's hide task does (fixture for the jobs after J20). */
    void hide(File... files) {
        // Each HideOthers row takes its title and display name from the file name, followed by the
        // MIME type, the original path, the vault path, the size, the current time and the parent
        // folder's name.
        ArrayList<HideOthers> list = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // The vault path drops only the last extension, so report.pdf becomes .others/report,
            // while LICENCE, having no dot, keeps its full name.
            list.add(new HideOthers(name, name, VaultUtils.getMimeType(file.getPath()), file.getPath(),
                    new File(VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.others"), name.replaceFirst("\\.[^.]*$", "")).getPath(),
                    file.length(), System.currentTimeMillis(), file.getParentFile().getName()));
        }
        // Moves the files and stores the rows through the vault's own routine.
        VaultUtils.moveHiddenItems(list, app, false);
    }

    @Test
    public void j20HideFilesThroughStorageOptionsAndPicker() throws Exception {
        // report.pdf and report.txt share the base name report, which the distinct-vault-file
        // check below depends on.
        File pdf = file("report.pdf", "%PDF-1.4");
        File txt = file("notes.txt", "hello");
        File draft = file("report.txt", "draft");
        // the gallery index holds the picked file and another folder's file of the same name
        ContentValues indexed = new ContentValues();
        // Both index rows carry the same display name and differ only by path, so the expected
        // result, with one row left, shows that removal matches on the file path.
        indexed.put(MediaStore.MediaColumns.DISPLAY_NAME, "notes.txt");
        indexed.put(MediaStore.MediaColumns.DATA, txt.getPath());
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), indexed);
        indexed.put(MediaStore.MediaColumns.DATA, new File(storage, "Documents/notes.txt").getPath());
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), indexed);
        // The add button must lead to the storage options screen, not straight to the picker.
        OtherActivity vault = Robolectric.buildActivity(OtherActivity.class).setup().get();
        click(vault.fabAdd);
        Intent toOptions = shadowOf(vault).getNextStartedActivity();
        assertEquals(StorageOptionsActivity.class.getName(), toOptions.getComponent().getClassName());

        StorageOptionsActivity options = Robolectric.buildActivity(StorageOptionsActivity.class, toOptions).setup().get();
        // registerStats gave 1000 blocks with 400 available. At the shadow's 4096-byte block size
        // the total is 4,096,000 bytes, and 4,096,000 / 1,048,576 = 3.90625, shown as 3.91 MB.
        // Used space is 600 of 1000 blocks, so the bar reads 60.
        assertEquals("Total : 3.91 MB  ", options.totalInternal.getText().toString());
        assertEquals(60, options.internalProgressBar.getProgress());
        // Tapping internal storage opens the picker for a result, starting at the external root.
        click(options.internalStorageLayout);
        ShadowActivity.IntentForResult toPicker = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(storage.getAbsolutePath(), toPicker.intent.getStringExtra("START_DIRECTORY"));

        // the picker: open Download, check both files, OK
        ExFilePickerActivity picker = Robolectric.buildActivity(ExFilePickerActivity.class, toPicker.intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // Opening Download replaces the list contents, so each position is looked up again by its
        // label; the three clicks after it check the files.
        shadowOf(list).performItemClick(position(list, "Download/"));
        shadowOf(list).performItemClick(position(list, "report.pdf"));
        shadowOf(list).performItemClick(position(list, "notes.txt"));
        shadowOf(list).performItemClick(position(list, "report.txt"));
        // button1 is the picker's OK; its result carries the checked files, which receiveResult
        // hands to the options screen.
        click(picker.findViewById(android.R.id.button1));
        shadowOf(options).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // back in the vault: accept the import prompt
        Intent withResult = shadowOf(options).getNextStartedActivity();
        // The options screen forwards the result to the vault in a new intent and closes itself.
        assertTrue(options.isFinishing());
        OtherActivity importing = Robolectric.buildActivity(OtherActivity.class, withResult).setup().get();
        // Accepting the import prompt runs the hide work inline, because AsyncTasks were
        // redirected in setUp.
        yes();

        assertFalse(pdf.exists());
        assertFalse(txt.exists());
        assertFalse(draft.exists());
        // Only report and notes are checked by name; the set below proves the third vault path
        // differs from both.
        assertTrue(new File(others, "report").exists());
        assertTrue(new File(others, "notes").exists());
        List<HideOthers> rows = db.getHideOthersDao().queryForAll();
        assertEquals(3, rows.size());
        // report.pdf and report.txt each keep their own vault file
        HashSet<String> vaultFiles = new HashSet<>();
        for (HideOthers row : rows) {
            assertTrue(new File(row.getNewPathUrl()).exists());
            vaultFiles.add(row.getNewPathUrl());
        }
        // Three different paths mean the second report file did not overwrite the first.
        assertEquals(3, vaultFiles.size());
        // only the hidden file left the gallery index
        assertEquals(Arrays.asList(new File(storage, "Documents/notes.txt").getPath()), mediaStore.paths());
        // All three rows are listed, and the empty view is hidden.
        assertEquals(3, importing.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, importing.emptyView.getVisibility());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void j21OpenHiddenFileInViewerAndShowOriginalPath() throws Exception {
        // Builds 1536 bytes of 'x' from a fresh char array; 1536 / 1024 = 1.5, which is the size
        // the row shows under the German locale.
        File txt = file("notes.txt", new String(new char[1536]).replace('\0', 'x'));
        hide(txt);
        OtherActivity vault = Robolectric.buildActivity(OtherActivity.class).setup().get();
        View row = row(vault.recyclerView, 0);
        // The row is bound only because row() laid the list out first.
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
        // a device set to German shows the size too
        assertEquals("1.5KB", ((TextView) row.findViewById(R.id.file_size)).getText().toString());

        // Tapping the row starts a view intent for a content URI under the app's provider
        // authority, with read permission granted.
        click(row);
        Intent viewer = shadowOf(vault).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content", viewer.getData().getScheme());
        assertEquals(app.getPackageName() + ".com.calculator.vault.applockpro.provider", viewer.getData().getAuthority());
        // The viewer gets a copy under .CalculatorVault/.temp that keeps the original name, not
        // the extension-less vault file.
        assertTrue(viewer.getData().getPath().endsWith("/.CalculatorVault/.temp/notes.txt"));
        assertEquals("text/plain", viewer.getType());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The properties icon opens a dialog whose message is the file's original path.
        click(row.findViewById(R.id.ic_properties));
        android.app.Dialog path = ShadowDialog.getLatestDialog();
        assertEquals(txt.getPath(), ((TextView) path.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void j22UnhideThenTrashRestoreFromTheHubAndDeleteForever() throws Exception {
        File pdf = file("report.pdf", "%PDF-1.4");
        File txt = file("notes.txt", "hello");
        File licence = file("LICENCE", "terms");
        // The test relies on the list showing report.pdf, notes.txt and LICENCE at positions 0, 1
        // and 2, so position 1 below is the text file.
        hide(pdf, txt, licence);
        OtherActivity vault = Robolectric.buildActivity(OtherActivity.class).setup().get();

        // unhide the PDF and the licence: select all, untick the text file, a row bound again
        // (as when the list scrolls), done
        menu(vault, R.id.select_all);
        // With selection mode on, tapping row 1 unticks notes.txt.
        click(row(vault.recyclerView, 1));
        // Binding row 0 again checks that the selection survives a rebind, as happens while
        // scrolling; the PDF must still be unhidden.
        vault.recyclerView.getAdapter().notifyItemChanged(0);
        layout(vault.recyclerView);
        click(vault.fabDone);
        yes();
        assertTrue(pdf.exists());
        assertTrue(licence.exists());
        // Unhiding adds the restored files back to the index; the expected list has two entries
        // for each file, in unhide order.
        assertEquals(Arrays.asList(pdf.getPath(), pdf.getPath(), licence.getPath(), licence.getPath()), mediaStore.paths());
        assertFalse(new File(others, "report").exists());
        // Only the unticked text file stays hidden.
        assertEquals(Arrays.asList("notes.txt"), titles(db.getHideOthersDao().queryForAll()));

        // the text file to trash
        menu(vault, R.id.select_all);
        layout(vault.recyclerView);
        menu(vault, R.id.delete_selected);
        yes();
        // Deleting from the vault moves the item to trash: the hidden row goes, and a Trash row
        // tagged Other points at the moved file.
        assertEquals(0, db.getHideOthersDao().countOf());
        Trash trashed = db.getTrashDao().queryForAll().get(0);
        assertEquals("Other", trashed.getWhichVault());
        assertTrue(new File(trashed.getTrashPath()).exists());
        assertFalse(new File(others, "notes").exists());

        // restore it from the trash hub
        OtherActivity trash = openOtherTrash();
        assertEquals(1, trash.adapter.getItemCount());
        menu(trash, R.id.select_all);
        layout(trash.recyclerView);
        // Restore moves the file back into .others and recreates its hidden row.
        menu(trash, R.id.restore);
        yes();
        assertEquals(0, db.getTrashDao().countOf());
        assertEquals(Arrays.asList("notes.txt"), titles(db.getHideOthersDao().queryForAll()));
        assertTrue(new File(others, "notes").exists());

        // trash it again and delete it forever
        vault = Robolectric.buildActivity(OtherActivity.class).setup().get();
        menu(vault, R.id.select_all);
        layout(vault.recyclerView);
        menu(vault, R.id.delete_selected);
        yes();
        // Kept so the check at the end can confirm that deleting forever removes the trash file
        // itself.
        trashed = db.getTrashDao().queryForAll().get(0);
        trash = openOtherTrash();
        menu(trash, R.id.select_all);
        layout(trash.recyclerView);
        menu(trash, R.id.delete_selected);
        yes();
        assertEquals(0, db.getTrashDao().countOf());
        assertEquals(0, db.getHideOthersDao().countOf());
        assertFalse(new File(trashed.getTrashPath()).exists());
        // With nothing left, the trash screen shows its empty view.
        assertEquals(View.VISIBLE, trash.emptyView.getVisibility());
    }

    /**
     * Taps the hub's other-files card and builds the next activity from the intent it started, so
     * the screen gets whatever extras the hub sets.
     */
    OtherActivity openOtherTrash() {
        TrashActivity hub = Robolectric.buildActivity(TrashActivity.class).setup().get();
        click(hub.otherVaultCard);
        return Robolectric.buildActivity(OtherActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /**
     * Collects the titles in query order, for comparing against expected lists.
     */
    static List<String> titles(List<HideOthers> rows) {
        List<String> titles = new ArrayList<>();
        for (HideOthers row : rows) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    @Test
    public void trashHubOpensEachTrash() {
        TrashActivity hub = Robolectric.buildActivity(TrashActivity.class).setup().get();
        click(hub.photoVaultCard);
        Intent photos = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhotoMovieActivity.class.getName(), photos.getComponent().getClassName());
        // The photo card starts the photo and movie screen in trash mode with the movie flag
        // false; the default values passed make a missing extra fail the test.
        assertFalse(photos.getBooleanExtra(app.getString(R.string.is_media_type_Movie), true));
        assertTrue(photos.getBooleanExtra("trash", false));

        // taps are locked for 2 s after each one
        click(hub.movieVaultCard);
        // A tap within 2 seconds of the previous one is ignored, so no activity starts.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        // Moving the looper clock on by 2 seconds releases the lock before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(hub.movieVaultCard);
        Intent videos = shadowOf(hub).getNextStartedActivity();
        assertTrue(videos.getBooleanExtra(app.getString(R.string.is_media_type_Movie), false));

        // Another 2 seconds pass before the selfie card, because the movie tap locked the hub
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(hub.intruderSelfieCard);
        assertEquals(TrashIntruderSelfieActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** A selfie moved to trash the way the selfie gallery does it. */
    Trash selfieInTrash(String name) throws Exception {
        // Creates the trash folder and a small file in it under the given name.
        File trashDir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.trash/intruder_selfie");
        File inTrash = new File(trashDir, name);
        try (FileWriter writer = new FileWriter(inTrash)) {
            writer.write("jpeg");
        }
        Trash trash = new Trash();
        // newPathUrl is where restore puts the file back, in .intruder; trashPath is where the
        // file sits now.
        trash.setNewPathUrl(new File(VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.intruder"), name).getPath());
        trash.setTrashPath(inTrash.getPath());
        trash.setMimeType("image/jpeg");
        trash.setSize(inTrash.length());
        trash.setMoveDate(System.currentTimeMillis());
        // Title and display name hold the locked app's package and label; whichVault is
        // IntruderSelfie, the value the selfie trash screen lists.
        trash.setTitle("com.example.locked");
        trash.setDisplayName("Locked app");
        trash.setWhichVault("IntruderSelfie");
        trash.setTime(1234L);
        // Only the file and the Trash row exist; no IntruderSelfie row is made until a restore.
        db.getTrashDao().create(trash);
        return trash;
    }

    @Test
    public void j23IntruderSelfieTrashRestoresAndDeletesForever() throws Exception {
        Trash first = selfieInTrash("one.jpg");
        Trash second = selfieInTrash("two.jpg");
        TrashIntruderSelfieActivity trash = Robolectric.buildActivity(TrashIntruderSelfieActivity.class).setup().get();
        // Both trash rows are listed.
        assertEquals(2, trash.trashImageAdapter.getItemCount());

        // long-press the first selfie, restore it
        row(trash.recyclerView, 0).findViewById(R.id.image_thumbnail).performLongClick();
        // The long-press started a selection with the first selfie; restore recreates its
        // IntruderSelfie row at the original .intruder path and moves the file back there.
        menu(trash, R.id.action_restore);
        yes();
        List<IntruderSelfie> selfies = db.getIntruderSelfieDao().queryForAll();
        assertEquals(1, selfies.size());
        assertEquals(first.getNewPathUrl(), selfies.get(0).getFilePath());
        assertTrue(new File(first.getNewPathUrl()).exists());
        // The restored item leaves the trash list.
        assertEquals(1, trash.trashImageAdapter.getItemCount());

        // select all, delete forever
        menu(trash, R.id.action_select_all);
        layout(trash.recyclerView);
        menu(trash, R.id.action_delete);
        yes();
        assertEquals(0, db.getTrashDao().countOf());
        // Delete forever removes the remaining file from disk as well as its row.
        assertFalse(new File(second.getTrashPath()).exists());
        assertEquals(View.VISIBLE, trash.emptyView.getVisibility());
    }

    @Test
    public void j23IntruderSelfieTrashKeepsPicksWhileScrolling() throws Exception {
        // With 21 items the grid is taller than the screen, so the first and last rows are never
        // bound at the same time.
        for (int i = 0; i < 21; i++) selfieInTrash("s" + i + ".jpg");
        TrashIntruderSelfieActivity trash = Robolectric.buildActivity(TrashIntruderSelfieActivity.class).setup().get();
        // the grid as the screen lays it out: the first row scrolls away, the last row is bound
        RecyclerView list = trash.recyclerView;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_thumbnail).performLongClick();
        // Scrolling 1000 pixels recycles row 0's holder and binds the last position, 20.
        list.scrollBy(0, 1000);
        list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.image_thumbnail).performClick();
        // Both picks are kept although the first row's view was recycled, so the selection lives
        // in the adapter's set rather than in the views.
        assertEquals(2, trash.trashImageAdapter.selectedItems.size());
        menu(trash, R.id.action_restore);
        yes();
        // Restore acts on both picks, including the one that is off screen.
        assertEquals(2, db.getIntruderSelfieDao().countOf());
    }

    @Test
    public void j24BackupAfterAChangeHoldsTheRowsAndIsOfferedOnFirstStart() throws Exception {
        hide(file("notes.txt", "hello"));
        // Taking the vault through destroy after a change is what starts the backup service.
        Robolectric.buildActivity(OtherActivity.class).setup().pause().stop().destroy();
        Intent backup = shadowOf(app).getNextStartedService();
        assertEquals(BackupFilesIntentService.class.getName(), backup.getComponent().getClassName());
        // The service's handler is called directly on the built instance, so the copy is written
        // before the checks run.
        Robolectric.buildIntentService(BackupFilesIntentService.class, backup).create().get().onHandleIntent(backup);

        // The backup is a SQLite file in the vault folder; it is opened read-only and queried by
        // table name.
        File copy = new File(storage, ".CalculatorVault/calculatorVaultbackup.db");
        assertTrue(copy.exists());
        SQLiteDatabase saved = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = saved.rawQuery("SELECT title FROM hideothers", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("notes.txt", rows.getString(0));
        } finally {
            saved.close();
        }

        // first start of the vault with all-files access still to grant: the restore is offered
        new AdConfigUtil(app).put(R.string.pin_code_lock, "1234").commit();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A granted camera result for request code 11 moves MainActivity on to its all-files
        // access prompt, which yes() accepts.
        main.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        yes();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // Access is granted before the settings result returns, so the returning result finds it
        // allowed and the restore offer appears.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Do you want to restore backup files ?", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        yes();
        // Accepting sets the restored flag, starts MainActivity again and finishes the old one.
        assertTrue(new AdConfigUtil(app).getBoolean(R.string.pref_is_restored, false));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // once restored, the app-lock list keeps what was hidden since
        hide(file("after.txt", "after"));
        Robolectric.buildActivity(DefaultApplicationLockActivity.class).setup();
        // Two rows: the restored notes.txt plus after.txt, read through a helper fetched again
        // from VaultUtils.
        assertEquals(2, VaultUtils.getDatabaseHelper(app).getHideOthersDao().countOf());
    }

    /**
     * Returns the first position whose adapter item equals the label; folders are listed with a
     * trailing slash, as in Download/.
     */
    static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        // Fails the test with the missing label instead of returning -1.
        throw new AssertionError(label + " not listed");
    }

    /** The device's media store, as far as the vault uses it: inserts get ids, deletes match "column=?". */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Last id handed out; it starts at 0, so the first insert gets id 1.
         */
        int rows;
        /**
         * Rows in insert order; insert stores a copy, so later changes to the caller's values do
         * not show here.
         */
        final List<ContentValues> store = new ArrayList<>();

        /**
         * DATA column of each remaining row, in insert order.
         */
        List<String> paths() {
            List<String> paths = new ArrayList<>();
            for (ContentValues row : store) paths.add(row.getAsString(MediaStore.MediaColumns.DATA));
            return paths;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Queries return no cursor and updates change nothing; only inserts and deletes are
         * recorded.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { store.add(new ContentValues(values)); return ContentUris.withAppendedId(uri, ++rows); }
        @Override public int delete(Uri uri, String selection, String[] args) {
            // Takes the column name before '=', so "_data=?" matches _data, and removes every row
            // whose value equals args[0], returning how many rows went; a selection without '='
            // throws.
            String column = selection.substring(0, selection.indexOf('='));
            int before = store.size();
            store.removeIf(row -> args[0].equals(row.getAsString(column)));
            return before - store.size();
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
