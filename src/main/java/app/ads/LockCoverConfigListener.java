package app.ads;

import android.util.Log;
import android.view.View;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import com.calculator.vault.applock.LockFakeCoverPagerActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Once the remote config fetch completes, shows the banner ad type chosen in remote config
 * (admob banner or Facebook banner) and loads the chosen interstitial type (admob or Facebook).
 */

public class LockCoverConfigListener implements OnCompleteListener<Boolean> {
    public final LockFakeCoverPagerActivity activity;

    public LockCoverConfigListener(LockFakeCoverPagerActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The result is only logged. The ad choice below runs whether or not the fetch succeeded,
        // using whatever values are already active.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        //Remote Configuration
        LockFakeCoverPagerActivity loginActivity = activity;
        String viewName = loginActivity.adConfig.getString("banner");
        // The match is exact and case-sensitive. Any other value, including empty, goes to the
        // fallback branch.
        if (viewName.equals("ADMOB")) {
            loginActivity.admobBanner.setVisibility(View.VISIBLE);
            loginActivity.bannerContainer.setVisibility(View.GONE);
            // The banner is posted to the view's queue so that it loads after the layout pass,
            // once the view has a size.
            loginActivity.admobBanner.post(new LockCoverBannerRunnable(loginActivity));
        } else if (viewName.equals("FB")) {
            loginActivity.admobBanner.setVisibility(View.GONE);
            loginActivity.bannerContainer.setVisibility(View.VISIBLE);
            VaultUtils.loadFacebookBanner(loginActivity, loginActivity.bannerContainer, loginActivity.adLayoutText);
        } else {
            // INVALID VALUE
            loginActivity.admobBanner.setVisibility(View.VISIBLE);
            loginActivity.bannerContainer.setVisibility(View.GONE);
            // The fallback has the same effect as the ADMOB branch.
            loginActivity.admobBanner.post(new LockCoverFallbackRunnable(loginActivity));
        }
        LockFakeCoverPagerActivity loginActivity2 = activity;
        String viewName2 = loginActivity2.adConfig.getString("interstitial");
        // The interstitial type is saved before loading, whatever its value.
        AdConfigUtil.saveAdType(loginActivity2, viewName2);
        if (viewName2.equals("ADMOB")) {
            VaultUtils.initAndLoadInterstitial(loginActivity2);
        } else if (viewName2.equals("FB")) {
            InterstitialAd interstitialAd = loginActivity2.interstitialAd;
            // An interstitial that is already loaded is replaced with a new instance before
            // loading. Otherwise the existing one, possibly null, is loaded again.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                loginActivity2.interstitialAd = VaultUtils.createFacebookInterstitial(loginActivity2);
            }
            VaultUtils.loadFacebookInterstitial(loginActivity2, loginActivity2.interstitialAd);
        } else {
            VaultUtils.initAndLoadInterstitial(loginActivity2);
        }
    }
}
