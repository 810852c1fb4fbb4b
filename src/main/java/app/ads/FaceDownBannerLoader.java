/*
 * Runnable that loads a banner ad into the face-down activity's admobBanner, passing adLayoutText
 * and the unit id stored under the banner_300x250 preference.
 */
package app.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MobileFaceDownActivity;

import app.ads2.VaultUtils;

public class FaceDownBannerLoader implements Runnable {
    private final MobileFaceDownActivity activity;

    public FaceDownBannerLoader(MobileFaceDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultUtils.loadBannerAdWithId(activity, activity.admobBanner, activity.adLayoutText, App.getPrefString("banner_300x250"));
    }
}
