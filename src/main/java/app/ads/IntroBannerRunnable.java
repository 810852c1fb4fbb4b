/*
 * Deferred task, posted to the intro screen's banner frame by the welcome-ad config callback, that
 * loads a banner there using the ad unit id stored under "banner_300x250_welcome".
 */
package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.IntroActivity;

/**
 * Runnable posted in IntroActivity.
 * Loads the 300x250 welcome banner ad.
 */
public class IntroBannerRunnable implements Runnable {
    private final IntroActivity activity;
    
    public IntroBannerRunnable(IntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerFrame, activity.adLayoutText, App.getPrefString("banner_300x250_welcome"));
    }
}
