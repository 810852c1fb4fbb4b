/*
 * Reacts to the main screen's AdMob exit interstitial, reaching MainActivity through the load
 * callback that created this object.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MainInterstitialCallback extends FullScreenContentCallback {
    public final MainActivity.InterstitialLoadCallback loadCallback;

    public MainInterstitialCallback(MainActivity.InterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A new ad load starts before the old reference is cleared and the app exits.
        this.loadCallback.mainActivity.loadInterstitialAd(this.loadCallback.mainActivity);
        this.loadCallback.mainActivity.adMobInterstitial = null;
        Log.e("TAG21", "The ad failed to show.");
        this.loadCallback.mainActivity.exitApp();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // With the reference cleared, the next exit finds no ad; this path does not close the app.
        this.loadCallback.mainActivity.adMobInterstitial = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
