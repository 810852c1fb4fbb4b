/*
 * Keeps the app-lock table in step with package installs and removals, and restarts the lock
 * service on some system events. A removal deletes the package's row. A first-time install inserts
 * an unlocked row and, if new-install notices are on and overlay permission is granted, shows a
 * full-screen overlay asking whether to lock the app. The overlay's buttons get listeners built
 * with this receiver, and the public fields hold the state they share. The restartService, boot
 * and screen-on actions start SecureApplicationService only when the service-running preference is
 * true.
 */
package com.calculator.vault.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;

import app.receiver.listeners.LockAppClickListener;
import app.receiver.listeners.RemoveOverlayClickListener;
import app.ads2.AdConfigUtil;

import java.sql.SQLException;
import java.util.List;

public class ManagePackageReceiver extends BroadcastReceiver implements View.OnKeyListener {
    /**
     * It is set at the top of each onReceive. getDatabaseHelper and the overlay code use it, so
     * neither works before the first broadcast.
     */
    public Context context;
    public boolean settingFlag;
    public Dao<ApplicationListInfo, Integer> lockDao;
    public String packageName, matchedPackage;
    public View dialogView;
    public TextView appNameView;
    public Button addButton, cancelButton;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * These are written by the install branch and stored in the new lock row. If the package
     * lookup fails they keep the values from an earlier broadcast on this instance, or 0 and null
     * at first.
     */
    public int versionCode = 0;
    public String versionName = null;
    public static final int DEFAULT_ID = 0;

    public DatabaseHelper dbHelper = null;

    /**
     * Created lazily from the stored context on first use, then reused for this receiver's
     * lifetime.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return dbHelper;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (dialogView.getWindowToken() != null) { // if the view is already displayed
                    try {
                        windowManager.removeView(dialogView);
                    } catch (IllegalArgumentException e) {
                    }
                }
                return true;
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_PACKAGE_REMOVED:
                try {
                    // When this stored flag is true, neither the remove branch nor the add branch
                    // touches the lock table.
                    settingFlag = new AdConfigUtil(context).getSettingFlag();


                    // An update removes and adds the package again; its lock row stays as it is.
                    if (!settingFlag && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        // The data URI is "package:<name>", so its scheme-specific part is the
                        // bare package name.
                        String packageName = intent.getData().getEncodedSchemeSpecificPart();
                        // This uses contains, not equals. The app's own package and any name that
                        // includes it, e.g. "com.calculator.vault.applock.extra", are never
                        // deleted here.
                        if (!packageName.contains(context.getPackageName())) {
                            lockDao = getDatabaseHelper().getLockApplicationListInfosDao();
                            DeleteBuilder<ApplicationListInfo, Integer> deleteBuilder =
                                    lockDao.deleteBuilder();
                            deleteBuilder.where().eq("package_name", packageName);
                            // Deletes every row with this package_name, so duplicate rows would
                            // all be removed.
                            PreparedDelete<ApplicationListInfo> preparedDelete = deleteBuilder.prepare();
                            lockDao.delete(preparedDelete);
                            Log.v("TAG", "Package removed");
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                break;
            case Intent.ACTION_PACKAGE_ADDED:


                settingFlag = new AdConfigUtil(context).getSettingFlag();
                // Updates carry EXTRA_REPLACING set to true and are skipped, so only first-time
                // installs get a row.
                if (!settingFlag && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

                    final PackageManager pm = context.getPackageManager();
                    String inst = intent.getDataString();
                    String packageName = intent.getData().getEncodedSchemeSpecificPart();
                    String label = null;
                    try {
                        // If the package cannot be found, the exception is printed, label stays
                        // null, and the row below is still created.
                        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                        label = (String) (info != null ? pm.getApplicationLabel(info) : "(unknown)");

                        final PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
                        versionCode = pinfo.versionCode;
                        versionName = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (!packageName.contains(context.getPackageName())) {
                        try {
                            lockDao = getDatabaseHelper().getLockApplicationListInfosDao();
                            // The new row starts unlocked, and the version code is stored as text.
                            ApplicationListInfo info = new ApplicationListInfo(packageName, label, false, String.valueOf(versionCode), versionName, 1);
                            lockDao.create(info);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // This notice setting defaults to off. Without it, the install only adds
                        // the row.
                        boolean notifyNewInstall = new AdConfigUtil(context).getBoolean(R.string.pref_key_notify_new_install, false);

                        if (notifyNewInstall) {

                            // getDataString gives "package:<name>". Dropping the first 8
                            // characters, the length of "package:", turns
                            // "package:com.example.app" into "com.example.app".
                            this.packageName = inst.substring(8, inst.length()).trim();
                            windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                            dialogView = LayoutInflater.from(this.context).inflate(R.layout.add_lock_install_dialog, null);
                            addButton = (dialogView.findViewById(R.id.dialog_add_lock_add));
                            cancelButton = (dialogView.findViewById(R.id.dialog_add_lock_cancel));
                            appNameView = (dialogView.findViewById(R.id.dialog_add_lock_appName));
                            //Create the window
                            layoutParams = new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.FILL_PARENT,
                                    WindowManager.LayoutParams.FILL_PARENT,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                                    PixelFormat.TRANSLUCENT);

                            // The window built above fills the screen and is translucent. It uses
                            // TYPE_APPLICATION_OVERLAY from Android 8 (O) and TYPE_SYSTEM_ALERT
                            // before that. FLAG_NOT_TOUCH_MODAL lets touches outside it reach the
                            // windows behind.
                            layoutParams.gravity = Gravity.CENTER;

                            dialogView.setOnKeyListener(ManagePackageReceiver.this);
                            // The view must be focusable in touch mode to get key events;
                            // otherwise onKey never sees Back.
                            dialogView.setFocusableInTouchMode(true);
                            addButton.setOnClickListener(new LockAppClickListener(ManagePackageReceiver.this));
                            cancelButton.setOnClickListener(new RemoveOverlayClickListener(ManagePackageReceiver.this));
                            // Finds the new package among all installed packages to load its label
                            // and record matchedPackage. If none matches, the text view keeps the
                            // layout's text and matchedPackage keeps its old value.
                            List<PackageInfo> packList = this.context.getPackageManager().getInstalledPackages(0);

                            for (int i = 0; i < packList.size(); i++) {
                                PackageInfo packInfo = packList.get(i);
                                if (packInfo.packageName.equals(this.packageName)) {
                                    String appName = packList.get(i).applicationInfo.loadLabel(this.context.getPackageManager()).toString();
                                    matchedPackage = packList.get(i).applicationInfo.packageName;
                                    // An empty label falls back to a generic name in the question
                                    // text.
                                    if (appName == null || appName.length() == 0) {
                                        appName = "Newly installed application";
                                    }
                                    this.appNameView.setTypeface(Typeface.DEFAULT_BOLD);
                                    this.appNameView.setText("Do you want to lock '" + appName + "' app?");
                                    break;
                                }

                            }

                            // Without overlay permission the dialog is built but never shown, and
                            // the row added above stays.
                            if (MainActivity.hasOverlayPermission(context)) {
                                // A non-null window token means the view is already attached, and
                                // adding it a second time would throw.
                                if (dialogView.getWindowToken() == null) {
                                    windowManager.addView(dialogView, layoutParams);
                                }
                            }

                        }
                    }
                }

                break;
            // This custom action and the boot and screen-on cases below each start
            // SecureApplicationService only if pref_is_service_running is true. Any exception from
            // startService, e.g. a refused background start on newer Android, is printed rather
            // than crashing the receiver.
            case "restartService":
                AdConfigUtil pref = new AdConfigUtil(context);
                boolean isServiceRunning = pref.getBoolean(R.string.pref_is_service_running, false);
                if (isServiceRunning) {
                    try {
                        context.startService(new Intent(context, SecureApplicationService.class));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                AdConfigUtil bootPrefs = new AdConfigUtil(context);
                boolean runningAtBoot = bootPrefs.getBoolean(R.string.pref_is_service_running, false);
                if (runningAtBoot) {
                    try {
                        context.startService(new Intent(context, SecureApplicationService.class));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case Intent.ACTION_SCREEN_ON:
                AdConfigUtil screenOnPrefs = new AdConfigUtil(context);
                boolean runningAtScreenOn = screenOnPrefs.getBoolean(R.string.pref_is_service_running, false);
                if (runningAtScreenOn) {
                    try {
                        context.startService(new Intent(context, SecureApplicationService.class));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }
}
