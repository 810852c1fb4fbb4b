package com.calculator.vault.applock.receiver;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Watches the app in front (through UsageStatsManager) and shows the lock
 * (SecureApplicationLockService) over each app whose ApplicationListInfo row is locked, unless
 * it was just unlocked and has stayed in front since.
 */
public class SecureApplicationService extends Service {
    public static final String ACTION_RESTART = "action_restart";
    public static final String ACTION_STOP = "action_stop";
    public static final String EXTRA_FORCE_RESTART = "extra_force_restart";
    public static final long POLL_INTERVAL_MS = 500;

    public static boolean running;
    /** The locked app that was let through; it stays open until another app comes to the front. */
    public static String unlockedPackage;

    public enum Decision {LOCK, UNLOCKED, PASS}

    public final Set<String> lockedPackages = new HashSet<>();
    public String foregroundPackage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public class LocalBinder extends Binder {
        public SecureApplicationService getService() {
            return SecureApplicationService.this;
        }
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SecureApplicationService.class));
    }

    public static void ensureRunning(Context context) {
        if (!running) start(context);
    }

    public static void refresh(Context context) {
        start(context);
    }

    public static void restart(Context context) {
        Intent intent = new Intent(context, SecureApplicationService.class);
        intent.setAction(ACTION_RESTART);
        intent.putExtra(EXTRA_FORCE_RESTART, true);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        loadLockedPackages();
        if (!running || (intent != null && intent.getBooleanExtra(EXTRA_FORCE_RESTART, false))) {
            handler.removeCallbacks(poll);
            handler.post(poll);
        }
        running = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        running = false;
        super.onDestroy();
    }

    /** Reloads the packages whose rows say islocked. */
    public void loadLockedPackages() {
        DatabaseHelper helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        try {
            lockedPackages.clear();
            for (ApplicationListInfo info : helper.getLockApplicationListInfosDao().queryForEq("islocked", true))
                lockedPackages.add(info.getPackageName());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /** The last app moved to the front in the past minute, or null. */
    public String readForegroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String last = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) last = event.getPackageName();
        }
        return last;
    }

    public void checkForeground() {
        String packageName = readForegroundPackage();
        if (packageName == null || packageName.equals(foregroundPackage)) return;
        foregroundPackage = packageName;
        Decision decision = decide(packageName);
        if (decision == Decision.LOCK) {
            Intent lock = new Intent(this, SecureApplicationLockService.class);
            lock.putExtra(SecureApplicationLockService.EXTRA_PACKAGE_NAME, packageName);
            startService(lock);
        } else if (decision == Decision.PASS && !packageName.equals(getPackageName())) {
            // the locked app was left: its lock goes with it
            stopService(new Intent(this, SecureApplicationLockService.class));
        }
    }

    /**
     * LOCK: a locked app came to the front; UNLOCKED: the locked app just let through is still in
     * front; PASS: the app is not locked (this app and the lock itself included), which also ends
     * the last unlock.
     */
    public Decision decide(String packageName) {
        if (lockedPackages.contains(packageName) && !packageName.equals(getPackageName())) {
            return packageName.equals(unlockedPackage) ? Decision.UNLOCKED : Decision.LOCK;
        }
        if (!packageName.equals(getPackageName())) unlockedPackage = null;
        return Decision.PASS;
    }
}
