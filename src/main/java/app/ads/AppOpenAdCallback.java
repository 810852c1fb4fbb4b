/*
 * Keeps the app-open ad owned by AppOpenManager in step with what is on screen: it sets the shared
 * static isAdShowing flag while the ad shows, and on dismissal clears the flag and starts loading
 * the next ad.
 */
package app.ads;

import com.calculator.vault.applock.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {
    private final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The spent ad is dropped before loadAd runs, so the manager never holds an ad that has
        // already been shown.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }
}
