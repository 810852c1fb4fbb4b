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

    public ThemeConfigListener(ChangeThemeActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        ChangeThemeActivity loginActivity = activity;
        String viewName = loginActivity.adConfig.getString("square_ads");
        // Exactly one of the four ad views ends up visible in each branch. Unknown or empty values
        // fall back to the admob banner.
        if (viewName.equals("ADMOB_BANNER_300X250")) {
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBannerContainer.setVisibility(View.VISIBLE);
            loginActivity.fbBannerContainer.setVisibility(View.GONE);
            // Posted so the 300x250 load happens after layout, using the banner_300x250 unit id
            // preference.
            loginActivity.admobBannerContainer.post(new ThemeBannerRunnable(loginActivity));
        } else if (viewName.equals("ADMOB_NATIVE")) {
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.VISIBLE);
            loginActivity.admobBannerContainer.setVisibility(View.GONE);
            loginActivity.fbBannerContainer.setVisibility(View.GONE);
            // Loads at once without posting, using the native_ads unit id preference.
            VaultUtils.loadNativeAdIntoCard(loginActivity, loginActivity.admobNativeCard, loginActivity.layoutAdText, App.getPrefString("native_ads"));
        } else if (viewName.equals("FB_BANNER_300X250")) {
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBannerContainer.setVisibility(View.GONE);
            loginActivity.fbBannerContainer.setVisibility(View.VISIBLE);
            // Loads at once with the fb_banner_300x250 unit id preference.
            VaultUtils.loadFacebookRectangleBanner(loginActivity, loginActivity.fbBannerContainer, loginActivity.layoutAdText, App.getPrefString("fb_banner_300x250"));
        } else if (viewName.equals("FB_NATIVE")) {
            loginActivity.fbNativeCard.setVisibility(View.VISIBLE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBannerContainer.setVisibility(View.GONE);
            loginActivity.fbBannerContainer.setVisibility(View.GONE);
            // The native ad goes into nativeAdContainer, not into fbNativeCard itself.
            VaultUtils.loadFacebookNativeAd(loginActivity, loginActivity.nativeAdContainer, loginActivity.layoutAdText, App.getPrefString("fb_native_ads"));
        } else {
            // INVALID VALUE
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBannerContainer.setVisibility(View.VISIBLE);
            loginActivity.fbBannerContainer.setVisibility(View.GONE);
            // The fallback loader is a different runnable class from the 300x250 branch.
            loginActivity.admobBannerContainer.post(new ThemeBannerFallbackRunnable(loginActivity));
        }
        ChangeThemeActivity loginActivity2 = activity;
        String viewName2 = loginActivity2.adConfig.getString("interstitial");
        // The raw value is saved before loading, whatever it is.
        AdConfigUtil.saveAdType(loginActivity2, viewName2);
        if (viewName2.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(loginActivity2);
        } else if (viewName2.equals("FB")) {
            // A loaded interstitial is replaced by a new instance, so the load below fetches a
            // fresh ad. Otherwise the existing one is loaded again.
            if (loginActivity2.interstitialAd != null && loginActivity2.interstitialAd.isAdLoaded()) {
                loginActivity2.interstitialAd = VaultUtils.createFacebookInterstitial(loginActivity2);
            }
            VaultUtils.loadFacebookInterstitial(loginActivity2, loginActivity2.interstitialAd);
        } else {
            // Unknown values default to the admob interstitial.
            VaultUtils.initAndLoadInterstitial(loginActivity2);
        }
    }
}
