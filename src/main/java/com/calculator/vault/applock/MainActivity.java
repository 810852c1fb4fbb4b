/*
 * Runs the vault's home screen. Once a PIN exists, it shows counts of hidden photos, videos, other
 * files, intruder selfies, locked apps and trash, and each card opens its own screen. onCreate
 * wires the views, drawer, ads and rating prompt, and binds and starts SecureApplicationService.
 * Each onResume checks permissions again, refreshes the counts, sends the user to PIN setup when
 * none is stored, switches the active lock profile when a PROFILE_ID extra arrives, and schedules
 * a daily reminder when no app is locked. Permission answers reach updateCounts, the overlay
 * dialog and offerBackupRestore through onRequestPermissionsResult and onActivityResult. The
 * static VaultUtils.enabledFlag is set after the first resume and cleared in onDestroy.
 */
package com.calculator.vault.applock;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.DrawerModel;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.otherVault.OtherActivity;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.calculator.vault.applock.receiver.AlarmReceiver;
import com.calculator.vault.applock.receiver.SecureApplicationLockService;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.calculator.vault.applock.trash.TrashActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import app.ads.FaceDownActivity;
import app.ads.MainBannerConfigListener;
import app.ads.MainConfigListener;
import app.ads.MainDialogCloseListener;
import app.ads.MainDialogDismissListener;
import app.ads.MainDrawerToggle;
import app.ads.MainInterstitialCallback;
import app.ads.MainManageFilesListener;
import app.ads.MainRatingAnimatorListener;
import app.ads.RateAppClickListener;
import app.ads.ReviewSuccessListener;
import app.ads.StorageAccessDialogListener;
import app.lock.ui.DrawerAdapter;
import app.ads2.AdConfigUtil;
import app.vault.core.main.util.HomeKeyListener;
import app.vault.core.main.util.HomeKeyWatcher;
import app.ads2.VaultUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TAG and prefs are not declared here; they are inherited from FaceDownActivity or one of its
 * ancestors.
 */
public class MainActivity extends FaceDownActivity {
    public static final int DEFAULT_FLAG = 0;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set to true by onCreate when this launch reaches the rating prompt.
     */
    public boolean ratingShown = false;
    public TextView photosCount;
    public TextView videoCount;
    /**
     * Rebuilt in onCreate and again on every onResume; it is read for the stored PIN and for where
     * the apps card leads.
     */
    public AdConfigUtil preferences;
    public CharSequence title;
    public RecyclerView drawerList;
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;
    public String versionName;
    public AlertDialog.Builder alertBuilder;
    /**
     * Holds the dialog built by showPermissionDeniedDialog, which sends the user to this app's
     * settings page.
     */
    public AlertDialog permissionDialog;
    /**
     * Kept as a field so the Cancel button of the permission-denied dialog can dismiss it if it is
     * still showing.
     */
    public AlertDialog adminDialog;
    /**
     * onBackPressed shows this only when it is non-null and reports a loaded ad; otherwise it goes
     * straight to exitApp.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Set by InterstitialLoadCallback when an ad loads and set back to null when loading fails;
     * onBackPressed reads null as "no ad, exit now".
     */
    public InterstitialAd adMobInterstitial;
    public HomeKeyWatcher homeKeyWatcher;
    /**
     * Lets the permission-denied toast and dialog appear only once per activity instance, even if
     * the user refuses several times.
     */
    public boolean firstPermissionPrompt = true;
    /**
     * Assigned in onResume before the locked-app count query; updateCounts uses its own local DAO
     * instead.
     */
    public Dao<ApplicationListInfo, Integer> lockAppDao;
    public CardView fbNativeCard;
    public CardView adMobNativeCard;
    public FrameLayout adMobBanner;
    public LinearLayout fbBanner;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout commonFrame;
    public TextView layoutAd;
    public TextView menuLayoutAd;
    public CardView menuAdMobNativeCard;
    public CardView menuFbNativeCard;
    public NativeAdLayout menuNativeAdContainer;
    public RelativeLayout adsLayout;
    /**
     * Returns true below Lollipop. From API 23 Settings.canDrawOverlays answers directly. On 21
     * and 22 that method is missing, so the NoSuchMethodError leads to the reflective app-op check
     * below. Any failure during that check counts as not granted.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        try {
            return Settings.canDrawOverlays(context);
        } catch (NoSuchMethodError e) {
            // Fallback for platforms without canDrawOverlays: query the overlay app-op (24) directly
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // checkOp is looked up by reflection with the signature (int op, int uid, String
                // package). Its boxed int result is compared with MODE_ALLOWED, so MODE_IGNORED or
                // MODE_ERRORED both give false.
                Method checkOp = AppOpsManager.class.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                return (Integer) checkOp.invoke(appOpsManager, new Object[]{24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()}) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e1) {
                return false;
            }
        }
    }
    /**
     * Returns true when the camera is already granted. Otherwise it asks for it under request code
     * 11 and returns false, and the answer arrives later in onRequestPermissionsResult, case 11.
     */
    public final boolean checkCameraPermission() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // The list holds camera alone or nothing, so a non-empty list means exactly one permission
        // is requested.
        if (!listPermissionsNeeded.isEmpty()) {

            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 11);

            return false;
        }

        return true;
    }

    /**
     * With force false, nothing is shown when the overlay permission is already held. With force
     * true, the dialog appears even then.
     */
    public void showOverlayPermissionDialog(Context context, boolean force) {
        if (!hasOverlayPermission(context) || force) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(R.string.app_permission_overlay_alert)
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // Opens the overlay settings page for this package under request code
                        // 10101, so onActivityResult can check the permission again and refresh
                        // the lock service.
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);


                        startActivityForResult(myIntent, 10101);
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, 10101);
                        } catch (Exception e1) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    }
                }
            })
                    .setCancelable(false);
            alertDialogBuilder.show();

        }
    }
    /**
     * Filled in onCreate from VaultUtils. updateCounts and the profile and notification work in
     * onResume use it, and they rely on onCreate having run first.
     */
    public DatabaseHelper databaseHelper = null;

    /**
     * Fills the six count labels. Photos and videos read "hidden / hidden plus gallery". For
     * example, 3 hidden pictures and 40 MediaStore images show "3 / 43". A null cursor shows "3 /
     * 0". Apps read "locked / all known apps". Other files, selfies and trash show plain row
     * counts. It is called from onResume when storage access is held and from the permission
     * callbacks.
     */
    public void updateCounts() {

        try {
            Log.i(TAG, "countData:else: ");

            Dao hidePhotoDao = databaseHelper.getHidePicturesDao();

            String[] projection = {MediaStore.Images.Media._ID};
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Only the _ID column is projected, because the code uses nothing but getCount. The
            // query returns null when the provider cannot answer, and the branches below handle
            // that.
            Cursor imageCursor = this.getContentResolver().query(images, projection, null, null, null);

            String[] videoProjection = {MediaStore.Video.Media._ID};
            Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor videoCursor = this.getContentResolver().query(videos, videoProjection, null, null, null);

            Dao hideVideoDao = databaseHelper.getHideMoviesDao();
            Dao<HideOthers, Integer> hideOthersDao = databaseHelper.getHideOthersDao();
            Dao<IntruderSelfie, Integer> hideSelfieDao = databaseHelper.getIntruderSelfieDao();
            Dao<ApplicationListInfo, Integer> lockAppDao = databaseHelper.getLockApplicationListInfosDao();
            Dao<Trash, Integer> trashInfoDao = databaseHelper.getTrashDao();

            // View updates are skipped for a finishing activity, but the cursors below are still
            // closed.
            if (!isFinishing()) {
                if (imageCursor != null) {

                    int photos = imageCursor.getCount();

                    // countOf is a long query result. The sum is cast to int for the total, and
                    // hidden rows are counted again for the left side of the label.
                    Integer count = (int) (hidePhotoDao.countOf() + photos);
                    this.photosCount.setText(String.valueOf(hidePhotoDao.countOf() + " / " + count));
                } else {
                    this.photosCount.setText(String.valueOf(hidePhotoDao.countOf() + " / 0"));
                }

                if (videoCursor != null) {
                    int movies = videoCursor.getCount();
                    Integer count = (int) (hideVideoDao.countOf() + movies);
                    this.videoCount.setText(String.valueOf(hideVideoDao.countOf() + " / " + count));
                } else {
                    this.videoCount.setText(String.valueOf(hideVideoDao.countOf() + " / 0"));
                }

                this.otherCount.setText(String.valueOf(hideOthersDao.countOf()));
                this.intruderCount.setText(String.valueOf(hideSelfieDao.countOf()));

                // Selects rows whose islocked column is true. Its size is the numerator, and
                // countOf on the same DAO gives every stored application row.
                List<ApplicationListInfo> check = lockAppDao.query(lockAppDao.queryBuilder().where().eq("islocked", true).prepare());
                this.appsCount.setText(String.valueOf(check.size() + " / " + lockAppDao.countOf()));
                this.trashCount.setText(String.valueOf(trashInfoDao.countOf()));

            }
            // Closed after the labels are set, because getCount was the only reading taken from
            // each cursor.
            if (imageCursor != null) {
                imageCursor.close();
            }

            if (videoCursor != null) {
                videoCursor.close();
            }


        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public CardView videoCard;
    public CardView photosCard;
    public CardView intruderCard;
    public CardView trashCard;
    public CardView otherCard;
    public TextView intruderCount;
    public TextView otherCount;
    public CardView appsCard;
    public TextView appsCount;
    public TextView trashCount;
    /**
     * Set by offerBackupRestore to the .CalculatorVault backup database on external storage.
     */
    public String backupPath;
    public File backupFile;
    /**
     * Offers a restore when a backup file is present and the pref_is_restored flag is still false.
     * It is called from onActivityResult once storage access is confirmed. Any exception is
     * printed and no dialog appears.
     */
    public void offerBackupRestore() {
        try {
            DatabaseHelper databaseHelper = VaultUtils.getDatabaseHelper(this);
            // Opening a readable database makes the helper create or open the app's database
            // before the backup check and any later restore.
            databaseHelper.getReadableDatabase();
            backupPath = Environment.getExternalStorageDirectory() + File.separator + "/.CalculatorVault/calculatorVaultbackup.db";
            backupFile = new File(backupPath);

            // Read through the inherited prefs. The Yes button writes the same key, so once it is
            // tapped this check skips the offer.
            boolean isRestored = prefs.getBoolean(R.string.pref_is_restored, false);
            if (!isRestored) {
                if (backupFile.exists()) {
                    alertBuilder = new AlertDialog.Builder(MainActivity.this);
                    alertBuilder.setTitle("Backup Found !");
                    alertBuilder
                            .setMessage("Do you want to restore backup files ?").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The flag is saved before the copy starts, so the prompt does
                                    // not return even if the copy later fails.
                                    new AdConfigUtil(MainActivity.this).putBoolean(R.string.pref_is_restored, true).apply();

                                    new RestoreBackupTask().execute();
                                }

                            });

                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.setTitle("Backup Found !");
                    // Showing a dialog on a finishing activity can fail because its window is
                    // gone, so the dialog is shown only while the activity is live.
                    if (!isFinishing()) {
                        alertDialog.show();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the backup database from external storage over the app database, then restarts this screen.
     */
    public class RestoreBackupTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns null whatever happens; success and failure both lead to onPostExecute.
         */
        @Override
        public Void doInBackground(Void... params) {

            try {
                File sd = Environment.getExternalStorageDirectory();

                // Copies nothing unless the external storage root is writable and the app's
                // database file already exists.
                if (sd.canWrite()) {
                    String currentDBPath = getDatabasePath("calculatorVault.db").getAbsolutePath();
                    String backupDBPath = Environment.getExternalStorageDirectory() + "/.CalculatorVault/calculatorVaultbackup.db";
                    File currentDB = new File(currentDBPath);
                    File backupDB = new File(backupDBPath);

                    if (currentDB.exists()) {
                        // The backup stream is opened before the live helper is closed. A missing
                        // backup throws FileNotFoundException here, lands in the catch, and leaves
                        // the current database open and untouched.
                        FileChannel src = new FileInputStream(backupDB).getChannel();
                        // The open database is closed before its file is replaced; a new helper
                        // reads the restored file.
                        VaultUtils.getDatabaseHelper(MainActivity.this).close();
                        // Both the VaultUtils cache and the OrmLite cache are cleared, so the next
                        // getDatabaseHelper call builds a fresh helper.
                        VaultUtils.databaseHelper = null;
                        OpenHelperManager.setHelper(null);
                        // Opening a FileOutputStream truncates the current database file to zero
                        // bytes. The transfer then writes the backup bytes from position 0 up to
                        // the source size.
                        FileChannel dst = new FileOutputStream(currentDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        // Builds a helper on the restored file so later DAO work reads the
                        // restored data.
                        VaultUtils.getDatabaseHelper(MainActivity.this);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Starts a new MainActivity with Password_match set to true, then finishes this one, so
         * the home screen reloads its counts from the restored database.
         */
        @Override
        public void onPostExecute(Void result) {

            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("Password_match", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Tracks binding to the lock service. It moves from NOT_BOUND to BINDING in onCreate, to BOUND
     * in onServiceConnected, and back to NOT_BOUND on disconnect or destroy.
     */
    public SecureApplicationLockService.ServiceState serviceState = SecureApplicationLockService.ServiceState.NOT_BOUND;

    /**
     * Builds the reminder posted when no app is locked. Tapping it opens MainActivity with its
     * parent stack rebuilt by TaskStackBuilder.
     */
    public final Notification buildLockNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(new ComponentName(this, MainActivity.class));
        stackBuilder.addNextIntent(intent);

        PendingIntent pendingIntent;

        // From Android 12 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE is
        // used. Older versions use FLAG_UPDATE_CURRENT, which replaces the extras of a matching
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification.Builder builder = new Notification.Builder(this);
        // from Android 8 a notification is shown only on a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not make a second one,
            // so this is safe to repeat on every build.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "primary_notification_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId("primary_notification_channel");
        }
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("No app is locked.Do you want to lock app?");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * Returns false at the first permission not granted. It returns true for an empty list, and
     * always true below Android 6, where permissions are granted at install.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records when the bind made in onCreate connects or drops. The service object is fetched, but
     * only the state field changes.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Log.v("TAG", "Service bound (mServiceState=" + MainActivity.this.serviceState + ")");
                // The cast to LocalBinder works only for a same-process binder. If it fails, the
                // error is logged and serviceState stays BINDING.
                SecureApplicationService.LocalBinder binder = (SecureApplicationService.LocalBinder) service;

                SecureApplicationService boundService = binder.getService();

                MainActivity.this.serviceState = SecureApplicationLockService.ServiceState.BOUND;
            } catch (Exception e) {
                Log.e("TAG", "mconnection failed" + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v("TAG", "Unbound service (mServiceState=" + MainActivity.this.serviceState + ")");
            MainActivity.this.serviceState = SecureApplicationLockService.ServiceState.NOT_BOUND;
        }

    };

    /**
     * Stores the title and shows it on the support action bar. This needs the toolbar set as the
     * action bar, which onCreate does.
     */
    @Override
    public void setTitle(CharSequence title) {
        MainActivity.this.title = title;
        getSupportActionBar().setTitle(title);
    }
    /**
     * Code 10 comes from onResume on Android below 11 and covers storage and camera. Code 11 comes
     * from checkCameraPermission and covers camera alone. Either success shows the overlay dialog
     * when that permission is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");
        switch (requestCode) {
            case 10: {
                // Every permission starts as granted, and only the ones actually requested are
                // overwritten. For example, a request for CAMERA alone under code 10 leaves both
                // storage entries granted, so only the camera answer decides the result.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                Log.d(TAG, "checkAndRequestPermissions: perms executed");

                // An empty grantResults array means the request was interrupted, and nothing
                // happens then.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        Log.d(TAG, "sms & location services permission granted");
                        Log.d(TAG, "checkAndRequestPermissions: granted");
                        boolean isOverlay;
                        isOverlay = hasOverlayPermission(this);
                        if (!isOverlay) {
                            showOverlayPermissionDialog(this, false);
                        }
                        updateCounts();

                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        // The settings toast and dialog appear for the first refusal only; later
                        // refusals in this instance are only logged.
                        if (firstPermissionPrompt) {
                            Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                            showPermissionDeniedDialog();
                            firstPermissionPrompt = false;
                        }
                    }
                }
            }
            break;
            case 11: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                Log.d(TAG, "checkAndRequestPermissions: perms executed");

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "sms & location services permission granted");
                        Log.d(TAG, "checkAndRequestPermissions: granted");
                        boolean isOverlay;
                        isOverlay = hasOverlayPermission(this);
                        if (!isOverlay) {
                            showOverlayPermissionDialog(this, false);
                        }
                        // On Android 11 and later, camera alone is not enough. Without all-files
                        // access a dialog asks for it, and the method returns before updateCounts.
                        if (VERSION.SDK_INT >= VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                            // Android 11+ needs the all-files access permission as well
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setMessage(R.string.app_permission_all_file_alert)
                                    .setNegativeButton("CANCEL", new MainDialogDismissListener(this))
                                    .setPositiveButton("OK", new MainManageFilesListener(this))
                                    .setCancelable(false);
                            alertDialogBuilder.show();
                            return;
                        }
                        updateCounts();
                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        if (firstPermissionPrompt) {
                            Toast.makeText(this, "Go to settings and enable permissions to proceed further.", Toast.LENGTH_LONG).show();
                            showPermissionDeniedDialog();
                            firstPermissionPrompt = false;
                        }
                    }
                }
            }
            break;
        }
    }
    /**
     * Runs on every return to the screen. It refreshes permissions and counts, then chooses among
     * PIN setup, profile switching with the reminder check, and the one-time device-admin notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: is called");
        // Remote config is fetched again on each resume, and MainBannerConfigListener handles the
        // result.
        App.remoteConfig.fetchAndActivate().addOnCompleteListener(this,new MainBannerConfigListener(this));
        if (VERSION.SDK_INT >= VERSION_CODES.R) {

            // On Android 11 and later the camera result goes to code 11. Counts refresh right away
            // only when all-files access is already held.
            checkCameraPermission();
            if (Environment.isExternalStorageManager()) {
                updateCounts();
            }

        } else {
            // Below Android 11, missing storage and camera permissions are collected and requested
            // together under code 10. Counts refresh now only when nothing is missing; otherwise
            // case 10 refreshes them after a grant.
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<>();
            if (writeStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (readStorage != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (camera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            boolean granted = true;
            if (!listPermissionsNeeded.isEmpty()) {

                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 10);
                granted = false;
            }

            if (granted) {
                updateCounts();
            }
        }

        preferences = new AdConfigUtil(this);
        // True only when the launch intent carries Password_match. RestoreBackupTask sets it when
        // it restarts this screen.
        boolean isPassword = this.getIntent().getBooleanExtra("Password_match", false);

        // With no stored PIN, the password-creation screen is started and the rest of this method
        // is skipped.
        if (TextUtils.isEmpty(preferences.getString(R.string.pin_code_lock))) {

            Intent intent = new Intent(this, ConfigurePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("ACTION", "ACTION_CREATE");
            startActivity(intent);

        } else {


            // The flag is false after onDestroy or on a fresh start, so the first resume takes the
            // else branch and sets it. Later resumes take this branch.
            if (VaultUtils.enabledFlag) {
                if (this.getIntent() != null) {
                    Intent launchIntent = this.getIntent();
                    // A stop_service extra sends action_stop to the lock service and records that
                    // the service is no longer running.
                    if (launchIntent.getBooleanExtra("stop_service", false)) {
                        Intent i = new Intent(this, SecureApplicationService.class);
                        i.setAction("action_stop");
                        startService(i);
                        prefs.putBoolean(R.string.pref_is_service_running, false).apply();
                    }

                    Bundle bundle = this.getIntent().getExtras();

                    if (bundle != null) {
                        // Bundle.getInt returns 0 for a missing key, so only an intent with a
                        // positive PROFILE_ID switches profiles.
                        int profileId = bundle.getInt("PROFILE_ID");

                        if (profileId > 0) {

                            try {
                                // This update has no where clause, so every profile row is set to
                                // not activated. The chosen profile is then activated alone.
                                UpdateBuilder<ApplockUserProfile, Integer> update = databaseHelper.getUserProfilesDao().updateBuilder();
                                update.updateColumnValue("isActivated", false);
                                update.update();

                                UpdateBuilder<ApplockUserProfile, Integer> updateSelected = databaseHelper.getUserProfilesDao().updateBuilder();
                                updateSelected.where().eq("profile_id", profileId);
                                updateSelected.updateColumnValue("isActivated", true);
                                updateSelected.update();

                                prefs.putBoolean(R.string.pref_is_service_running, true).apply();


                                // Reads the package names stored for the chosen profile; these
                                // become the only locked apps.
                                List<AppLockUserProfileApps> selectedProfileApps = databaseHelper.getUserProfileAppsDao().queryBuilder().where().eq("userProfile_id", profileId).query();


                                // Unlocks every app first, so apps from an earlier profile do not
                                // stay locked. Each profile package is then locked by
                                // package_name.
                                unlockAllApps();
                                Dao<ApplicationListInfo, Integer> lockAppDao = databaseHelper.getLockApplicationListInfosDao();
                                if (selectedProfileApps.size() > 0) {

                                    for (AppLockUserProfileApps appLockUserProfileApps : selectedProfileApps) {

                                        UpdateBuilder<ApplicationListInfo, Integer> updateBuilder = lockAppDao.updateBuilder();
                                        updateBuilder.where().eq("package_name", appLockUserProfileApps.getPackageName());
                                        updateBuilder.updateColumnValue("islocked", true);
                                        updateBuilder.update();

                                    }
                                }

                                List<ApplicationListInfo> check = lockAppDao.query(lockAppDao.queryBuilder().where().eq("islocked", true).prepare());


                                // Tells the lock service to reload its list, then finishes,
                                // because a profile launch needs no home screen.
                                SecureApplicationService.refresh(this);
                                this.finish();

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                try {

                    // setCountOf makes the prepared query return a row count of locked apps
                    // instead of the rows.
                    lockAppDao = databaseHelper.getLockApplicationListInfosDao();

                    QueryBuilder<ApplicationListInfo, Integer> queryBuilder = lockAppDao.queryBuilder();
                    queryBuilder.setCountOf(true);
                    queryBuilder.setWhere(queryBuilder.where().eq("islocked", true));

                    if (!this.isFinishing()) {
                        Long size = lockAppDao.countOf(queryBuilder.prepare());
                        // With zero locked apps, a daily reminder to lock one is scheduled.
                        // scheduleNotification replaces any earlier alarm, so repeated resumes
                        // keep a single alarm.
                        if (size == 0) {
                            Notification locknotification = this.buildLockNotification();
                            this.scheduleNotification(locknotification);
                        }
                    }


                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }


            } else {


                // On the first resume, the device-admin notice appears only when Password_match
                // was passed. The flag is set either way, so the notice is not offered again until
                // onDestroy clears it.
                if (isPassword) {
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                    Spanned msg = Html.fromHtml(this.getResources().getString(R.string.alert_for_permission_of_device_admin));
                    dlgAlert.setMessage(msg);
                    dlgAlert.setIcon(R.mipmap.ic_launcher);
                    dlgAlert.setCancelable(false);
                    String ok = getResources().getString(R.string.ok);


                    dlgAlert.setPositiveButton(ok, new StorageAccessDialogListener(this));

                    adminDialog = dlgAlert.create();

                    adminDialog.setTitle(getResources().getString(R.string.device_administrator_permission_title));
                    if (!this.isFinishing()) {
                        // A window that is already gone can reject the dialog with
                        // BadTokenException, which is printed and ignored.
                        try {
                            adminDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
                VaultUtils.enabledFlag = true;
            }


        }


    }
    /**
     * Clears the static flag so the next instance shows the first-resume notice again, unbinds the
     * connection made in onCreate, and removes the home-key receiver registered there.
     */
    @Override
    public void onDestroy() {
        VaultUtils.enabledFlag = false;
        unbindService(serviceConnection);

        if (this.homeKeyWatcher.receiver != null) {
            this.homeKeyWatcher.context.unregisterReceiver(this.homeKeyWatcher.receiver);
        }
        this.serviceState = SecureApplicationLockService.ServiceState.NOT_BOUND;
        super.onDestroy();
    }
    /**
     * Adds only a log line to the base behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onBackPressed:15 ");
    }
    /**
     * Adds only a log line to the base behaviour.
     */
    @Override
    public void onStop() {
        Log.e(TAG, "onBackPressed:17 ");
        super.onStop();

    }
    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * Sets islocked to false with one update per stored app, matched by package_name, so n rows
     * cost n updates. A failure stops the loop and is printed, which leaves the later rows as they
     * were.
     */
    public final void unlockAllApps() {
        try {

            List<ApplicationListInfo> apps = databaseHelper.getLockApplicationListInfosDao().queryForAll();
            for (ApplicationListInfo info : apps) {

                UpdateBuilder<ApplicationListInfo, Integer> updateBuilder = databaseHelper.getLockApplicationListInfosDao().updateBuilder();
                updateBuilder.where().eq("package_name", info.getPackageName());
                updateBuilder.updateColumnValue("islocked", false);
                updateBuilder.update();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a daily RTC_WAKEUP alarm that sends AlarmReceiver the notification under id 1. For
     * example, a call at 16:20 moves the first alarm to 15:00 the next day, and a call at 09:00
     * sets it for 15:00 today.
     */
    public final void scheduleNotification(Notification locknotification) {

        Intent notificationIntent = new Intent(this, AlarmReceiver.class);
        notificationIntent.putExtra("notification-id", 1);
        notificationIntent.putExtra("notification", locknotification);

        PendingIntent pendingIntent;
        if (VERSION.SDK_INT >= VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // a time already past today goes a day on, so the first reminder is the next 3:00 pm
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager am = (AlarmManager)
                getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // Setting an alarm with an equal PendingIntent cancels the earlier one, so each call
            // leaves a single repeating alarm.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Syncs the drawer toggle icon again after the framework has restored state.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        drawerToggle.syncState();

    }

    /**
     * Builds the screen. Launch-counted rating, service binding, drawer, card clicks, ad SDKs and
     * the daily notification are all set up here, before the first onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);

        // Closes any progress dialog VaultUtils is still holding from the screen that launched
        // this one.
        VaultUtils.dismissProgressDialog();

        Context context = getApplicationContext();
        // Falls back to the activity itself if no application context is available.
        if (context == null) {
            context = this;
        }
        //init:  google play review

        reviewManager = ReviewManagerFactory.create(context);
        // Starts the in-app review request now, so review info can be ready if the rating prompt
        // later needs it.
        Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(new ReviewSuccessListener(this, reviewInfoTask));
        preferences = new AdConfigUtil(this);



        appsCard = (CardView) findViewById(R.id.appsCardView);
        videoCard = (CardView) findViewById(R.id.videoCardView);
        photosCard = (CardView) findViewById(R.id.photosCardView);
        intruderCard = (CardView) findViewById(R.id.intruderCardView);
        trashCard = (CardView) findViewById(R.id.trashCardView);
        otherCard = (CardView) findViewById(R.id.otherCardView);
        adsLayout = (RelativeLayout) findViewById(R.id.llAds);
        photosCount = (TextView) findViewById(R.id.photosCount);
        videoCount = (TextView) findViewById(R.id.videoCount);
        appsCount = (TextView) findViewById(R.id.appsCount);
        intruderCount = (TextView) findViewById(R.id.intruderCount);
        otherCount = (TextView) findViewById(R.id.otherCount);
        trashCount = (TextView) findViewById(R.id.trashCount);

        // Must run before any count or profile work, because onResume and updateCounts use this
        // helper without checking it.
        databaseHelper = VaultUtils.getDatabaseHelper(this);

        fbNativeCard = (CardView) findViewById(R.id.card_square_fb_native);
        adMobNativeCard = (CardView) findViewById(R.id.card_square_admob_native);
        adMobBanner = (FrameLayout) findViewById(R.id.banner_square_admob);
        fbBanner = (LinearLayout) findViewById(R.id.banner_square_fb);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        commonFrame = (FrameLayout) findViewById(R.id.framcommon);
        layoutAd = (TextView) findViewById(R.id.layout_ad);
        menuLayoutAd = (TextView) findViewById(R.id.layout_ad_menu);
        menuAdMobNativeCard = (CardView) findViewById(R.id.card_square_admob_native_menu);
        menuFbNativeCard = (CardView) findViewById(R.id.card_square_fb_native_menu);
        menuNativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container_menu);

        // Initializes the Audience Network SDK before MainConfigListener handles the fetched
        // remote config.
        AudienceNetworkAds.initialize(this);
        App.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new MainConfigListener(this));

        SharedPreferences sharedPreferences = this.getSharedPreferences(getString(R.string.preference), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The launch counter defaults to 1. The rating prompt shows when the counter reads 5, and
        // the counter then goes to 0. On a fresh install it shows on the fifth launch; after the
        // reset the counter climbs 0 to 5, so the next showing is six launches later.
        int count = sharedPreferences.getInt(getString(R.string.counter_app), 1);
        // The rating dialog comes up on every fifth launch, then the counter starts over
        if (count == 5) {
            ratingShown = true;
            showRatingDialog();
        }

        if (count < 5) {
            count++;
        } else {
            count = 0;
        }

        editor.putInt(getString(R.string.counter_app), count);
        // commit writes synchronously, so the updated counter is stored before the rest of setup
        // runs.
        editor.commit();

        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Always true for a new instance. The state becomes BINDING before bindService, so the
        // connection callback logs the transition.
        if (this.serviceState == SecureApplicationLockService.ServiceState.NOT_BOUND) {
            Intent serviceIntent = new Intent(this, SecureApplicationService.class);
            Log.v("TAG", "Binding service 1(mServiceState=" + this.serviceState + ")");
            this.serviceState = SecureApplicationLockService.ServiceState.BINDING;
            // Flags 0 means the bind does not create the service. The connection completes once
            // the service is running, and it is started further down when
            // SecureApplicationService.running is false.
            bindService(serviceIntent, serviceConnection, 0);
        }


        try {
            // If the lookup fails, versionName stays null and the last drawer row shows no
            // version.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        title = getTitle();

        String[] navigationDrawerItems = getResources().getStringArray(R.array.navigation_drawer_items_array);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (RecyclerView) findViewById(R.id.left_drawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.buttonText));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Seven fixed rows. Only the last, version info, carries a third value, the app version.
        DrawerModel[] drawerItem = new DrawerModel[7];

        drawerItem[0] = new DrawerModel(R.drawable.drawaer_share, getResources().getString(R.string.share), "");
        drawerItem[1] = new DrawerModel(R.drawable.rate_us_grey, getResources().getString(R.string.rate_us), "");
        drawerItem[2] = new DrawerModel(R.drawable.drwaer_contact_us, getResources().getString(R.string.contact_us),
                "");
        drawerItem[3] = new DrawerModel(R.drawable.drwaer_faq, getResources().getString(R.string.faq), "");
        drawerItem[4] = new DrawerModel(R.drawable.drwaer_more, getResources().getString(R.string.more_apps), "");
        drawerItem[5] = new DrawerModel(R.drawable.drwaer_privacy, getResources().getString(R.string.privacy), "");
        drawerItem[6] = new DrawerModel(R.drawable.drawer_version_info, getResources().getString(R.string.version_info), versionName);

        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.navigation_drawer_row, drawerItem, new DrawerClickListener());


        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(adapter);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        TextView txtEmail = (TextView) findViewById(R.id.txtEmail);
        // MainDrawerToggle receives this activity, so its open and close handling can reach the
        // activity's state.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle.syncState();

        databaseHelper.isOpen();
        databaseHelper.isOpen();

        // The watcher's receiver is registered here with the watcher's own filter and context, and
        // onDestroy unregisters it.
        this.homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.listener = new HomeKeyListener() {};
        homeKeyWatcher.receiver = homeKeyWatcher.new InnerReceiver();
        if (this.homeKeyWatcher.receiver != null) {
            this.homeKeyWatcher.context.registerReceiver(this.homeKeyWatcher.receiver, this.homeKeyWatcher.filter);
        }

        // Photos and videos open the same PhotoMovieActivity. The boolean extra named by
        // is_media_type_Movie selects videos when true and pictures when false.
        photosCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PhotoMovieActivity.class);
                intent.putExtra(MainActivity.this.getResources().getString(R.string.is_media_type_Movie), false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PhotoMovieActivity.class);
                intent.putExtra(MainActivity.this.getResources().getString(R.string.is_media_type_Movie), true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        otherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, OtherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        intruderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, IntruderSelfieActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        trashCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TrashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        // With a home password set, this opens SecureApplicationActivity with ACTION_APP_FIRST.
        // Otherwise, when pref_default_apps is true, it opens ApplicationListActivity. If neither
        // holds, it opens DefaultApplicationLockActivity.
        this.appsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHomePassword = preferences.isHomePassword();
                if (isHomePassword || preferences.getBoolean(R.string.pref_default_apps, false)) {
                    if (isHomePassword) {
                        Intent intent = new Intent(MainActivity.this, SecureApplicationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("ACTION", "ACTION_APP_FIRST");
                        startActivity(intent);
                    } else {
                        if (preferences.getBoolean(R.string.pref_default_apps, false)) {
                            Intent intent = new Intent(MainActivity.this, ApplicationListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            startActivity(intent);

                        } else {
                            Intent appIntent = new Intent(MainActivity.this, SecureApplicationActivity.class);
                            appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            appIntent.putExtra("ACTION", "ACTION_APP_FIRST");
                            startActivity(appIntent);
                        }
                    }
                } else {
                    Intent secureIntent = new Intent(MainActivity.this, DefaultApplicationLockActivity.class);
                    secureIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(secureIntent);
                }
            }
        });

        // Starts the lock service if it is not yet running, which also lets the flag-0 bind above
        // connect.
        if (!SecureApplicationService.running) {
            this.startService(new Intent(getApplicationContext(), SecureApplicationService.class));
        }


        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID_1")
                .build();

		SdkConfiguration nativeAd = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID_2")
				.build();
		SdkConfiguration videoAd = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID_3")
				.build();
		SdkConfiguration interAd = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID_4")
				.build();
		// MoPub is initialized with the first configuration and a null listener, so nothing here
		// waits for it to finish.
		MoPub.initializeSdk(this, sdkConfiguration, null);

		// The ad area is shown only if the network is up when the screen is created; it is not
		// checked again later.
		if (VaultUtils.isNetworkAvailable(this)) {
			adsLayout.setVisibility(View.VISIBLE);
		} else {
			adsLayout.setVisibility(View.GONE);
		}
		VaultUtils.scheduleDailyNotification(this, false);

	}
    /**
     * Closes the progress dialog that onBackPressed opened, shows ExitActivity and finishes this
     * screen.
     */
    public void exitApp(){
        VaultUtils.dismissProgressDialog();
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }
    /**
     * Requests an AdMob interstitial using the ad unit stored under interstitial_exit. The result
     * arrives in InterstitialLoadCallback.
     */
    public void loadInterstitialAd(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,App.getPrefString("interstitial_exit"), adRequest,
                new InterstitialLoadCallback(this));
    }

    /**
     * A static class with an explicit reference to the activity, so the callback can store or
     * clear the ad on that instance.
     */
    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final MainActivity mainActivity;

        public InterstitialLoadCallback(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // Stores the ad for onBackPressed and attaches MainInterstitialCallback to handle what
            // happens while it is shown full screen.
            mainActivity.adMobInterstitial = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new MainInterstitialCallback(this));
        }
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {

            // Clearing the field makes onBackPressed exit directly instead of waiting for an ad.
            mainActivity.adMobInterstitial = null;
        }
    }
    /**
     * Does nothing while no AdMob ad is loaded.
     */
    public void showInterstitialAd(Activity activity) {
        if (adMobInterstitial != null) {
            adMobInterstitial.show(activity);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_actionbar_home, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The home button toggles the drawer and then also reaches the base handler. Settings and FAQ
     * are handled here and return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                this.drawerLayout.openDrawer(GravityCompat.START);
            }
        }

        if (id == R.id.menu_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            return true;
        } else if (id == R.id.menu_info) {
            VaultUtils.showFaqDialog(this, R.string.basic_que_ans);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Explains the refused permissions. OK opens this app's details page under request code 2,
     * whose result onActivityResult checks again. Cancel closes the dialog and the admin dialog,
     * then runs onBackPressed.
     */
    public final void showPermissionDeniedDialog() {

        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        Spanned msg = Html.fromHtml(this.getResources().getString(R.string.alert_for_permissions));
        dlgAlert.setMessage(msg);
        dlgAlert.setCancelable(false);
        String ok = this.getResources().getString(R.string.ok);
        String cancel = this.getResources().getString(R.string.cancel);


        dlgAlert.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 2);
            }
        });
        dlgAlert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (adminDialog != null) {
                    if (adminDialog.isShowing()) {
                        adminDialog.dismiss();

                    }
                }

                // Cancel leads to the same exit path as the Back key, including the interstitial
                // choice.
                onBackPressed();
            }
        });

        permissionDialog = dlgAlert.create();
        permissionDialog.setTitle(this.getResources().getString(R.string.device_permission_title));

        permissionDialog.show();


    }

    /**
     * Code 10101 returns from overlay settings and refreshes the lock service once overlays are
     * allowed. Code 1001 is handled on Android 11 and later only. Code 2 returns from app settings
     * and checks every required permission again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10101)
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                boolean canDrawOverlays = hasOverlayPermission(this.getApplicationContext());
                if (canDrawOverlays) {
                    SecureApplicationService.refresh(this);
                }
            }

        // If all-files access was granted, the backup restore is offered. If not, the camera
        // permission is asked for again.
        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    offerBackupRestore();
                } else {
                    checkCameraPermission();
                }
            }
        }
        // On Android 11 and later, camera plus all-files access leads to the overlay dialog if
        // overlays are missing; otherwise it leads to the backup offer. On older versions the
        // three runtime permissions are checked, and overlays are asked for if missing. Any
        // refusal shows the denial dialog again.
        if (requestCode == 2) {
            Log.d(TAG, "onActivityResult: is called");
            if (VERSION.SDK_INT >= VERSION_CODES.R) {
                boolean allGranted = hasPermissions(Manifest.permission.CAMERA)
                        && Environment.isExternalStorageManager();
                if (allGranted) {
                    boolean isOverlay;
                    isOverlay = hasOverlayPermission(this);
                    if (!isOverlay) {
                        showOverlayPermissionDialog(this, false);

                        return;
                    }

                    offerBackupRestore();
                } else {
                    showPermissionDeniedDialog();
                }
            } else {
                boolean allGranted = hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                if (!allGranted) {
                    //REJECT!
                    showPermissionDeniedDialog();
                } else {
                    //All Permissions Granted.
                    boolean isOverlay;
                    isOverlay = hasOverlayPermission(this);
                    if (!isOverlay) {
                        showOverlayPermissionDialog(this, false);


                        return;
                    }
                }
            }
        }
    }
    /**
     * An open drawer is closed first. Otherwise a progress dialog appears, and if an interstitial
     * is loaded for the configured network it is shown; if not, or when offline, exitApp runs at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            VaultUtils.showProgressDialog(this);
            if (VaultUtils.isNetworkAvailable(this)) {

                // An ADMOB value and any value other than FB take the same AdMob path. FB checks
                // that the Audience Network ad is both present and loaded.
                if (AdConfigUtil.getAdNetwork(this).equals("ADMOB")) {
                    if (adMobInterstitial != null) {
                        showInterstitialAd(this);
                    } else {
                        exitApp();
                    }
                } else if (AdConfigUtil.getAdNetwork(this).equals("FB")) {
                    if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        exitApp();
                    }
                }
                else {
                    if (adMobInterstitial != null) {
                        showInterstitialAd(this);
                    } else {
                        exitApp();
                    }
                }
            } else {
                exitApp();
            }
        }
    }
    /**
     * Shows a custom rating dialog if the activity is not finishing. The star bar animates from
     * its current rating to 5 over one second, while a second animator runs from 0 to 5 over three
     * seconds and feeds MainRatingAnimatorListener.
     */
    public final void showRatingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable
                    (new ColorDrawable
                            (android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.view_rating);
        RatingBar reviewRating;
        TextView no_tv, yes_tv;
        reviewRating = dialog.findViewById(R.id.review_rating);
        no_tv = dialog.findViewById(R.id.alert_btn_cancel);
        yes_tv = dialog.findViewById(R.id.alert_btn_ok);

        no_tv.setOnClickListener(new MainDialogCloseListener(this, dialog));
        // The animation targets the RatingBar's rating property through its setRating setter.
        ObjectAnimator animation = ObjectAnimator.ofFloat(reviewRating, "rating", reviewRating.getRating(), 5);
        animation.setDuration(1000);
        animation.start();


        yes_tv.setOnClickListener(new RateAppClickListener(this));
        if (!this.isFinishing())
            dialog.show();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 5);
        animator.setDuration(3000);
        animator.addUpdateListener(new MainRatingAnimatorListener(this,reviewRating));
        animator.start();
    }

    /**
     * Passed to DrawerAdapter so drawer rows can reach this activity through the activity field.
     */
    public class DrawerClickListener {
        public final MainActivity activity = MainActivity.this;
    }
}
