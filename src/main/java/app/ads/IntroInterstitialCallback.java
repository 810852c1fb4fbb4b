/*
 * Full-screen callback for the intro screen's AdMob interstitial. It reaches the activity through
 * the load-callback holder it is given.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.IntroActivity2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class IntroInterstitialCallback extends FullScreenContentCallback {
    private final IntroActivity2.AdmobInterstitialLoadCallback introAdHolder;

    public IntroInterstitialCallback(IntroActivity2.AdmobInterstitialLoadCallback introAdHolder) {
        this.introAdHolder = introAdHolder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        IntroActivity2 activity = this.introAdHolder.activity;
        // The shown ad is nulled before continueToNext, and only afterwards is a fresh
        // interstitial requested for later use.
        activity.admobInterstitialAd = null;
        activity.continueToNext();
        this.introAdHolder.activity.loadAdmobInterstitial(this.introAdHolder.introActivity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failed show only the ad reference is dropped; this callback does not advance the
        // intro.
        this.introAdHolder.activity.admobInterstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
