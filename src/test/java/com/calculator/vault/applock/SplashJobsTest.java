/*
 * Runs the splash, welcome, more-apps and privacy screens under Robolectric against a local
 * backend that serves a config file. The remote app data is read from a JSON file whose path is
 * held in the firestore.data system property. startBackend prepares both once per class and points
 * the app data's base URLs at the server. runSplash then rewrites the served config for each test,
 * starts the splash and polls the main looper until a dialog shows or an activity starts.
 * SplashActivity keeps its results in static fields, so resetSplashState clears them and the
 * cached client before every test; the offline tests skip the server and instead advance the
 * looper clock past the splash delay.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.model.ResponseAds;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.ads2.AdConfigUtil;
import app.network.ServiceHolder;
import backend.BackendServer;

/** Jobs J2, J3, J4, J43: splash bootstrap against the backend and Firestore stand-ins, update prompt, welcome screens, privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * Template read on every runSplash call; each test's edits go to the temp file config and are
     * never written back here.
     */
    static final String CONFIG = "stubs/backend/config.json";
    /**
     * Started once per class; its baseUrl() is written into the app data.
     */
    static BackendServer server;
    /**
     * Temp file the server serves from; runSplash overwrites it before each splash.
     */
    static File config;

    @BeforeClass
    public static void startBackend() throws Exception {
        config = File.createTempFile("backend", ".json");
        server = new BackendServer(0, config);
        File firestore = File.createTempFile("firestore", ".json");
        // The stub's base_url and base_url_live are replaced with the server's address, with
        // images under images/, so the splash talks to this server.
        JsonObject doc = JsonParser.parseString(read("stubs/firestore.json")).getAsJsonObject();
        JsonObject appData = doc.getAsJsonObject("app_data").getAsJsonObject("app_data");
        appData.addProperty("base_url", server.baseUrl() + "images/");
        appData.addProperty("base_url_live", server.baseUrl());
        Files.write(firestore.toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
        // Tests swap this property to supply other app data, and stopBackend clears it.
        System.setProperty("firestore.data", firestore.getPath());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("firestore.data");
    }

    @Before
    public void resetSplashState() {
        // a device always has an ANDROID_ID (the ad loaders hash it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a1e7b3d4c60");
        // Cleared so the next splash does not reuse a client built in an earlier test.
        ServiceHolder.retrofit = null;
        // These statics hold the last splash's results; without the reset, a flag set in one test
        // would change routing in the next.
        SplashActivity.enabledFeatures = new ArrayList<>();
        SplashActivity.moreApps = new ArrayList<>();
        SplashActivity.showWelcomeScreen1 = SplashActivity.showWelcomeScreen2 = SplashActivity.showWelcomeScreen3 = false;
        SplashActivity.showMoreAppScreen = false;
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** Serves the stubs' config with the given app fields changed, starts the splash and waits for a dialog or the next screen. */
    static SplashActivity runSplash(String... appFields) throws Exception {
        // appFields are name and value pairs: runSplash("softUpdate", "2.0") sets app.softUpdate
        // to "2.0", and an odd count throws on the missing value.
        JsonObject all = JsonParser.parseString(read(CONFIG)).getAsJsonObject();
        JsonObject app = all.getAsJsonObject("com.calculator.vault.applock").getAsJsonObject("data").getAsJsonObject("app");
        for (int i = 0; i < appFields.length; i += 2) {
            app.addProperty(appFields[i], appFields[i + 1]);
        }
        Files.write(config.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        // The splash fetches on other threads, so the loop idles the main looper and sleeps 10 ms
        // until a dialog or a started activity appears, giving up after 60 s and returning anyway.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        long end = System.currentTimeMillis() + 60000;
        while (ShadowDialog.getLatestDialog() == null && shadowOf(splash).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return splash;
    }

    /**
     * Idles first so posted navigation runs, then takes the started intent off the queue, so a
     * second call returns the following intent or null.
     */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void j2_splashCachesServerConfigAndOpensWelcome() throws Exception {
        // With the unchanged config no update is due, so no dialog appears and the splash goes to
        // the first welcome screen.
        SplashActivity splash = runSplash();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(server.baseUrl(), SplashActivity.liveBaseUrl);
        assertEquals(IntroActivity.class.getName(), next(splash).getComponent().getClassName());
        // Ad unit names from the config are cached in preferences.
        assertEquals("admob-interstitial-splash", App.getPrefString("interstitial_splash"));
        assertEquals("fb-native-welcome", App.getPrefString("fb_native_welcome"));
        // Three more-apps entries and the third welcome screen's flag come from the served config.
        assertEquals(3, SplashActivity.moreApps.size());
        assertTrue(SplashActivity.showWelcomeScreen3);
    }

    @Test
    public void j2_offlineSplashRoutesOnAfterTwoSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash waits on a timer instead of fetching.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 1900 ms nothing has started; after another 200 ms, 2100 in all, the 2-second mark is
        // passed and the splash opens PIN creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ConfigurePasswordActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void j2_splashRoutesOnWithoutUsableAppData() throws Exception {
        // A separate app data file replaces the class one for this test; the finally block
        // restores the original path.
        File firestore = File.createTempFile("firestore", ".json");
        String kept = System.getProperty("firestore.data");
        System.setProperty("firestore.data", firestore.getPath());
        try {
            // An app_data object with no inner app_data: the splash must still move on to PIN
            // creation.
            Files.write(firestore.toPath(), "{\"app_data\":{}}".getBytes(StandardCharsets.UTF_8));
            assertEquals(ConfigurePasswordActivity.class.getName(), next(runSplash()).getComponent().getClassName());
            // a live URL without its closing slash
            Files.write(firestore.toPath(), ("{\"app_data\":{\"app_data\":{\"base_url_live\":\"" + server.baseUrl()
                    + "api\"}}}").getBytes(StandardCharsets.UTF_8));
            assertEquals(ConfigurePasswordActivity.class.getName(), next(runSplash()).getComponent().getClassName());
        } finally {
            // kept holds the path that startBackend set.
            System.setProperty("firestore.data", kept);
        }
    }

    @Test
    public void j2_j4_matchedPinOpensVaultFromSplashAndWelcomeScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // A saved PIN and the Password_match extra make the splash and each welcome screen open
        // the main screen directly.
        new AdConfigUtil(app).put(R.string.pin_code_lock, "1234").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("Password_match", true)).setup().get();
        // Offline, so 2100 ms carries the splash past its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                new Intent(app, IntroActivity.class).putExtra("Password_match", true)).setup().get();
        intro.findViewById(R.id.lin_menu).performClick();
        assertEquals(MainActivity.class.getName(), next(intro).getComponent().getClassName());
        IntroActivity2 intro2 = Robolectric.buildActivity(IntroActivity2.class,
                new Intent(app, IntroActivity2.class).putExtra("Password_match", true)).setup().get();
        intro2.findViewById(R.id.llWelcomeBtn).performClick();
        assertEquals(MainActivity.class.getName(), next(intro2).getComponent().getClassName());
        IntroActivity3 intro3 = Robolectric.buildActivity(IntroActivity3.class,
                new Intent(app, IntroActivity3.class).putExtra("Password_match", true)).setup().get();
        intro3.findViewById(R.id.txt_continue).performClick();
        assertEquals(MainActivity.class.getName(), next(intro3).getComponent().getClassName());
    }

    @Test
    public void j3_forceUpdateDialogOpensStoreListing() throws Exception {
        // forceUpdate 2.0 is above the installed version, so the blocking dialog shows, with Exit
        // as its cancel label.
        SplashActivity splash = runSplash("forceUpdate", "2.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Calculator Vault", text(dialog, R.id.tvTitle));
        assertEquals("A new version is required to go on. Please update the app.", text(dialog, R.id.tvMsg));
        assertEquals(splash.getString(R.string.exit), text(dialog, R.id.btnCancel));
        // OK opens the store listing for this package and finishes the splash.
        dialog.findViewById(R.id.btnOk).performClick();
        Intent store = next(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateRule_specialEqualToVersionForcesUpdate() throws Exception {
        // 1.91 is treated as equal to the installed version; the special rule forces the update on
        // equality, which the Update Now label shows.
        runSplash("specialUpdate", "1.91");
        assertEquals(string(R.string.updateNow), text(ShadowDialog.getLatestDialog(), R.id.btnOk));
    }

    @Test
    public void updateRule_forceWinsOverSoft() throws Exception {
        // Both updates are due, force at 1.95 and soft at 2.5; the force message and the Exit
        // label win.
        runSplash("forceUpdate", "1.95", "softUpdate", "2.5");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A new version is required to go on. Please update the app.", text(dialog, R.id.tvMsg));
        assertEquals(string(R.string.exit), text(dialog, R.id.btnCancel));
    }

    @Test
    public void updateRule_softUpdateCanBePutOff() throws Exception {
        // A soft update offers Not Now; dismissing it lets the splash go on to the welcome screen,
        // which is polled for the same way runSplash does.
        SplashActivity splash = runSplash("softUpdate", "2.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A new version is available with improvements.", text(dialog, R.id.tvMsg));
        assertEquals(splash.getString(R.string.notNow), text(dialog, R.id.btnCancel));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        long end = System.currentTimeMillis() + 60000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(IntroActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void updateRule_noneWhenVersionsAreNotAbove() throws Exception {
        // Force and soft equal to 1.91 and special below it trigger nothing, so the splash goes
        // straight on.
        SplashActivity splash = runSplash("forceUpdate", "1.91", "softUpdate", "1.91", "specialUpdate", "1.9");
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(next(splash));
    }

    @Test
    public void j4_welcomeScreensLeadToCreatePinAndMoreApps() throws Exception {
        // Parses the same config the server serves, so moreApps matches what a splash would have
        // stored.
        ResponseAds served = new Gson().fromJson(JsonParser.parseString(read(CONFIG)).getAsJsonObject()
                .get("com.calculator.vault.applock"), ResponseAds.class);
        SplashActivity.moreApps = served.getData().getApp().getMoreApp();
        SplashActivity.showWelcomeScreen2 = SplashActivity.showWelcomeScreen3 = SplashActivity.showMoreAppScreen = true;

        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        intro.findViewById(R.id.lin_menu).performClick();
        // With screen 2 enabled, the first welcome screen leads to it.
        assertEquals(IntroActivity2.class.getName(), next(intro).getComponent().getClassName());

        IntroActivity2 intro2 = Robolectric.setupActivity(IntroActivity2.class);
        // The rate, share, privacy and more buttons each start their target; next() takes each
        // intent in turn.
        intro2.findViewById(R.id.ivRate).performClick();
        assertEquals("market://details?id=" + intro2.getPackageName(), next(intro2).getDataString());
        intro2.findViewById(R.id.ivShare).performClick();
        assertTrue(next(intro2).getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + intro2.getPackageName()));
        intro2.findViewById(R.id.ivPrivacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(intro2).getComponent().getClassName());
        intro2.findViewById(R.id.ivMore).performClick();
        assertEquals(AdsListActivity.class.getName(), next(intro2).getComponent().getClassName());
        intro2.findViewById(R.id.llWelcomeBtn).performClick();
        assertEquals(IntroActivity3.class.getName(), next(intro2).getComponent().getClassName());

        IntroActivity3 intro3 = Robolectric.setupActivity(IntroActivity3.class);
        // The three more-apps entries fill the list on the third screen.
        assertEquals(3, intro3.appsList.getAdapter().getItemCount());
        intro3.findViewById(R.id.txt_continue).performClick();
        Intent createPin = next(intro3);
        assertEquals(ConfigurePasswordActivity.class.getName(), createPin.getComponent().getClassName());
        // The last welcome screen starts PIN creation with ACTION_CREATE.
        assertEquals("ACTION_CREATE", createPin.getStringExtra("ACTION"));

        AdsListActivity list = Robolectric.setupActivity(AdsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_apps);
        // Idling binds the list rows before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView name = rows.getChildAt(0).findViewById(R.id.txtAppName);
        ResponseAds.MoreApp first = SplashActivity.moreApps.get(0);
        assertEquals(first.getName(), name.getText().toString());
        rows.getChildAt(0).performClick();
        // Tapping a card opens that app's link.
        assertEquals(first.getLink(), next(list).getDataString());

        // with no app to open a link, a card and the store page tap do nothing
        shadowOf(list.getApplication()).checkActivities(true);
        rows.getChildAt(0).performClick();
        SplashActivity.showMoreAppScreen = false;
        intro2.findViewById(R.id.ivMore).performClick();
    }

    @Test
    public void j43_privacyPolicyShowsThePolicy() {
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // The screen's text is the policy string resource.
        assertEquals(policy.getString(R.string.info_privacy_policy),
                ((TextView) policy.findViewById(R.id.text_view_privacy_policy)).getText().toString());
    }
}
