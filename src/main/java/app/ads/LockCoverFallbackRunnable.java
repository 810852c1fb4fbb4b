package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.LockFakeCoverPagerActivity;

/**
 * Loads the banner ad into the activity layout.
 */

public class LockCoverFallbackRunnable implements Runnable {
    public final LockFakeCoverPagerActivity activity;

    public LockCoverFallbackRunnable(LockFakeCoverPagerActivity activity) {
        // The activity is kept so its views are read when run() executes.
        this.activity = activity;
    }

    /**
     * Same load as the ADMOB branch, used here for an unrecognised banner setting.
     */
    @Override
    public void run() {
        //Load Banner ad
        VaultUtils.loadBannerAd(activity, activity.admobBanner, activity.adLayoutText);
    }
}
