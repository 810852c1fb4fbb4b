package app.storage.ui;

import android.util.Log;

import com.calculator.vault.applock.otherVault.OtherActivity.AdHolder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Resets the AdMob holder after a full screen ad, making a new one after a dismissal.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final AdHolder holder;

    public AdFullScreenCallback(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        holder.activity.adMobInterstitialAd = null;

        // Re-prepare the ad for next time
        holder.activity.openStorageOptions();
        holder.activity.adMobInterstitialAd = holder.activity.loadAdMobInterstitialAd(holder.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        holder.activity.adMobInterstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
    }
}
