/*
 * Static helpers for an app that hides media files. hideImages and moveHiddenItems move files
 * between their original locations and hidden folders under external storage. Each move is a
 * rename when possible, and otherwise goes through moveFile, which copies with copyFile or, on
 * secondary storage, through a storage-access-framework DocumentFile from getDocumentFile, then
 * deletes the source. After each move the matching ORMLite table is updated, and the MediaStore
 * entry is removed on hiding or re-inserted on restoring. The DAO-based methods read the static
 * databaseHelper, so getDatabaseHelper has to run first; progressDialog and nativeAd are likewise
 * shared between the calls that set and clear them. The rest posts and schedules a reminder
 * notification, shows dialogs, checks connectivity, formats sizes and loads Google Mobile Ads and
 * Audience Network ads into views the caller supplies.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.receiver.ScheduleNotificationReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import net.yazeed44.imagepicker.model.ImageEntry;

/**
 * Holds only static members, so its fields act as process-wide state shared by every caller;
 * nothing resets them except the methods that assign them.
 */
public class VaultUtils {

    /**
     * showProgressDialog overwrites this on every call, and dismissProgressDialog sets it back to
     * null after closing it.
     */
    public static Dialog progressDialog;

    /**
     * Filled lazily by getDatabaseHelper. addToTrash, updateOthersDatabase and hideImages read it
     * directly, so none of them should run before getDatabaseHelper has been called at least once.
     */
    public static DatabaseHelper databaseHelper = null;

    /**
     * Set by initRemoteConfig to the shared Remote Config instance; it stays null until that
     * method runs.
     */
    public static FirebaseRemoteConfig remoteConfig;

    /**
     * Read by showInterstitial, which does nothing while it is null; nothing in this class assigns
     * it.
     */
    public static InterstitialAd interstitialAd;

    /**
     * The Google Mobile Ads native ad currently shown by loadNativeAdIntoCard or loadNativeAdInto.
     * Each new load destroys the previous ad before replacing it, so at most one is held at a
     * time.
     */
    public static NativeAd nativeAd;

    public static boolean appService = false;
    /**
     * Reassigned to a fresh AdConfigUtil on every showNotification call; the other methods here
     * build their own local instance instead.
     */
    public static AdConfigUtil prefs;

    public static Boolean dialLaunchDemo = false;
    /**
     * Takes dialLaunchDemo's value once, when the class loads, so both start false. Assigning a
     * new Boolean to one of them later leaves the other unchanged.
     */
    public static Boolean enabledFlag = dialLaunchDemo;

    public static boolean lastVaultWasMovie;
    public static boolean enabled;
    public static boolean isFirstTime;

    static {
        // the handler is created but not kept
        new Handler();
    }

    /**
     * Posts one notification whose tap opens CalculatorActivity, with a message picked at random.
     * On Android 8.0 and later it first creates the high-importance channel, because notifications
     * there are shown only through an existing channel. The notification id is always 1, so each
     * call replaces the previous notification from this method instead of stacking a new one.
     */
    public static void showNotification(Context context) {
        String title, channelId, channelName;
        NotificationCompat.Builder notificationBuilder;
        NotificationManager manager;
        title = context.getString(R.string.app_name);
        // The same channel id goes to the builder and to the channel below; changing one without
        // the other leaves the notification pointing at a channel that does not exist.
        channelId = "android_channel_id";
        String[] messages = {context.getString(R.string.notify_msg_pu_in_your_data),
                context.getString(R.string.notify_msg_hide_data),
                context.getString(R.string.notify_msg_protect_data)};
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationBuilder = new NotificationCompat.Builder(context, channelId);
            channelName = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists keeps the user's settings for it, so
            // changing importance, lights or vibration here has no effect on devices where the
            // channel was created earlier.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            if (manager != null)
                manager.createNotificationChannel(mChannel);
        } else {
            // Before Android 8.0 there are no channels, so this builder is created without one.
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        // Only used to read the stored PIN for the lock screen intent below.
        prefs = new AdConfigUtil(context);
        // opens the calculator lock screen
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("FIRST_VERIFY", false);
        // The stored PIN travels to the lock screen as the PASSWORD extra, with FIRST_VERIFY set
        // to false.
        intent.putExtra("PASSWORD", prefs.getString(R.string.pin_code_lock));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        PendingIntent pendingIntent = null;
        // From Android 12 every PendingIntent must declare its mutability, hence FLAG_IMMUTABLE;
        // older versions get FLAG_ONE_SHOT, which lets the intent be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }


        // nextInt(3) gives 0, 1 or 2, which matches the three messages. Adding or
        // removing a message means changing this bound too.
        int random = new Random().nextInt(3);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        long now = System.currentTimeMillis();
        notificationBuilder.setWhen(now);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(messages[random]);
        notificationBuilder.setStyle(style);
        // This second setDefaults replaces the DEFAULT_ALL set above, so only the default sound
        // and lights apply and the default vibration is dropped.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        notificationBuilder.setContentInfo("Info");

        if (manager != null) {
            manager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * When value is true, schedules a ScheduleNotificationReceiver broadcast every day at 21:15
     * local time. The first trigger is today's 21:15, and if that time has already passed
     * AlarmManager fires at once and then repeats a day later. With value false nothing is
     * scheduled, and any earlier alarm stays in place because no cancel call is made.
     */
    public static void scheduleDailyNotification(Context context, boolean value) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only hour, minute and second are set; the milliseconds keep their current value, so the
        // trigger can land up to a second after 21:15:00.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 15);
        calendar.set(Calendar.SECOND, 0);
        Intent intent = new Intent(context, ScheduleNotificationReceiver.class);

        // Every call builds the same PendingIntent (request code 0, same receiver). setRepeating
        // with an equal PendingIntent replaces the earlier alarm, so repeated calls do not add a
        // second one.
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }

        if (manager != null) {
            if (value) {
                manager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent);
            }
        }
    }

    /**
     * Returns the cached ORMLite helper, creating it from c only on first use; later calls ignore
     * their context and return the same instance.
     */
    public static DatabaseHelper getDatabaseHelper(Context c) {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(c, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Stamps the trash record with the current time in epoch milliseconds and inserts it. A failed
     * insert is only printed, so the declared SQLException reaches the caller only from
     * getTrashDao. databaseHelper must already be set.
     */
    public static void addToTrash(Trash trash) throws SQLException {
        trash.setMoveDate(new Date().getTime());
        Dao<Trash, Integer> trashDao = databaseHelper.getTrashDao();
        try {
            trashDao.create(trash);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view is ignored. Otherwise the background is replaced and a redraw is requested.
     */
    public static void setViewBackground(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        view.setBackground(drawable);
        view.invalidate();
    }

    /**
     * Registers a restored photo with MediaStore at its original path and writes the new row id
     * back into photo. Any exception, including one from a null display name or path, is printed
     * and swallowed, and the photo id stays unchanged.
     */
    public static void insertPhotoIntoMediaStore(HidePhotos photo, Context context) {

        try {

            ContentResolver contentResolver = context.getContentResolver();
            File oldfile = new File(photo.getOldPathUrl());
            ContentValues cv = new ContentValues();

            // The title drops only the last extension: "IMG_1.edit.jpg" becomes "IMG_1.edit", and
            // a name without a dot is used whole.
            if (photo.getDisplayName().contains(".")) {
                Log.i("TAG", "insSysMediaImage:if:==> ");
                cv.put(MediaStore.Images.Media.TITLE, photo.getDisplayName().substring(0, photo.getDisplayName().lastIndexOf(".")));
            } else {
                Log.i("TAG", "insSysMediaImage:else:==> ");
                cv.put(MediaStore.Images.Media.TITLE, photo.getDisplayName());
            }
            cv.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getDisplayName());
            cv.put(MediaStore.Images.Media.DATA, photo.getOldPathUrl());
            // lastModified() and length() return 0 when nothing exists at the original path, so a
            // missing file is inserted with size 0.
            cv.put(MediaStore.Images.Media.DATE_MODIFIED, oldfile.lastModified());
            cv.put(MediaStore.Images.Media.SIZE, oldfile.length());
            cv.put(MediaStore.Images.Media.MIME_TYPE, photo.getMimeType());

            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            // insert can return null when no row was created; in that case the id is left as it
            // was.
            if (uri != null) {
                photo.setId(ContentUris.parseId(uri));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video counterpart of insertPhotoIntoMediaStore, but without a catch, so exceptions from the
     * resolver reach the caller. A null display name is allowed here and is stored as a null
     * title.
     */
    public static void addMovieToMediaStore(HideMovies movie, Context context) {

        ContentResolver contentResolver = context.getContentResolver();
        File oldfile = new File(movie.getOldPathUrl());
        ContentValues cv = new ContentValues();

        if (movie.getDisplayName() != null && movie.getDisplayName().contains(".")) {
            cv.put(MediaStore.Video.Media.TITLE, movie.getDisplayName().substring(0, movie.getDisplayName().lastIndexOf(".")));
        } else {
            cv.put(MediaStore.Video.Media.TITLE, movie.getDisplayName());
        }

        cv.put(MediaStore.Video.Media.DISPLAY_NAME, movie.getDisplayName());
        cv.put(MediaStore.Video.Media.DATA, movie.getOldPathUrl());
        cv.put(MediaStore.Video.Media.DATE_MODIFIED, oldfile.lastModified());
        cv.put(MediaStore.Video.Media.SIZE, oldfile.length());
        cv.put(MediaStore.Video.Media.MIME_TYPE, movie.getMimeType());

        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
        if (uri != null) {
            movie.setId(ContentUris.parseId(uri));
        }
    }

    /**
     * Registers a restored "other" file twice, once in the images table and once in the videos
     * table, both pointing at the original path. setId runs after each successful insert, so the
     * id kept is the video row's when that insert succeeds and the image row's otherwise.
     */
    public static void addOthersToMediaStore(HideOthers otherItem, Context context) {

        // register as image
        ContentResolver contentResolver = context.getContentResolver();
        File oldfile = new File(otherItem.getOldPathUrl());
        ContentValues cv = new ContentValues();

        // Only the last extension is stripped for the title, and a name with no dot is used whole.
        cv.put(MediaStore.Images.Media.TITLE, otherItem.getDisplayName().substring(0, otherItem.getDisplayName().lastIndexOf(".") != -1 ? otherItem.getDisplayName().lastIndexOf(".") : otherItem.getDisplayName().length()));
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, otherItem.getDisplayName());
        cv.put(MediaStore.Images.Media.DATA, otherItem.getOldPathUrl());
        cv.put(MediaStore.Images.Media.DATE_MODIFIED, oldfile.lastModified());
        cv.put(MediaStore.Images.Media.SIZE, oldfile.length());
        cv.put(MediaStore.Images.Media.MIME_TYPE, otherItem.getMimeType());

        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        if (uri != null) {
            otherItem.setId(ContentUris.parseId(uri));
        }

        // register as video
        ContentValues videoValues = new ContentValues();

        // Same title rule as the image row above; for example, "report.pdf" gives "report".
        videoValues.put(MediaStore.Video.Media.TITLE, otherItem.getDisplayName().substring(0, otherItem.getDisplayName().lastIndexOf(".") != -1 ? otherItem.getDisplayName().lastIndexOf(".") : otherItem.getDisplayName().length()));
        videoValues.put(MediaStore.Video.Media.DISPLAY_NAME, otherItem.getDisplayName());
        videoValues.put(MediaStore.Video.Media.DATA, otherItem.getOldPathUrl());
        videoValues.put(MediaStore.Video.Media.DATE_MODIFIED, oldfile.lastModified());
        videoValues.put(MediaStore.Video.Media.SIZE, oldfile.length());
        videoValues.put(MediaStore.Video.Media.MIME_TYPE, otherItem.getMimeType());

        Uri videoUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
        if (videoUri != null) {
            otherItem.setId(ContentUris.parseId(videoUri));
        }
    }

    /**
     * Reads the raw theme resource as UTF-8 text in chunks of 1024 characters. On a read error the
     * text gathered so far is returned, so the result can be partial or empty but is never null.
     */
    public static String readThemeResource(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.theme);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return writer.toString();
    }

    /**
     * Returns null instead of throwing when either argument is null or the package is not
     * installed.
     */
    public static ApplicationInfo getAppInfo(String packageName, Context context) {
        if (context == null || packageName == null) {
            return null;
        }
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info;
    }

    /**
     * Tries up to three ways to remove a file and stops at the first that works. First a plain
     * File.delete, then deletion through the storage access framework when the file lies on
     * secondary storage, then, on Android 4.4 only, deletion of its MediaStore row. On any other
     * version it falls through to a final check that the file is gone.
     */
    public static final boolean deleteFile(File file, Context context) {
        if (file.delete())
            return true;

        // on secondary storage, delete through the storage access framework
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOnSecondaryStorage(file)) {
            // getDocumentFile walks the saved tree URI down to this path; null means the path
            // could not be mapped onto that tree.
            DocumentFile documentFile = getDocumentFile(file, false, context);
            if (documentFile != null) {
                if (documentFile.delete()) {
                    return true;
                }
            }
        }

        // On 4.4 success is judged afterwards by whether the file still exists. Any exception,
        // including a null URI from getMediaUriForPath, gives false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            boolean deleted = false;
            ContentResolver resolver = context.getContentResolver();

            try {
                Uri uri = getMediaUriForPath(file.getAbsolutePath(), context);
                resolver.delete(uri, null, null);
                deleted = !file.exists();
            } catch (Exception e) {
                Log.e("FileUtils", "Error when deleting file " + file.getAbsolutePath(), e);
                return false;
            }

            return deleted;
        }

        return !file.exists();
    }

    // get uri from media store using the file path, inserting it when missing
    public static Uri getMediaUriForPath(String path, Context context) {
        // Finds the Files row whose DATA column equals path, taking the most recently added one if
        // there are several. With no match it inserts a row that holds only the path and returns
        // the insert result, which can be null. With a match it appends the id to the Files
        // collection URI, so id 42 gives that URI followed by /42.
        ContentResolver resolver = context.getContentResolver();
        Uri mediaUri = MediaStore.Files.getContentUri("external");
        Cursor mediaCursor = resolver.query(mediaUri,
                new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path},
                MediaStore.Files.FileColumns.DATE_ADDED + " desc");

        // moveToFirst on an empty cursor leaves it past the last row, which is how the no-match
        // case is detected.
        mediaCursor.moveToFirst();
        if (mediaCursor.isAfterLast()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, path);
            return resolver.insert(MediaStore.Files.getContentUri("external"), values);
        } else {
            int id = mediaCursor.getInt(mediaCursor.getColumnIndex(
                    MediaStore.Files.FileColumns._ID));
            return MediaStore.Files.getContentUri("external").buildUpon()
                    .appendPath(Integer.toString(id)).build();
        }
    }

    /**
     * A plain string prefix test against the SECONDARY_STORAGE path; it is false whenever that
     * path is unavailable.
     */
    public static boolean isOnSecondaryStorage(File file) {
        String secondaryPath = getSecondaryStoragePath();
        return secondaryPath != null && file.getPath().startsWith(secondaryPath);
    }

    /**
     * Reads the SECONDARY_STORAGE environment variable and returns it only if it is non-empty and
     * File.length() of that path is above zero. length() is 0 for a path that does not exist, so
     * an absent mount gives null.
     */
    public static String getSecondaryStoragePath() {
        final String secondaryEnvPath = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondaryEnvPath)) {
            if (new File(secondaryEnvPath).length() > 0)
                return secondaryEnvPath;
        }
        return null;
    }

    // this converts any path inside the secondary storage to DocumentFile
    // it must be inside secondary storage, this can be checked with isOnSecondaryStorage()
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {

        // Maps a file under secondary storage to a DocumentFile by walking the tree URI saved
        // under R.string.uri, one path segment at a time. It returns null when there is no
        // secondary storage path, no saved tree URI, an unreadable canonical path, or a tree root
        // that cannot be opened.
        String baseFolder = getSecondaryStoragePath();

        if (baseFolder == null) {
            return null;
        }

        String relativePath = null;
        boolean asRootFolder = false;

        try {
            String fullPath = file.getCanonicalPath();

            if (!baseFolder.equals(fullPath)) {
                // Drops the base folder and the separator after it. With base "/storage/sdcard1"
                // and file "/storage/sdcard1/DCIM/a.jpg", the result is "DCIM/a.jpg".
                relativePath = fullPath.substring(baseFolder.length() + 1);
            } else {
                // A canonical path equal to the base folder means the target is the tree root
                // itself.
                asRootFolder = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            // Any other failure here, such as a canonical path that is not longer than the base
            // folder, makes the substring throw, and the tree root is used as the answer.
            asRootFolder = true;
        }

        AdConfigUtil preferences = new AdConfigUtil(context);
        String treeUri = preferences.getString(R.string.uri);

        Uri rootUri;
        if (treeUri != null) {
            rootUri = Uri.parse(treeUri);
        } else {
            rootUri = null;
        }

        if (rootUri == null) {
            return null;
        }

        DocumentFile treeRoot = null;

        // fromTreeUri exists only from Android 5.0. On older versions treeRoot stays null, so the
        // root case returns null directly and every other case returns null below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            treeRoot = DocumentFile.fromTreeUri(context, rootUri);
        }

        if (asRootFolder) {
            return treeRoot;
        }

        // Example walk for "DCIM/a.jpg": "DCIM" is found or created as a directory. Then "a.jpg"
        // is found, or, if absent, created as a file with MIME type "image", or as a directory
        // when isDirectory is true.
        String[] parts = relativePath.split("\\/");
        DocumentFile document = treeRoot;

        if (document == null) {
            return null;
        }
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = null;
            if (parts.length > 0) {
                if (document != null) {
                    nextDocument = document.findFile(parts[i]);
                }
            }
            if (nextDocument == null) {
                // Every segment except the last must be a folder to hold the next one, so a
                // missing earlier segment is always created as a directory; the last one becomes a
                // directory only when isDirectory is set.
                if ((i < parts.length - 1) || isDirectory) {
                    if (document != null) {
                        nextDocument = document.createDirectory(parts[i]);
                    }
                } else {
                    if (document != null) {
                        nextDocument = document.createFile("image", parts[i]);
                    }
                }
            }
            // If both the find and the create fail, document becomes null and stays null for the
            // remaining segments, so the method returns null.
            document = nextDocument;
        }

        return document;
    }


    /**
     * Removes the video's MediaStore row and its thumbnail rows, matched by item.imageId, and
     * returns the same item. Rows that do not exist are simply not deleted.
     */
    public static ImageEntry deleteVideoFromMediaStore(ImageEntry item, Context context) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(item.imageId)});
        resolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(item.imageId)});
        return item;
    }

    /**
     * Image counterpart of deleteVideoFromMediaStore: the media row is matched by _ID and the
     * thumbnails by IMAGE_ID, both using imageId.
     */
    public static ImageEntry deleteImageFromMediaStore(ImageEntry item, Context context) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{String.valueOf(item.imageId)});
        resolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                new String[]{String.valueOf(item.imageId)});
        return item;
    }

    /**
     * Clears an "other" item from both the images and the videos table, because
     * addOthersToMediaStore registers it in both. Thumbnails are matched by otherId, not by path.
     */
    public static HideOthers deleteOthersFromMediaStore(HideOthers item, Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Others are matched by their original path, so only this item's image or video row is
        // removed.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{String.valueOf(item.getOldPathUrl())});
        resolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                new String[]{String.valueOf(item.otherId)});

        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{String.valueOf(item.getOldPathUrl())});
        resolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(item.otherId)});
        return item;
    }

    /**
     * Resolves directoryName under the primary external storage root and creates any missing
     * parents. It returns null only when the folder was absent and mkdirs did not make it; an
     * existing folder, or an existing plain file of that name, is returned as it is.
     */
    public static File getOrCreateExternalDir(String directoryName) {
        File file = new File(Environment.getExternalStorageDirectory(), directoryName);
        if (!file.exists()) {
            file.mkdirs();
            return file.exists() ? file : null;
        } else {
            return file;
        }
    }

    /**
     * Copies and then deletes the source. A copy failure is only printed, so callers check
     * to.exists() to see whether the move happened; a target that already exists throws.
     */
    public static File moveFile(File from, File to, Context applicationContext) throws IOException {
        // An existing target is kept as it is, and so is the source.
        if (to.exists()) {
            throw new IOException("Target exists: " + to.getPath());
        }

        // getParentFile() is null for a bare file name, so to must carry a parent path.
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }

        // When secondary storage is known and the target lies under it, the copy goes through the
        // storage access framework; every other target is written by copyFile.
        String baseFolder = getSecondaryStoragePath();

        if (baseFolder != null) {
            if (to.getPath().startsWith(baseFolder)) {
                DocumentFile targetDocument = getDocumentFile(to, to.isDirectory(), applicationContext);

                // A null targetDocument skips the copy entirely. The target then does not exist
                // and the source is left in place.
                if (targetDocument != null) {
                    try {
                        InputStream in = new FileInputStream(from);
                        OutputStream out = applicationContext.getContentResolver().openOutputStream(targetDocument.getUri());

                        // Copy the bits from input stream to output stream
                        byte[] buf = new byte[16384];
                        int len;
                        try {
                            while ((len = in.read(buf)) != -1) {
                                if (out != null)
                                    out.write(buf, 0, len);
                            }
                            in.close();
                            if (out != null) {
                                out.flush();
                                out.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                copyFile(from, to);
            }
        } else {
            copyFile(from, to);
        }

        // Removal of the source depends only on the target existing afterwards. If File.delete
        // leaves the source behind, deleteFile tries its other routes; that result is not checked,
        // and to is returned either way.
        if (to.exists()) {
            from.delete();
            if (from.exists()) {
                VaultUtils.deleteFile(from, applicationContext);
            }
        }

        return to;
    }

    /**
     * Streams from into to in 1 KiB chunks, creating or truncating the target. Every failure,
     * including a missing source, is printed and not rethrown, so callers can learn of it only by
     * checking the target.
     */
    public static void copyFile(File from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the Mobile Ads SDK and requests an interstitial for the unit id stored under
     * "interstitial", with InterstitialLoadCallback receiving the result. Exceptions while
     * building or starting the request are dropped silently.
     */
    public static void initAndLoadInterstitial(Activity context) {

        MobileAds.initialize(context, new AdsInitListener());

        try {
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(context, App.getPrefString("interstitial"), request, new InterstitialLoadCallback());


        } catch (Exception ignored) {

        }

    }

    /**
     * Shows a cancelable dialog titled with the app name and a single OK button. c must be an
     * Activity because of the cast. The dialog is skipped when that activity is finishing, and a
     * BadTokenException from a window that is already gone is printed instead of crashing.
     */
    public static void showMessage(final Context c, String message) {
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(c);
        alert.setTitle(R.string.app_name);
        alert.setMessage(message);
        alert.setCancelable(true);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create();
        if (!((Activity) c).isFinishing()) {
            try {
                alert.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Places an anchored adaptive banner in frameLayout, replacing whatever it held. The width in
     * dp comes from the frame's pixel width, or from the screen width if the frame has not been
     * laid out yet; for example, 1080 px at density 3.0 gives 360 dp. On failure statusText
     * becomes INVISIBLE and keeps its space; on success it becomes GONE.
     */
    public static void loadBannerAd(final Activity context, final FrameLayout frameLayout, final TextView statusText) {
        final String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = md5(androidID).toUpperCase();

        BaseAdView adView = new AdView(context);
        adView.setAdUnitId(App.getPrefString("banner"));
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = frameLayout.getWidth();

        // getWidth() returns 0 before the first layout pass, hence this fallback.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        adView.setAdSize(adSize);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                statusText.setVisibility(View.INVISIBLE);
            }

            @Override

            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                statusText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Works like loadBannerAd but uses the given unit id and a fixed 300 by 250 dp rectangle.
     * statusText is removed from the layout whether the ad loads or fails.
     */
    public static void loadBannerAdWithId(final Activity context, final FrameLayout frameLayout, final TextView statusText, String id) {
        final String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = md5(androidID).toUpperCase();

        BaseAdView adView = new AdView(context);
        adView.setAdUnitId(id);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.setAdSize(new AdSize(300, 250));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                statusText.setVisibility(View.GONE);
            }

            @Override

            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                statusText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {
            }
        });


        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * text is a string resource id. Back presses and outside taps do not dismiss the dialog; only
     * OK closes it. Html.fromHtml makes the "FAQ" title bold.
     */
    public static void showFaqDialog(Context context, int text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(Html.fromHtml("<b>FAQ</b>"))
                .setMessage(text)
                .setCancelable(false);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows a full-window, non-cancelable progress dialog in the primary-dark color and stores it
     * in progressDialog. Each call should be paired with dismissProgressDialog, since the back key
     * cannot close it.
     */
    public static void showProgressDialog(Activity context) {
        progressDialog = new Dialog(context, R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.layout_progress);
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.colorPrimaryDark));
        progressDialog.getWindow().setBackgroundDrawable(colorDrawable);
        progressDialog.show();

    }

    /**
     * Closes and clears the stored dialog only when it is showing; a null or hidden dialog is left
     * as it is and only logged.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            Log.d("Progress", "null");
        }
    }

    /**
     * Also true while a connection is still being set up, not only once it is up. False when there
     * is no connectivity service or no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Returns the MD5 of s's bytes, in the platform default charset, as 32 lowercase hex
     * characters, or an empty string if MD5 is unavailable. s must not be null.
     */
    public static final String md5(final String s) {

        try {
            // Create MD5 Hash

            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255: byte -1 becomes 255 and
                // prints as "ff". Byte 10 prints as "a" and is padded to "0a" below, so every byte
                // yields exactly two characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.v("TAG", e.getMessage() + "--");
        }
        return "";
    }

    /**
     * Chooses the database action from the source path. A move out of the others folder under
     * primary storage is a restore and deletes the row with item.otherId; a move from anywhere
     * else is hiding and inserts item as a new row. DAO errors are printed; only
     * getHideOthersDao's SQLException propagates, and databaseHelper must be set.
     */
    public static void updateOthersDatabase(File from, HideOthers item) throws SQLException {

        Dao<HideOthers, Integer> othersDao = databaseHelper.getHideOthersDao();

        if (from.getPath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.CalculatorVault/.others")) {

            try {
                othersDao.deleteById(item.otherId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {

                othersDao.create(item);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Derives the MIME type from the file extension through MimeTypeMap. Building a file URI first
     * percent-encodes characters such as spaces, so "my clip.mp4" still yields the extension
     * "mp4". Unknown extensions give null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(url)).toString());
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Moves each "other" item between its original path and its vault path: a restore goes from
     * new to old, hiding goes from old to new. Items whose source is missing are skipped. Each
     * moved item gets its database row updated and is added back to MediaStore on restore or
     * removed from it on hide. The first SQLException or IOException ends the loop for all
     * remaining items, and the same list is returned.
     */
    public static ArrayList<HideOthers> moveHiddenItems(ArrayList<HideOthers> list, Context context, boolean directionToRestore) {
        File from;
        try {
            if (list != null) {
                for (HideOthers item : list) {
                    if (directionToRestore) {
                        from = new File(item.getNewPathUrl());
                    } else {
                        from = new File(item.getOldPathUrl());
                    }
                    if (from.exists()) {
                        File to;

                        if (directionToRestore) {
                            to = new File(item.getOldPathUrl());
                        } else {
                            to = new File(item.getNewPathUrl());
                        }

                        // A rename only works within one volume, and would replace a file now at
                        // the target. Otherwise the code falls back to copying and deleting.
                        if (!to.exists() && from.renameTo(to)) {
                            // After a successful rename the source path is normally gone already.
                            // updateOthersDatabase only reads the path string of from, so it still
                            // chooses correctly.
                            from.delete();
                            VaultUtils.updateOthersDatabase(from, item);
                            if (directionToRestore) {
                                VaultUtils.addOthersToMediaStore(item, context);
                            } else {
                                VaultUtils.deleteOthersFromMediaStore(item, context);
                            }
                        } else {
                            // moveFile throws when the target already exists, which ends the whole
                            // loop. Otherwise MediaStore and the database are updated only if the
                            // target exists after the copy.
                            VaultUtils.moveFile(from, to, context);
                            if (to.exists()) {
                                if (directionToRestore) {
                                    VaultUtils.addOthersToMediaStore(item, context);
                                } else {
                                    VaultUtils.deleteOthersFromMediaStore(item, context);
                                }
                                VaultUtils.updateOthersDatabase(from, item);
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Moves each picked image or video into the vault folder for its type, in a subfolder named
     * after its source folder, then records it in the movies or photos table and removes its
     * MediaStore row. A null or empty list does nothing, and entries whose file is missing are
     * skipped. A failure to get a DAO stops everything, while per-item insert and move errors are
     * printed and the loop goes on.
     */
    public static ArrayList<ImageEntry> hideImages(ArrayList<ImageEntry> list, Context context) {
        try {
            if (list != null && list.size() > 0) {

                Dao<HideMovies, Integer> videosDao = databaseHelper.getHideMoviesDao();
                Dao<HidePhotos, Integer> photoDao = databaseHelper.getHidePicturesDao();

                for (final ImageEntry entry : list) {
                    final File from = new File(entry.path);

                    if (from.exists()) {
                        File to;
                        if (entry.isVideo) {
                            // Example: "/sdcard/DCIM/Camera/a.mp4" goes to the movies folder under
                            // primary storage, into subfolder "Camera", keeping the name "a.mp4".
                            to = new File(getOrCreateExternalDir("/.CalculatorVault/.movies" + File.separator + from.getParentFile().getName()) + File.separator + from.getName());
                        } else {
                            to = new File(getOrCreateExternalDir("/.CalculatorVault/.photos" + File.separator + from.getParentFile().getName()) + File.separator + from.getName());
                        }
                        // A rename would replace a vault file of the same name, so a taken name
                        // goes to moveFile, which keeps both files.
                        if (!to.exists() && from.renameTo(to)) {

                            if (entry.isVideo) {

                                try {
                                    // The record is built from the MediaStore id, the file name,
                                    // the MIME type, the original and vault paths, the moved
                                    // file's size, the current epoch milliseconds and the source
                                    // folder name; the remaining arguments are fixed at 0 and
                                    // empty strings.
                                    videosDao.create(new HideMovies(entry.imageId, 0, from.getName(), from.getName(), VaultUtils.getMimeType(from.getPath()),
                                            entry.path, to.getPath(), to.length(), new Date().getTime(), from.getParentFile().getName(), 0, "", ""));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                // The MediaStore row is removed whether or not the insert above
                                // succeeded.
                                VaultUtils.deleteVideoFromMediaStore(entry, context);
                            } else {
                                try {

                                    photoDao.create(new HidePhotos(entry.imageId, 0, from.getName(), from.getName(), VaultUtils.getMimeType(from.getPath()),
                                            entry.path, to.getPath(), to.length(), new Date().getTime(), from.getParentFile().getName()));

                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                VaultUtils.deleteImageFromMediaStore(entry, context);
                            }
                        } else {
                            try {
                                // The IOException from moveFile is caught per entry, so one failed
                                // move skips only that item. The record and the MediaStore removal
                                // happen only when the target exists afterwards.
                                VaultUtils.moveFile(from, to, context);
                                if (to.exists()) {
                                    if (entry.isVideo) {
                                        try {
                                            videosDao.create(new HideMovies(entry.imageId, 0, from.getName(), from.getName(), VaultUtils.getMimeType(from.getPath()),
                                                    entry.path, to.getPath(), to.length(), new Date().getTime(), from.getParentFile().getName(), 0, "", ""));
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }

                                        VaultUtils.deleteVideoFromMediaStore(entry, context);
                                    } else {
                                        try {
                                            photoDao.create(new HidePhotos(entry.imageId, 0, from.getName(), from.getName(), VaultUtils.getMimeType(from.getPath()),
                                                    entry.path, to.getPath(), to.length(), new Date().getTime(), from.getParentFile().getName()));

                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }

                                        VaultUtils.deleteImageFromMediaStore(entry, context);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Formats a byte count with up to two decimals in binary units. Each step up needs strictly
     * more than 1024 of the smaller unit, measured with integer division. For example, 1536 gives
     * "1.5 KB  ", exactly 1048576 gives "1024 KB  ", and 500 gives "500 B". The KB, MB and GB
     * forms end in two spaces; the byte form ends in none.
     */
    public static String formatSize(long sz) {
        // With integer division, sz / 1048576 > 1024 holds only from 1025 MiB, that is 1074790400
        // bytes, upward.
        if (sz / 1048576 > 1024) {
            DecimalFormat val = new DecimalFormat(".##");
            return val.format((sz / 1024.0) / 1024 / 1024) + " GB  ";
        } else if (sz / 1024 > 1024) {
            DecimalFormat val = new DecimalFormat(".##");
            return val.format(sz / 1024.0 / 1024) + " MB  ";
        } else if (sz > 1024) {
            DecimalFormat val = new DecimalFormat(".##");
            return val.format(sz / 1024.0) + " KB  ";
        }
        return sz + " B";
    }

    /**
     * Requests a forced refresh of the Firebase installation token, handled by
     * InstallationTokenListener. It then prepares the shared Remote Config instance with a
     * one-hour minimum fetch interval and XML defaults. Both settings calls are asynchronous and
     * may not have applied when the instance is returned, and no fetch is started here.
     */
    public static FirebaseRemoteConfig initRemoteConfig() {

        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new InstallationTokenListener());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        return remoteConfig;
    }



    /**
     * Starts a load on an ad built elsewhere without attaching a listener config; any exception is
     * logged with its message.
     */
    public static void loadFacebookInterstitial(final Activity activity, com.facebook.ads.InterstitialAd fbinterstitialAd) {
        try {
            //Android Id
            final String androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            //Device ID
            String deviceId = md5(androidID).toUpperCase();
            fbinterstitialAd.loadAd();

        } catch (Exception ex) {
            Log.e("TAG", "Failed To Load Interstial Ads" + ex.getMessage());

        }
    }

    /**
     * Shows the stored interstitial over activity; does nothing while interstitialAd is null.
     */
    public static void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }

    }

    /**
     * Shows the ad only when it reports itself loaded. The logged numbers 111, 222 and 333 mark
     * entry, the show path and the not-loaded path.
     */
    public static void showFacebookInterstitial(
            com.facebook.ads.InterstitialAd fbinterstitialAd) {
        Log.d("TAG", "showInterstitialModule: " + 111);
        if (fbinterstitialAd.isAdLoaded()) {
            Log.d("TAG", "showInterstitialModule: " + 222);
            fbinterstitialAd.show();
            // Show the ad

        } else {
            Log.d("TAG", "showInterstitialModule: " + 333);
        }
    }

    /**
     * Creates an Audience Network interstitial for the unit id stored under "fb_interstitial" and
     * starts loading it with FacebookInterstitialListener attached. The returned ad can be passed
     * to showFacebookInterstitial, which shows it only once loading has finished.
     */
    public static com.facebook.ads.InterstitialAd createFacebookInterstitial(Activity context) {
        final com.facebook.ads.InterstitialAd fbinterstitialAd = new com.facebook.ads.InterstitialAd(context, App.getPrefString("fb_interstitial"));
        FacebookInterstitialListener interstitialListener = new FacebookInterstitialListener();
        fbinterstitialAd.loadAd(fbinterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialListener)
                .build());

        return fbinterstitialAd;
    }

    /**
     * Loads a Google Mobile Ads native ad for id and shows it in cardView. noAdsText is hidden
     * before the request starts and again on failure, so it ends up hidden in either outcome.
     */
    public static void loadNativeAdIntoCard(final Activity activity, CardView cardView, TextView noAdsText, String id) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // An ad that arrives after its activity is finishing, destroyed or being recreated
                // is destroyed at once, because its views can no longer be shown.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // nativeAd is shared with loadNativeAdInto, so whichever load finishes last
                // destroys the ad the other one is showing.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.layout_native_ads, null);
                populateNativeAdView(unifiedNativeAd, adView);
                // cardView is emptied first so that it holds only the newest ad view.
                cardView.removeAllViews();
                cardView.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                noAdsText.setVisibility(View.GONE);
            }
        })
                .build();

        noAdsText.setVisibility(View.GONE);
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Loads an Audience Network native ad for id and lays it out in nativeAdLayout through
     * inflateFacebookNativeAd. statusText is hidden both on error and on success.
     */
    public static void loadFacebookNativeAd(final Context context, final NativeAdLayout nativeAdLayout, final TextView statusText, String id) {

        final com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(context, id);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                statusText.setVisibility(View.GONE);
                Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                // only handle the ad requested here
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                statusText.setVisibility(View.GONE);
                inflateFacebookNativeAd(context, fbNativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("TAG", "Native ad finished downloading all assets.");
            }
        };

        // Request an ad
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Same flow as loadFacebookNativeAd, using the unit id stored under
     * "fb_native_welcome_scroll".
     */
    public static void loadFacebookWelcomeNativeAd(final Context context, final NativeAdLayout nativeAdLayout, final TextView statusText) {
        final com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(context, App.getPrefString("fb_native_welcome_scroll"));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                statusText.setVisibility(View.GONE);
                Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                // only handle the ad requested here
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                statusText.setVisibility(View.GONE);
                inflateFacebookNativeAd(context, fbNativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("TAG", "Native ad finished downloading all assets.");
            }
        };

        // Request an ad
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Binds an Audience Network native ad to a newly inflated layout appended to adView. context
     * must be the Activity whose layout contains ad_choices_container, because that container is
     * looked up in the activity, not in the new layout. Only the title and the call-to-action
     * button are registered as clickable; the media and icon views are passed separately for the
     * SDK to fill.
     */
    public static void inflateFacebookNativeAd(Context context, com.facebook.ads.NativeAd nativeAd, NativeAdLayout adView) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.facebook_native_ads_layout, adView, false);
        // adView is not cleared first, so a second call on the same container adds another layout
        // beside the first.
        adView.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = ((Activity) context).findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adView);
        // Clearing the container first keeps a single AdOptionsView even after repeated calls.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space, so the layout does not shift when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Same flow as loadNativeAdIntoCard, but with the unit id stored under "native_welcome_scroll"
     * and a FrameLayout. Here statusText is hidden only when loading fails; a successful load
     * leaves it as it was.
     */
    public static void loadNativeAdInto(final Activity activity, final FrameLayout frameLayout, final TextView statusText) {


        AdLoader.Builder builder = new AdLoader.Builder(activity, App.getPrefString("native_welcome_scroll"));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {


            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.layout_native_ads, null);

                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)

                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                statusText.setVisibility(View.GONE);
            }


        })


                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // The asset views are registered on adView before setNativeAd at the end, because the SDK
        // tracks clicks and impressions on the views it knows at that moment.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());


        // A missing body or call to action is made INVISIBLE and keeps its space; a missing icon
        // is made GONE and its space collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * Initializes the Audience Network SDK, appends a 50 dp high banner for the unit stored under
     * "fb_banner" to container, and loads it with a FacebookBannerListener that receives
     * statusText. Earlier children of container are not removed, so each call adds another banner.
     */
    public static void loadFacebookBanner(Context context, LinearLayout container, TextView statusText) {
        AudienceNetworkAds.initialize(context);
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, App.getPrefString("fb_banner"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(adView);

        // Create a listener to detect ad loading and error events.
        FacebookBannerListener adListener = new FacebookBannerListener(statusText);
        // Initiate a request to load an ad.

        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

        adView.loadAd();
    }


    /**
     * Same as loadFacebookBanner, but with the given unit id, a 250 dp high rectangle and
     * FacebookRectangleListener.
     */
    public static void loadFacebookRectangleBanner(Context context, LinearLayout container, TextView statusText, String id) {
        AudienceNetworkAds.initialize(context);

        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, id, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        container.addView(adView);

        // Create a listener to detect ad loading and error events.
        FacebookRectangleListener adListener = new FacebookRectangleListener(statusText);
        // Initiate a request to load an ad.

        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
        adView.loadAd();
    }
}
