/*
 * Facebook interstitial callbacks for the second intro screen. Closing the ad moves the intro
 * forward and starts loading the next ad; every other callback only writes a log line under the
 * tag TAG.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.IntroActivity2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class IntroFbInterstitialListener implements InterstitialAdListener {
    public final IntroActivity2 activity;

    public IntroFbInterstitialListener(IntroActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Navigation comes before the reload, so the user moves on no matter how the next load
        // turns out.
        activity.continueToNext();
        // Load next interstitial
        // A fresh interstitial is requested after each dismissal so one is ready next time; a load
        // error is only logged.
        activity.loadFbInterstitial(activity);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "Interstitial ad displayed.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Interstitial ad clicked!");
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        // Nothing else happens here, so for an ad that fails to load, onInterstitialDismissed is
        // never reached, and that is the only callback that advances the intro.
        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Interstitial ad impression logged!");
    }
}
