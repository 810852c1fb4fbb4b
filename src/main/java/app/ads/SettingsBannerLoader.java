/*
 * Runnable, posted by SettingsAdConfigListener for ADMOB_BANNER_300X250, that fills the settings
 * screen's AdMob banner container with the banner_300x250_welcome unit id from app preferences.
 */
package app.ads;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ApplockSettingsActivity;

public class SettingsBannerLoader implements Runnable {
    public final ApplockSettingsActivity activity;

    public SettingsBannerLoader(ApplockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity,
            activity.admobBannerContainer,
            activity.layoutAdText,
            App.getPrefString("banner_300x250_welcome"));
    }
}
