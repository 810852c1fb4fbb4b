/*
 * Deferred task that, when run, asks VaultUtils.loadBannerAd to fill the edit-profile activity's
 * bannerAdmobContainer, passing the activity's adLabel view alongside it.
 */
package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.AppLockEditProfileActivity;

/**
 * Runnable posted in AppLockEditProfileActivity.
 * Loads the AdMob banner ad.
 */
public class EditProfileAdmobRunnable implements Runnable {
    private final AppLockEditProfileActivity activity;
    
    public EditProfileAdmobRunnable(AppLockEditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VaultUtils.loadBannerAd(activity, activity.bannerAdmobContainer, activity.adLabel);
    }
}
