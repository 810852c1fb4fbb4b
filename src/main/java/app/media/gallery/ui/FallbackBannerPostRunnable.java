/*
 * Posted when the banner value is neither "ADMOB" nor "FB". It makes the same banner call as
 * BannerAdPostRunnable, into the same container.
 */
package app.media.gallery.ui;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;

public class FallbackBannerPostRunnable implements Runnable {
    public final PhotoMovieActivity activity;

    public FallbackBannerPostRunnable(PhotoMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAd(activity, activity.admobBannerContainer, activity.adLayout);
    }
}
