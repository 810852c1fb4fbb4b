/*
 * Reacts to the end of a remote config fetch on the face down screen by choosing one of four
 * square ad slots and an interstitial network. One of the four ad views is made visible, the rest
 * are hidden, and the matching loader fills it; an unknown value falls back to the admob banner.
 * The interstitial value is then saved and decides which network loads the full screen ad.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MobileFaceDownActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote config fetch completes, shows the square ad type chosen in remote config
 * (admob banner, admob native, Facebook banner or Facebook native) and loads the chosen interstitial type (admob or Facebook).
 */

public class FaceDownConfigListener implements OnCompleteListener<Boolean> {
    public final MobileFaceDownActivity activity;

    public FaceDownConfigListener(MobileFaceDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The fetch result is only logged; the ad choice below runs whether or not the fetch
        // succeeded, using whatever values adConfig returns.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        String squareAdType = activity.adConfig.getString("square_ads");
        if (squareAdType.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            // Posting defers the banner load to the view's message queue, so it runs after the
            // visibility change rather than inside this callback.
            activity.admobBanner.post(new FaceDownBannerLoader(activity));
        } else if (squareAdType.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            // The native and Facebook formats load at once without posting, and their unit ids
            // come from App preferences rather than from adConfig.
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
            // Any value other than the four known names ends here, so the admob banner is the
            // default slot.
            activity.admobBanner.post(new FaceDownBannerFallbackLoader(activity));
        }
        String interstitialType = activity.adConfig.getString("interstitial");
        // The raw interstitial value is saved before the check, so an unrecognised value is also
        // handed to saveAdType.
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            // When an existing Facebook interstitial has already loaded, a new one from
            // createFacebookInterstitial replaces it before the load call.
            if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                activity.interstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
