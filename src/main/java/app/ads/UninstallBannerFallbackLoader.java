/*
 * Runnable that loads the uninstall protection screen's AdMob banner with the banner_300x250 unit
 * id read from app preferences, passing layoutAd along with the banner view.
 */
package app.ads;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.UninstallProtectionActivity;

public class UninstallBannerFallbackLoader implements Runnable {
    public final UninstallProtectionActivity activity;

    public UninstallBannerFallbackLoader(UninstallProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity,
            activity.admobBanner,
            activity.layoutAd,
            App.getPrefString("banner_300x250"));
    }
}
