/*
 * Posted by the ads listener when the banner value is "ADMOB". It loads a banner into
 * admobBannerContainer within the activity's adLayout.
 */
package app.media.gallery.ui;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;

public class BannerAdPostRunnable implements Runnable {
    public final PhotoMovieActivity activity;

    public BannerAdPostRunnable(PhotoMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAd(activity, activity.admobBannerContainer, activity.adLayout);
    }
}
