/*
 * Does the same load as BannerLoadRunnable, with the same banner_300x250 ID, container and label;
 * AdConfigCompleteListener posts it when square_ads matches none of its known values.
 */
package app.trash.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.trash.TrashActivity;

import app.ads2.VaultUtils;

/**
 * Runnable that loads a fallback 300x250 banner when config is unknown.
 */
public class FallbackBannerRunnable implements Runnable {

  private final TrashActivity act;

  public FallbackBannerRunnable(TrashActivity act) {
    this.act = act;
  }

  @Override
  public void run() {
    String fallbackId = App.getPrefString("banner_300x250");
    VaultUtils.loadBannerAdWithId(
        act,
        act.admobBannerContainer,
        act.adLayoutText,
        fallbackId
    );
  }
}
