/*
 * Runs once the remote config fetch completes. It reads interstitial_welcome, saves that value
 * through AdConfigUtil, and starts loading the matching interstitial on the intro activity.
 */
package app.ads;

import com.calculator.vault.applock.IntroActivity2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.AdConfigUtil;

public class IntroInterstitialConfigListener implements OnCompleteListener<Boolean> {
    private final IntroActivity2 activity;

    public IntroInterstitialConfigListener(IntroActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task outcome is not checked, so the value is read even after a failed fetch.
        String interstitialType = activity.remoteConfig.getString("interstitial_welcome");
        AdConfigUtil.saveWelcomeAdType(activity, interstitialType);

        if (interstitialType.equals("ADMOB")) {
            activity.admobInterstitialAd = activity.loadAdmobInterstitial(activity);
        } else if (interstitialType.equals("FB")) {
            activity.fbInterstitialAd = activity.loadFbInterstitial(activity);
        } else {
            // Any value other than ADMOB or FB falls back to an AdMob interstitial.
            activity.admobInterstitialAd = activity.loadAdmobInterstitial(activity);
        }
    }
}
