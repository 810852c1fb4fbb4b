/*
 * Loads the welcome-screen 300x250 AdMob banner into the intro activity's frame, using the unit id
 * stored in preferences under "banner_300x250_welcome". As a Runnable, it can be posted and run
 * later.
 */
package app.ads;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.IntroActivity;

import app.ads2.VaultUtils;

public class IntroBannerFallbackRunnable implements Runnable {
   public final IntroActivity activity;

   public IntroBannerFallbackRunnable(IntroActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      VaultUtils.loadBannerAdWithId(this.activity,
              this.activity.admobBannerFrame,
              this.activity.adLayoutText,
              App.getPrefString("banner_300x250_welcome"));
   }
}
