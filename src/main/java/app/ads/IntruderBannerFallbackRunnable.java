package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.IntruderSelfieActivity;

/**
 * Loads the banner ad into the activity layout.
 */

public class IntruderBannerFallbackRunnable implements Runnable {
    public final IntruderSelfieActivity activity;

    /**
     * Keeps the activity so that run() can read its banner views when posted later.
     */
    public IntruderBannerFallbackRunnable(IntruderSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //Load Banner ad
        VaultUtils.loadBannerAd(activity, activity.admobBanner, activity.adLayoutText);
    }
}
