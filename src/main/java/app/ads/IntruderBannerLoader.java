/*
 * Runnable that loads the default AdMob banner into the intruder screen's banner view without
 * passing a unit id; IntruderAdConfigListener posts it when the banner key is ADMOB.
 */
package app.ads;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.IntruderSelfieActivity;

public class IntruderBannerLoader implements Runnable {
    public final IntruderSelfieActivity activity;

    public IntruderBannerLoader(IntruderSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAd(activity, activity.admobBanner, activity.adLayoutText);
    }
}
