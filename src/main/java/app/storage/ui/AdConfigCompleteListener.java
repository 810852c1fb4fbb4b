/*
 * Once a task finishes, reads the "square_ads" string from the activity's remote config and picks
 * one of four ad containers to show. The task's result is never read. Each branch sets all four
 * containers: it makes exactly one visible and hides the other three, then loads an ad into it
 * using an ad id read from app preferences by a fixed key. The two banner branches hand loading to
 * a runnable posted on the banner frame, while the native and rectangle branches load directly.
 */
package app.storage.ui;

import android.view.View;

import app.ads2.VaultUtils;
import com.calculator.vault.applock.App;
import com.calculator.vault.applock.otherVault.StorageOptionsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shows the ad container chosen by the "square_ads" remote config value and loads the ad into it.
 */
public class AdConfigCompleteListener implements OnCompleteListener<Boolean> {
    /**
     * The listener reads this activity's remote config and changes the visibility of its public
     * view fields.
     */
    public final StorageOptionsActivity activity;

    public AdConfigCompleteListener(StorageOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        String val = activity.remoteConfig.getString("square_ads");

        // Matches are exact and case-sensitive. For example, "admob_banner_300x250" matches no
        // branch and falls through to the final else.
        if (val.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // Loading is posted to the frame's message queue, so it runs in a later UI-thread
            // pass, after the visibility change above has been applied.
            activity.admobBannerFrame.post(new BannerAdRunnable(activity));
            
        } else if (val.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // The native ad id comes from the "native_ads" preference and is loaded straight into
            // the card, with no post.
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.layoutAd, App.getPrefString("native_ads"));
            
        } else if (val.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBannerLayout, activity.layoutAd, App.getPrefString("fb_banner_300x250"));
            
        } else if (val.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.layoutAd, App.getPrefString("fb_native_ads"));
            
        } else {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // This does the same load as the first branch, using the same "banner_300x250" id,
            // through a separate runnable.
            activity.admobBannerFrame.post(new FallbackBannerAdRunnable(activity));
        }
    }
}
