/*
 * Once the remote config fetch completes, chooses which banner network OtherActivity shows and
 * which interstitials it preloads. Three choices follow in turn. The banner choice sets which
 * container is visible and which loader runs. interstitial is then read twice: once saved as the
 * ad type to load the shared VaultUtils interstitial, and once saved as the back ad type to load
 * the activity's own ad. Each choice treats "ADMOB" and any unknown value alike, so only "FB"
 * switches to Facebook. The fetch result is only logged, and the config is read whether or not the
 * fetch succeeded.
 */
package app.storage.ui;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.otherVault.OtherActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BannerConfigListener implements OnCompleteListener<Boolean> {
    public final OtherActivity activity;

    public BannerConfigListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {

        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);

        }

        // Handle banner ad loading based on configuration
        String bannerAdType = activity.remoteConfig.getString("banner");
        // Exactly one of the two banner containers stays visible; the AdMob load is posted to the
        // container's queue, so it runs on a later pass of the UI thread rather than inside this
        // callback.
        if (bannerAdType.equals("ADMOB")) {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity. bannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new BannerLoadRunnable(activity));
        } else if (bannerAdType.equals("FB")) {
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.  bannerContainer.setVisibility(View.VISIBLE);
            // The Facebook banner goes into bannerContainer together with adLabel.
            VaultUtils.loadFacebookBanner(activity, activity.   bannerContainer, activity.adLabel);
        } else {
            // Fallback to AdMob
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity. bannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new BannerRetryRunnable(activity));
        }

        // Handle interstitial ad loading based on configuration
        String interstitialAdType = activity.remoteConfig.getString("interstitial");
        AdConfigUtil.saveAdType(activity, interstitialAdType);
        if (interstitialAdType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (interstitialAdType.equals("FB")) {
            // Replace an already loaded Facebook interstitial with a new one
            if (activity.fbBackInterstitialAd != null && activity.fbBackInterstitialAd.isAdLoaded()) {
                activity.fbBackInterstitialAd = VaultUtils.createFacebookInterstitial(activity);
            }
            VaultUtils.loadFacebookInterstitial(activity, activity.fbBackInterstitialAd);
        } else {
            // Fallback to AdMob
            VaultUtils.initAndLoadInterstitial(activity);
        }

        // Handle ad holder based on configuration
        String adHolderType = activity.remoteConfig.getString("interstitial");
        // Same key as above, saved separately as the back ad type; the resulting ad goes into
        // adMobInterstitialAd or fbInterstitialAd, and AdFullScreenCallback clears and reloads the
        // AdMob one after dismissal.
        AdConfigUtil.saveBackAdType(activity, adHolderType);
        if (adHolderType.equals("ADMOB")) {
            activity.adMobInterstitialAd =  activity.loadAdMobInterstitialAd(activity);
        } else if (adHolderType.equals("FB")) {
            activity.fbInterstitialAd = activity.loadFbInterstitialAd(activity);
        } else {
            // Fallback to AdMob
            activity.adMobInterstitialAd =  activity.loadAdMobInterstitialAd(activity);
        }
    }
}
