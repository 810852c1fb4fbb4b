package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ExitActivity;

/**
 * Runnable posted in ExitActivity when no known ad type is configured.
 * Loads the 300x250 exit banner ad.
 */
public class ExitBannerFallbackRunnable implements Runnable {
    private final ExitActivity activity;
    
    public ExitBannerFallbackRunnable(ExitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Fallback for unrecognised config values; it loads exactly what ExitBannerRunnable loads.
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerFrame, activity.adLayoutText, App.getPrefString("banner_300x250_exit"));
    }
}
