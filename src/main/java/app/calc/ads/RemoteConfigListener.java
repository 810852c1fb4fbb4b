/*
 * Runs when the remote config fetch finishes and picks which interstitial network
 * CalculatorActivity preloads. The fetch outcome is only logged: interstitial_login is read and
 * saved through AdConfigUtil whether or not the fetch succeeded. "ADMOB" and any unrecognised
 * value load an AdMob interstitial through the activity; "FB" builds and loads a Facebook
 * interstitial.
 */
package app.calc.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {
    public final CalculatorActivity activity;

    public RemoteConfigListener(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {

        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        } else {
            Log.e("TAG", "onComplete: ");
        }
        String interstitialType = activity.configManager.getString("interstitial_login");
        AdConfigUtil.saveAdType(activity, interstitialType);
        if (interstitialType.equals("ADMOB")) {
            activity.loadAdmobInterstitial();
        }else if (interstitialType.equals("FB")) {
            // The Facebook ad uses the placement id stored under fb_interstitial; its listener
            // opens the vault when the ad is dismissed.
            InterstitialAd interstitialAd = new InterstitialAd(activity, App.getPrefString("fb_interstitial"));
            CalculatorFacebookInterstitialListener listener = new CalculatorFacebookInterstitialListener(activity);
            InterstitialAd.InterstitialAdLoadConfigBuilder builder = interstitialAd.buildLoadAdConfig().withAdListener(listener);
            interstitialAd.loadAd(builder.build());
            // Kept on the activity as fbInterstitial, then handed to
            // VaultUtils.loadFacebookInterstitial.
            activity.fbInterstitial = interstitialAd;
            VaultUtils.loadFacebookInterstitial(activity, interstitialAd);
        }else {
            // Fallback to AdMob
            activity.loadAdmobInterstitial();
        }
    }
}
