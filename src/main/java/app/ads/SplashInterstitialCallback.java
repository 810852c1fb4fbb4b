/*
 * Moves the splash screen on after its AdMob interstitial is dismissed or fails to show. In both
 * cases the ad reference on SplashActivity is cleared first, so later code sees no ad left to
 * show.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashInterstitialCallback extends FullScreenContentCallback {
   public final SplashActivity.InterstitialLoadCallback loadCallback;

   public SplashInterstitialCallback(SplashActivity.InterstitialLoadCallback callback) {
      this.loadCallback = callback;
   }

   @Override
   public void onAdDismissedFullScreenContent() {
      this.loadCallback.splashActivity.interstitialAd = null;
      Log.e("TAG", "The ad was dismissed.");
      this.loadCallback.splashActivity.openNextScreen();
   }

   @Override
   public void onAdFailedToShowFullScreenContent(AdError adError) {
      this.loadCallback.splashActivity.interstitialAd = null;
      Log.e("TAG", "The ad failed to show.");
      this.loadCallback.splashActivity.openNextScreen();
   }

   @Override
   public void onAdShowedFullScreenContent() {
      // Showing needs no action; the screen changes only on dismissal or failure.
      Log.e("TAG", "The ad was shown.");
   }
}
