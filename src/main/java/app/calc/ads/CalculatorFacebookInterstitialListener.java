package app.calc.ads;

import android.util.Log;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Logs the Facebook interstitial lifecycle and opens the vault once the ad is dismissed.
 */
public class CalculatorFacebookInterstitialListener implements InterstitialAdListener {

    public final CalculatorActivity activity;

    public CalculatorFacebookInterstitialListener(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e("FACEBOOKADS==>>", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        activity.openVault();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad failed callback
        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("FACEBOOKADS==>>", "Interstitial ad is loaded and ready to be displayed!");

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FACEBOOKADS==>>", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FACEBOOKADS==>>", "Interstitial ad impression logged!");
    }
}
