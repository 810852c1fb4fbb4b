/*
 * Reacts to an AdMob interstitial's full-screen events for the activity reached through the
 * InterstitialLoader owner.
 */
package app.trash.ads;

import android.util.Log;

import com.calculator.vault.applock.trash.TrashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback for full-screen ad events, re-preloads next AdMob interstitial.
 */
public class InterstitialCallback extends FullScreenContentCallback {

  private final TrashActivity.InterstitialLoader owner;

  public InterstitialCallback(TrashActivity.InterstitialLoader owner) {
    this.owner = owner;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // The field is cleared before openSelectedVault runs and then refilled with a fresh load, so
    // the dismissed ad is not shown again from this field.
    owner.activity.admobInterstitialAd = null;
    owner.activity.openSelectedVault();
    // pre-load next
    owner.activity.admobInterstitialAd =
        owner.activity.loadAdmobInterstitial(owner.activity);
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // On a failed show the ad is dropped, no new one is loaded and the vault is not opened.
    owner.activity.admobInterstitialAd = null;
    Log.d("TAG", "The ad failed to show.");
  }

  @Override
  public void onAdShowedFullScreenContent() {
    Log.d("TAG", "The ad was shown.");
  }
}
