/*
 * Handles the reply to the app-ads request made during splash. A successful body is copied into
 * SplashActivity's instance and static fields, the ad config is cached, and then either an update
 * dialog is shown or the splash config is fetched. A failed call, a non-2xx status or any
 * exception while reading the body sends the splash on through openNextScreen instead.
 */
package app.ads;

import android.util.Log;

import com.calculator.vault.applock.SplashActivity;
import com.calculator.vault.applock.model.ResponseAds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsResponseCallback implements Callback<ResponseAds> {
   public final SplashActivity activity;

   public AdsResponseCallback(SplashActivity activity) {
      this.activity = activity;
   }

   /**
    * Network or conversion failures do not block startup: the splash moves on without any remote
    * values.
    */
   @Override
   public void onFailure(Call<ResponseAds> call, Throwable th) {
      th.printStackTrace();
      Log.e("TAG", "onFailurdfgdfhse: " + th.getMessage());
      this.activity.openNextScreen();
   }

   @Override
   public void onResponse(Call<ResponseAds> call, Response<ResponseAds> response) {
      try {
         // Only a 2xx reply is read; any other status skips straight to the next screen.
         if (response.isSuccessful()) {
            ResponseAds body = response.body();
            if (body != null) {
               ResponseAds.Data data = body.getData();
               Log.e("TAG", "onRefid: " + data.getApp().getSoftUpdate() + "====" + data.getApp().getForceUpdate());
               double d = 0.0;
               // Version strings are parsed as doubles, so "3" becomes 3.0 and is compared with
               // appVersion below. A null value counts as 0.0, and a non-numeric string throws
               // NumberFormatException, which is caught at the end.
               activity.softUpdateVersion = data.getApp().getSoftUpdate() != null ? Double.parseDouble(data.getApp().getSoftUpdate()) : 0.0;
               activity.forceUpdateVersion = data.getApp().getForceUpdate() != null ? Double.parseDouble(data.getApp().getForceUpdate()) : 0.0;
               if (data.getApp().getSpecialUpdate() != null) {
                  d = Double.parseDouble(data.getApp().getSpecialUpdate());
               }
               activity.specialUpdateVersion = d;
               activity.imagePath = data.getApp().getLogo();
               activity.appTitle = data.getApp().getName();
               activity.forceUpdateTitle = data.getApp().getForceTitle();
               activity.softUpdateTitle = data.getApp().getSoftTitle();
               data.getApp().getSpecialTitle();
               SplashActivity.moreApps = data.getApp().getMoreApp();
               SplashActivity.enabledFeatures = data.getScreenArray();
               // A null limit falls back to 0, and a present one is truncated to int by intValue.
               SplashActivity.welcomeMoreAppMax = data.getApp().getWelcomeMoreAppMax() != null ? data.getApp().getWelcomeMoreAppMax().intValue() : 0;
               int i = 0;
               if (data.getApp().getMoreAppListMax() != null) {
                  i = data.getApp().getMoreAppListMax().intValue();
               }
               SplashActivity.moreAppListMax = i;
               // The whole data block is cached before the update decision, so it is stored
               // whichever branch follows.
               SplashActivity.cacheAdConfig(data);
               Log.e("TAG", "onRfhgfgjesponse: " + this.activity.specialUpdateVersion);
               // The order matters: the equality check on specialUpdateVersion comes first, then
               // force, then soft. So when the force value is higher than appVersion, the force dialog
               // wins even if a soft update also applies.
               if (this.activity.specialUpdateVersion == this.activity.appVersion) {
                  // Example: with appVersion 1.0 and specialUpdateVersion 1.0, this force dialog
                  // appears even when forceUpdateVersion is 0.0.
                  this.activity.showUpdateDialog(this.activity.forceUpdateTitle, "force");
               } else if (this.activity.forceUpdateVersion > this.activity.appVersion) {
                  this.activity.showUpdateDialog(this.activity.forceUpdateTitle, "force");
               } else if (this.activity.softUpdateVersion > this.activity.appVersion) {
                  // Example: appVersion 1.0, force 0.0 and soft 1.5 reach this branch and show the
                  // soft dialog.
                  this.activity.showUpdateDialog(this.activity.softUpdateTitle, "soft");
               } else if (this.activity.softUpdateVersion == this.activity.appVersion) {
                  // No update applies, so the splash goes on to load its own config.
                  this.activity.fetchSplashConfig();
               } else {
                  this.activity.fetchSplashConfig();
               }
            }
         } else {
            this.activity.openNextScreen();
         }
      } catch (Exception e) {
         // Any exception above, such as a null getApp() or an unparsable version, ends in
         // openNextScreen, so the splash does not stall.
         e.printStackTrace();
         this.activity.openNextScreen();
      }
   }
}
