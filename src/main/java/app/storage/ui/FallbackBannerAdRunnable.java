package app.storage.ui;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.otherVault.StorageOptionsActivity;

/**
 * Loads the AdMob banner when the remote config names no known ad type.
 */
public class FallbackBannerAdRunnable implements Runnable {
    public final StorageOptionsActivity activity;

    public FallbackBannerAdRunnable(StorageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the same banner preference key as BannerAdRunnable. The ad unit id is read only
        // when this runs.
        VaultUtils.loadBannerAdWithId(activity, activity.admobBannerFrame, activity.layoutAd, App.getPrefString("banner_300x250"));
    }
}
