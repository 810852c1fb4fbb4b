/*
 * Picks the banner for the app-lock timer screen from the remote "banner" value once the config
 * task completes. "FB" shows the Facebook container and loads it directly; any other value shows
 * the AdMob view and posts a loader runnable to it.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.calculator.vault.applock.AppLockTimerActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.VaultUtils;

public class TimerBannerConfigListener implements OnCompleteListener<Boolean> {
   public final AppLockTimerActivity activity;

   public TimerBannerConfigListener(AppLockTimerActivity appLockTimerActivity) {
      this.activity = appLockTimerActivity;
   }

   @Override
   public void onComplete(Task<Boolean> task) {
      if (task.isSuccessful()) {
         Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
      }

      String bannerType = this.activity.remoteConfig.getString("banner");
      if (bannerType.equals("ADMOB")) {
         this.activity.bannerAdmob.setVisibility(View.VISIBLE);
         this.activity.bannerContainer.setVisibility(View.GONE);
         // post queues the load on the view's message queue, so it runs after this callback
         // returns and after the visibility change.
         this.activity.bannerAdmob.post(new TimerBannerLoader(this.activity));
      } else if (bannerType.equals("FB")) {
         this.activity.bannerAdmob.setVisibility(View.GONE);
         this.activity.bannerContainer.setVisibility(View.VISIBLE);
         VaultUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer, this.activity.adLabel);
      } else {
         this.activity.bannerAdmob.setVisibility(View.VISIBLE);
         this.activity.bannerContainer.setVisibility(View.GONE);
         // This does the same load as TimerBannerLoader; the two runnables differ only in which
         // branch posts them.
         this.activity.bannerAdmob.post(new TimerBannerFallbackLoader(this.activity));
      }
   }
}
