/*
 * Handles alarm broadcasts in two ways. If the extras hold no TimeLock under "TimeLock1", it posts
 * the Notification from the "notification" extra under the id in "notification-id". If a TimeLock
 * is present, it posts a notification that is titled with that lock's profile name and opens
 * MainActivity. Then it switches the database to that profile: all profiles are deactivated and
 * this one activated, every app is unlocked, and the profile's packages are locked again. Last,
 * SecureApplicationService is sent its restart action with the force-restart extra. An intent with
 * no extras does nothing.
 */
package com.calculator.vault.applock.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.TimeLock;
import com.j256.ormlite.stmt.UpdateBuilder;

import androidx.core.app.NotificationCompat;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import java.sql.SQLException;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ID = 0;
    /**
     * These hold the profile id and TimeLock of the broadcast being handled. Each onReceive
     * overwrites them, so they keep only the last alarm's values.
     */
    public int profileId;
    public Notification notification;

    public String tag = getClass().getSimpleName();
    /**
     * It is fetched again from VaultUtils at the start of each onReceive, and unlockAllApps relies
     * on it having been set there.
     */
    public DatabaseHelper databaseHelper = null;
    public AdConfigUtil prefs;
    public TimeLock timeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        databaseHelper = VaultUtils.getDatabaseHelper(context);
        prefs = new AdConfigUtil(context);
        Bundle extras = intent.getExtras();
        // With no extras at all, no notification is posted and no profile changes.
        if (extras != null) {
                timeLock = (TimeLock) extras.getSerializable("TimeLock1");
                if (timeLock == null) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = intent.getParcelableExtra("notification");
                    int id = intent.getIntExtra("notification-id", DEFAULT_ID);
                    if (notificationManager != null) {
                        // A missing "notification-id" falls back to id 0, the same id the
                        // time-lock branch posts under, so either notification can replace the
                        // other.
                        notificationManager.notify(id, notification);
                    }
                } else {
                    profileId = timeLock.getUserProfile().getProfileId();
                    Log.i(tag, "onReceive: ALARM RECEIVED: setAlarm: ProfileName: " + "PROFILE_ID:" + profileId + " name: " + timeLock.getUserProfile().getProfileName() +" time: "+timeLock.getCurrentTime());

                    NotificationManager notificationManager;
                    String profileName;
                    profileName = timeLock.getUserProfile().getProfileName();

                    // addParentStack puts any parent activities declared for MainActivity beneath
                    // it, so Back from the opened screen walks through them.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addParentStack(MainActivity.class);
                    stackBuilder.addNextIntent(mainIntent);

                    PendingIntent pendingIntent;
                    // From Android 12 (S) a PendingIntent must state its mutability, so
                    // FLAG_IMMUTABLE is used there and older versions use FLAG_UPDATE_CURRENT.
                    // Request code 0 makes every alarm share the same PendingIntent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                         pendingIntent = stackBuilder.getPendingIntent(
                                DEFAULT_ID,
                                PendingIntent.FLAG_IMMUTABLE
                        );
                    }else{
                         pendingIntent = stackBuilder.getPendingIntent(
                                DEFAULT_ID,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                    }
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // From Android 8 (O) a notification needs a channel, so the builder is tied to
                    // "primary_notification_channel" and that channel is created with high
                    // importance before notify runs further down.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String NOTIFICATION_CHANNEL_ID = "primary_notification_channel";
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                        builder.setContentTitle(profileName);
                        builder.setContentText(context.getString(R.string.alarm_notification_msg));
                        builder.setSmallIcon(R.drawable.ic_notification_lock);
                        builder.setContentIntent(pendingIntent);
                        notification = builder.build();
                        NotificationChannel notificationChannel =
                                new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                                        context.getString(R.string.app_name),
                                        NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.setShowBadge(true);
                        notificationChannel.enableVibration(true);
                        // Android reads this as alternating off and on times in milliseconds: wait
                        // 100, vibrate 200, wait 300, vibrate 400, and so on through all nine
                        // entries.
                        long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
                        notificationChannel.setVibrationPattern(pattern);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    } else {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        builder.setContentTitle(profileName);
                        builder.setContentText(context.getString(R.string.alarm_notification_msg));
                        builder.setSmallIcon(R.drawable.ic_notification_lock);
                        builder.setContentIntent(pendingIntent);
                        notification = builder.build();
                    }

                    if (notificationManager != null) {
                        // Every time-lock alarm posts under id 0, so a newer alarm's notification
                        // replaces the one already shown.
                        notificationManager.notify(DEFAULT_ID, notification);
                    }
                    // For a profile id of zero or below the database switch is skipped, though the
                    // notification above was still shown.
                    if (profileId > 0) {
                        try {
                            // This first update has no where clause and sets isActivated false on
                            // every profile row. The second update sets it true only on rows whose
                            // profile_id matches. Running them in the other order would leave no
                            // profile active.
                            UpdateBuilder<ApplockUserProfile, Integer> updateBuilder = databaseHelper.getUserProfilesDao().updateBuilder();
                            updateBuilder.updateColumnValue("isActivated", false);
                            updateBuilder.update();

                            UpdateBuilder<ApplockUserProfile, Integer> activateBuilder = databaseHelper.getUserProfilesDao().updateBuilder();
                            activateBuilder.where().eq("profile_id", profileId);
                            activateBuilder.updateColumnValue("isActivated", true);
                            activateBuilder.update();

                            // ManagePackageReceiver checks this flag before starting
                            // SecureApplicationService on boot, on screen-on or on its restart
                            // action.
                            prefs.putBoolean(R.string.pref_is_service_running, true).apply();
                            List<AppLockUserProfileApps> profileApps = databaseHelper.getUserProfileAppsDao().queryBuilder().where().eq("userProfile_id", profileId).query();
                            Log.i(tag, "onClick: get updated userProfileApps->" + profileApps.toString());


                            // This must run before the locking loop: it clears islocked
                            // everywhere, and the loop then sets it only for this profile's
                            // packages. Example: with A, B and C locked and a profile holding only
                            // B, only B ends up locked. It catches its own exceptions, so a
                            // failure here does not stop the loop.
                            unlockAllApps();

                            if (profileApps.size() > 0) {

                                // There is one update per profile app, matched by package name. A
                                // package with no row in the lock table updates nothing.
                                for (AppLockUserProfileApps apps : profileApps) {
                                    Log.i(tag, "onResume: Change locks");
                                    UpdateBuilder<ApplicationListInfo, Integer> lockBuilder = databaseHelper.getLockApplicationListInfosDao().updateBuilder();
                                    lockBuilder.where().eq("package_name", apps.getPackageName());
                                    lockBuilder.updateColumnValue("islocked", true);
                                    lockBuilder.update();
                                }
                            }
                            // This is reached only if every database step above succeeded, because
                            // an SQLException or IllegalStateException jumps to the catch and
                            // skips the restart.
                            Intent restartIntent = new Intent(context, SecureApplicationService.class);
                            restartIntent.setAction(SecureApplicationService.ACTION_RESTART);
                            restartIntent.putExtra(SecureApplicationService.EXTRA_FORCE_RESTART, true);
                            context.startService(restartIntent);
                        } catch (SQLException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
        }
    }
    /**
     * It loads every lock row and issues one UPDATE per package name, so n rows cost n+1 queries.
     * An exception stops the loop part way, leaving the remaining rows unchanged. It is only
     * printed and the caller is not told.
     */
    public final void unlockAllApps() {
        try {
            List<ApplicationListInfo> lockAppList = databaseHelper.getLockApplicationListInfosDao().queryForAll();
            for (ApplicationListInfo applicationListInfo : lockAppList) {
                UpdateBuilder<ApplicationListInfo, Integer> updateBuilder = databaseHelper.getLockApplicationListInfosDao().updateBuilder();
                updateBuilder.where().eq("package_name", applicationListInfo.getPackageName());
                updateBuilder.updateColumnValue("islocked", false);
                updateBuilder.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
