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

    public MagicConfigListener(MagicActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Success is only logged. The ad layout below is applied even when the fetch failed.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        MagicActivity loginActivity = activity;
        String viewName = loginActivity.adConfig.getString("square_ads");
        // Exactly one ad view is set visible per branch. Unknown values fall back to the admob
        // banner.
        if (viewName.equals("ADMOB_BANNER_300X250")) {
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBanner.setVisibility(View.VISIBLE);
            loginActivity.fbBanner.setVisibility(View.GONE);
            // Posted so the banner loads after layout with the banner_300x250 unit id.
            loginActivity.admobBanner.post(new MagicBannerRunnable(loginActivity));
        } else if (viewName.equals("ADMOB_NATIVE")) {
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.VISIBLE);
            loginActivity.admobBanner.setVisibility(View.GONE);
            loginActivity.fbBanner.setVisibility(View.GONE);
            // The native, Facebook banner and Facebook native branches load at once, each with its
            // own unit id preference.
            VaultUtils.loadNativeAdIntoCard(loginActivity, loginActivity.admobNativeCard, loginActivity.adLayoutText, App.getPrefString("native_ads"));
        } else if (viewName.equals("FB_BANNER_300X250")) {
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBanner.setVisibility(View.GONE);
            loginActivity.fbBanner.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookRectangleBanner(loginActivity, loginActivity.fbBanner, loginActivity.adLayoutText, App.getPrefString("fb_banner_300x250"));
        } else if (viewName.equals("FB_NATIVE")) {
            loginActivity.fbNativeCard.setVisibility(View.VISIBLE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBanner.setVisibility(View.GONE);
            loginActivity.fbBanner.setVisibility(View.GONE);
            VaultUtils.loadFacebookNativeAd(loginActivity, loginActivity.nativeAdContainer, loginActivity.adLayoutText, App.getPrefString("fb_native_ads"));
        } else {
            // INVALID VALUE
            loginActivity.fbNativeCard.setVisibility(View.GONE);
            loginActivity.admobNativeCard.setVisibility(View.GONE);
            loginActivity.admobBanner.setVisibility(View.VISIBLE);
            loginActivity.fbBanner.setVisibility(View.GONE);
            // The fallback shows the admob banner through a different runnable from the 300x250
            // branch.
            loginActivity.admobBanner.post(new MagicBannerFallbackRunnable(loginActivity));
        }
        MagicActivity loginActivity2 = activity;
        String viewName2 = loginActivity2.adConfig.getString("interstitial");
        // The interstitial type is saved before loading, whatever its value.
        AdConfigUtil.saveAdType(loginActivity2, viewName2);
        if (viewName2.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(loginActivity2);
        } else if (viewName2.equals("FB")) {
            // A loaded Facebook interstitial is replaced by a new instance before loading again.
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
