/*
 * Handles the intro Next button. After showing a progress dialog, it shows an interstitial from
 * the network named by the welcome ad type, or continues to the next screen when no ad is ready.
 */
package app.ads;

import android.view.View;

import com.calculator.vault.applock.IntroActivity2;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class IntroNextClickListener implements View.OnClickListener {
    public final IntroActivity2 activity;

    public IntroNextClickListener(IntroActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VaultUtils.showProgressDialog(this.activity);
        // getWelcomeAdType is read again for the FB test. Any value other than "ADMOB" or "FB"
        // reaches the last branch, which behaves like "ADMOB".
        if (AdConfigUtil.getWelcomeAdType(this.activity).equals("ADMOB")) {
            if (this.activity.admobInterstitialAd != null) {
                this.activity.showAdmobInterstitial(this.activity);
            } else {
                this.activity.continueToNext();
            }
        } else if (AdConfigUtil.getWelcomeAdType(this.activity).equals("FB")) {
            // An FB ad that exists but has not finished loading is skipped rather than waited for.
            if (this.activity.fbInterstitialAd == null || !this.activity.fbInterstitialAd.isAdLoaded()) {
                this.activity.continueToNext();
            } else {
                this.activity.fbInterstitialAd.show();
            }
        } else if (this.activity.admobInterstitialAd != null) {
            this.activity.showAdmobInterstitial(this.activity);
        } else {
            this.activity.continueToNext();
        }
    }
}
