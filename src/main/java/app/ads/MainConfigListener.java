/*
 * Runs when the main screen's remote config fetch completes, successful or not, and sets up that
 * screen's ads from the current remote values. The "interstitial_exit" value picks the exit
 * interstitial: "FB" loads a Facebook one wired to MainExitInterstitialListener and stores it on
 * MainActivity, and any other value loads the AdMob one. The "native_menu" value then picks which
 * menu card is visible and fills it, with AdMob native as the default.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class MainConfigListener implements OnCompleteListener<Boolean> {
   public final MainActivity mainActivity;

   public MainConfigListener(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }

   @Override
   public void onComplete(Task<Boolean> task) {
      // On failure only this log is skipped; the values read below are whatever remoteConfig
      // currently holds.
      if (task.isSuccessful()) {
         boolean booleanValue = task.getResult().booleanValue();
         Log.d(FaceDownActivity.TAG, "Config params updated: " + booleanValue);
      }

      String exitAdType = App.remoteConfig.getString("interstitial_exit");
      // The chosen type is saved through AdConfigUtil before any load starts.
      AdConfigUtil.saveAdType(mainActivity, exitAdType);
      if (exitAdType.equals("ADMOB")) {
         mainActivity.loadInterstitialAd(mainActivity);
      } else if (exitAdType.equals("FB")) {
         // The listener is handed the previously stored ad, not the one being loaded
         InterstitialAd previousAd = mainActivity.fbInterstitial;
         InterstitialAd interstitialAd = new InterstitialAd(mainActivity, App.getPrefString("fb_interstitial"));
         MainExitInterstitialListener listener = new MainExitInterstitialListener(mainActivity, mainActivity, previousAd);
         // loadAd starts the load, and the listener receives its load, error and dismiss events.
         interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
         mainActivity.fbInterstitial = interstitialAd;
         VaultUtils.loadFacebookInterstitial(mainActivity, interstitialAd);
      } else {
         mainActivity.loadInterstitialAd(mainActivity);
      }

      String menuNativeType = App.remoteConfig.getString("native_menu");
      // After each branch, exactly one of the two menu cards is visible; "native_menu" is both the
      // remote switch and the preference key for the AdMob unit id.
      if (menuNativeType.equals("ADMOB_NATIVE")) {
         mainActivity.menuFbNativeCard.setVisibility(View.GONE);
         mainActivity.menuAdMobNativeCard.setVisibility(View.VISIBLE);
         VaultUtils.loadNativeAdIntoCard(mainActivity, mainActivity.menuAdMobNativeCard, mainActivity.menuLayoutAd, App.getPrefString("native_menu"));
      } else if (menuNativeType.equals("FB_NATIVE")) {
         mainActivity.menuFbNativeCard.setVisibility(View.VISIBLE);
         mainActivity.menuAdMobNativeCard.setVisibility(View.GONE);
         VaultUtils.loadFacebookNativeAd(mainActivity, mainActivity.menuNativeAdContainer, mainActivity.menuLayoutAd, App.getPrefString("fb_native_menu"));
      } else {
         mainActivity.menuFbNativeCard.setVisibility(View.GONE);
         mainActivity.menuAdMobNativeCard.setVisibility(View.VISIBLE);
         VaultUtils.loadNativeAdIntoCard(mainActivity, mainActivity.menuAdMobNativeCard, mainActivity.menuLayoutAd, App.getPrefString("native_menu"));
      }
   }
}
