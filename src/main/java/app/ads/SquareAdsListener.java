/*
 * Runs when the settings screen's remote config task completes and reads "square_ads". It then
 * shows one of four ad forms in both square slots of SettingsActivity: AdMob 300x250 banner, AdMob
 * native card, Facebook 300x250 banner or Facebook native. Each branch sets all eight slot views,
 * hiding the three unused forms in each slot, then loads the same unit into both slots, pairing
 * the first with layoutAd and the second with layoutAd1. The task result is not checked, so the
 * choice comes from whatever values remoteConfig currently holds.
 */
package app.ads;

import android.view.View;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.SettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.VaultUtils;

public class SquareAdsListener implements OnCompleteListener<Boolean> {
    public final SettingsActivity activity;

    public SquareAdsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Matching is exact and case-sensitive, so "admob_native" or an empty string falls to the
        // default AdMob banner branch.
        String squareAdType = this.activity.remoteConfig.getString("square_ads");
        if (squareAdType.equals("ADMOB_BANNER_300X250")) {
            this.activity.cardSquareFbNative.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob.setVisibility(View.VISIBLE);
            this.activity.bannerSquareFb.setVisibility(View.GONE);
            this.activity.cardSquareFbNative1.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative1.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob1.setVisibility(View.VISIBLE);
            this.activity.bannerSquareFb1.setVisibility(View.GONE);
            // Both banners use the unit id stored under "banner_300x250"; views with the 1 suffix
            // form the second slot.
            VaultUtils.loadBannerAdWithId(this.activity, this.activity.bannerSquareAdmob, this.activity.layoutAd, App.getPrefString("banner_300x250"));
            VaultUtils.loadBannerAdWithId(this.activity, this.activity.bannerSquareAdmob1, this.activity.layoutAd1, App.getPrefString("banner_300x250"));
        } else if (squareAdType.equals("ADMOB_NATIVE")) {
            this.activity.cardSquareFbNative.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative.setVisibility(View.VISIBLE);
            this.activity.bannerSquareAdmob.setVisibility(View.GONE);
            this.activity.bannerSquareFb.setVisibility(View.GONE);
            this.activity.cardSquareFbNative1.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative1.setVisibility(View.VISIBLE);
            this.activity.bannerSquareAdmob1.setVisibility(View.GONE);
            this.activity.bannerSquareFb1.setVisibility(View.GONE);
            // AdMob native loads use the "native_ads" id, while the Facebook branches read ids
            // with an fb_ prefix.
            VaultUtils.loadNativeAdIntoCard(this.activity, this.activity.cardSquareAdmobNative, this.activity.layoutAd, App.getPrefString("native_ads"));
            VaultUtils.loadNativeAdIntoCard(this.activity, this.activity.cardSquareAdmobNative1, this.activity.layoutAd1, App.getPrefString("native_ads"));
        } else if (squareAdType.equals("FB_BANNER_300X250")) {
            this.activity.cardSquareFbNative.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob.setVisibility(View.GONE);
            this.activity.bannerSquareFb.setVisibility(View.VISIBLE);
            this.activity.cardSquareFbNative1.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative1.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob1.setVisibility(View.GONE);
            this.activity.bannerSquareFb1.setVisibility(View.VISIBLE);
            // loadFacebookRectangleBanner fills the Facebook banner views made visible just above.
            VaultUtils.loadFacebookRectangleBanner(this.activity, this.activity.bannerSquareFb, this.activity.layoutAd, App.getPrefString("fb_banner_300x250"));
            VaultUtils.loadFacebookRectangleBanner(this.activity, this.activity.bannerSquareFb1, this.activity.layoutAd1, App.getPrefString("fb_banner_300x250"));
        } else if (squareAdType.equals("FB_NATIVE")) {
            this.activity.cardSquareFbNative.setVisibility(View.VISIBLE);
            this.activity.cardSquareAdmobNative.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob.setVisibility(View.GONE);
            this.activity.bannerSquareFb.setVisibility(View.GONE);
            this.activity.cardSquareFbNative1.setVisibility(View.VISIBLE);
            this.activity.cardSquareAdmobNative1.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob1.setVisibility(View.GONE);
            this.activity.bannerSquareFb1.setVisibility(View.GONE);
            // Facebook native ads are loaded into the container views rather than the card views
            // whose visibility is set above.
            VaultUtils.loadFacebookNativeAd(this.activity, this.activity.nativeAdContainer, this.activity.layoutAd, App.getPrefString("fb_native_ads"));
            VaultUtils.loadFacebookNativeAd(this.activity, this.activity.nativeAdContainer1, this.activity.layoutAd1, App.getPrefString("fb_native_ads"));
        } else {
            // The default repeats the ADMOB_BANNER_300X250 branch exactly: the same visibilities
            // and the same two loads.
            this.activity.cardSquareFbNative.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob.setVisibility(View.VISIBLE);
            this.activity.bannerSquareFb.setVisibility(View.GONE);
            this.activity.cardSquareFbNative1.setVisibility(View.GONE);
            this.activity.cardSquareAdmobNative1.setVisibility(View.GONE);
            this.activity.bannerSquareAdmob1.setVisibility(View.VISIBLE);
            this.activity.bannerSquareFb1.setVisibility(View.GONE);
            VaultUtils.loadBannerAdWithId(this.activity, this.activity.bannerSquareAdmob, this.activity.layoutAd, App.getPrefString("banner_300x250"));
            VaultUtils.loadBannerAdWithId(this.activity, this.activity.bannerSquareAdmob1, this.activity.layoutAd1, App.getPrefString("banner_300x250"));
        }
    }
}
