package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ChangeThemeActivity;

/**
 * Loads the 300x250 banner ad into the activity layout.
 */

public class ThemeBannerRunnable implements Runnable {
    public final ChangeThemeActivity activity;

    /**
     * Holds the activity so run() can read its banner views later.
     */
    public ThemeBannerRunnable(ChangeThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the plain banner runnables, this passes an explicit unit id from the banner_300x250
     * preference.
     */
    @Override
    public void run() {
        //Load Banner ad
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerContainer, activity.layoutAdText, App.getPrefString("banner_300x250"));
    }
}
