/*
 * Deferred task that loads a banner into MagicActivity's admobBanner view using the ad unit id
 * stored under the "banner_300x250" preference; its body matches MagicBannerRunnable's.
 */
package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MagicActivity;

/**
 * Runnable posted in MagicActivity.
 * Loads the 300x250 banner ad.
 */
public class MagicBannerFallbackRunnable implements Runnable {
    private final MagicActivity activity;
    
    public MagicBannerFallbackRunnable(MagicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBanner, activity.adLayoutText, App.getPrefString("banner_300x250"));
    }
}
