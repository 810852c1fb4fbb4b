/*
 * Deferred task that loads a banner into ChangeThemeActivity's admobBannerContainer, passing
 * layoutAdText alongside and reading the ad unit id from the "banner_300x250" preference when it
 * runs rather than when it is created.
 */
package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ChangeThemeActivity;

/**
 * Runnable posted in ChangeThemeActivity.
 * Loads the 300x250 banner ad.
 */
public class ThemeBannerFallbackRunnable implements Runnable {
    private final ChangeThemeActivity activity;
    
    public ThemeBannerFallbackRunnable(ChangeThemeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerContainer, activity.layoutAdText, App.getPrefString("banner_300x250"));
    }
}
