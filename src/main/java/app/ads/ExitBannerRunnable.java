/*
 * Deferred task, posted to the exit screen's banner frame, that loads a banner into that frame
 * using the ad unit id stored under the "banner_300x250_exit" preference.
 */
package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ExitActivity;

/**
 * Runnable posted in ExitActivity.
 * Loads the 300x250 exit banner ad.
 */
public class ExitBannerRunnable implements Runnable {
    private final ExitActivity activity;
    
    public ExitBannerRunnable(ExitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerFrame, activity.adLayoutText, App.getPrefString("banner_300x250_exit"));
    }
}
