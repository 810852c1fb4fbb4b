/*
 * Keeps the AdMob interstitial loaded for CalculatorActivity in its admobInterstitial field, or
 * sets that field to null on failure, so the activity holds either a loaded ad or null.
 */
package app.calc.ads;

import androidx.annotation.NonNull;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CalculatorInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final CalculatorActivity activity;

    public CalculatorInterstitialLoadCallback(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.admobInterstitial = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.admobInterstitial = interstitialAd;
        // Attached as soon as the ad arrives, so that show and dismiss events reach
        // CalculatorInterstitialCallback, which receives this loader.
        activity.admobInterstitial.setFullScreenContentCallback(new CalculatorInterstitialCallback(this));
    }
}
