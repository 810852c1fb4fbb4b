/*
 * When the settings screen's remote config task completes, logs the result on success. It then
 * uses square_ads to choose one of four ad slots and interstitial to choose the interstitial
 * network. As on the welcome screen, one slot is made visible, the other three are hidden, and
 * unit ids come from app preferences. The two AdMob banner cases go through SettingsBannerLoader
 * and SettingsDefaultBannerLoader, which differ only in the preference key they read for the unit
 * id.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ApplockSettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SettingsAdConfigListener implements OnCompleteListener<Boolean> {
    public final ApplockSettingsActivity activity;

    public SettingsAdConfigListener(ApplockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // getResult is read only on success. Everything below also runs after a failed task, using
        // whatever values remoteConfig already holds.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        String bannerType = activity.remoteConfig.getString("square_ads");
        if (bannerType.equals("ADMOB_BANNER_300X250")) {
            // Show ADMOB Banner only
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // This branch loads with the banner_300x250_welcome unit id, while the default branch
            // uses banner_300x250.
            activity.admobBannerContainer.post(new SettingsBannerLoader(activity));
        } else if (bannerType.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // Load ADMOB Native (non-FB) ad
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.layoutAdText, App.getPrefString("native_ads"));
        } else if (bannerType.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.VISIBLE);
            // Load Facebook 300x250 banner
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBannerContainer, activity.layoutAdText, App.getPrefString("fb_banner_300x250"));
        } else if (bannerType.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // Load Facebook Native ad
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.layoutAdText, App.getPrefString("fb_native_ads"));
        // Default
        } else {
            // Any unrecognised square_ads value also shows the AdMob banner container, but
            // SettingsDefaultBannerLoader fills it using the banner_300x250 key.
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new SettingsDefaultBannerLoader(activity));
        }

        String interstitialType = activity.remoteConfig.getString("interstitial");
        // Saved for every value, recognised or not, before any interstitial load starts.
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            // Only an ad that has already finished loading is swapped for a new instance; a null
            // or still-loading ad is handed on as it is.
            if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                activity.interstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
