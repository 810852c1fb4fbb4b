package app.ads;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.AppLockEditProfileActivity;

/**
 * Runnable posted in AppLockEditProfileActivity when no known banner type is configured.
 * Loads the AdMob banner ad.
 */
public class EditProfileBannerFallbackRunnable implements Runnable {
    private final AppLockEditProfileActivity activity;
    
    public EditProfileBannerFallbackRunnable(AppLockEditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Used for unrecognised banner config values; it loads the AdMob banner the same way
        // EditProfileAdmobRunnable does.
        VaultUtils.loadBannerAd(activity, activity.bannerAdmobContainer, activity.adLabel);
    }
}
