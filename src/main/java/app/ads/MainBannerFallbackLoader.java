/*
 * Runnable posted for an unrecognised square_ads_home value. It loads the home AdMob banner into
 * adMobBanner with layoutAd and the banner_300x250_home id, the same call MainBannerLoader makes.
 */
package app.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;

import app.ads2.VaultUtils;

public class MainBannerFallbackLoader implements Runnable {
    private final MainActivity mainActivity;

    public MainBannerFallbackLoader(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(mainActivity, mainActivity.adMobBanner, mainActivity.layoutAd, App.getPrefString("banner_300x250_home"));
    }
}
