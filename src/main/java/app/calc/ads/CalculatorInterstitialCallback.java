package app.calc.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Carries on to the vault once the login interstitial ends, whether it was dismissed or failed to
 * show.
 */
public class CalculatorInterstitialCallback extends FullScreenContentCallback {
    public final CalculatorInterstitialLoadCallback loadCallback;

    public CalculatorInterstitialCallback(CalculatorInterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.loadCallback.activity.admobInterstitial = null;
        this.loadCallback.activity.openVault();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.loadCallback.activity.admobInterstitial = null;
        Log.e("TAG", "The ad failed to show.");
        this.loadCallback.activity.openVault();
    }
}
