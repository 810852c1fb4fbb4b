/*
 * Runnable posted when square_ads is ADMOB_BANNER_300X250. It loads the uninstall-protection
 * screen's AdMob banner into admobBanner with layoutAd and the banner_300x250 preference id.
 */
package app.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.UninstallProtectionActivity;

import app.ads2.VaultUtils;

public class UninstallBannerLoader implements Runnable {
    private final UninstallProtectionActivity activity;

    public UninstallBannerLoader(UninstallProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBanner, activity.layoutAd, App.getPrefString("banner_300x250"));
    }
}
