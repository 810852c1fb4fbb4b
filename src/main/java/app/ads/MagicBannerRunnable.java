/*
 * Deferred task that, when run, loads a banner into MagicActivity's admobBanner view, reading the
 * ad unit id from the "banner_300x250" preference string at run time.
 */
package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MagicActivity;

/**
 * Runnable posted in MagicActivity.
 * Loads the 300x250 banner ad.
 */
public class MagicBannerRunnable implements Runnable {
    private final MagicActivity activity;
    
    public MagicBannerRunnable(MagicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBanner, activity.adLayoutText, App.getPrefString("banner_300x250"));
    }
}
