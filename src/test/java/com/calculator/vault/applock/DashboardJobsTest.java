/*
 * Drives the vault dashboard and its side screens under Robolectric, and checks what each tap
 * stores, starts or shows. Each test builds its screens through start, which records every
 * controller. tearDown then pauses, stops and destroys each screen and resets the default night
 * mode, VaultUtils.enabledFlag and FirebaseApp, so static state does not carry into the next test.
 * setUp gives each test a stored PIN "1234", fresh database-helper statics and a device identity
 * before any screen exists. Assertions read the next started intent from the activity shadow,
 * preferences through AdConfigUtil, or the latest dialog, after idle has drained the main looper.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.google.firebase.FirebaseApp;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

/** Jobs J11, J36, J39 to J44: the vault dashboard, themes, settings, face-down, uninstall protection, dial launch, privacy, exit. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    App app;
    AdConfigUtil prefs;
    /**
     * Every controller built through start, in start order. tearDown walks this list to take each
     * screen down.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> cls) {
        // Launches cls with a plain explicit intent from the application context.
        return start(cls, new Intent(app, cls));
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The controller is recorded before setup runs, so a screen whose setup throws is still in
        // the list that tearDown walks. setup runs create, start, postCreate and resume and makes
        // the screen visible, so the returned activity is resumed.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // Both statics are cleared so that VaultUtils.getDatabaseHelper opens a helper for this
        // test's fresh database. Static fields outlive each Robolectric test, so a helper left
        // over from an earlier test would otherwise be reused.
        OpenHelperManager.setHelper(null);
        VaultUtils.databaseHelper = null;
        prefs = new AdConfigUtil(app);
        // commit writes synchronously, so the PIN is stored before any screen reads it.
        prefs.put(R.string.pin_code_lock, "1234").commit();
        // no Play Store here: the review request fails at once, as on such a device
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        // what a device always has: an ANDROID_ID (the ad code hashes it) and this app's uid
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Maps the app's uid to its own package, so package lookups by uid find this app.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
    }

    @After
    public void tearDown() {
        // closed screens leave AppCompat's list of live screens, which a night-mode change recreates
        for (ActivityController<?> controller : started) {
            // Follows the lifecycle order back down from resumed. A screen that already finished
            // itself still passes through these calls.
            controller.pause().stop().destroy();
        }
        // The settings test switches the static default night mode to MODE_NIGHT_YES. This puts it
        // back to following the system for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // j38 sets this static flag to true, and it would otherwise still be set in the next test.
        VaultUtils.enabledFlag = false;
        // FirebaseApp instances are static. Clearing them lets the next test's HostApp.onCreate
        // call initializeApp again without meeting this test's default instance.
        FirebaseApp.clearInstancesForTest();
    }

    static void idle() {
        // Runs every task on the paused main looper whose time has come. Clicks, dialog buttons
        // and screen starts often post work, and the assertions need it done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // The view is marked pressed before the click, as a real touch would leave it. idle then
        // runs whatever the click posted.
        view.setPressed(true);
        view.performClick();
        idle();
    }

    static ComponentName next(Activity activity) {
        // getNextStartedActivity takes the oldest started intent not yet read, so successive calls
        // see successive launches. When nothing was started it returns null, and getComponent then
        // throws.
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    /** What the dashboard finds on a set-up device: the camera granted, external storage with all-files access. */
    void grantCameraAndStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Gives Environment an external storage directory inside the cache directory.
        ShadowEnvironment.addExternalDir(new File(app.getCacheDir(), "sdcard").getPath());
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the all-files-access app-op to allowed for this app's uid and package.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void j11DashboardShowsCountsDrawerMenuAndRating() throws Exception {
        // Two HidePhotos rows, one IntruderSelfie row and no trash rows set up the counts asserted
        // below.
        DatabaseHelper db = VaultUtils.getDatabaseHelper(app);
        db.getHidePicturesDao().create(new HidePhotos());
        db.getHidePicturesDao().create(new HidePhotos());
        db.getIntruderSelfieDao().create(new IntruderSelfie());
        grantCameraAndStorage();
        // the 5th launch shows the rating dialog
        app.getSharedPreferences(app.getString(R.string.preference), Context.MODE_PRIVATE).edit()
                .putInt(app.getString(R.string.counter_app), 5).commit();

        // idle runs whatever the dashboard posted while starting, before its count texts are read.
        MainActivity main = start(MainActivity.class);
        idle();

        // The photo count shows "2 / 2" for the two photo rows. The intruder and trash texts show
        // plain counts, 1 and 0.
        assertEquals("2 / 2", main.photosCount.getText().toString());
        assertEquals("1", main.intruderCount.getText().toString());
        assertEquals("0", main.trashCount.getText().toString());
        // The rating dialog is recognised by its review_rating view. It is dismissed so that later
        // dialogs in this test are the latest ones.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating.findViewById(R.id.review_rating));
        rating.dismiss();

        // a card opens its part
        click(main.trashCard);
        // Tapping the trash card starts TrashActivity, and that intent is taken off the queue
        // here.
        assertEquals(com.calculator.vault.applock.trash.TrashActivity.class.getName(), next(main).getClassName());

        // the drawer opens from the home button and its privacy row opens the privacy screen
        shadowOf(main).clickMenuItem(android.R.id.home);
        // the drawer slides in frame by frame, as the screen draws
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Thirty frames of 50 ms each, 1.5 s of clock in all, with the decor view drawn every
        // frame so the drawer's slide runs until the drawer is fully open.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        RecyclerView list = main.drawerList;
        // measure(0, 0) passes UNSPECIFIED specs. The 600 by 2000 layout then binds enough rows
        // that adapter position 5 has a view holder; without layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        // Position 5 of the drawer list is the row that starts PrivacyPolicyActivity.
        click(list.findViewHolderForAdapterPosition(5).itemView);
        assertEquals(PrivacyPolicyActivity.class.getName(), next(main).getClassName());

        // the menu opens the settings
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // The trash and privacy intents were already taken off the queue, so the next one is the
        // settings screen.
        assertEquals(SettingsActivity.class.getName(), next(main).getClassName());
    }

    /** J38: the dashboard, resumed with no app locked, sets the daily reminder. */
    @Test
    public void j38DashboardWithNoAppLockedSetsTheDailyReminder() {
        // The flag is set before the dashboard starts. The fresh database has no locked app, and
        // the shared check reads the reminder alarm from the AlarmManager shadow.
        VaultUtils.enabledFlag = true;
        grantCameraAndStorage();
        start(MainActivity.class);
        LockChooseJobsTest.assertDailyReminder(app);
    }

    @Test
    public void j36ThemeTapIsStoredAndMarked() {
        ChangeThemeActivity activity = start(ChangeThemeActivity.class);
        RecyclerView grid = activity.themeRecyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The grid is laid out first so that holders exist. Position 1 shows the theme named
        // "Ocean".
        View ocean = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ocean", ((TextView) ocean.findViewById(R.id.themeName)).getText().toString());

        click(ocean);
        // The grid is laid out again after the tap so that the holders rebind and show the new
        // selection mark.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);

        // The stored theme is JSON text. Only its "prefix" field is checked, and it must be
        // "ocean".
        assertTrue(prefs.getString(R.string.pref_theme).contains("\"prefix\":\"ocean\""));
        // Only the tapped theme shows its tick; position 0 no longer shows one.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.themeSelected).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.themeSelected).getVisibility());
    }

    @Test
    public void j39SettingsChangePinDayNightSecurityQuestionIntruderSwitch() {
        SettingsActivity settings = start(SettingsActivity.class);

        // Change PIN starts ConfigurePasswordActivity with ACTION set to "ACTION_UPDATE_PASSWORD".
        click(settings.changePassword);
        Intent pin = shadowOf(settings).getNextStartedActivity();
        assertEquals(ConfigurePasswordActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("ACTION_UPDATE_PASSWORD", pin.getStringExtra("ACTION"));

        click(settings.securityQuestion);
        Intent question = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetupSecurityQuestionActivity.class.getName(), question.getComponent().getClassName());
        // The question screen gets FromSettings true. Its ACTION extra is checked only for
        // presence.
        assertTrue(question.getBooleanExtra("FromSettings", false));
        assertNotNull(question.getStringExtra("ACTION"));

        click(settings.changeTheme);
        // Picking rbDark and confirming stores "Dark" under app_theme and sets AppCompat's static
        // default night mode, which tearDown resets.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rbDark).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Dark", App.getPrefStringOrDefault(settings.getString(R.string.app_theme)));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // One tap moves the intruder-selfie preference from its default false to true.
        click(settings.intruderSelfieSwitch);
        assertTrue(prefs.getBoolean(R.string.pref_key_intruder_selfie, false));
    }

    @Test
    public void j40FaceDownScreenSavesWebsiteActionAndWatchesTheSensor() {
        MobileFaceDownActivity activity = start(MobileFaceDownActivity.class);

        // The switch stores face-down as enabled.
        click(activity.faceDownSwitch);
        assertTrue(prefs.getBoolean(R.string.pref_is_face_down_enable, false));

        // The action picker is a list dialog. Item 2 with OK opens a second dialog whose only view
        // is the EditText for the site.
        click(activity.faceDownAction);
        android.app.AlertDialog types = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(2);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        android.app.AlertDialog urlDialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText url = (EditText) shadowOf(urlDialog).getView();
        url.setText("example.com");
        urlDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Type 2 and the typed host are stored, and the site dialog closes on OK.
        assertEquals(2, prefs.getInt(R.string.pref_face_down_type, -1));
        assertEquals("example.com", prefs.getString(R.string.pref_face_down_string));
        assertFalse(urlDialog.isShowing());

        // reopened, OK without a tap keeps the saved website action
        click(start(MobileFaceDownActivity.class).faceDownAction);
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // On a new screen, OK with no item tapped leaves the stored type at 2 rather than changing
        // it.
        assertEquals(2, prefs.getInt(R.string.pref_face_down_type, -1));
    }

    @Test
    public void j41UninstallProtectionSwitchAsksForDeviceAdmin() {
        UninstallProtectionActivity activity = start(UninstallProtectionActivity.class);
        // In a fresh test the switch starts unchecked.
        assertFalse(activity.switchOnOff.isChecked());

        // the question dismissed with Back leaves the switch off
        activity.switchOnOff.setChecked(true);
        idle();
        // cancel acts like Back on the question. The screen turns the switch back off instead of
        // going on to the admin request.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertFalse(activity.switchOnOff.isChecked());

        // This time the question is confirmed with OK.
        activity.switchOnOff.setChecked(true);
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // OK starts the system's add-device-admin screen, with CalcDeviceAdminReceiver named in
        // the DEVICE_ADMIN extra.
        Intent admin = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", admin.getAction());
        assertEquals(new ComponentName(app, com.calculator.vault.applock.receiver.CalcDeviceAdminReceiver.class),
                admin.getParcelableExtra("android.app.extra.DEVICE_ADMIN"));
    }

    @Test
    public void j42DialLaunchSwitchHidesTheLauncherEntry() {
        MagicActivity activity = start(MagicActivity.class);

        // One tap turns dial launch on.
        click(activity.callSwitch);

        assertTrue(prefs.getBoolean(R.string.pref_key_dial_launch, false));
        // Turning dial launch on stores the flag and disables the MainActivityAlias component. The
        // package manager shadow reports that state back.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.calculator.vault.applock.MainActivityAlias")));
    }

    @Test
    public void j43PrivacyPolicyOpensFromSettingsAndShowsThePolicy() {
        SettingsActivity settings = start(SettingsActivity.class);
        // The intent settings started is reused to build the policy screen, so the screen is
        // checked with the extras settings gives it.
        click(settings.privacyPolicy);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, intent);
        TextView text = policy.findViewById(R.id.text_view_privacy_policy);
        // The policy text view only has to be non-empty.
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void j44BackOnTheDashboardOpensTheExitScreenWhichAsksThenClosesTheApp() {
        // This static flag makes Back on the dashboard go to the exit screen. The last line of
        // this test clears it again.
        SplashActivity.showExitScreen = true;
        // a screen missing from the manifest cannot be started
        shadowOf(app).checkActivities(true);
        grantCameraAndStorage();
        MainActivity main = start(MainActivity.class);
        // Back starts ExitActivity and finishes the dashboard. The started intent is fed to start,
        // so the exit screen sees the same extras.
        main.onBackPressed();
        idle();
        ExitActivity exit = start(ExitActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());

        // Tapping the exit text shows thanksDialog, and llNo just closes it.
        click(exit.exitText);
        assertTrue(exit.thanksDialog.isShowing());
        exit.thanksDialog.findViewById(R.id.llNo).performClick();
        assertFalse(exit.thanksDialog.isShowing());

        // On the second try llYes finishes the exit screen.
        click(exit.exitText);
        exit.thanksDialog.findViewById(R.id.llYes).performClick();
        assertTrue(exit.isFinishing());
        SplashActivity.showExitScreen = false;
    }
}
