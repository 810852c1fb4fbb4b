/*
 * Sets up ads once a Boolean task completes, without reading the task's result, so setup runs
 * whatever the outcome. It reads the "banner" and "interstitial" strings from the activity's
 * config fetcher. The banner value shows one of two containers, hides the other and loads into the
 * visible one. The interstitial value is stored twice through AdConfigUtil and drives two separate
 * preloads.
 */
package app.media.gallery.ui;

import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AdsLoadCompleteListener implements OnCompleteListener<Boolean> {
    public final PhotoMovieActivity activity;

    public AdsLoadCompleteListener(PhotoMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Any value other than "ADMOB" or "FB" takes the last branch, which shows the same
        // container as "ADMOB" but posts a different runnable.
        String adTypes = activity.configFetcher.getString("banner");
        if (adTypes.equals("ADMOB")) {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // Posting puts the banner load on the container's message queue, so it runs on a later
            // pass of the UI thread rather than inside this callback.
            activity.admobBannerContainer.post(new BannerAdPostRunnable(activity));
        } else if (adTypes.equals("FB")) {
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookBanner(activity, activity.bannerContainer, activity.adLayout);
        } else {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new FallbackBannerPostRunnable(activity));
        }
        // This read sets the back-press ad type and chooses its loader; any unknown value uses the
        // same loader as "ADMOB".
        String backPressAdType = activity.configFetcher.getString("interstitial");
        AdConfigUtil.setBackPressAdType(activity, backPressAdType);
        if (backPressAdType.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(activity);
        } else if (backPressAdType.equals("FB")) {
            if (activity.fbBackPressAd != null && activity.fbBackPressAd.isAdLoaded()) {
                activity.fbBackPressAd = VaultUtils.createFacebookInterstitial(activity);
            }
        } else {
            VaultUtils.initAndLoadInterstitial(activity);
        }
        // The same key is read again for the regular interstitial, and the loaded ad is kept in
        // the activity field that matches the type.
        String intAdTypes = activity.configFetcher.getString("interstitial");
        AdConfigUtil.setInterstitialAdType(activity, intAdTypes);
        if (intAdTypes.equals("ADMOB")) {
            activity.admobInterstitialAd = activity.loadAdmobInterstitial(activity);
        } else if (intAdTypes.equals("FB")) {
            activity.fbInterstitialAd = activity.loadFbInterstitial(activity);
        } else {
            activity.admobInterstitialAd = activity.loadAdmobInterstitial(activity);
        }
    }
}
