/*
 * Runnable that loads the face-down screen's AdMob banner view with the banner_300x250 unit id
 * read from app preferences, passing adLayoutText along with the banner.
 */
package app.ads;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MobileFaceDownActivity;

public class FaceDownBannerFallbackLoader implements Runnable {
    public final MobileFaceDownActivity activity;

    public FaceDownBannerFallbackLoader(MobileFaceDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity,
            activity.admobBanner,
            activity.adLayoutText,
            App.getPrefString("banner_300x250"));
    }
}
