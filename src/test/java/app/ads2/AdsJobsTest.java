package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.UninstallProtectionActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * J45: the "square_ads" remote config value picks the ad container of a screen (here the uninstall
 * protection screen); the stand-in SDKs report no fill, the screen shows its no-ad state and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    private UninstallProtectionActivity activity;

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Starts the screen with square_ads set to value, before the main looper runs its fetch listener. */
    private void start(String value) throws Exception {
        // a device always has an ANDROID_ID (the banner code hashes it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c1e7b3d4e60");
        ActivityController<UninstallProtectionActivity> controller = Robolectric.buildActivity(UninstallProtectionActivity.class).create();
        activity = controller.get();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // App's and the screen's XML defaults are written in the background: set the value after them
        for (int i = 0; i < 100 && config.getString("square_ads").isEmpty(); i++) Thread.sleep(20);
        for (int i = 0; i < 20 && !value.equals(config.getString("square_ads")); i++) {
            Thread.sleep(50);
            Task<Void> task = config.setDefaultsAsync(Collections.<String, Object>singletonMap("square_ads", value));
            for (int j = 0; j < 100 && !task.isComplete(); j++) Thread.sleep(20);
            Thread.sleep(50);
        }
        assertEquals(value, config.getString("square_ads"));
        controller.start().postCreate(null).resume().visible();
    }

    /** Runs the main looper until the listener's work is done and the no-fill reports are in. */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the config listener did not run", done.call());
    }

    private static void assertOnly(View shown, View... hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        for (View v : hidden) assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void admobBannerStaysEmptyAndBackLeavesAtOnce() throws Exception {
        start("ADMOB_BANNER_300X250");
        await(() -> activity.admobBanner.getChildCount() == 1 && activity.layoutAd.getVisibility() == View.GONE);
        assertOnly(activity.admobBanner, activity.admobNativeCard, activity.fbBanner, activity.fbNativeCard);
        assertEquals(0, ((ViewGroup) activity.admobBanner.getChildAt(0)).getChildCount());

        // no interstitial loaded: Back closes the screen at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void admobNativeShowsEmptyCard() throws Exception {
        start("ADMOB_NATIVE");
        await(() -> activity.admobNativeCard.getVisibility() == View.VISIBLE
                && activity.admobBanner.getVisibility() == View.GONE && activity.layoutAd.getVisibility() == View.GONE);
        assertOnly(activity.admobNativeCard, activity.admobBanner, activity.fbBanner, activity.fbNativeCard);
        assertNull(activity.admobNativeCard.findViewById(R.id.ad_headline));
    }

    @Test
    public void fbBannerStaysEmptyWithStatusShown() throws Exception {
        start("FB_BANNER_300X250");
        await(() -> activity.fbBanner.getChildCount() == 1);
        assertOnly(activity.fbBanner, activity.admobBanner, activity.admobNativeCard, activity.fbNativeCard);
        assertEquals(0, ((ViewGroup) activity.fbBanner.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, activity.layoutAd.getVisibility());
    }

    @Test
    public void fbNativeShowsEmptyContainer() throws Exception {
        start("FB_NATIVE");
        await(() -> activity.fbNativeCard.getVisibility() == View.VISIBLE
                && activity.admobBanner.getVisibility() == View.GONE && activity.layoutAd.getVisibility() == View.GONE);
        assertOnly(activity.fbNativeCard, activity.admobBanner, activity.admobNativeCard, activity.fbBanner);
        assertNull(activity.nativeAdContainer.findViewById(R.id.native_ad_title));
    }
}
