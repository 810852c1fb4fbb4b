/*
 * On the magic screen, turns the end of a remote config fetch into an ad layout. The square_ads
 * value selects one of four slots, which is made visible while the other three are hidden, and the
 * matching loader fills it; unknown values show the admob banner. The interstitial value is then
 * saved and selects the network for the full screen ad, with admob for anything but FB.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MagicActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote config fetch completes, shows the square ad type chosen in remote config
 * (admob banner, admob native, Facebook banner or Facebook native) and loads the chosen interstitial type (admob or Facebook).
 */

public class MagicConfigListener implements OnCompleteListener<Boolean> {
    public final MagicActivity activity;

    public MagicConfigListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on success; a failed fetch still reaches the ad setup below with
        // whatever adConfig returns.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        String squareAdType = activity.adConfig.getString("square_ads");
        // Names are compared exactly and case-sensitively, so a value such as admob_native matches
        // no branch and reaches the fallback.
        if (squareAdType.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            // The banner load goes through post, so it runs later on the view's queue, after this
            // callback has set the visibilities.
            activity.admobBanner.post(new MagicBannerRunnable(activity));
        } else if (squareAdType.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            // The native and Facebook formats load straight away, and their unit ids are read from
            // App preferences, not from adConfig.
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.adLayoutText, App.getPrefString("native_ads"));
        } else if (squareAdType.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBanner, activity.adLayoutText, App.getPrefString("fb_banner_300x250"));
        } else if (squareAdType.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.adLayoutText, App.getPrefString("fb_native_ads"));
        } else {
            // INVALID VALUE
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            // The admob banner is shown here and loaded through a posted fallback runnable, the
            // same deferred way as the banner case.
            activity.admobBanner.post(new MagicBannerFallbackRunnable(activity));
        }
        String interstitialType = activity.adConfig.getString("interstitial");
        // The value is passed to saveAdType before branching, so the raw config string is handed
        // over even when no branch recognises it.
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            // A Facebook ad that has already finished loading is replaced with a new instance
            // before the load request.
            if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                activity.interstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
