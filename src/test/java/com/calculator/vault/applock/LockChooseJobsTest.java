/*
 * Exercises the app-lock choosing screens against a fresh ORMLite database and three fake
 * installed launchable apps, then unit-checks profile activation and the handling of time-lock
 * days. setUp clears the database-helper statics, makes paused AsyncTasks run on the calling
 * thread, installs SETTINGS, CHAT and NOTES, and opens the DatabaseHelper through
 * OpenHelperManager. Tests seed rows with seedApps and profile, drive the screens through
 * Robolectric, and read results back from the database: locked for the locked package names,
 * appsOf for a profile's apps, scheduledAlarms for the time-lock alarms. rows, row and findText
 * lay out a RecyclerView and find a row by the text it shows. drainServices and assertServiceTold
 * use the started-service queue to prove an action started SecureApplicationService.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.TimeLock;
import com.calculator.vault.applock.receiver.AlarmReceiver;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.google.firebase.FirebaseApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.ads2.VaultUtils;
import app.lock.ui.ProfileActivateListener;
import app.lock.ui.ProfileAdapter;
import app.lock.ui.TimeLockAdapter;

/**
 * The app-lock choosing jobs (J25, J26, J29 to J32) on three installed launchable apps, then the
 * profile-activation rule and the time-lock day parsing.
 */
@RunWith(RobolectricTestRunner.class)
public class LockChooseJobsTest {
    /**
     * NOTES is the app the first-run screen does not list, as j25 shows.
     */
    static final String SETTINGS = "com.android.settings", CHAT = "com.whatsapp", NOTES = "org.example.notes";
    Application app;
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        OpenHelperManager.setHelper(null);
        VaultUtils.databaseHelper = null;
        // Each AsyncTask's work runs at once on the calling thread, so the screens' loading
        // finishes inside setup and the idles that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install(SETTINGS, "Settings");
        install(CHAT, "WhatsApp");
        install(NOTES, "Notes");
        // OpenHelperManager hands the screens the same helper while it is held. tearDown closes
        // it.
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        // what a device always has: an ANDROID_ID (the ad code hashes it) and this app's uid
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f1a2b3c4d5e6f70");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
    }

    @After
    public void tearDown() {
        // j25 expects this static flag to end true and j31 sets it, so it is reset for later
        // tests.
        VaultUtils.enabledFlag = false;
        db.close();
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Installs pkg with label as its name, and adds a launcher ResolveInfo so that queries for
     * MAIN with LAUNCHER return the app. The activity name pkg + ".Main" only has to be present.
     */
    void install(String pkg, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        PackageInfo pkgInfo = new PackageInfo();
        pkgInfo.packageName = pkg;
        pkgInfo.versionName = "1.0";
        pkgInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkgInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info;
        launcher.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** The lock list rows the first run leaves: the three apps, none locked. */
    void seedApps() throws Exception {
        // One row for each app, created unlocked, matching what the first run leaves.
        db.getLockApplicationListInfosDao().create(new ApplicationListInfo(SETTINGS, "Settings", false, "1", "1.0", 1));
        db.getLockApplicationListInfosDao().create(new ApplicationListInfo(CHAT, "WhatsApp", false, "1", "1.0", 1));
        db.getLockApplicationListInfosDao().create(new ApplicationListInfo(NOTES, "Notes", false, "1", "1.0", 1));
    }

    /**
     * The profile row is created first so it has an id. Each package then gets an
     * AppLockUserProfileApps row pointing at it; with no packages, the profile has no apps.
     */
    ApplockUserProfile profile(String name, boolean active, String... packages) throws Exception {
        ApplockUserProfile profile = new ApplockUserProfile(name, active);
        db.getUserProfilesDao().create(profile);
        for (String pkg : packages) {
            AppLockUserProfileApps app = new AppLockUserProfileApps();
            app.setPackageName(pkg);
            app.setUserProfile(profile);
            db.getUserProfileAppsDao().create(app);
        }
        return profile;
    }

    /**
     * Selects the rows whose "islocked" column is true. The TreeSet sorts and removes duplicates,
     * so comparing with set ignores row order.
     */
    Set<String> locked() throws Exception {
        Set<String> out = new TreeSet<>();
        for (ApplicationListInfo info : db.getLockApplicationListInfosDao().queryForEq("islocked", true)) {
            out.add(info.getPackageName());
        }
        return out;
    }

    Set<String> appsOf(ApplockUserProfile profile) throws Exception {
        Set<String> out = new TreeSet<>();
        // App rows point at their profile through the "userProfile_id" foreign-key column.
        for (AppLockUserProfileApps row : db.getUserProfileAppsDao().queryForEq("userProfile_id", profile.getProfileId())) {
            out.add(row.getPackageName());
        }
        return out;
    }

    static Set<String> set(String... items) {
        return new TreeSet<>(java.util.Arrays.asList(items));
    }

    /** Lays the list out after the main looper ran, and returns its rows. */
    static List<View> rows(RecyclerView list) {
        // idle comes first so that adapter updates posted to the looper are applied. Exact 1080 by
        // 6000 specs then lay out the list, and only children laid out within that height are
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** The row of the list that holds a text view showing text. */
    static View row(RecyclerView list, String text) {
        // Returns the first row whose subtree shows exactly text, and fails the test when no row
        // does.
        for (View row : rows(list)) {
            if (findText(row, text) != null) return row;
        }
        throw new AssertionError("no row " + text);
    }

    static TextView findText(View view, String text) {
        // contentEquals compares against the CharSequence itself, so styled text still matches.
        // The search is depth-first and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void press(CompoundButton button) {
        // Mimics a touch: the button is pressed during the click and released after it, so a
        // listener that checks isPressed sees a user tap.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the popup menu on screen (an androidx PopupMenu shows a list window). */
    void popupItem(android.app.Activity activity, String title) {
        // idle first so the popup's window has been added.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = null;
        // Windows are searched from the newest back, because the popup was added last. The first
        // ListView found is taken as the menu.
        for (int w = windows.size() - 1; w >= 0 && menu == null; w--) menu = findList(windows.get(w));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle()))) {
                // The item is clicked by position, with the id also set to the position and no
                // view.
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Empties the started-service queue, so that assertServiceTold only sees services started by
     * the action that follows.
     */
    void drainServices() {
        while (shadowOf(app).getNextStartedService() != null) ;
    }

    void assertServiceTold() {
        // Takes intents off the queue until one names SecureApplicationService, skipping any other
        // service and any intent without a component. The test fails when the queue runs out
        // first.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() != null
                    && SecureApplicationService.class.getName().equals(service.getComponent().getClassName())) return;
        }
        throw new AssertionError("the lock service was not told");
    }

    /** J25: the first run ticks the recommended apps; the lock button opens the app list. */
    @Test
    public void j25RecommendedAppsAreTickedAndLockOpensTheList() throws Exception {
        DefaultApplicationLockActivity activity = Robolectric.setupActivity(DefaultApplicationLockActivity.class);
        RecyclerView list = activity.findViewById(R.id.default_app_list_recycler_view);
        // The first-run list shows two rows, SETTINGS and CHAT, both ticked. NOTES still gets
        // exactly one database row although it is not listed.
        assertEquals(2, rows(list).size());
        assertTrue(((CompoundButton) row(list, "Settings").findViewById(R.id.lockAppCheckbox)).isChecked());
        assertTrue(((CompoundButton) row(list, "WhatsApp").findViewById(R.id.lockAppCheckbox)).isChecked());
        assertEquals(1, db.getLockApplicationListInfosDao().queryForEq("package_name", NOTES).size());

        drainServices();
        // The lock button starts ApplicationListActivity, starts the lock service, finishes the
        // screen, sets enabledFlag and stores the two ticked apps as locked.
        activity.findViewById(R.id.default_lock_app).performClick();
        assertEquals(ApplicationListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertServiceTold();
        assertTrue(activity.isFinishing());
        assertTrue(VaultUtils.enabledFlag);
        assertEquals(set(SETTINGS, CHAT), locked());
    }

    /** J25: an app the user unticks stays unticked when the list loads again. */
    @Test
    public void j25AnUntickedAppStaysUntickedWhenTheListLoadsAgain() throws Exception {
        RecyclerView list = Robolectric.setupActivity(DefaultApplicationLockActivity.class).findViewById(R.id.default_app_list_recycler_view);
        // press unticks CHAT. A second instance of the screen loads from the database, and CHAT
        // stays unticked there, leaving only SETTINGS locked.
        press((CompoundButton) row(list, "WhatsApp").findViewById(R.id.lockAppCheckbox));
        list = Robolectric.setupActivity(DefaultApplicationLockActivity.class).findViewById(R.id.default_app_list_recycler_view);
        assertFalse(((CompoundButton) row(list, "WhatsApp").findViewById(R.id.lockAppCheckbox)).isChecked());
        assertEquals(set(SETTINGS), locked());
    }

    /** J26: toggling an app writes its row and tells the service; search filters the list. */
    @Test
    public void j26ToggleAnAppAndSearch() throws Exception {
        seedApps();
        ApplicationListActivity activity = Robolectric.setupActivity(ApplicationListActivity.class);
        RecyclerView list = activity.findViewById(R.id.appListRecyclerView);
        // the ad row takes the "Important" header's place and the header follows it
        assertEquals(list.getChildAdapterPosition(row(list, "Important")) - 1,
                list.getChildAdapterPosition(row(list, app.getString(R.string.lc_ad))));
        drainServices();
        // Pressing the NOTES switch locks NOTES alone and starts the lock service.
        press((CompoundButton) row(list, "Notes").findViewById(R.id.lockAppSwitch));
        assertEquals(set(NOTES), locked());
        assertServiceTold();

        // The listener is called directly, as the search view would call it. "whats" keeps only
        // CHAT's row, so the match ignores case.
        activity.onQueryTextChange("whats");
        List<View> shown = rows(list);
        assertEquals(1, shown.size());
        assertNotNull(findText(shown.get(0), "WhatsApp"));
    }

    /** J26: a locked app since uninstalled keeps its switch, which unlocks it. */
    @Test
    public void j26AnUninstalledLockedAppCanBeUnlocked() throws Exception {
        seedApps();
        // A locked row for a package that was never installed.
        db.getLockApplicationListInfosDao().create(new ApplicationListInfo("org.example.gone", "Gone", true, "1", "1.0", 1));
        RecyclerView list = Robolectric.setupActivity(ApplicationListActivity.class).findViewById(R.id.appListRecyclerView);
        // Its switch is still shown, and one press leaves no app locked.
        press((CompoundButton) row(list, "Gone").findViewById(R.id.lockAppSwitch));
        assertEquals(set(), locked());
    }

    /** J38: leaving the app list with no app locked sets the daily reminder. */
    @Test
    public void j38LeavingTheListWithNoAppLockedSetsTheDailyReminder() throws Exception {
        seedApps();
        // The list screen goes through its whole lifecycle, ending in destroy, while no app is
        // locked.
        Robolectric.buildActivity(ApplicationListActivity.class).setup().pause().stop().destroy();
        assertDailyReminder(app);
    }

    /** The no-app-locked reminder: its alarm is the next 3:00 pm, and firing it posts it on a channel. */
    static void assertDailyReminder(Application app) {
        // The first alarm on the shadow's queue is taken as the reminder. It must be after now and
        // at 15:00:00 local time; the text is built from unpadded fields, so 3 pm reads "15:0:0".
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertEquals("15:0:0", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));
        // The PendingIntent's saved intent is handed straight to AlarmReceiver. The notification
        // it posts with id 1 must use a channel that exists.
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(shadowOf(manager).getNotification(1).getChannelId()));
    }

    /** J29: a new profile "Work" with two apps, then edited to three. */
    @Test
    public void j29CreateAndEditAProfile() throws Exception {
        seedApps();
        AppLockNewProfileActivity create = Robolectric.setupActivity(AppLockNewProfileActivity.class);
        RecyclerView list = create.findViewById(R.id.appListRecyclerView);
        ((CompoundButton) row(list, "Settings").findViewById(R.id.lockAppCheckbox)).performClick();
        ((CompoundButton) row(list, "WhatsApp").findViewById(R.id.lockAppCheckbox)).performClick();
        // Two apps are ticked before save. The name dialog then takes "Work", and OK stores the
        // profile and finishes the screen.
        create.findViewById(R.id.btn_save).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) nameDialog.findViewById(R.id.edit_profile_name)).setText("Work");
        ok(nameDialog);
        assertTrue(create.isFinishing());
        ApplockUserProfile work = db.getUserProfilesDao().queryForEq("profileName", "Work").get(0);
        assertEquals(set(SETTINGS, CHAT), appsOf(work));

        // the edit extras, as the profile list's edit item sends them
        Intent edit = new Intent(app, AppLockNewProfileActivity.class)
                .putExtra("action_edit_profile", work)
                .putExtra("action_edit_profile_apps", new ArrayList<>(db.getUserProfileAppsDao().queryForEq("userProfile_id", work.getProfileId())));
        // In edit mode, reached with the profile and its app rows as extras, the saved apps come
        // up ticked. Adding NOTES and saving updates the same profile to three apps, with no name
        // dialog.
        AppLockNewProfileActivity editor = Robolectric.buildActivity(AppLockNewProfileActivity.class, edit).setup().get();
        list = editor.findViewById(R.id.appListRecyclerView);
        assertTrue(((CompoundButton) row(list, "WhatsApp").findViewById(R.id.lockAppCheckbox)).isChecked());
        assertFalse(((CompoundButton) row(list, "Notes").findViewById(R.id.lockAppCheckbox)).isChecked());
        ((CompoundButton) row(list, "Notes").findViewById(R.id.lockAppCheckbox)).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(set(SETTINGS, CHAT, NOTES), appsOf(work));
    }

    /** J30: the profiles list: activate by a tap, edit, add the shortcut, delete from the row menu. */
    @Test
    public void j30ProfilesListActivateEditShortcutDelete() throws Exception {
        seedApps();
        ApplockUserProfile work = profile("Work", false, SETTINGS, CHAT);
        AppLockEditProfileActivity activity = Robolectric.setupActivity(AppLockEditProfileActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // Tapping a profile row asks first. OK marks that profile as activated in the database.
        row(list, "Work").performClick();
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(db.getUserProfilesDao().queryForId(work.getProfileId()).isActivated);

        // The popup is reopened from the row's img_menu button for each action.
        row(list, "Work").findViewById(R.id.img_menu).performClick();
        popupItem(activity, app.getString(R.string.lc_edit));
        // Edit starts AppLockNewProfileActivity for a result with request code 101, carrying the
        // profile and its 2 app rows.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, edit.requestCode);
        assertEquals(AppLockNewProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("Work", ((ApplockUserProfile) edit.intent.getSerializableExtra("action_edit_profile")).getProfileName());
        assertEquals(2, ((ArrayList<?>) edit.intent.getSerializableExtra("action_edit_profile_apps")).size());

        row(list, "Work").findViewById(R.id.img_menu).performClick();
        popupItem(activity, app.getString(R.string.lc_add_shortcut));
        // Add shortcut's OK sends the launcher's INSTALL_SHORTCUT broadcast, taken here as the
        // last broadcast sent.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent shortcut = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Work", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's launch intent carries the profile id in the PROFILE_ID extra.
        assertEquals(work.getProfileId(), launch.getIntExtra("PROFILE_ID", -1));

        row(list, "Work").findViewById(R.id.img_menu).performClick();
        popupItem(activity, app.getString(R.string.lc_delete));
        // Delete's OK removes the profile row, and the list shows no rows.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(db.getUserProfilesDao().queryForId(work.getProfileId()));
        assertEquals(0, rows(list).size());
    }

    /** J31: the home-screen shortcut's intent activates its profile. */
    @Test
    public void j31ShortcutActivatesItsProfile() throws Exception {
        seedApps();
        profile("Home", true, NOTES);
        ApplockUserProfile work = profile("Work", false, SETTINGS, CHAT);
        // The shortcut is built through the adapter, and its launch intent is taken from the last
        // broadcast.
        ProfileAdapter adapter = new ProfileAdapter(app, db.getUserProfilesDao().queryForAll(), db);
        ProfileAdapter.addShortcut(adapter, "Work", 1);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent launch = broadcasts.get(broadcasts.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // A stored PIN, the enabled flag and an external storage directory let MainActivity start
        // as it would on a set-up device.
        new app.ads2.AdConfigUtil(app).put(R.string.pin_code_lock, "1234").commit();
        VaultUtils.enabledFlag = true;
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(new java.io.File(app.getCacheDir(), "sdcard").getPath());

        drainServices();
        // Starting the dashboard with the shortcut's intent switches profiles. Work's SETTINGS and
        // CHAT end up locked, and Home's NOTES does not.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals(set(SETTINGS, CHAT), locked());
        assertTrue(db.getUserProfilesDao().queryForId(work.getProfileId()).isActivated);
        // Exactly one profile is active afterwards, so Home lost its flag.
        assertEquals(1, db.getUserProfilesDao().queryForEq("isActivated", true).size());
        assertServiceTold();
    }

    /**
     * J32: two time locks, each alarm with its own time, days and profile, every first trigger
     * ahead of now; unticking, the switch and deleting keep the alarms in step; one fires.
     */
    @Test
    public void j32TimeLocksScheduleTheirOwnAlarmsAndFiringActivates() throws Exception {
        seedApps();
        ApplockUserProfile work = profile("Work", false, SETTINGS, CHAT);
        ApplockUserProfile home = profile("Home", false, NOTES);
        AppLockTimerActivity activity = Robolectric.setupActivity(AppLockTimerActivity.class);
        // Two taps on the add button make two time-lock rows and hide the empty-list text.
        activity.findViewById(R.id.fab_add).performClick();
        activity.findViewById(R.id.fab_add).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_time_lock);
        assertEquals(2, rows(list).size());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty_time_lock).getVisibility());

        // the second lock runs the Home profile
        rows(list).get(1).findViewById(R.id.layout_enable_profile).performClick();
        // The profile picker lists profiles in its own RecyclerView. Tapping Home assigns that
        // profile to the second lock.
        Dialog picker = ShadowDialog.getLatestDialog();
        row((RecyclerView) picker.findViewById(R.id.rv_time_lock), "Home").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Work at midnight on every day: today's midnight has passed, so its first alarm is a week on
        int[][] times = {{0, 0}, {18, 45}};
        // For each lock: set the time in the TimePickerDialog, switch the lock on and confirm,
        // then tick Monday. Lock 0 gets 0:00 and lock 1 gets 18:45.
        for (int i = 0; i < 2; i++) {
            rows(list).get(i).findViewById(R.id.txt_time).performClick();
            TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            timePicker.updateTime(times[i][0], times[i][1]);
            timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            press((CompoundButton) rows(list).get(i).findViewById(R.id.switch_time_lock));
            ok(ShadowAlertDialog.getLatestAlertDialog());
            ((CompoundButton) rows(list).get(i).findViewById(R.id.chk_monday)).performClick();
        }
        // Ticking the other six days gives Work all seven days, while Home keeps only Monday.
        int[] days = {R.id.chk_sunday, R.id.chk_tuesday, R.id.chk_wednesday, R.id.chk_thursday, R.id.chk_friday, R.id.chk_saturday};
        for (int id : days) rows(list).get(0).findViewById(id).performClick();
        // Calendar.MONDAY is 2, so Home's one alarm reads "2 18:45 18:45 Home". The trigger is
        // 18:45, and the lock's stored time is the text "18:45".
        Set<String> expected = set("2 18:45 18:45 Home");
        // Calendar.SUNDAY through SATURDAY are 1 to 7. Work's midnight is stored as "0:0", giving
        // "1 0:0 0:0 Work" up to "7 0:0 0:0 Work".
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) expected.add(day + " 0:0 0:0 Work");
        assertEquals(expected, scheduledAlarms());

        // unticking Wednesday cancels that day
        rows(list).get(0).findViewById(R.id.chk_wednesday).performClick();
        // Calendar.WEDNESDAY is 4, so "4 0:0 0:0 Work" drops out.
        expected.remove(Calendar.WEDNESDAY + " 0:0 0:0 Work");
        assertEquals(expected, scheduledAlarms());
        // the switch cancels and sets each of the row's own days
        press((CompoundButton) rows(list).get(0).findViewById(R.id.switch_time_lock));
        // Switching the lock off cancels all six of Work's alarms and leaves only Home's.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(set("2 18:45 18:45 Home"), scheduledAlarms());
        press((CompoundButton) rows(list).get(0).findViewById(R.id.switch_time_lock));
        // Switching it on again restores exactly those six days.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(expected, scheduledAlarms());
        // a new time moves each of the row's own days, not the shared last day (Home's Monday)
        rows(list).get(0).findViewById(R.id.chk_monday).performClick();
        // Monday, ticked on lock 0 in the loop above, is unticked first. That leaves Sunday,
        // Tuesday, Thursday, Friday and Saturday, which all move to 8:15, while Home's Monday
        // alarm stays at 18:45.
        rows(list).get(0).findViewById(R.id.txt_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(8, 15);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expected = set("2 18:45 18:45 Home");
        for (int day : new int[]{Calendar.SUNDAY, Calendar.TUESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY}) {
            expected.add(day + " 8:15 8:15 Work");
        }
        assertEquals(expected, scheduledAlarms());
        // deleting the lock cancels its days
        rows(list).get(0).findViewById(R.id.img_delete).performClick();
        // OK on the delete question removes the row and its remaining alarms, leaving Home's
        // alone.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, rows(list).size());
        assertEquals(set("2 18:45 18:45 Home"), scheduledAlarms());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The one alarm left is Home's. Firing its intent at AlarmReceiver activates Home,
        // deactivates Work, locks only NOTES, starts the service and posts one notification.
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        drainServices();
        new AlarmReceiver().onReceive(app, fired);
        assertTrue(db.getUserProfilesDao().queryForId(home.getProfileId()).isActivated);
        assertFalse(db.getUserProfilesDao().queryForId(work.getProfileId()).isActivated);
        assertEquals(set(NOTES), locked());
        assertServiceTold();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** J32: scrolling a long list through a one-row window rebinds recycled rows; each lock keeps its days. */
    @Test
    public void j32ScrolledRowsKeepTheirOwnDays() throws Exception {
        // Seven locks, each titled with one day and holding that same day as its days, so title
        // equals days is a check on every row. The profile has no apps.
        ApplockUserProfile work = profile("Work", false);
        String[] days = {"Sun,", "Mon,", "Tue,", "Wed,", "Thu,", "Fri,", "Sat,"};
        for (String day : days) db.getTimeLockDao().create(new TimeLock("8:0", day, day, work, false));
        RecyclerView list = Robolectric.setupActivity(AppLockTimerActivity.class).findViewById(R.id.rv_time_lock);
        // The list is shrunk to the height of one row, so each scroll recycles a holder and
        // rebinds it to another lock.
        int height = rows(list).get(0).getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        // Six scrolls of one row each move from the first lock to the last.
        for (int i = 1; i < days.length; i++) list.scrollBy(0, height);
        // Each stored lock must still have its own day. A rebind that wrote one row's days into
        // another lock would break this.
        for (TimeLock lock : db.getTimeLockDao().queryForAll()) assertEquals(lock.getTimeLockTitle(), lock.getDays());
    }

    /** "day hour:minute lockTime profile" of each scheduled alarm, each first trigger within the coming week. */
    Set<String> scheduledAlarms() {
        // Each alarm's saved intent carries its TimeLock as the serializable extra "TimeLock1".
        // The set removes duplicate text.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long now = Calendar.getInstance().getTimeInMillis();
        Set<String> scheduled = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            TimeLock lock = (TimeLock) shadowOf(alarm.operation).getSavedIntent().getSerializableExtra("TimeLock1");
            // The window is 7 * 24 * 3600 * 1000 = 604,800,000 ms after now, and the trigger must
            // fall inside it.
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 7 * 24 * 3600 * 1000L);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            scheduled.add(at.get(Calendar.DAY_OF_WEEK) + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE)
                    + " " + lock.getCurrentTime() + " " + lock.getUserProfile().getProfileName());
        }
        return scheduled;
    }

    /** Activating a profile: it alone is active, and exactly its apps are locked. */
    @Test
    public void activatingAProfileLocksExactlyItsApps() throws Exception {
        seedApps();
        // Home starts out active with NOTES and CHAT, and NOTES is locked by hand to match that
        // state.
        profile("Home", true, NOTES, CHAT);
        ApplockUserProfile work = profile("Work", false, SETTINGS, CHAT);
        com.j256.ormlite.stmt.UpdateBuilder<ApplicationListInfo, Integer> lockNotes = db.getLockApplicationListInfosDao().updateBuilder();
        lockNotes.where().eq("package_name", NOTES);
        lockNotes.updateColumnValue("islocked", true);
        lockNotes.update();
        ProfileAdapter adapter = new ProfileAdapter(app, db.getUserProfilesDao().queryForAll(), db);
        drainServices();
        // The positive button is clicked with no dialog. Work's SETTINGS and CHAT end up locked,
        // NOTES is unlocked, and Work is the only active profile.
        new ProfileActivateListener(adapter, 1, "Work").onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(set(SETTINGS, CHAT), locked());
        List<ApplockUserProfile> active = db.getUserProfilesDao().queryForEq("isActivated", true);
        assertEquals(1, active.size());
        assertEquals(work.getProfileId(), active.get(0).getProfileId());
        assertServiceTold();
    }

    /** A time lock's days are a comma list of the checkbox names; each toggle adds or drops one. */
    @Test
    public void timeLockDaysParseAndToggle() throws Exception {
        ApplockUserProfile work = profile("Work", false);
        // The lock starts with the days text "Mon,Wed,".
        TimeLock lock = new TimeLock("7:5", "Mon,Wed,", "t", work, false);
        db.getTimeLockDao().create(lock);
        List<TimeLock> locks = new ArrayList<>();
        locks.add(lock);
        TimeLockAdapter adapter = new TimeLockAdapter(app, locks, db);
        // Adding Fri appends "Fri," to give "Mon,Wed,Fri,".
        TimeLockAdapter.updateDays(adapter, "Fri", lock, true, 0);
        assertEquals("Mon,Wed,Fri,", db.getTimeLockDao().queryForId(lock.getTimeLockId()).getDays());
        // Dropping Mon and adding Wed, which is already there, gives "Wed,Fri,", with Wed still
        // listed once.
        TimeLockAdapter.updateDays(adapter, "Mon", lock, false, 0);
        TimeLockAdapter.updateDays(adapter, "Wed", lock, true, 0);
        assertEquals("Wed,Fri,", db.getTimeLockDao().queryForId(lock.getTimeLockId()).getDays());
        // Sun to Sat map to 1 to 7, the Calendar day numbers, regardless of case. An unknown name
        // gives 0.
        assertEquals(1, adapter.getDayNumber("Sun"));
        assertEquals(2, adapter.getDayNumber("mon"));
        assertEquals(7, adapter.getDayNumber("Sat"));
        assertEquals(0, adapter.getDayNumber("Funday"));
    }
}
