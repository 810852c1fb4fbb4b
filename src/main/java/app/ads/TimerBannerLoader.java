/*
 * Loads the AdMob banner into the timer screen's bannerAdmob view with its adLabel when run;
 * TimerBannerConfigListener posts it when the banner type is "ADMOB".
 */
package app.ads;

import com.calculator.vault.applock.AppLockTimerActivity;

import app.ads2.VaultUtils;

public class TimerBannerLoader implements Runnable {
   public final AppLockTimerActivity activity;

   public TimerBannerLoader(AppLockTimerActivity appLockTimerActivity) {
      this.activity = appLockTimerActivity;
   }

   @Override
   public void run() {
      VaultUtils.loadBannerAd(this.activity, this.activity.bannerAdmob, this.activity.adLabel);
   }
}
