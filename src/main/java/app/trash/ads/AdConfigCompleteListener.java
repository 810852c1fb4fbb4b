/*
 * Runs when the activity's remote ad config fetch finishes and sets up the trash screen's ads from
 * it. The square_ads value makes one of four containers visible and picks the loader that fills
 * it; any unknown value is treated as the AdMob banner. The interstitial value is then read twice,
 * once to preload the screen's interstitial and once to fill the activity's on-click ad field.
 * Every step reads and writes public fields of the given TrashActivity, so its views and
 * configManager must exist before the task completes.
 */
package app.trash.ads;

import android.util.Log;
import android.view.View;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.trash.TrashActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

/**
 * Callback after the ad config fetch completes.
 * Chooses and shows the correct banner/native, and loads interstitial.
 */
public class AdConfigCompleteListener implements OnCompleteListener<Boolean> {

  private final TrashActivity act;

  public AdConfigCompleteListener(TrashActivity act) {
    this.act = act;
  }

  @Override
  public void onComplete(Task<Boolean> task) {
    // Success only affects logging; the config values below are read whether or not the fetch
    // succeeded.
    if (task.isSuccessful()) {
      boolean updated = task.getResult();
      Log.d("TAG", "Config params updated: " + updated);
    }
    // read ads type and load appropriate view
    String ui = act.configManager.getString("square_ads");
    if (ui.equals("ADMOB_BANNER_300X250")) {
      act.fbNativeCard.setVisibility(View.GONE);
      act.admobNativeCard.setVisibility(View.GONE);
      act.admobBannerContainer.setVisibility(View.VISIBLE);
      act.fbBannerContainer.setVisibility(View.GONE);
      // The load is posted to the container's queue, so it runs on a later UI-thread pass after
      // the visibility change rather than inside this callback.
      act.admobBannerContainer.post(new BannerLoadRunnable(act));
    } else if (ui.equals("ADMOB_NATIVE")) {
      act.fbNativeCard.setVisibility(View.GONE);
      act.admobNativeCard.setVisibility(View.VISIBLE);
      act.admobBannerContainer.setVisibility(View.GONE);
      act.fbBannerContainer.setVisibility(View.GONE);
      VaultUtils.loadNativeAdIntoCard(
          act,
          act.admobNativeCard,
          act.adLayoutText,
          App.getPrefString("native_ads")
      );
    } else if (ui.equals("FB_BANNER_300X250")) {
      act.fbNativeCard.setVisibility(View.GONE);
      act.admobNativeCard.setVisibility(View.GONE);
      act.admobBannerContainer.setVisibility(View.GONE);
      act.fbBannerContainer.setVisibility(View.VISIBLE);
      VaultUtils.loadFacebookRectangleBanner(
          act,
          act.fbBannerContainer,
          act.adLayoutText,
          App.getPrefString("fb_banner_300x250")
      );
    } else if (ui.equals("FB_NATIVE")) {
      act.fbNativeCard.setVisibility(View.VISIBLE);
      act.admobNativeCard.setVisibility(View.GONE);
      act.admobBannerContainer.setVisibility(View.GONE);
      act.fbBannerContainer.setVisibility(View.GONE);
      VaultUtils.loadFacebookNativeAd(
          act,
          act.nativeAdContainer,
          act.adLayoutText,
          App.getPrefString("fb_native_ads")
      );
    } else {
      // fallback
      act.fbNativeCard.setVisibility(View.GONE);
      act.admobNativeCard.setVisibility(View.GONE);
      act.admobBannerContainer.setVisibility(View.VISIBLE);
      act.fbBannerContainer.setVisibility(View.GONE);
      // Same layout as the ADMOB_BANNER_300X250 case, but loaded through FallbackBannerRunnable,
      // which uses the same banner_300x250 ID.
      act.admobBannerContainer.post(new FallbackBannerRunnable(act));
    }

    // Interstitial config
    String interstitialType = act.configManager.getString("interstitial");
    // The type is saved before any loading, whatever its value, including one that matches no
    // branch.
    AdConfigUtil.saveClickAdType(act, interstitialType);
    if (interstitialType.equals("ADMOB")) {
      VaultUtils.initAndLoadInterstitial(act);
    } else if (interstitialType.equals("FB")) {
      // A new Facebook interstitial replaces the field only when the current one exists and has
      // already loaded; a null or still-loading ad is passed on unchanged.
      if (act.fbInterstitialAd != null && act.fbInterstitialAd.isAdLoaded()) {
        act.fbInterstitialAd = VaultUtils.createFacebookInterstitial(act);
      }
      VaultUtils.loadFacebookInterstitial(act, act.fbInterstitialAd);
    } else {
      VaultUtils.initAndLoadInterstitial(act);
    }

    // Interstitial loader config
    String loaderType = act.configManager.getString("interstitial");
    // The same key is read again, and its value decides which on-click field is filled: the AdMob
    // field for ADMOB or any unknown value, and fbInterstitialAdOnClick for FB.
    AdConfigUtil.saveClickAdType(act, loaderType);
    if (loaderType.equals("ADMOB")) {
      act.admobInterstitialAd = act.loadAdmobInterstitial(act);
    } else if (loaderType.equals("FB")) {
      act.fbInterstitialAdOnClick = act.loadFbInterstitial(act);
    } else {
      act.admobInterstitialAd = act.loadAdmobInterstitial(act);
    }
  }
}
