/*
 * When a remote config task completes, uses the square_ads_welcome value to pick one of four ad
 * slots on the welcome screen and loads an ad into it. Each branch makes one of the Facebook
 * native card, the AdMob native card, the AdMob banner frame and the Facebook banner layout
 * visible and hides the other three. Each branch loads its ad with a unit id read from app
 * preferences. The task's result is not read, so whatever value remoteConfig holds at that moment
 * decides the slot.
 */
package app.ads;

import android.view.View;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.IntroActivity3;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class IntroAppsAdConfigListener implements OnCompleteListener<Boolean> {
    public final IntroActivity3 activity;

    public IntroAppsAdConfigListener(IntroActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Matching below is exact and case-sensitive, so a value such as admob_native does not
        // match and falls through to the default branch.
        String bannerType = activity.remoteConfig.getString("square_ads_welcome");
        if (bannerType.equals("ADMOB_BANNER_300X250")) {
            // Show ADMOB Banner only
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // The banner load is queued on the frame's message queue instead of running inline, so
            // it starts only after this callback has returned.
            activity.admobBannerFrame.post(new Runnable() { @Override public void run() {
                VaultUtils.loadBannerAdWithId(activity,
                    activity.admobBannerFrame,
                    activity.adLayoutText,
                    App.getPrefString("banner_300x250_welcome"));
            }});
        } else if (bannerType.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // Load ADMOB Native (non-FB) ad
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.adLayoutText,
                 App.getPrefString("native_welcome"));
        } else if (bannerType.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.VISIBLE);
            // Load Facebook 300x250 banner
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBannerLayout, activity.adLayoutText,
                     App.getPrefString("fb_banner_300x250_welcome"));
        } else if (bannerType.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // Load Facebook Native ad
            VaultUtils.loadFacebookNativeAd(activity, activity.adContainer, activity.adLayoutText,
                     App.getPrefString("fb_native_welcome"));
            // Default
        } else {
            // Any unrecognised value gets the same AdMob 300x250 banner, with the same unit id, as
            // the ADMOB_BANNER_300X250 branch.
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            activity.admobBannerFrame.post(new Runnable() { @Override public void run() {
                VaultUtils.loadBannerAdWithId(activity,
                    activity.admobBannerFrame,
                    activity.adLayoutText,
                    App.getPrefString("banner_300x250_welcome"));
            }});
        }
    }
}
