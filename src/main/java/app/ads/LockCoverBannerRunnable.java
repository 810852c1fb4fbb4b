package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.LockFakeCoverPagerActivity;

/**
 * Loads the banner ad into the activity layout.
 */

public class LockCoverBannerRunnable implements Runnable {
    public final LockFakeCoverPagerActivity activity;

    /**
     * The activity is kept so its views are read when the runnable runs, not when it is posted.
     */
    public LockCoverBannerRunnable(LockFakeCoverPagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses loadBannerAd without an explicit unit id, unlike the 300x250 loaders.
     */
    @Override
    public void run() {
        //Load Banner ad
        VaultUtils.loadBannerAd(activity, activity.admobBanner, activity.adLayoutText);
    }
}
