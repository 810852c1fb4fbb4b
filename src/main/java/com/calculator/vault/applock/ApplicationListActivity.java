/*
 * Lists installed apps for locking and links to profiles, time locks, permissions and a reminder
 * notification. onCreate connects the list to AppLockListAdapter, which reports its loading
 * through onAppsLoading and onAppsLoaded and is filtered from the search box. It starts
 * SecureApplicationService and asks for overlay and usage access. When opened with a PROFILE_ID
 * extra it activates that profile and locks the apps listed for it. onActivityResult reacts by
 * request code to returns from settings screens and app additions. onDestroy counts locked apps
 * and either schedules a daily reminder through AlarmReceiver or cancels it, then releases the
 * shared DatabaseHelper.
 */
package com.calculator.vault.applock;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.receiver.AlarmReceiver;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import androidx.core.app.TaskStackBuilder;

import app.ads.UsageAccessCancelListener;
import app.ads.EditProfileClickListener;
import app.ads.FaceDownActivity;
import app.ads.NewProfileClickListener;
import app.ads.TimerClickListener;
import app.ads.UsageAccessDialogListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.lock.ui.AppLockListAdapter;
import app.lock.ui.AppListLoadListener;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the applications that can be locked
 */
public class ApplicationListActivity extends FaceDownActivity implements AppListLoadListener, SearchView.OnQueryTextListener {
    /**
     * ProgressBar
     */
    public ProgressBar progressBar;

    /**
     * Persist locked applications
     */
    public RecyclerView appListRecyclerView;

    /**
     * Holds onto the data
     */
    public AppLockListAdapter appAdapter;

    /**
     * Layout manager
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Database helper
     */
    public DatabaseHelper databaseHelper = null;

    /**
     * Control to create a new profile to lock/unlock the apps
     */
    public Button createButton;

    /**
     * Control to edit the profiles
     */
    public Button manageButton;

    /**
     * Control to create a new time lock
     */
    public Button timeLockButton;

    /**
     * Persist the lock Application data
     */
    public Dao<ApplicationListInfo, Integer> lockInfoDao;

    /**
     * Overrides the base class hook with an empty body, so calls have no effect on this screen.
     */
    @Override
    public void setChromeVisible(final boolean visible) {
        // Nothing to set
    }

    /**
     * Execute a query
     *
     * @param query The query the user has submitted
     * @return
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and every keystroke go through the same adapter filter, so the list narrows as
        // the user types; returning true marks the event as handled.
        appAdapter.filter(query);
        return true;
    }

    /**
     * Hides the progress bar and shows the application list
     */
    @Override
    public void onAppsLoaded() {
        //hide the progress and show the list
        progressBar.setVisibility(View.GONE);
        // Called by the adapter through AppListLoadListener when its load finishes; together with
        // onAppsLoading it keeps only one of the spinner and the list visible.
        appListRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Execute a query
     *
     * @param newText The query text
     * @return
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        appAdapter.filter(newText);
        return true;
    }

    /**
     * Shows the progress bar and hides the application list
     */
    @Override
    public void onAppsLoading() {
        //Show the progress bar and hide the application list
        progressBar.setVisibility(View.VISIBLE);
        appListRecyclerView.setVisibility(View.GONE);
    }


    /**
     * Check permission for draw over other apps
     *
     * @param context
     */
    public void requestOverlayPermission(final Context context, boolean force) {
        // Returns early only when overlay permission is already held and force is false; with
        // force true the dialog appears even when the permission is granted.
        if (MainActivity.hasOverlayPermission(context) && !force) {
            return;
        }
        // Not cancelable, so the user has to choose cancel or OK.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(R.string.app_permission_overlay_alert)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            //Open the overlay setting page
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getApplicationContext()
                                            .getPackageName()));
                            // Request code 10121 sends the return to the overlay branch of
                            // onActivityResult, which restarts the service once the permission
                            // exists.
                            ApplicationListActivity.this.startActivityForResult(intent, 10121);
                            dialog.dismiss();
                        } catch (ActivityNotFoundException e) {
                            try {
                                //Open the manage page about the apps
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                // Fallback for when the overlay settings screen cannot be opened:
                                // this app's details page, still under request code 10121.
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ApplicationListActivity.this.startActivityForResult(intent, 10121);
                            } catch (Exception ex) {
                                // Last fallback opens general settings with request code 0, which
                                // matches no branch in onActivityResult.
                                ApplicationListActivity.this.startActivityForResult(new Intent(
                                        Settings.ACTION_SETTINGS), 0);
                            }
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Check for the usage access permission
     *
     * @param context the Android {@link Context} to use.
     * @return {@code true} if the caller has permission to read usage stats, {@code false} otherwise.
     * @see UsageStatsManager
     */
    public boolean hasUsageAccess(Context context) {
        // Before Lollipop there is no usage stats service, so access is reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(
                    Context.USAGE_STATS_SERVICE);
            // Asks for daily buckets from time 0 up to now; the system gives an empty list to a
            // caller without usage access, so any non-empty result is read as granted.
            List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());

            return !queryUsageStats.isEmpty();
        }
        return true;
    }


    /**
     * Gets the database helper.
     *
     * @return the database helper
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            // The ORMLite helper is fetched once and released in onDestroy; ORMLite counts these
            // references across every activity that holds one.
            databaseHelper = OpenHelperManager.getHelper(this,
                    DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Build the notification
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public final Notification buildNotification() {
        Intent resultIntent = new Intent(this, MainActivity.class);
        // The stack includes MainActivity's declared parents, so tapping the notification opens
        // MainActivity with back navigation through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there and FLAG_UPDATE_CURRENT on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification.Builder builder = new Notification.Builder(this);
        // From Android 8 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 the builder must name a channel or nothing is shown; creating a
            // channel whose id already exists does not add a second one.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "primary_notification_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId("primary_notification_channel");
        }
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.calculator_lock_message));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(resultPendingIntent);
        return builder.build();
    }

    /**
     * Schedule the alarm
     */
    @SuppressWarnings("deprecation")
    public final void scheduleAlarm(Notification notification) {

        // When the alarm fires, AlarmReceiver gets the prebuilt notification and the id 1 as
        // extras.
        Intent notificationIntent = new Intent(this, AlarmReceiver.class);
        int NOTIFICATION_ID = 1;
        notificationIntent.putExtra("notification-id", NOTIFICATION_ID);
        notificationIntent.putExtra("notification", notification);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The AlarmReceiver target and request code 0 must match the lookup in onDestroy,
            // which finds this alarm by that pair; extras play no part in the match.
            pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Set repeating of 1 day
        Calendar firingCal = Calendar.getInstance();

        // Now set notification time to 3:00 pm
        firingCal.set(Calendar.HOUR_OF_DAY, 15);
        firingCal.set(Calendar.MINUTE, 0);
        firingCal.set(Calendar.SECOND, 0);

        // A time already past today goes a day on, so the first reminder is the next 3:00 pm.
        if (firingCal.before(Calendar.getInstance())) {
            firingCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Worked example: at 16:20 the 15:00 time today is already past, so the first firing is
        // 15:00 tomorrow; at 09:00 it stays at 15:00 today.
        long intendedTime = firingCal.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP wakes the device at that wall-clock time, then repeats every
            // INTERVAL_DAY; from API 19 repeating alarms are inexact, so the system may shift
            // delivery.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime, AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        }

    }

    /**
     * Unlocks the apps
     */
    public final void unlockAllApps() {
        try {
            // Uses the databaseHelper field directly, so getDatabaseHelper must already have run,
            // as onCreate does before calling this. Each stored app row is set unlocked one
            // package at a time; an empty table changes nothing, and any error ends the loop and
            // is only printed.
            List<ApplicationListInfo> appInfo = databaseHelper.getLockApplicationListInfosDao().queryForAll();
            for (ApplicationListInfo info : appInfo) {
                UpdateBuilder<ApplicationListInfo, Integer> bu =
                        databaseHelper.getLockApplicationListInfosDao().updateBuilder();

                bu.where().eq("package_name", info.getPackageName());

                bu.updateColumnValue("islocked", false);

                bu.update();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the event when an activity is finish and return values to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return with code 1010 acts only if usage access is now granted: the service is started
        // and the vibrate, intruder selfie, new install notice and default apps preferences are
        // turned on, each applied on its own.
        if (requestCode == 1010) {
            if (hasUsageAccess(this)) {
                SecureApplicationService.ensureRunning(this);
                AdConfigUtil prefs = new AdConfigUtil(this);
                prefs.putBooleanPref(R.string.pref_key_vibrate, true)
                        .apply();
                prefs.putBooleanPref(R.string.pref_key_intruder_selfie, true)
                        .apply();
                prefs.putBooleanPref(R.string.pref_key_notify_new_install, true)
                        .apply();
                prefs.putBooleanPref(R.string.pref_default_apps, true)
                        .apply();
                // Static flag in VaultUtils, raised only after the preferences above are written.
                VaultUtils.enabledFlag = true;
            }
        }
        // Add application
        if (requestCode == 1) {
            // Request code 1 reloads the app list asynchronously through a new adapter task.
            //notify the adapter that data has changed.
            if (appAdapter != null) {
                // LoadAppsTask is an inner class of the adapter, so it is created through the
                // adapter instance; with no adapter, nothing reloads.
                appAdapter.new LoadAppsTask().execute();
            }
        }

        // Requesting permission for drawing over the screen
        if (requestCode == 10121) {
            // Overlay permission is a runtime setting only from Android 6, so older versions skip
            // the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (MainActivity.hasOverlayPermission(getApplicationContext())) {
                    // Once the permission was granted, restart the Service
                    SecureApplicationService.ensureRunning(this);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_list);
        // Relies on the theme providing an action bar for the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Find the application list recycler view
        appListRecyclerView = findViewById(R.id.appListRecyclerView);
        appListRecyclerView.setHasFixedSize(true);
        createButton = findViewById(R.id.btn_create);
        manageButton = findViewById(R.id.btn_manage);
        timeLockButton = findViewById(R.id.btn_time_lock);
        layoutManager = new LinearLayoutManager(this);
        appListRecyclerView.setLayoutManager(layoutManager);
        // The activity is passed twice, as context and as the AppListLoadListener. Going through
        // getDatabaseHelper here also sets the databaseHelper field, which later code uses without
        // a null check.
        appAdapter = new AppLockListAdapter(this, this, getDatabaseHelper());
        appListRecyclerView.setAdapter(appAdapter);
        // After ensureRunning, an explicit start carrying action_restart and extra_force_restart
        // set to true is also sent to the same service.
        SecureApplicationService.ensureRunning(this);
        Intent intent = new Intent(this, SecureApplicationService.class);
        intent.setAction("action_restart");
        intent.putExtra("extra_force_restart", true);
        startService(intent);
        // With force false, the dialog only appears when overlay permission is missing.
        requestOverlayPermission(this, false);

        // ask for the usage access permission (introduced in API 21)
        if (!hasUsageAccess(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!hasUsageAccess(this)) {
                    // The cancel-labelled positive button goes to UsageAccessCancelListener and
                    // the permit-labelled negative button to UsageAccessDialogListener; the dialog
                    // cannot be dismissed any other way.
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage(R.string.app_permission_usage_alert)
                            .setPositiveButton(R.string.cancel, new UsageAccessCancelListener(this))
                            .setNegativeButton(R.string.permit, new UsageAccessDialogListener(this))
                            .setCancelable(false)
                            .show();
                }
            }
        }
        createButton.setOnClickListener(new NewProfileClickListener(this));
        manageButton.setOnClickListener(new EditProfileClickListener(this));
        timeLockButton.setOnClickListener(new TimerClickListener(this));
        // When launching the app from shortcut
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent, so a launch with extras but no profile id
            // is skipped by the profileId > 0 test.
            int profileId = getIntent().getExtras().getInt("PROFILE_ID");
            if (profileId > 0) {
                try {
                    // An update with no where clause touches every row, so first every profile is
                    // deactivated, then only the one matching profile_id is activated; e.g.
                    // profiles 1, 2 and 3 with id 2 leave just 2 active.
                    UpdateBuilder<ApplockUserProfile, Integer> bu = databaseHelper.getUserProfilesDao().updateBuilder();
                    bu.updateColumnValue("isActivated", false);
                    bu.update();
                    bu = getDatabaseHelper().getUserProfilesDao().updateBuilder();
                    bu.where().eq("profile_id", profileId);
                    bu.updateColumnValue("isActivated", true);
                    bu.update();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Order matters here: unlockAllApps clears every lock first, then only the
                // packages listed for this profile are locked again, so locks left from a previous
                // profile do not remain. A failure in the profile update above does not stop this
                // block.
                try {
                    // Loop all the profiles
                    List<AppLockUserProfileApps> apps = getDatabaseHelper().getUserProfileAppsDao().queryBuilder().where().eq("userProfile_id", profileId).query();
                    // Unlock all the applications
                    unlockAllApps();
                    for (AppLockUserProfileApps app : apps) {
                        UpdateBuilder<ApplicationListInfo, Integer> up = getDatabaseHelper().getLockApplicationListInfosDao().updateBuilder();
                        up.where().eq("package_name", app.getPackageName());
                        up.updateColumnValue("islocked", true);
                        up.update();
                    }
                    // Starts the service
                    Intent closeAppService = new Intent(getApplicationContext(), SecureApplicationService.class);
                    // Started only after the new lock flags are written.
                    startService(closeAppService);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.application_menu, menu);
        // The SearchView is the action view of the search item, and this activity listens to its
        // queries.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (menu != null) {
                    // Opening the search hides the settings item.
                    menu.findItem(R.id.action_settings).setVisible(false);
                }
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView carry out its default close.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The backup is requested before the activity itself is torn down.
        BackupFilesIntentService.requestBackup(this);
        super.onDestroy();
        try {
            // Going through getDatabaseHelper acquires the helper if needed, so the release at the
            // end has a reference to balance.
            lockInfoDao = getDatabaseHelper().getLockApplicationListInfosDao();
            QueryBuilder<ApplicationListInfo, Integer> queryBuilder = lockInfoDao.queryBuilder();
            // setCountOf makes the builder a COUNT query, so countOf returns how many rows have
            // islocked set to true.
            queryBuilder.setCountOf(true);
            Where<ApplicationListInfo, Integer> where = queryBuilder.where();
            where.eq("islocked", true);
            PreparedQuery<ApplicationListInfo> countQuery = queryBuilder.prepare();
            Long appCount = lockInfoDao.countOf(countQuery);
            Notification notification = buildNotification();
            Intent notificationIntent = new Intent(this, AlarmReceiver.class);
            int NOTIFICATION_ID = 1;
            notificationIntent.putExtra("notification-id", NOTIFICATION_ID);
            notificationIntent.putExtra("notification", notification);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

            } else {
                // FLAG_NO_CREATE returns null instead of creating one, so a non-null result means
                // a matching broadcast already exists, matched by the AlarmReceiver target and
                // request code 0 as scheduleAlarm uses.
                pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
                        PendingIntent.FLAG_NO_CREATE);
            }

            boolean alarmUp = (pendingIntent != null);
            Log.v("TAG", "alarmUp-->" + alarmUp);
            // With no locked apps a daily reminder is scheduled unless one is already pending;
            // with any locked apps a pending reminder is cancelled. E.g. count 0 and no alarm
            // schedules, count 3 with an alarm cancels, count 3 without one does nothing.
            if (appCount == 0) {
                if (!alarmUp) {
                    scheduleAlarm(notification);
                }
            } else {
                if (alarmUp) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // A PendingIntent equal to the scheduled one is built again because
                        // AlarmManager.cancel finds alarms by Intent equality.
                        pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
                                PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);// If the alarm has been Set, canceling it will stop it
                    }
                    Log.v("TAG", "Alarm cancelled");
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (databaseHelper != null) {
            // Releases only if a helper is held; a SQLException above still reaches this point.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings: {
                Intent i = new Intent(this, ApplockSettingsActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION stops this activity from getting onUserLeaveHint
                // when settings opens.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
                break;
            }
            case android.R.id.home:
                // The up arrow behaves like Back.
                onBackPressed();
                break;
            default:
                break;
        }
        // Every branch falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
