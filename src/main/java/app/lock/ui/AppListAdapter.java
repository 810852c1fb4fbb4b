/*
 * Shows a checkbox list of apps whose lock state lives in an ORMLite table, and writes each toggle
 * the user makes back to that table. The constructor starts AppListLoadTask, which may restore a
 * backed-up database file once, creates the profile and time-lock tables if they are absent, seeds
 * two default profiles when no profile named "Unlock All" exists, and then builds the list off the
 * UI thread. collectLockedApps deletes stored rows for packages that are gone and adds rows for
 * launcher apps, while collectInstalledApps puts into loadedApps only the packages named in the
 * four hard-coded lists. onPostExecute swaps loadedApps into lockedApps, which backs getItemCount
 * and onBindViewHolder.
 */
package app.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.TimeLock;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "TAG";

    /**
     * Matching installed packages get a row that starts locked, labelled with
     * R.string.applist_app_pkginstaller instead of their own label, so every installer variant
     * shows under one common name.
     */
    public final List<String> systemPackages = Arrays.asList("com.android.packageinstaller", "com.google.android.packageinstaller");
    /**
     * Matching packages get a row that starts locked, with their own label and the same trailing
     * constructor value, 5, as the installer list.
     */
    public final List<String> marketPackages = Arrays.asList("com.android.vending", "com.android.ic_setting", "com.android.settings");
    /**
     * Matching packages start locked with trailing value 3.
     */
    public final List<String> dialerPackages = Arrays.asList("com.android.dialer");
    /**
     * Matching packages start locked with trailing value 1, the same value given to rows added for
     * plain launcher apps.
     */
    public final List<String> socialPackages = Arrays.asList("com.facebook.orca", "com.facebook.katana", "com.facebook.android",
            "com.google.android.gm", "com.whatsapp", "com.google.android.youtube", "com.instagram.android", "com.snapchat.android",
            "com.facebook.lite", "com.google.android.apps.plus", "com.android.chrome", "com.twitter.android");

    public LayoutInflater inflater;
    public PackageManager packageManager;
    public Context context;
    public AppListLoadListener listener;
    public ConnectionSource connectionSource;
    public Dao<ApplicationListInfo, Integer> appInfoDao;

    public Dao<ApplockUserProfile, Integer> profilesDao;
    public Dao<AppLockUserProfileApps, Integer> profileAppsDao;

    public DatabaseHelper databaseHelper = null;
    /**
     * The list the RecyclerView shows. It stays empty until the load task finishes, so
     * getItemCount returns 0 before then.
     */
    public ArrayList<ApplicationListInfo> lockedApps = new ArrayList<>();
    /** Filled by the load task off the UI thread; it becomes lockedApps when the load finishes. */
    public ArrayList<ApplicationListInfo> loadedApps = new ArrayList<>();
    /**
     * All stored rows plus rows added during this load. Lookups use contains and indexOf, so
     * matching depends on ApplicationListInfo.equals.
     */
    public ArrayList<ApplicationListInfo> installedApps = new ArrayList<>();

    /**
     * Starts loading right away, after listener and databaseHelper are set, because the task reads
     * both. AsyncTask.execute must be called on the UI thread, so the adapter must be built there.
     */
    public AppListAdapter(Context context, AppListLoadListener loadListener, DatabaseHelper databaseHelper) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();
        listener = loadListener;
        this.databaseHelper = databaseHelper;
        new AppListLoadTask().execute();
    }

    /**
     * Creates an "Unlock All" profile and a "Guest" profile, both with a false flag, then links
     * Guest to each installed package from a fixed list made of the market and social packages. It
     * also stores both DAOs on the adapter. Any exception is printed and ends the method, so a
     * failure partway leaves later packages unlinked.
     */
    public static void initDefaultProfiles(AppListAdapter appListAdapter) {
        try {
            appListAdapter.profilesDao = appListAdapter.databaseHelper.getUserProfilesDao();
            appListAdapter.profileAppsDao = appListAdapter.databaseHelper.getUserProfileAppsDao();
            ApplockUserProfile unlockedProfile = new ApplockUserProfile("Unlock All", false);
            appListAdapter.profilesDao.create(unlockedProfile);
            ApplockUserProfile restrictedProfile = new ApplockUserProfile("Guest", false);
            appListAdapter.profilesDao.create(restrictedProfile);
            for (String pkgName : Arrays.asList("com.android.vending", "com.android.ic_setting", "com.android.settings"
                    , "com.facebook.orca", "com.facebook.katana", "com.facebook.android",
                    "com.google.android.gm", "com.whatsapp", "com.google.android.youtube", "com.instagram.android", "com.snapchat.android",
                    "com.facebook.lite", "com.google.android.apps.plus", "com.android.chrome", "com.twitter.android")) {
                if (appListAdapter.isAppInstalled(pkgName)) {
                    AppLockUserProfileApps protectedApp = new AppLockUserProfileApps();
                    // The link points at the Guest profile object, which is created above so the
                    // profile row exists before any app row refers to it.
                    protectedApp.userProfile = restrictedProfile;
                    protectedApp.setPackageName(pkgName);
                    appListAdapter.profileAppsDao.create(protectedApp);
                }
            }
        } catch (Exception cause) {
            cause.printStackTrace();
        }
    }

    /**
     * doInBackground runs its steps in order: restore the backup, make sure the tables exist, seed
     * the defaults, then collect apps. onPreExecute and onPostExecute run on the UI thread around
     * those steps.
     */
    public class AppListLoadTask extends AsyncTask<Void, Void, Void> {
        AppListLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The listener is required here, since it is called with no null check.
            listener.onAppsLoading();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                String dbPath;
                // A restore is tried only when the external storage root can be written.
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    dbPath = context.getDatabasePath("calculatorVault.db").getAbsolutePath();
                    String backupPath = Environment.getExternalStorageDirectory() + "/.CalculatorVault/calculatorVaultbackup.db";
                    File currentDB = new File(dbPath);
                    File backupDB = new File(backupPath);
                    // A backup is restored once, not over the changes made since.
                    if (currentDB.exists() && !new AdConfigUtil(context).getBoolean(R.string.pref_is_restored, false)) {
                        // If the backup file is missing, this throws before the helper is closed.
                        // The outer catch logs it, the live database is left as it was and the
                        // restored flag stays false, so the next load tries again.
                        FileChannel src = new FileInputStream(backupDB).getChannel();
                        // The open database is closed before its file is replaced; a new helper
                        // reads the restored file.
                        databaseHelper.close();
                        VaultUtils.databaseHelper = null;
                        OpenHelperManager.setHelper(null);
                        FileChannel dst = new FileOutputStream(currentDB).getChannel();
                        // FileOutputStream truncated the current file when it opened, so after
                        // copying src.size() bytes from position 0 no tail of a longer old file
                        // remains.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        // Replaces this adapter's helper field, so the schema step and
                        // collectLockedApps below use the helper that reads the restored file.
                        databaseHelper = VaultUtils.getDatabaseHelper(context);
                        // The flag is written only after the copy finished without an exception.
                        new AdConfigUtil(context).putValue(R.string.pref_is_restored, true).apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the restore step threw.
            try {
                connectionSource = databaseHelper.getConnectionSource();
                // Creating a table only when it is absent lets this step run on every load.
                TableUtils.createTableIfNotExists(connectionSource, ApplockUserProfile.class);
                TableUtils.createTableIfNotExists(connectionSource, AppLockUserProfileApps.class);
                TableUtils.createTableIfNotExists(connectionSource, TimeLock.class);
                QueryBuilder<ApplockUserProfile, Integer> queryBuilder = databaseHelper.getUserProfilesDao().queryBuilder();
                // The name "Unlock All" is the only marker that the defaults were seeded. If no
                // row has that name, both default profiles and the Guest links are created again.
                queryBuilder.where().eq("profileName", "Unlock All");
                List<ApplockUserProfile> profiles = queryBuilder.query();
                if (profiles == null || profiles.size() == 0) {
                    initDefaultProfiles(AppListAdapter.this);
                }
            } catch (SQLException cause) {
                cause.printStackTrace();
            }
            // Runs even when the schema step threw, because that catch only logs.
            collectLockedApps();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The swap happens on the UI thread, so the RecyclerView never reads a list that is
            // still being filled in the background. After this, both fields refer to the same
            // list.
            lockedApps = loadedApps;
            if (listener != null) {
                listener.onAppsLoaded();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * First deletes stored rows whose package is no longer installed. It then lets
     * collectInstalledApps build the visible list, and finally adds an unlocked row for each
     * launcher app not yet stored. Any exception is printed and ends the method.
     */
    private void collectLockedApps() {
        try {
            this.appInfoDao = this.databaseHelper.getLockApplicationListInfosDao();
            this.installedApps = (ArrayList) this.appInfoDao.queryForAll();
            Iterator storedIterator = this.installedApps.iterator();
            // Deletion goes through the database by package name, and the list being iterated is
            // never modified, so the loop cannot hit a ConcurrentModificationException.
            while (storedIterator.hasNext()) {
                ApplicationListInfo localTmpInfo = (ApplicationListInfo) storedIterator.next();
                if (!this.isAppInstalled(localTmpInfo.getPackageName())) {
                    try {
                        DeleteBuilder<ApplicationListInfo, Integer> deleteBuilder = this.databaseHelper.getLockApplicationListInfosDao().deleteBuilder();
                        deleteBuilder.where().eq("package_name", localTmpInfo.getPackageName());
                        this.appInfoDao.delete(deleteBuilder.prepare());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Re-reads the table so installedApps holds only the rows that survived the pruning.
            this.installedApps = (ArrayList) this.appInfoDao.queryForAll();
            Log.v("TAG", "Size-->" + this.installedApps.size());
            // Runs before the launcher pass, so the listed packages get their locked rows first
            // and the launcher pass then finds them through installedApps.contains.
            collectInstalledApps(this.installedApps);
            Intent localIntent = new Intent(Intent.ACTION_MAIN);
            localIntent.addCategory(Intent.CATEGORY_LAUNCHER);


            // MAIN plus LAUNCHER returns one ResolveInfo for each launcher activity, so a package
            // with several launcher activities is checked more than once.
            Iterator it = this.packageManager.queryIntentActivities(localIntent, 0).iterator();
            String versionName = null;
            int versionCode = 0;
            while (it.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) it.next();
                // Skips this app, and also any package whose name contains this app's package name
                // as a substring.
                if (!resolveInfo.activityInfo.packageName.contains(this.context.getPackageName())) {
                    try {
                        this.appInfoDao = this.databaseHelper.getLockApplicationListInfosDao();
                        try {
                            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            versionCode = packageInfo.versionCode;
                            versionName = packageInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Launcher apps that are not in the lists are stored unlocked with
                        // trailing value 1. They go into installedApps and the table, but not into
                        // loadedApps, so they are not shown.
                        ApplicationListInfo tmpInfo = new ApplicationListInfo(resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(this.packageManager).toString(), false, String.valueOf(versionCode), versionName, 1);
                        if (!this.installedApps.contains(tmpInfo)) {
                            this.installedApps.add(tmpInfo);
                            this.appInfoDao.create(tmpInfo);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks every installed application and builds an entry only for packages in one of the four
     * lists. A stored match is reused, and a new one is inserted locked. Either way the entry is
     * added to loadedApps. In the call from collectLockedApps the parameter and the field are the
     * same list, so the field's contains check sees entries added through the parameter.
     */
    public final void collectInstalledApps(ArrayList<ApplicationListInfo> installedApps) {
        int versionCode = 0;
        String versionName = null;
        ApplicationListInfo tmpInfo = null;
        for (ApplicationInfo application : this.packageManager.getInstalledApplications(0)) {
            try {
                try {
                    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(application.packageName, 0);
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException nameNotFound) {
                    nameNotFound.printStackTrace();
                }
                if (this.systemPackages.contains(application.packageName)) {
                    this.appInfoDao = this.databaseHelper.getLockApplicationListInfosDao();
                    // The version values come from the try just above. The entry is only built
                    // here and is stored further down.
                    tmpInfo = new ApplicationListInfo(application.packageName, this.context.getString(R.string.applist_app_pkginstaller), true, String.valueOf(versionCode), versionName, 5);
                }
                if (this.marketPackages.contains(application.packageName)) {
                    this.appInfoDao = this.databaseHelper.getLockApplicationListInfosDao();
                    tmpInfo = new ApplicationListInfo(application.packageName, application.loadLabel(this.packageManager).toString(), true, String.valueOf(versionCode), versionName, 5);
                }
                if (this.dialerPackages.contains(application.packageName)) {
                    this.appInfoDao = this.databaseHelper.getLockApplicationListInfosDao();
                    tmpInfo = new ApplicationListInfo(application.packageName, application.loadLabel(this.packageManager).toString(), true, String.valueOf(versionCode), versionName, 3);
                }
                if (this.socialPackages.contains(application.packageName)) {
                    this.appInfoDao = this.databaseHelper.getLockApplicationListInfosDao();
                    tmpInfo = new ApplicationListInfo(application.packageName, application.loadLabel(this.packageManager).toString(), true, String.valueOf(versionCode), versionName, 1);
                }
                if (tmpInfo != null) {
                    if (this.installedApps.contains(tmpInfo)) {
                        // A row already there keeps the lock the user left it with.
                        this.loadedApps.add(this.installedApps.get(this.installedApps.indexOf(tmpInfo)));
                    } else {
                        installedApps.add(tmpInfo);
                        this.appInfoDao.create(tmpInfo);
                        this.loadedApps.add(tmpInfo);
                    }
                    // Clearing the entry keeps a following package that is in no list from adding
                    // this entry again.
                    tmpInfo = null;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when getPackageInfo finds the package, and false when it throws
     * NameNotFoundException. Each miss prints a stack trace.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager pm = this.context.getPackageManager();
        boolean app_installed = false;
        try {
            Log.i("TAG", "isAppInstalledOrNot: " + packageName);
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return app_installed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.default_application_list_item, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.lockedApps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.lockAppCheckbox);
            this.iconView = itemView.findViewById(R.id.app_icon);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ApplicationListInfo appInfo = this.lockedApps.get(position);
        ((AppViewHolder) holder).checkBox.setText(appInfo.getAppName());
        // The box is set in both directions because holders are recycled. Without the else, a
        // check left over from an earlier row would remain.
        if (this.lockedApps.get(position).isLocked){
            ((AppViewHolder) holder).checkBox.setChecked(true);
        }else {
            ((AppViewHolder) holder).checkBox.setChecked(false);
        }
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = this.packageManager.getApplicationInfo(appInfo.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Drawable draw = null;
        if (applicationInfo != null) {
            applicationInfo.loadIcon(this.packageManager);
        }
        if (applicationInfo != null) {
            draw = applicationInfo.loadIcon(this.packageManager);
        }
        // If the package cannot be found or has no icon, the icon view is hidden.
        if (!(draw == null)) {
            View iconView = ((AppViewHolder) holder).iconView;
            iconView.setBackground(draw);
            iconView.invalidate();
        } else {
            ((AppViewHolder) holder).iconView.setVisibility(View.GONE);
        }
        ((AppViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only changes made by a touch pass this check. Changes made in code have
                // isPressed false and are ignored.
                if (compoundButton.isPressed()) {
                    if (isChecked) {
                        try {
                            // The in-memory flag is set before the database update, so if the
                            // update throws, the list shows the new state while the row keeps the
                            // old one.
                            lockedApps.get(position).isLocked = true;
                            UpdateBuilder<ApplicationListInfo, Integer> updateBuilder = databaseHelper.getLockApplicationListInfosDao().updateBuilder();
                            updateBuilder.where().eq("package_name", lockedApps.get(position).getPackageName());
                            // The update matches by package name, so every stored row with that
                            // package changes. A wrong column name throws SQLException, which is
                            // only logged.
                            updateBuilder.updateColumnValue("islocked", true);
                            updateBuilder.update();
                            Log.v(TAG, "Locked-->" + lockedApps.get(position).getPackageName());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // As with locking, the flag changes before the update, so a failed update
                        // leaves the screen and the table out of step.
                        lockedApps.get(position).isLocked = false;
                        try {
                            UpdateBuilder<ApplicationListInfo, Integer> updateBuilder = databaseHelper.getLockApplicationListInfosDao().updateBuilder();
                            updateBuilder.where().eq("package_name", lockedApps.get(position).getPackageName());
                            updateBuilder.updateColumnValue("islocked", false);
                            updateBuilder.update();
                            Log.v(TAG, "UnLocked-->" + lockedApps.get(position).getPackageName());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
