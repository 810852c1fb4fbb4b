/*
 * Completion callback for the intro screen's remote-config task that chooses one welcome ad view
 * from the "square_ads_welcome" value. Four views share the slot, and each branch makes exactly
 * one visible and hides the rest before loading. The AdMob banner frame is filled by a posted
 * task; the native card and the FB views load directly with ad unit ids read from preference
 * strings. Any unrecognized value falls back to the AdMob banner frame.
 */
package app.ads;

import android.view.View;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.IntroActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Remote config callback in IntroActivity.
 * Chooses which welcome ad to show.
 */
public class IntroWelcomeAdConfigListener implements OnCompleteListener<Boolean> {
    private final IntroActivity activity;
    
    public IntroWelcomeAdConfigListener(IntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete(Task<Boolean> task) {
        // Reads the application-wide App.remoteConfig rather than an activity field and ignores
        // the task's success flag, so a failed fetch still selects from the values already held.
        String adToShow = App.remoteConfig.getString("square_ads_welcome");
        if (adToShow.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // Posting defers the load until the frame's queue runs it, after the visibility
            // change.
            activity.admobBannerFrame.post(new IntroBannerRunnable(activity));
        } else if (adToShow.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.adLayoutText, App.getPrefString("native_welcome"));
        } else if (adToShow.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBannerLayout, activity.adLayoutText, App.getPrefString("fb_banner_300x250_welcome"));
        } else if (adToShow.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // This branch makes fbNativeCard visible but loads into nativeAdContainer.
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.adLayoutText, App.getPrefString("fb_native_welcome"));
        } else {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            activity.admobBannerFrame.post(new IntroBannerFallbackRunnable(activity));
        }
    }
}
