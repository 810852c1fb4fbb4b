/*
 * After the remote config fetch completes on the uninstall-protection screen, reads the square ad
 * format from square_ads and the interstitial network from interstitial, then starts loading both.
 * The square part follows the main screen's logic but uses this activity's views and the non-home
 * preference keys. The interstitial type is saved through AdConfigUtil before the matching
 * interstitial is requested.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.UninstallProtectionActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class UninstallAdsListener implements OnCompleteListener<Boolean> {
    private final UninstallProtectionActivity activity;

    public UninstallAdsListener(UninstallProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The result is read only when the task succeeded.
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }

        String squareAdType = activity.remoteConfig.getString("square_ads");
        // Each square branch leaves exactly one of the four ad views visible (0) and the rest gone
        // (8) before loading into the visible one.
        if (squareAdType.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(8);
            activity.admobNativeCard.setVisibility(8);
            activity.admobBanner.setVisibility(0);
            activity.fbBanner.setVisibility(8);
            activity.admobBanner.post(new UninstallBannerLoader(activity));
        } else if (squareAdType.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(8);
            activity.admobNativeCard.setVisibility(0);
            activity.admobBanner.setVisibility(8);
            activity.fbBanner.setVisibility(8);
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.layoutAd, App.getPrefString("native_ads"));
        } else if (squareAdType.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(8);
            activity.admobNativeCard.setVisibility(8);
            activity.admobBanner.setVisibility(8);
            activity.fbBanner.setVisibility(0);
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBanner, activity.layoutAd, App.getPrefString("fb_banner_300x250"));
        } else if (squareAdType.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(0);
            activity.admobNativeCard.setVisibility(8);
            activity.admobBanner.setVisibility(8);
            activity.fbBanner.setVisibility(8);
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.layoutAd, App.getPrefString("fb_native_ads"));
        } else {
            // Unknown values fall back to the AdMob banner, loaded by
            // UninstallBannerFallbackLoader.
            activity.fbNativeCard.setVisibility(8);
            activity.admobNativeCard.setVisibility(8);
            activity.admobBanner.setVisibility(0);
            activity.fbBanner.setVisibility(8);
            activity.admobBanner.post(new UninstallBannerFallbackLoader(activity));
        }

        String interstitialType = activity.remoteConfig.getString("interstitial");
        AdConfigUtil.saveAdType(activity, interstitialType);
        // ADMOB and any unknown value both initialise and load an AdMob interstitial.
        if (interstitialType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            // A Facebook interstitial that is already loaded is replaced by a new instance before
            // loading; otherwise the current field value is loaded as is.
            InterstitialAd interstitialAd = activity.fbInterstitialAd;
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                activity.fbInterstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.fbInterstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
