/*
 * On the fake cover pager screen, reacts to the end of a remote config fetch by showing either the
 * admob banner view or the Facebook banner container, never both. It then loads the interstitial
 * network named in the config. Unknown banner or interstitial values fall back to admob.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.LockFakeCoverPagerActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote config fetch completes, shows the banner ad type chosen in remote config
 * (admob banner or Facebook banner) and loads the chosen interstitial type (admob or Facebook).
 */

public class LockCoverConfigListener implements OnCompleteListener<Boolean> {
    public final LockFakeCoverPagerActivity activity;

    public LockCoverConfigListener(LockFakeCoverPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Success only affects the log; the banner choice below runs even after a failed fetch.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        String bannerType = activity.adConfig.getString("banner");
        if (bannerType.equals("ADMOB")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // The admob load is posted to the banner view's queue so it runs after this visibility
            // change, while the Facebook branch loads at once.
            activity.admobBanner.post(new LockCoverBannerRunnable(activity));
        } else if (bannerType.equals("FB")) {
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookBanner(activity, activity.bannerContainer, activity.adLayoutText);
        } else {
            // INVALID VALUE
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new LockCoverFallbackRunnable(activity));
        }
        String interstitialType = activity.adConfig.getString("interstitial");
        // The value is saved before branching, and anything other than FB, recognised or not, then
        // loads the admob interstitial.
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            InterstitialAd interstitialAd = activity.interstitialAd;
            // A Facebook interstitial that has already loaded is swapped for a new one before
            // loading.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                activity.interstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
