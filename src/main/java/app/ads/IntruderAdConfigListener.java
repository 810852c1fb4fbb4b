/*
 * After the ad config task completes on the intruder selfie screen, chooses a banner network from
 * the banner key and an interstitial network from the interstitial key. ADMOB and any unrecognised
 * banner value both show the AdMob banner view, each loaded through a different posted runnable.
 * FB shows the Facebook banner container instead. The interstitial type is saved through
 * AdConfigUtil before anything is loaded.
 */
package app.ads;

import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.calculator.vault.applock.IntruderSelfieActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class IntruderAdConfigListener implements OnCompleteListener<Boolean> {
    public final IntruderSelfieActivity activity;

    public IntruderAdConfigListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        String bannerType = activity.adConfig.getString("banner");
        if (bannerType.equals("ADMOB")) {
            // Show ADMOB Banner only
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // The load is posted to the banner view, so it runs after this callback returns and
            // after the visibility change above.
            activity.admobBanner.post(new IntruderBannerLoader(activity));
        } else if (bannerType.equals("FB")) {
            // Load Facebook banner
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookBanner(activity, activity.bannerContainer,
                    activity.adLayoutText);
            // Default (ADMOB)
        } else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new IntruderBannerFallbackRunnable(activity));
        }

        String interstitialType = activity.adConfig.getString("interstitial");
        // The value is stored for every interstitial type, recognised or not, before any loading
        // starts.
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) { // Google ADMOB
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialType.equals("FB")) { // Facebook
            if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                // an already loaded ad is replaced by a new one
                activity.interstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            // An ad that is null or not yet loaded reaches this call unchanged.
            VaultUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
    }
}
