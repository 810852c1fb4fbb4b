/*
 * Runnable, posted by SettingsAdConfigListener for unrecognised square_ads values, that fills the
 * settings screen's AdMob banner container with the banner_300x250 unit id from app preferences.
 */
package app.ads;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ApplockSettingsActivity;

public class SettingsDefaultBannerLoader implements Runnable {
    public final ApplockSettingsActivity activity;

    public SettingsDefaultBannerLoader(ApplockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity,
            activity.admobBannerContainer,
            activity.layoutAdText,
            App.getPrefString("banner_300x250"));
    }
}
