/*
 * Drives the vault's photo and video flows end to end under Robolectric. setUp builds a fake
 * device for each test: a fresh database helper, the all-files app op granted, an ANDROID_ID, a
 * stub media provider, and external storage holding three JPEGs and one video. Tests move between
 * screens by tapping views, taking the next started intent and building that activity by hand. The
 * helpers chain: vaultScreen opens the album list, openAlbum taps its first album and starts the
 * folder grid, thumb finds a bound cell, and yes confirms the latest prompt. Tests that start from
 * hidden files call hide, which skips the picker and calls VaultUtils.hideImages directly.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.photovideomanager.MoviePlayerActivity;
import com.calculator.vault.applock.photovideomanager.PhotoActivity;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.calculator.vault.applock.photovideomanager.PhotoSlideShowActivity;
import com.calculator.vault.applock.photovideomanager.PhotosPagerActivity;
import com.google.firebase.FirebaseApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.ui.PickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.ads2.VaultUtils;

/** Jobs J12 to J19: hide photos and videos, albums, viewer, slideshow, unhide, player, trash. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    Application app;
    DatabaseHelper db;
    /**
     * root is the external storage directory set up for this test; pictures and movies are the
     * folders the picker lists and where unhidden files return.
     */
    File root, pictures, movies;

    @Before
    public void setUp() throws IOException {
        app = ApplicationProvider.getApplicationContext();
        // Both static holders are cleared before getDatabaseHelper, so the helper below is
        // obtained for this test's application and is not one left in a static by an earlier test.
        OpenHelperManager.setHelper(null);
        VaultUtils.databaseHelper = null;
        db = VaultUtils.getDatabaseHelper(app);
        // what a device has: all-files access granted (asked by "+" on API 30+), an ANDROID_ID
        // (the banner code hashes it) and a media store
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7d1e5a9c3b2f4068");
        // "media" is the MediaStore authority, so inserts the app makes into the media store reach
        // the stub MediaProvider below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowEnvironment.addExternalDir("primary");
        // the hide/unhide/trash tasks run at once, their results are posted to the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
        pictures = new File(root, "Pictures");
        movies = new File(root, "Movies");
        // Three photos are written so that a test hiding two of them can check that the unpicked
        // c.jpg stays where it was.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) write(new File(pictures, name));
        write(new File(movies, "clip.mp4"));
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** A small real JPEG (the video's bytes do not matter here). */
    static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        // Encodes an 8 by 6 RGB image with the JVM's ImageIO, which the test can use because
        // Robolectric runs on the desktop JVM, so image decoders receive a valid picture.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * Runs the tasks due now on the paused main looper; posted AsyncTask results and click
     * follow-ups are delivered here.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920, so RecyclerViews bind the
     * cells that fit; without this, findViewByPosition can return null for every position.
     */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * setup() runs create, start and resume; the layout pass after it means cells can be looked up
     * as soon as this returns.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        layout(activity);
        return activity;
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one; a second
     * call for the same tap gets the following intent or null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Presses the positive button of the latest android.app AlertDialog, which confirms the
     * delete, unhide and restore prompts, then idles so the task started by the press posts its
     * result.
     */
    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Maps a path inside the vault folder, for example vault(".photos/Pictures/a.jpg") gives
     * root/.CalculatorVault/.photos/Pictures/a.jpg; the tests expect the source folder name to be
     * kept under .photos, .movies or .trash/photos.
     */
    File vault(String path) {
        return new File(root, ".CalculatorVault/" + path);
    }

    /** The vault screen as the dashboard opens it. */
    PhotoMovieActivity vaultScreen(boolean movie, boolean trash) {
        // The boolean extra, keyed by the is_media_type_Movie string resource, selects videos or
        // photos; the trash extra is added only when trash is true.
        Intent intent = new Intent(app, PhotoMovieActivity.class).putExtra(app.getString(R.string.is_media_type_Movie), movie);
        if (trash) intent.putExtra("trash", true);
        return start(PhotoMovieActivity.class, intent);
    }

    /** "+" on the vault screen, tick the named files in the picker, confirm. */
    PhotoMovieActivity hideThroughPicker(boolean movie, String... names) {
        PhotoMovieActivity screen = vaultScreen(movie, false);
        // With the all-files op already granted in setUp, the tap is expected to start the picker
        // directly, which the assertion below checks.
        screen.fabAdd.performClick();
        idle();
        Intent pick = next(screen);
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built by hand from the captured intent; row i of its list view is checked
        // when files[i] has one of the given names, and names that match no file check nothing.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        for (int i = 0; i < picker.files.size(); i++) {
            for (String name : names) if (picker.files.get(i).getName().equals(name)) picker.listView.setItemChecked(i, true);
        }
        picker.doneButton.performClick();
        idle();
        assertTrue(picker.isFinishing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The prompt clicked above is an androidx AlertDialog, which is not an
        // android.app.AlertDialog, so yes() cannot reach it and it is taken from ShadowDialog
        // instead; this idle lets the hide task post its result.
        idle();
        return screen;
    }

    /** The app's hide step without the screens, for the jobs that start from hidden files. */
    void hide(File... files) {
        ArrayList<ImageEntry> list = new ArrayList<>();
        // Entries get ids 1, 2 and so on in argument order, and the third argument marks names
        // ending in .mp4 as video; hide(a.jpg, clip.mp4) passes (1, a.jpg, false) and (2,
        // clip.mp4, true).
        for (File f : files) list.add(new ImageEntry(list.size() + 1, f.getPath(), f.getName().endsWith(".mp4")));
        VaultUtils.hideImages(list, app);
    }

    /** Taps the first album of the vault screen and opens the folder grid it starts. */
    PhotoActivity openAlbum(PhotoMovieActivity screen) {
        // Position 0 is the first album, which is bound only because start() already laid out the
        // screen.
        View cell = screen.recyclerView.getLayoutManager().findViewByPosition(0);
        cell.findViewById(R.id.album_thumbnail).performClick();
        return start(PhotoActivity.class, next(screen));
    }

    static View thumb(PhotoActivity grid, int position) {
        // findViewByPosition returns null for positions that are not laid out, and the chained
        // call then throws a NullPointerException, so callers scroll first when they need far
        // cells.
        return grid.recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.image_thumbnail);
    }

    @Test
    public void j12_hidePhotos() throws Exception {
        PhotoMovieActivity screen = hideThroughPicker(false, "a.jpg", "b.jpg");
        assertFalse(new File(pictures, "a.jpg").exists());
        assertFalse(new File(pictures, "b.jpg").exists());
        assertTrue(new File(pictures, "c.jpg").exists());
        assertTrue(vault(".photos/Pictures/a.jpg").exists());
        assertTrue(vault(".photos/Pictures/b.jpg").exists());
        // Each hidden photo gets one row whose old path is its source folder plus its display
        // name, for example pictures/a.jpg.
        assertEquals(2, db.getHidePicturesDao().countOf());
        HidePhotos row = db.getHidePicturesDao().queryForAll().get(0);
        assertEquals(new File(pictures, row.getDisplayName()).getPath(), row.getOldPathUrl());
        layout(screen);
        // The two photos come from one folder, so the screen shows a single album named Pictures
        // with a count of "2".
        assertEquals(1, screen.adapter.getItemCount());
        View album = screen.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Pictures", ((TextView) album.findViewById(R.id.album_name)).getText().toString());
        assertEquals("2", ((TextView) album.findViewById(R.id.album_count)).getText().toString());
    }

    @Test
    public void j12_photoWhoseVaultNameIsTakenStaysInPlace() throws Exception {
        hide(new File(pictures, "a.jpg"));
        // another folder of the same name holds a photo of the same name
        File other = new File(root, "DCIM/Pictures/a.jpg");
        write(other);
        // Only DCIM/Pictures/a.jpg is left for the picker to find, and its vault target
        // .photos/Pictures/a.jpg is already taken, so the file stays, the hidden copy remains, and
        // the row count stays at 1.
        hideThroughPicker(false, "a.jpg");
        assertTrue(other.exists());
        assertTrue(vault(".photos/Pictures/a.jpg").exists());
        assertEquals(1, db.getHidePicturesDao().countOf());
    }

    @Test
    public void j13_hideVideos() throws Exception {
        PhotoMovieActivity screen = hideThroughPicker(true, "clip.mp4");
        assertFalse(new File(movies, "clip.mp4").exists());
        assertTrue(vault(".movies/Movies/clip.mp4").exists());
        assertEquals(1, db.getHideMoviesDao().countOf());
        // A video gets a row in the movies table only; the photos table stays empty.
        assertEquals(0, db.getHidePicturesDao().countOf());
        layout(screen);
        assertEquals(1, screen.adapter.getItemCount());
    }

    @Test
    public void j14_browseAlbumThenFolder() {
        hide(new File(pictures, "a.jpg"), new File(pictures, "b.jpg"));
        PhotoActivity grid = openAlbum(vaultScreen(false, false));
        assertEquals("Pictures", grid.getSupportActionBar().getTitle());
        assertEquals(2, grid.adapter.getItemCount());
        // A non-null thumb at position 1 shows that both hidden photos are bound as cells in the
        // grid.
        assertNotNull(thumb(grid, 1));
    }

    @Test
    public void j15_photoViewer() throws Exception {
        hide(new File(pictures, "a.jpg"), new File(pictures, "b.jpg"), new File(pictures, "c.jpg"));
        PhotoActivity grid = openAlbum(vaultScreen(false, false));
        thumb(grid, 0).performClick();
        PhotosPagerActivity pager = start(PhotosPagerActivity.class, next(grid));
        assertEquals(3, pager.pagerAdapter.getCount());
        // swipe
        pager.imagesPager.setCurrentItem(1);
        idle();
        assertEquals(pager.photos.get(1), pager.currentPhoto);
        // rotate
        pager.rotateButton.performClick();
        // Each page's image view is tagged "view_tag" plus its index, so view_tag1 is the page now
        // shown; one press gives 90 degrees.
        assertEquals(90, ((com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView)
                pager.imagesPager.findViewWithTag("view_tag1")).getOrientation());
        // rotate again, reopen the viewer on that photo: the angle is kept with the photo
        pager.rotateButton.performClick();
        int rotated = pager.currentPhoto.imageId;
        // A second press gives 180 degrees; the viewer is reopened on the same folder and
        // position, and the angle must come back from that photo's row while the a.jpg row keeps
        // 0.
        pager = start(PhotosPagerActivity.class, new Intent(app, PhotosPagerActivity.class)
                .putExtra("image_file_path", "Pictures").putExtra("position", 1));
        assertEquals(180, ((com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView)
                pager.imagesPager.findViewWithTag("view_tag1")).getOrientation());
        assertEquals(180, db.getHidePicturesDao().queryForId(rotated).orientation);
        assertEquals(0, db.getHidePicturesDao().queryForEq("displayName", "a.jpg").get(0).orientation);
        // share: a copy in .temp handed out through the file provider
        pager.shareButton.performClick();
        Intent share = next(pager);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must use the app's own file-provider authority, and the file it points
        // to is a copy written into the vault's .temp folder.
        assertEquals(app.getPackageName() + ".provider.fileprovider", stream.getAuthority());
        assertTrue(vault(".temp/" + pager.currentPhoto.getDisplayName()).exists());
        // delete the page on screen to the trash
        String trashed = pager.currentPhoto.getDisplayName();
        // Delete asks for confirmation, then moves the shown photo to .trash/photos/Pictures, adds
        // one trash row and closes the viewer.
        pager.deleteButton.performClick();
        yes();
        assertTrue(vault(".trash/photos/Pictures/" + trashed).exists());
        assertEquals(1, db.getTrashDao().countOf());
        assertTrue(pager.isFinishing());
        // unhide one
        pager = start(PhotosPagerActivity.class, new Intent(app, PhotosPagerActivity.class)
                .putExtra("image_file_path", "Pictures").putExtra("position", 0));
        // Three photos, minus one trashed and one unhidden here, leave one row in the photos
        // table.
        String unhidden = pager.currentPhoto.getDisplayName();
        pager.unhideButton.performClick();
        yes();
        assertTrue(new File(pictures, unhidden).exists());
        assertEquals(1, db.getHidePicturesDao().countOf());
        // a photo of a type the decoder cannot tell, not named as a JPEG, is shared under its name
        File heic = new File(pictures, "d.heic");
        java.nio.file.Files.write(heic.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'h', 'e', 'i', 'c'});
        // After hiding d.heic the folder holds the remaining photo and d.heic, and position 1 is
        // expected to be d.heic.
        hide(heic);
        pager = start(PhotosPagerActivity.class, new Intent(app, PhotosPagerActivity.class)
                .putExtra("image_file_path", "Pictures").putExtra("position", 1));
        assertEquals("d.heic", pager.currentPhoto.getDisplayName());
        pager.shareButton.performClick();
        assertEquals(Intent.ACTION_SEND, next(pager).getAction());
        // The .temp copy keeps the file's own name and extension.
        assertTrue(vault(".temp/d.heic").exists());
    }

    @Test
    public void j15_photoViewerOnEmptyFolder() {
        // delete in a folder left empty closes the viewer
        PhotosPagerActivity pager = start(PhotosPagerActivity.class, new Intent(app, PhotosPagerActivity.class)
                .putExtra("image_file_path", "Pictures").putExtra("position", 0));
        // Nothing is hidden in this test, so the folder is empty and delete closes the viewer with
        // no prompt to confirm.
        pager.deleteButton.performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void j16_slideshow() throws Exception {
        hide(new File(pictures, "a.jpg"), new File(pictures, "b.jpg"));
        PhotosPagerActivity pager = start(PhotosPagerActivity.class, new Intent(app, PhotosPagerActivity.class)
                .putExtra("image_file_path", "Pictures").putExtra("position", 1));
        // The slideshow is started from position 1 of a two-photo folder.
        pager.slideShowButton.performClick();
        Intent intent = next(pager);
        PhotoSlideShowActivity show = Robolectric.buildActivity(PhotoSlideShowActivity.class, intent).setup().get();
        // the first slide comes 500 ms after the start (a wall-clock timer), the next 2.5 s later
        for (int i = 0; i < 2000 && show.nextIndex != 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // Starting at index 1 of two photos, the shown slide is 1 and the next index has wrapped
        // to 0.
        assertEquals(1, show.lastPosition);
        assertEquals(0, show.nextIndex);
        show.slideImageView.performClick();
        assertTrue(show.isFinishing());
        // A tap on the image ends the slideshow and returns result code 101, with the last shown
        // position 1 as the extra.
        assertEquals(101, shadowOf(show).getResultCode());
        assertEquals(1, shadowOf(show).getResultIntent().getIntExtra("position", -1));
        // a rotation or a finish by the system ends the slide timer with the screen
        org.robolectric.android.controller.ActivityController<PhotoSlideShowActivity> again =
                Robolectric.buildActivity(PhotoSlideShowActivity.class, intent).setup().destroy();
        // java.util.Timer throws IllegalStateException when a task is scheduled after the timer
        // was cancelled, so this proves that destroy cancelled slideTimer.
        assertThrows(IllegalStateException.class, () -> again.get().slideTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void j17_unhideSelected() throws Exception {
        hide(new File(pictures, "a.jpg"), new File(pictures, "b.jpg"));
        PhotoActivity grid = openAlbum(vaultScreen(false, false));
        // A long press starts selection with cell 0, and a plain click then adds cell 1, giving
        // two picks and showing the done button.
        thumb(grid, 0).performLongClick();
        thumb(grid, 1).performClick();
        assertEquals(2, grid.adapter.selectedPhotos.size());
        assertEquals(View.VISIBLE, grid.doneButton.getVisibility());
        grid.doneButton.performClick();
        yes();
        assertTrue(new File(pictures, "a.jpg").exists());
        assertTrue(new File(pictures, "b.jpg").exists());
        assertFalse(vault(".photos/Pictures/a.jpg").exists());
        // Both files are back in Pictures, their vault copies are gone, and no rows are left.
        assertEquals(0, db.getHidePicturesDao().countOf());
    }

    @Test
    public void j17_unhideKeepsAFileNowAtTheOriginalPath() throws Exception {
        File original = new File(pictures, "a.jpg");
        hide(original);
        // a new file took the original name while the photo was hidden
        Files.write(original.toPath(), "new".getBytes(StandardCharsets.UTF_8));
        PhotoActivity grid = openAlbum(vaultScreen(false, false));
        thumb(grid, 0).performLongClick();
        grid.doneButton.performClick();
        yes();
        assertEquals("new", new String(Files.readAllBytes(original.toPath()), StandardCharsets.UTF_8));
        assertTrue(vault(".photos/Pictures/a.jpg").exists());
        assertEquals(1, db.getHidePicturesDao().countOf());
    }

    @Test
    public void j17_picksKeptWhileScrolling() throws Exception {
        File[] files = new File[24];
        // 24 photos, p0 to p23, fill more than one screen height of the grid.
        for (int i = 0; i < files.length; i++) write(files[i] = new File(pictures, "p" + i + ".jpg"));
        hide(files);
        PhotoActivity grid = openAlbum(vaultScreen(false, false));
        thumb(grid, 0).performLongClick();
        // the first row scrolls away, the last rows are bound
        grid.recyclerView.scrollBy(0, 2000);
        thumb(grid, 23).performClick();
        assertEquals(2, grid.adapter.selectedPhotos.size());
        grid.doneButton.performClick();
        yes();
        assertEquals(22, db.getHidePicturesDao().countOf());
    }

    @Test
    public void j18_playVideo() throws Exception {
        hide(new File(movies, "clip.mp4"));
        PhotoActivity grid = openAlbum(vaultScreen(true, false));
        thumb(grid, 0).performClick();
        Intent intent = next(grid);
        assertEquals(MoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
        // The player is given the path of the hidden copy inside .movies, the title is the file
        // name, and the album list holds its one video.
        assertEquals(vault(".movies/Movies/clip.mp4").getPath(), shadowOf(player.videoPlayer).getVideoURIString());
        assertEquals("clip.mp4", player.getSupportActionBar().getTitle());
        assertEquals(1, player.hideMalbumDetails.size());
    }

    @Test
    public void j19_trashRestoreDeleteForever() throws Exception {
        hide(new File(pictures, "a.jpg"));
        File hidden = vault(".photos/Pictures/a.jpg"), trashed = vault(".trash/photos/Pictures/a.jpg");
        // Trashing moves the file out of .photos and deletes its row from the photos table.
        toTrash();
        assertFalse(hidden.exists());
        assertTrue(trashed.exists());
        assertEquals(0, db.getHidePicturesDao().countOf());
        // the trash hub opens the photo trash as its albums
        PhotoActivity trash = openAlbum(vaultScreen(false, true));
        thumb(trash, 0).performLongClick();
        shadowOf(trash).clickMenuItem(R.id.action_restore);
        yes();
        // Restore moves the file back to .photos, adds the photos row again and removes the trash
        // row.
        assertTrue(hidden.exists());
        assertEquals(1, db.getHidePicturesDao().countOf());
        assertEquals(0, db.getTrashDao().countOf());
        // again to the trash, then delete forever
        toTrash();
        trash = openAlbum(vaultScreen(false, true));
        thumb(trash, 0).performLongClick();
        shadowOf(trash).clickMenuItem(R.id.action_delete);
        yes();
        // Delete forever removes the trashed file and its trash row, and no hidden copy or photos
        // row comes back.
        assertFalse(trashed.exists());
        assertFalse(hidden.exists());
        assertEquals(0, db.getTrashDao().countOf());
        assertEquals(0, db.getHidePicturesDao().countOf());
    }

    /** Edit, tick the one photo of the album, delete (to the trash). */
    void toTrash() throws Exception {
        PhotoActivity grid = openAlbum(vaultScreen(false, false));
        // In the edit mode opened from the menu, a plain click selects a cell; laying out again
        // binds the cells for that mode before the tap.
        shadowOf(grid).clickMenuItem(R.id.action_edit);
        layout(grid);
        thumb(grid, 0).performClick();
        shadowOf(grid).clickMenuItem(R.id.action_delete);
        yes();
        // The trash row records which vault the item came from ("Photo" here) and a non-null trash
        // path.
        Trash row = db.getTrashDao().queryForAll().get(0);
        assertEquals("Photo", row.getWhichVault());
        assertNotEquals(null, row.getTrashPath());
    }

    /** The device's media store, as far as the vault uses it: inserted rows get ids, nothing is listed. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Counts inserts per provider instance, so the first insert returns the given URI with id
         * 1 appended, the next id 2, and so on.
         */
        int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returning null means every media store query the app makes gets no cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
