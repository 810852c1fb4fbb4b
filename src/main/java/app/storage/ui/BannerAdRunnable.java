package app.storage.ui;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.otherVault.StorageOptionsActivity;

/**
 * Loads the AdMob banner once the banner container has been laid out.
 */
public class BannerAdRunnable implements Runnable {
    public final StorageOptionsActivity activity;

    public BannerAdRunnable(StorageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The ad unit id is read from preferences at run time, not when the runnable is created.
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerFrame, activity.layoutAd, App.getPrefString("banner_300x250"));
    }
}
