/*
 * Posted by BannerConfigListener for an unrecognised banner value; runs the same AdMob banner load
 * into admobBannerContainer.
 */
package app.storage.ui;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.otherVault.OtherActivity;

public class BannerRetryRunnable implements Runnable {
    public final OtherActivity activity;

    public BannerRetryRunnable(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAd(activity,  activity.admobBannerContainer, activity.adLabel);
    }
}
