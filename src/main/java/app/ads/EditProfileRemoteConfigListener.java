/*
 * Runs when the activity's remote-config task completes and picks a banner from the "banner"
 * value. "ADMOB" and any unrecognized value both show the AdMob container and post a load task to
 * it, while "FB" shows bannerContainer and loads it directly; each path leaves exactly one
 * container visible.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.AppLockEditProfileActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Remote config callback in AppLockEditProfileActivity.
 * Chooses which banner ad to show based on the "banner" config value.
 */
public class EditProfileRemoteConfigListener implements OnCompleteListener<Boolean> {
    private final AppLockEditProfileActivity activity;
    
    public EditProfileRemoteConfigListener(AppLockEditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete(Task<Boolean> task) {
        // The result is only logged, and the selection below runs whether or not the fetch
        // succeeded, using whatever values remoteConfig currently holds.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        String adToShow = activity.remoteConfig.getString("banner");
        if (adToShow.equals("ADMOB")) {
            activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // Posting defers the load until the container's message queue runs it, after the
            // visibility change above.
            activity.bannerAdmobContainer.post(new EditProfileAdmobRunnable(activity));
        } else if (adToShow.equals("FB")) {
            activity.bannerAdmobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookBanner(activity, activity.bannerContainer, activity.adLabel);
        } else {
            activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.bannerAdmobContainer.post(new EditProfileBannerFallbackRunnable(activity));
        }
    }
}
