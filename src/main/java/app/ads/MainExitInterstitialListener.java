/*
 * Listens to the Facebook interstitial shown on exit from the main screen. Most events only log; a
 * load error calls loadFacebookInterstitial with the ad given at construction, and dismissal
 * closes the app through MainActivity.exitApp.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.calculator.vault.applock.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads2.VaultUtils;

public class MainExitInterstitialListener implements InterstitialAdListener {
    public final MainActivity mainActivity;
    /**
     * Context for the reload on error; MainConfigListener passes the same MainActivity here as
     * mainActivity.
     */
    public final Activity activity;
    public final InterstitialAd interstitialAd;

    public MainExitInterstitialListener(MainActivity mainActivity, Activity activity, InterstitialAd interstitialAd) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        VaultUtils.loadFacebookInterstitial(this.activity, this.interstitialAd);
        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TAG", "Interstitial ad dismissed.");
        // The app exits only after the user closes the ad; if the ad is never shown, this is never
        // called.
        this.mainActivity.exitApp();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Interstitial ad impression logged!");
    }
}
