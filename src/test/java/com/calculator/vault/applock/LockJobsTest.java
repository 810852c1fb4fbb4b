/*
 * Drives the app-lock screens, services and receivers under Robolectric and checks what they leave
 * behind: shared preferences, ORMLite rows, started services and activities, overlay windows and
 * notifications. setUp resets static state and installs a fake chat package, so each test starts
 * from the same known state. The helpers turn test steps into real input: they draw patterns with
 * touch events, tap keypad buttons by their text, take matching intents from the started-service
 * queue and list the windows currently added. Each test sets preferences or database rows,
 * performs a user action and then asserts the stored or shown result.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.receiver.BackgroundNotificationService;
import com.calculator.vault.applock.receiver.BootReceiver;
import com.calculator.vault.applock.receiver.ManagePackageReceiver;
import com.calculator.vault.applock.receiver.MyFirebaseMessengingService;
import com.calculator.vault.applock.receiver.ScheduleNotificationReceiver;
import com.calculator.vault.applock.receiver.SecureApplicationLockService;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.calculator.vault.applock.widget.PasswordView;
import com.calculator.vault.applock.widget.PatternView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.lock.ui.IntruderSelfieAdapter;
import app.swipe.SwipeCallback;

/**
 * The app-lock jobs J27, J28, J33, J34, J35, J37, J38, then the lock decision and the pattern and
 * PIN checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {
    /**
     * Package that every test locks or names; setUp installs it with the label "WhatsApp", which
     * the titles and messages asserted below show.
     */
    static final String CHAT = "com.whatsapp";
    /**
     * Fields are reassigned in setUp before each test, so no test sees another's helper or
     * preferences.
     */
    Application app;
    DatabaseHelper db;
    AdConfigUtil prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ORMLite keeps its helper statically, so clearing it makes the getHelper call below open
        // a helper for this test's application instead of reusing one from an earlier test.
        OpenHelperManager.setHelper(null);
        // Static field reset here so no value from an earlier test carries over.
        VaultUtils.databaseHelper = null;
        // Static flags of the monitoring service; lockDecision and j28 rely on unlockedPackage
        // starting as null.
        SecureApplicationService.running = false;
        SecureApplicationService.unlockedPackage = null;
        // nonLocalizedLabel gives the package manager a plain label, so label lookups return
        // "WhatsApp" without any resources.
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = CHAT;
        info.nonLocalizedLabel = "WhatsApp";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = CHAT;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // Must follow setHelper(null) above; otherwise the stale static helper could be returned.
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        prefs = new AdConfigUtil(app);
        // a device always has an ANDROID_ID (the banner code hashes it)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDown() {
        // FirebaseApp instances are static, so clearing them stops one test's Firebase setup from
        // leaking into the next.
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted UI work finishes before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the cells (row, column pairs) over a 300x300 pattern view. */
    static void draw(PatternView view, int... cells) {
        // A fixed 300x300 layout splits a 3x3 grid into 100px cells, so cell (row, column) is
        // touched at its centre: x = column*100+50, y = row*100+50, for example (1, 2) gives
        // x=250, y=150.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i += 2) {
            // The first cell starts the gesture and the rest extend it; all events share one
            // timestamp, since only their order matters here.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cells[i + 1] * 100 + 50, cells[i] * 100 + 50, 0));
        }
        // The UP event ends the gesture so the view handles the finished pattern; its coordinates
        // are not used by these tests.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** Taps the keypad buttons showing the characters of keys ("K" = OK). */
    static void type(PasswordView view, String keys) {
        // Each character is matched to the keypad button with that text, and 'K' stands for the OK
        // button, so "5678K" types four digits and submits.
        for (char c : keys.toCharArray()) LockChooseJobsTest.findText(view, c == 'K' ? "OK" : String.valueOf(c)).performClick();
        idle();
    }

    /** The next service started of that class (others started meanwhile are skipped). */
    Intent started(Class<?> service) {
        // Each call removes intents from the shadow queue, so skipped starts are lost and a second
        // call only finds a later start of the same service.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return i;
        }
        // Reaching the end of the queue means the service was not started since the queue was last
        // read.
        throw new AssertionError("not started: " + service.getSimpleName());
    }

    List<View> overlays() {
        // The shadow window manager lists views added through addView and not yet removed, which
        // is how tests check whether the lock screen or dialog is showing.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    void lockChat() throws Exception {
        // Puts CHAT into the lock-list table that the monitoring service reads.
        db.getLockApplicationListInfosDao().create(new ApplicationListInfo(CHAT, "WhatsApp", true, "1", "1.0", 1));
    }

    /** The lock service showing its lock over the chat app. */
    SecureApplicationLockService showLock() {
        Intent intent = new Intent(app, SecureApplicationLockService.class).putExtra(SecureApplicationLockService.EXTRA_PACKAGE_NAME, CHAT);
        // create and startCommand are both run so the service builds its lock view for the package
        // named in the extra.
        return Robolectric.buildService(SecureApplicationLockService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void j27_setPatternThenPin() {
        SecureApplicationActivity activity = Robolectric.buildActivity(SecureApplicationActivity.class,
                new Intent(app, SecureApplicationActivity.class).putExtra("ACTION", "ACTION_UPDATE_PASSWORD")).setup().get();
        // Three cells are too short and only raise a toast, so nothing is stored yet.
        draw(activity.patternView, 0, 0, 0, 1, 0, 2);
        assertEquals("Pattern minimum length must be 4 digit.", ShadowToast.getTextOfLatestToast());
        // Drawing the same pattern twice means entering it and then confirming it. With cells
        // numbered row*3+column+1, (0,0),(0,1),(0,2),(1,2) becomes 1,2,3,6, which is the "1236"
        // asserted below.
        draw(activity.patternView, 0, 0, 0, 1, 0, 2, 1, 2);
        draw(activity.patternView, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals("1236", prefs.getString(R.string.pref_key_pattern));
        assertEquals("pattern", prefs.getString(R.string.pref_key_lock_type));
        // Grid size is stored as a string alongside the pattern.
        assertEquals("3", prefs.getString(R.string.pref_key_pattern_size));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(SecureApplicationActivity.class,
                new Intent(app, SecureApplicationActivity.class).putExtra("ACTION", "ACTION_UPDATE_PASSWORD")).setup().get();
        // Switches the setup screen from pattern to PIN entry.
        activity.lockTypeButton.performClick();
        // As with the pattern, the PIN is typed and confirmed with rightButton twice before it is
        // saved.
        type(activity.passwordView, "5678");
        activity.rightButton.performClick();
        type(activity.passwordView, "5678");
        activity.rightButton.performClick();
        assertEquals("5678", prefs.getString(R.string.pref_key_password));
        assertEquals("password", prefs.getString(R.string.pref_key_lock_type));
        // Saving a PIN also starts the monitoring service.
        assertNotNull(started(SecureApplicationService.class));
    }

    @Test
    public void j28_lockedAppShowsTheLockAndLetsThroughOnTheRightPin() throws Exception {
        lockChat();
        prefs.putString(R.string.pref_key_password, "5678");
        prefs.putString(R.string.pref_key_lock_type, "password");
        prefs.put(R.string.pref_key_vibrate, true);
        prefs.put(R.string.pref_key_intruder_selfie, true).commit();
        // A front camera is registered so the intruder-selfie path has a camera to capture with
        // after a wrong PIN.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        // Starts the monitor first, so the usage event added next is there when its check runs.
        Robolectric.buildService(SecureApplicationService.class).create().startCommand(0, 1);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(CHAT, System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED);
        // Advances the main looper one second, so tasks the service posted within that time run
        // and see the resumed chat event.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent lockIntent = started(SecureApplicationLockService.class);
        assertEquals(CHAT, lockIntent.getStringExtra(SecureApplicationLockService.EXTRA_PACKAGE_NAME));

        // a touched screen: in touch mode only a view that asks for focus gets Back
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // The lock service is built from the same intent the monitor started, so it receives the
        // package extra.
        ServiceController<SecureApplicationLockService> lock = Robolectric.buildService(SecureApplicationLockService.class, lockIntent).create().startCommand(0, 1);
        View screen = lock.get().lockView;
        assertTrue(overlays().contains(screen));
        assertTrue(screen.isFocused());
        assertEquals("WhatsApp", ((TextView) screen.findViewById(R.id.lock_tv_title)).getText().toString());
        // With no fake-cover preference set, the cover stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.lock_fake_cover).getVisibility());

        // A wrong PIN followed by OK vibrates, stores one selfie row with the app's package and
        // label plus a file on disk, and leaves the overlay up.
        type(lock.get().passwordView, "1111K");
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        List<IntruderSelfie> selfies = db.getIntruderSelfieDao().queryForAll();
        assertEquals(1, selfies.size());
        assertEquals(CHAT, selfies.get(0).getAppPackageName());
        assertEquals("WhatsApp", selfies.get(0).getAppName());
        assertTrue(new File(selfies.get(0).getFilePath()).exists());
        assertTrue(overlays().contains(screen));

        // The right PIN makes the service stop itself; only destroy removes the overlay, and the
        // monitor is left with CHAT recorded as unlocked.
        type(lock.get().passwordView, "5678K");
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
        lock.destroy();
        assertFalse(overlays().contains(screen));
        assertEquals(CHAT, SecureApplicationService.unlockedPackage);
    }

    @Test
    public void j28_fakeCoverComesFirst() {
        prefs.putString(R.string.pref_key_lock_type, "password");
        // Cover choice 1 is the value that j34 stores after choosing its "Force Close" page.
        prefs.put(R.string.pref_is_fake_cover_selected, 1).commit();
        View screen = showLock().lockView;
        View cover = screen.findViewById(R.id.lock_fake_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_dialog).getVisibility());
        // A long press on the force-close button dismisses the cover and exposes the real lock.
        screen.findViewById(R.id.btn_force_close).performLongClick();
        assertEquals(View.GONE, cover.getVisibility());

        screen.findViewById(R.id.lock_tv_forgot).performClick();
        // The forgot link opens password recovery with the flag that asks it to reset the app-lock
        // password.
        Intent forgot = shadowOf(app).getNextStartedActivity();
        assertEquals(RecoverPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue(forgot.getBooleanExtra("reset_applock_password", false));
    }

    @Test
    public void lockDecision() throws Exception {
        lockChat();
        SecureApplicationService service = Robolectric.buildService(SecureApplicationService.class).create().startCommand(0, 1).get();
        // A locked package with nothing unlocked is locked.
        assertEquals(SecureApplicationService.Decision.LOCK, service.decide(CHAT));
        SecureApplicationService.unlockedPackage = CHAT;
        // Once CHAT is recorded as unlocked it passes, and switching to this app's own package
        // keeps that unlock.
        assertEquals(SecureApplicationService.Decision.UNLOCKED, service.decide(CHAT));
        assertEquals(SecureApplicationService.Decision.PASS, service.decide(app.getPackageName()));
        assertEquals(SecureApplicationService.Decision.UNLOCKED, service.decide(CHAT));
        // After any other package, here a launcher, is seen, CHAT is locked again on its next
        // check.
        assertEquals(SecureApplicationService.Decision.PASS, service.decide("com.android.launcher"));
        assertEquals(SecureApplicationService.Decision.LOCK, service.decide(CHAT));
    }

    @Test
    public void patternCheck() {
        prefs.putString(R.string.pref_key_lock_type, "pattern");
        // "1478" is cells (0,0),(1,0),(2,0),(2,1), numbered as row*3+column+1: 1,4,7,8.
        prefs.putString(R.string.pref_key_pattern, "1478").commit();
        SecureApplicationLockService lock = showLock();
        // The wrong pattern "1236" leaves the lock running.
        draw(lock.patternView, 0, 0, 0, 1, 0, 2, 1, 2);
        assertFalse(shadowOf(lock).isStoppedBySelf());
        // The matching pattern makes the service stop itself, and the view still reports the drawn
        // string afterwards.
        draw(lock.patternView, 0, 0, 1, 0, 2, 0, 2, 1);
        assertEquals("1478", lock.patternView.getPatternString());
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    @Test
    public void pinCheck() {
        prefs.putString(R.string.pref_key_lock_type, "password");
        prefs.putString(R.string.pref_key_password, "12345678").commit();
        SecureApplicationLockService lock = showLock();
        // Seven of the eight stored digits are typed; the display shows them as digits and the
        // lock stays.
        type(lock.passwordView, "1234567");
        assertEquals("1234567", lock.passwordDisplay.getText().toString());
        assertFalse(shadowOf(lock).isStoppedBySelf());
        // No OK is typed here, yet the lock stops, so the check runs as digits arrive rather than
        // only on OK.
        type(lock.passwordView, "89");
        assertTrue(shadowOf(lock).isStoppedBySelf());
        // A null password reads back as an empty string, not null.
        lock.passwordView.setPassword(null);
        assertEquals("", lock.passwordView.getPassword());
    }

    @Test
    public void j33_settings() {
        ApplockSettingsActivity activity = Robolectric.buildActivity(ApplockSettingsActivity.class).setup().get();
        // Both switches start off; one press each must store true.
        LockChooseJobsTest.press(activity.vibrationSwitch);
        LockChooseJobsTest.press(activity.notifyNewInstallSwitch);
        assertTrue(prefs.getBoolean(R.string.pref_key_vibrate, false));
        assertTrue(prefs.getBoolean(R.string.pref_key_notify_new_install, false));
        // Change password reuses the setup screen with the same ACTION extra that j27 builds by
        // hand.
        activity.changePasswordText.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecureApplicationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION_UPDATE_PASSWORD", next.getStringExtra("ACTION"));
        activity.fakeCoverText.performClick();
        assertEquals(LockFakeCoverPagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.changeThemeText.performClick();
        assertEquals(ChangeThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j34_fakeCoverChooserAndDemo() {
        org.robolectric.android.controller.ActivityController<LockFakeCoverPagerActivity> pager =
                Robolectric.buildActivity(LockFakeCoverPagerActivity.class).setup();
        ViewPager viewPager = pager.get().viewPager;
        // Three cover pages, and with no choice stored the pager opens on page 2.
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(2, viewPager.getCurrentItem());
        viewPager.setCurrentItem(0);
        idle();
        // Choosing "Force Close" on page 0 opens a demo for a result, passing the page index as
        // POSITION.
        LockChooseJobsTest.press((CompoundButton) LockChooseJobsTest.findText(viewPager, "Force Close"));
        Intent demo = shadowOf(pager.get()).getNextStartedActivityForResult().intent;
        assertEquals(0, demo.getIntExtra("POSITION", -1));

        LockFakeCoverEgActivity eg = Robolectric.buildActivity(LockFakeCoverEgActivity.class, demo).setup().get();
        assertEquals(View.VISIBLE, eg.dialogLayout.getVisibility());
        // A long press in the demo saves the choice and finishes the demo; page 0 is stored as 1,
        // and the default of 3 shows that a value was really written.
        eg.forceCloseButton.performLongClick();
        assertTrue(eg.isFinishing());
        assertEquals(1, prefs.getInt(R.string.pref_is_fake_cover_selected, 3));
        // Returning the result makes the pager refresh, so the chosen page's button shows checked.
        shadowOf(pager.get()).receiveResult(demo, 0, null);
        idle();
        assertTrue(((CompoundButton) LockChooseJobsTest.findText(viewPager, "Force Close")).isChecked());
    }

    @Test
    public void j35_intruderGallerySwipeToTrash() throws Exception {
        // The photo is a small real file in the intruder folder, so moving it to trash can be
        // checked on disk.
        File dir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.intruder_selfie");
        File photo = new File(dir, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The 3L matches the three bytes written above.
        db.getIntruderSelfieDao().create(new IntruderSelfie(CHAT, "WhatsApp", "image/jpeg", photo.getPath(), 3L, 1000L));

        IntruderSelfieActivity activity = Robolectric.buildActivity(IntruderSelfieActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        // The RecyclerView creates no child rows until it is measured and laid out, so
        // getChildAt(0) below would return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("This person attempted to unlock your WhatsApp.",
                ((TextView) row.findViewById(R.id.intruderSelfie_appName)).getText().toString());
        row.findViewById(R.id.intruderSelfie_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntruderSelfieDetailActivity.class.getName(), detail.getComponent().getClassName());
        IntruderSelfieDetailActivity pager = Robolectric.buildActivity(IntruderSelfieDetailActivity.class, detail).setup().get();
        assertEquals(1, pager.viewPager.getAdapter().getCount());
        assertEquals("WhatsApp", ((TextView) pager.viewPager.getChildAt(0).findViewById(R.id.intruderSelfie_appText)).getText().toString());

        IntruderSelfieAdapter adapter = (IntruderSelfieAdapter) list.getAdapter();
        // Swiping left asks for confirmation first; nothing changes until the dialog's positive
        // button is clicked.
        new SwipeCallback(adapter).onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming deletes the selfie row, adds one trash row, moves the file (the trash copy
        // exists and the original is gone) and shows the empty text.
        assertEquals(0, db.getIntruderSelfieDao().countOf());
        List<Trash> trash = db.getTrashDao().queryForAll();
        assertEquals(1, trash.size());
        assertTrue(new File(trash.get(0).getTrashPath()).exists());
        assertFalse(photo.exists());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }

    @Test
    public void j37_newInstallOfferAndBoot() throws Exception {
        prefs.put(R.string.pref_key_notify_new_install, true).commit();
        // Overlay permission is granted so the receiver can add its dialog window.
        ShadowSettings.setCanDrawOverlays(true);
        ManagePackageReceiver receiver = new ManagePackageReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CHAT)));
        idle();
        assertTrue(overlays().contains(receiver.dialogView));
        // the overlay window type apps may add from Android 8
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) receiver.dialogView.getLayoutParams()).type);
        assertEquals("Do you want to lock 'WhatsApp' app?", receiver.appNameView.getText().toString());
        receiver.addButton.performClick();
        // Accepting the offer marks the row locked, closes the dialog and restarts the monitor
        // with action_restart.
        assertTrue(db.getLockApplicationListInfosDao().queryForEq("package_name", CHAT).get(0).isLocked);
        assertFalse(overlays().contains(receiver.dialogView));
        assertEquals("action_restart", started(SecureApplicationService.class).getAction());
        // an update (removed, then added, both replacing) keeps the lock
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CHAT)).putExtra(Intent.EXTRA_REPLACING, true));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + CHAT)).putExtra(Intent.EXTRA_REPLACING, true));
        List<ApplicationListInfo> rows = db.getLockApplicationListInfosDao().queryForEq("package_name", CHAT);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).isLocked);

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Boot schedules a job with id 1000.
        assertEquals(1000, scheduler.getAllPendingJobs().get(0).getId());
        ServiceController<BackgroundNotificationService> work = Robolectric.buildService(BackgroundNotificationService.class).create();
        // onHandleWork is not public, so reflection is used to run the job body directly; it
        // starts the monitor again.
        java.lang.reflect.Method handle = BackgroundNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(work.get(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(started(SecureApplicationService.class));
    }

    @Test
    public void j38_dailyReminderAndPushMessage() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty intent is enough for the daily reminder to post one notification.
        new ScheduleNotificationReceiver().onReceive(app, new Intent());
        assertEquals(1, shadowOf(manager).size());
        // Clearing the reminder lets the next count measure only what the push message posts.
        manager.cancelAll();
        MyFirebaseMessengingService push = Robolectric.buildService(MyFirebaseMessengingService.class).create().get();
        // Even a push message with an empty bundle posts a notification, with id 1.
        push.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(shadowOf(manager).getNotification(1));
    }
}
