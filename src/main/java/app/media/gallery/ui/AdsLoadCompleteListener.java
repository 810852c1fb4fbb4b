package app.media.gallery.ui;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when the remote config fetch completes, and picks banner and interstitial ad types from the
 * fetched strings.
 */
public class AdsLoadCompleteListener implements OnCompleteListener<Boolean> {
    public final PhotoMovieActivity activity;

    public AdsLoadCompleteListener(PhotoMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        PhotoMovieActivity photoMovieActivity = activity;
        String adTypes = photoMovieActivity.configFetcher.getString("banner");
        // Any value other than ADMOB or FB, including an empty string, falls back to AdMob.
        if (adTypes.equals("ADMOB")) {
            photoMovieActivity.admobBannerContainer.setVisibility(0);
            photoMovieActivity.bannerContainer.setVisibility(8);
            // Posted rather than called directly so the load runs after the visibility change
            // takes effect.
            photoMovieActivity.admobBannerContainer.post(new BannerAdPostRunnable(photoMovieActivity));
        } else if (adTypes.equals("FB")) {
            photoMovieActivity.admobBannerContainer.setVisibility(8);
            photoMovieActivity.bannerContainer.setVisibility(0);
            VaultUtils.loadFacebookBanner(photoMovieActivity, photoMovieActivity.bannerContainer, photoMovieActivity.adLayout);
        } else {
            photoMovieActivity.admobBannerContainer.setVisibility(0);
            photoMovieActivity.bannerContainer.setVisibility(8);
            photoMovieActivity.admobBannerContainer.post(new FallbackBannerPostRunnable(photoMovieActivity));
        }
        PhotoMovieActivity photoMovieActivity2 = activity;
        // The "interstitial" key drives both the back-press ad type here and the regular
        // interstitial below.
        String nlAd = photoMovieActivity2.configFetcher.getString("interstitial");
        AdConfigUtil.setBackPressAdType(photoMovieActivity2, nlAd);
        if (nlAd.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(photoMovieActivity2);
        } else if (nlAd.equals("FB")) {
            InterstitialAd interstitialAd = photoMovieActivity2.fbBackPressAd;
            // A new Facebook interstitial is created only when an existing one is already loaded;
            // with none or an unloaded one, nothing is created.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                photoMovieActivity2.fbBackPressAd = VaultUtils.createFacebookInterstitial(photoMovieActivity2);
            }
        } else {
            VaultUtils.initAndLoadInterstitial(photoMovieActivity2);
        }
        PhotoMovieActivity photoMovieActivity3 = activity;
        String intAdTypes = photoMovieActivity3.configFetcher.getString("interstitial");
        AdConfigUtil.setInterstitialAdType(photoMovieActivity3, intAdTypes);
        // Same fallback rule as the banner: anything but FB loads an AdMob interstitial.
        if (intAdTypes.equals("ADMOB")) {
            photoMovieActivity3.admobInterstitialAd = photoMovieActivity3.loadAdmobInterstitial(photoMovieActivity3);
        } else if (intAdTypes.equals("FB")) {
            photoMovieActivity3.fbInterstitialAd = photoMovieActivity3.loadFbInterstitial(photoMovieActivity3);
        } else {
            photoMovieActivity3.admobInterstitialAd = photoMovieActivity3.loadAdmobInterstitial(photoMovieActivity3);
        }
    }
}
