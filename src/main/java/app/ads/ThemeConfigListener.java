/*
 * On the theme picker screen, finishes the remote config fetch by choosing the square ad slot and
 * the interstitial network. The square_ads value makes one of four containers visible, hides the
 * others and starts its loader; unrecognised values behave like the admob banner case. The
 * interstitial value is then saved, and Facebook loads it only for FB, with admob otherwise.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ChangeThemeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote config fetch completes, shows the square ad type chosen in remote config
 * (admob banner, admob native, Facebook banner or Facebook native) and loads the chosen interstitial type (admob or Facebook).
 */

public class ThemeConfigListener implements OnCompleteListener<Boolean> {
    public final ChangeThemeActivity activity;

    public ThemeConfigListener(ChangeThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task outcome is only logged; the choices below run even when the fetch failed, using
        // whatever adConfig holds.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        String squareAdType = activity.adConfig.getString("square_ads");
        if (squareAdType.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // Posting to the container delays the banner load to its message queue, after the
            // visibility set here takes effect; the runnable loads the banner_300x250 unit.
            activity.admobBannerContainer.post(new ThemeBannerRunnable(activity));
        } else if (squareAdType.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // The native and Facebook loaders run at once, each given the unit id stored in App
            // preferences for its format and the shared layoutAdText view.
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.layoutAdText, App.getPrefString("native_ads"));
        } else if (squareAdType.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBannerContainer, activity.layoutAdText, App.getPrefString("fb_banner_300x250"));
        } else if (squareAdType.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.layoutAdText, App.getPrefString("fb_native_ads"));
        } else {
            // INVALID VALUE
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // Any square_ads value not matched above lands here and shows the admob banner through
            // a posted fallback runnable.
            activity.admobBannerContainer.post(new ThemeBannerFallbackRunnable(activity));
        }
        String interstitialType = activity.adConfig.getString("interstitial");
        // The raw value is passed to saveAdType before branching, so unknown values are handed
        // over too and then get the admob interstitial.
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            // If an earlier Facebook interstitial has already loaded, a new one is created in its
            // place before loading.
            if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                activity.interstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
