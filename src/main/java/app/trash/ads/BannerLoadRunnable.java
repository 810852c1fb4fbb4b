/*
 * Loads the AdMob banner whose ID is stored under the banner_300x250 preference into the
 * activity's admobBannerContainer, passing adLayoutText along; AdConfigCompleteListener posts it
 * after making that container visible.
 */
package app.trash.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.trash.TrashActivity;

import app.ads2.VaultUtils;

/**
 * Runnable that loads the 300x250 banner into the banner container.
 */
public class BannerLoadRunnable implements Runnable {

    private final TrashActivity act;

    public BannerLoadRunnable(TrashActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        String banner =  App.getPrefString("banner_300x250");
        VaultUtils.loadBannerAdWithId(act,
                act. admobBannerContainer,
                act.adLayoutText,
                banner);
    }
}
