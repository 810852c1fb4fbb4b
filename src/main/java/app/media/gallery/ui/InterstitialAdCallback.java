/*
 * Reacts to full-screen events of an interstitial shown from the activity reached through the
 * load-callback holder. After a dismissal or a failed show, it clears the activity's interstitial,
 * opens the picker, and starts loading the next ad. A successful show is only logged.
 */
package app.media.gallery.ui;

import android.util.Log;

import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final PhotoMovieActivity.InterstitialLoadCallback activityHolder;

    public InterstitialAdCallback(PhotoMovieActivity.InterstitialLoadCallback holder) {
        this.activityHolder = holder;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        // An interstitial can be shown only once, so the reference is cleared before the picker
        // opens. A fresh load then takes its place.
        activityHolder.activity.admobInterstitialAd = null;
        activityHolder.activity.openPicker();
        activityHolder.activity.admobInterstitialAd = activityHolder.activity.loadAdmobInterstitial(activityHolder.activity);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // After a failed show the reference is dropped; as after a dismissal the picker opens and
        // the next interstitial is preloaded.
        activityHolder.activity.admobInterstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
        activityHolder.activity.openPicker();
        activityHolder.activity.admobInterstitialAd = activityHolder.activity.loadAdmobInterstitial(activityHolder.activity);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
