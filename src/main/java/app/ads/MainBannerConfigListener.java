/*
 * After the remote config fetch completes on the main screen, logs whether values were updated,
 * then reads square_ads_home to pick one of four formats for the home square ad slot. Each branch
 * makes exactly one of the four ad views visible, hides the other three, and starts loading into
 * the visible one using a unit id taken from app preferences. AdMob banner loads are posted to the
 * banner view's message queue rather than run inline; native and Facebook loads start at once.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.VaultUtils;

public class MainBannerConfigListener implements OnCompleteListener<Boolean> {
    private final MainActivity main;

    public MainBannerConfigListener(MainActivity mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The result is read only when the task succeeded.
            boolean updated = task.getResult();
            Log.d(AdLog.TAG, "Config params updated: " + updated);
        }
        // Reads App's shared remoteConfig rather than an activity field, and does so even after a
        // failed fetch.
        String squareAdType = App.remoteConfig.getString("square_ads_home");

        if (squareAdType.equals("ADMOB_BANNER_300X250")) {
            main.fbNativeCard.setVisibility(8);
            main.adMobNativeCard.setVisibility(8);
            main.adMobBanner.setVisibility(0);
            main.fbBanner.setVisibility(8);
            main.adMobBanner.post(new MainBannerLoader(main));
            return;
        }
        if (squareAdType.equals("ADMOB_NATIVE")) {
            main.fbNativeCard.setVisibility(8);
            main.adMobNativeCard.setVisibility(0);
            main.adMobBanner.setVisibility(8);
            main.fbBanner.setVisibility(8);
            VaultUtils.loadNativeAdIntoCard(main, main.adMobNativeCard, main.layoutAd, App.getPrefString("native_home"));
            return;
        }
        if (squareAdType.equals("FB_BANNER_300X250")) {
            main.fbNativeCard.setVisibility(8);
            main.adMobNativeCard.setVisibility(8);
            main.adMobBanner.setVisibility(8);
            main.fbBanner.setVisibility(0);
            VaultUtils.loadFacebookRectangleBanner(main, main.fbBanner, main.layoutAd, App.getPrefString("fb_banner_300x250_home"));
            return;
        }
        if (squareAdType.equals("FB_NATIVE")) {
            main.fbNativeCard.setVisibility(0);
            main.adMobNativeCard.setVisibility(8);
            main.adMobBanner.setVisibility(8);
            main.fbBanner.setVisibility(8);
            VaultUtils.loadFacebookNativeAd(main, main.nativeAdContainer, main.layoutAd, App.getPrefString("fb_native_home"));
            return;
        }
        // Any unmatched value falls back to the AdMob banner. MainBannerFallbackLoader uses the
        // same banner_300x250_home id as MainBannerLoader.
        main.fbNativeCard.setVisibility(8);
        main.adMobNativeCard.setVisibility(8);
        main.adMobBanner.setVisibility(0);
        main.fbBanner.setVisibility(8);
        main.adMobBanner.post(new MainBannerFallbackLoader(main));
    }
}
