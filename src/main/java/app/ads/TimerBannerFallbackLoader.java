/*
 * Loads the AdMob banner into the timer screen's bannerAdmob view with its adLabel when run; it is
 * posted for any banner type other than "ADMOB" or "FB".
 */
package app.ads;

import com.calculator.vault.applock.AppLockTimerActivity;

import app.ads2.VaultUtils;

public class TimerBannerFallbackLoader implements Runnable {
   public final AppLockTimerActivity activity;

   public TimerBannerFallbackLoader(AppLockTimerActivity appLockTimerActivity) {
      this.activity = appLockTimerActivity;
   }

   @Override
   public void run() {
      VaultUtils.loadBannerAd(this.activity, this.activity.bannerAdmob, this.activity.adLabel);
   }
}
