/*
 * Runnable posted when square_ads_home is ADMOB_BANNER_300X250. It loads the home banner into the
 * main activity's adMobBanner with layoutAd and the banner_300x250_home id.
 */
package app.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;

import app.ads2.VaultUtils;

public class MainBannerLoader implements Runnable {
    private final MainActivity mainActivity;

    public MainBannerLoader(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(mainActivity, mainActivity.adMobBanner, mainActivity.layoutAd, App.getPrefString("banner_300x250_home"));
    }
}
