/*
 * Completion callback for the exit screen's remote-config task that fills two separate ad slots
 * from two config keys. "square_ads_exit" picks one of four views for the screen slot: an AdMob
 * 300x250 frame, an AdMob native card, an FB 300x250 layout or an FB native card; each branch
 * shows that view and hides the other three. "native_exit" then picks one of the dialog's two
 * native cards. Unrecognized values fall back to the AdMob banner on screen and the AdMob native
 * card in the dialog. The task's outcome is never checked.
 */
package app.ads;

import android.view.View;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.ExitActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Remote config callback in ExitActivity.
 * Chooses which ads to show on the screen and in the dialog.
 */
public class ExitAdsConfigListener implements OnCompleteListener<Boolean> {
    private final ExitActivity activity;
    
    public ExitAdsConfigListener(ExitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete(Task<Boolean> task) {
        // Banner ad loading logic
        String bannerAdToShow = activity.remoteConfig.getString("square_ads_exit");
        // Example: a value of "FB_NATIVE" fails the first three comparisons, shows only
        // fbNativeCard and loads into nativeAdContainer.
        if (bannerAdToShow.equals("ADMOB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // The banner frame loads through a posted task rather than a direct call, so loading
            // runs after the queued visibility change; the fallback branch posts a runnable with
            // the same body.
            activity.admobBannerFrame.post(new ExitBannerRunnable(activity));
        } else if (bannerAdToShow.equals("ADMOB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            // Ad unit ids come from stored preference strings keyed per slot, not from
            // remoteConfig; this card reads the preference "native_exit", which is also the name
            // of the remote key used for the dialog below.
            VaultUtils.loadNativeAdIntoCard(activity, activity.admobNativeCard, activity.adLayoutText, App.getPrefString("native_exit"));
        } else if (bannerAdToShow.equals("FB_BANNER_300X250")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookRectangleBanner(activity, activity.fbBannerLayout, activity.adLayoutText, App.getPrefString("fb_banner_300x250_exit"));
        } else if (bannerAdToShow.equals("FB_NATIVE")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            VaultUtils.loadFacebookNativeAd(activity, activity.nativeAdContainer, activity.adLayoutText, App.getPrefString("fb_native_exit"));
        } else {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerFrame.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            activity.admobBannerFrame.post(new ExitBannerFallbackRunnable(activity));
        }
        // Dialog native ad loading logic
        String nativeAdToShow = activity.remoteConfig.getString("native_exit");
        // The dialog has only two cards, and its else branch repeats the "ADMOB_NATIVE" branch
        // exactly.
        if (nativeAdToShow.equals("ADMOB_NATIVE")) {
            activity.dialogFbNativeCard.setVisibility(View.GONE);
            activity.dialogAdmobNativeCard.setVisibility(View.VISIBLE);
            VaultUtils.loadNativeAdIntoCard(activity, activity.dialogAdmobNativeCard, activity.dialogAdText, App.getPrefString("native_exit"));
        } else if (nativeAdToShow.equals("FB_NATIVE")) {
            activity.dialogFbNativeCard.setVisibility(View.VISIBLE);
            activity.dialogAdmobNativeCard.setVisibility(View.GONE);
            VaultUtils.loadFacebookNativeAd(activity, activity.dialogNativeAdContainer, activity.dialogAdText, App.getPrefString("fb_native_exit"));
        } else {
            activity.dialogFbNativeCard.setVisibility(View.GONE);
            activity.dialogAdmobNativeCard.setVisibility(View.VISIBLE);
            VaultUtils.loadNativeAdIntoCard(activity, activity.dialogAdmobNativeCard, activity.dialogAdText, App.getPrefString("native_exit"));
        }
    }
}
