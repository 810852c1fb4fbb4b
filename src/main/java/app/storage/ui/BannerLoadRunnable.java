/*
 * Posted by BannerConfigListener when banner is "ADMOB"; loads an AdMob banner into
 * admobBannerContainer with adLabel.
 */
package app.storage.ui;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.otherVault.OtherActivity;

public class BannerLoadRunnable implements Runnable {
    public final OtherActivity activity;

    public BannerLoadRunnable(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAd(activity, activity.admobBannerContainer, activity.adLabel);
    }
}
