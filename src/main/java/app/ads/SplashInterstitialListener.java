/*
 * Facebook interstitial listener for the splash screen. It shows the ad as soon as it loads, and
 * calls openNextScreen whenever the ad cannot be shown, fails to load or is dismissed. It reads
 * the ad from the activity's fbInterstitialAd field, so that field must hold the ad this listener
 * was registered on.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SplashInterstitialListener implements InterstitialAdListener {
    private final SplashActivity activity;

    public SplashInterstitialListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(AdLog.TAG, "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(AdLog.TAG, "Interstitial ad is loaded and ready to be displayed!");
        InterstitialAd interstitialAd = activity.fbInterstitialAd;
        // A null field, an unloaded ad or an invalidated ad skips straight to the next screen
        // instead of calling show.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (activity.fbInterstitialAd.isAdInvalidated()) {
                activity.openNextScreen();
            } else {
                activity.fbInterstitialAd.show();
            }
        } else {
            activity.openNextScreen();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(AdLog.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
        this.activity.openNextScreen();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal is the normal exit path after a shown ad.
        Log.e(AdLog.TAG, "Interstitial ad dismissed.");
        this.activity.openNextScreen();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(AdLog.TAG, "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(AdLog.TAG, "Interstitial ad impression logged!");
    }
}
