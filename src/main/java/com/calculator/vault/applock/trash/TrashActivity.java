/*
 * Shows the trash screen: four cards, one per vault, each opening that vault's trash list,
 * sometimes after an interstitial ad. A card click stores the chosen vault in selectedVault, locks
 * further clicks for two seconds and shows a progress dialog. It then either shows a ready AdMob
 * or Facebook ad or calls openSelectedVault at once. Closing a Facebook ad built by
 * loadFbInterstitial also ends in openSelectedVault, which reads selectedVault, closes the dialog
 * and starts the matching activity. Remote config is fetched in onCreate and its completion goes
 * to AdConfigCompleteListener, and the back key and Up button both run onBackPressed, which may
 * show an ad as the screen closes.
 */
package com.calculator.vault.applock.trash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.otherVault.OtherActivity;
import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.stmt.Where;

import app.ads.FaceDownActivity;
import app.trash.ads.AdConfigCompleteListener;
import app.trash.ads.InterstitialCallback;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TrashActivity extends FaceDownActivity implements
        View.OnClickListener {

    public CardView photoVaultCard, movieVaultCard, otherVaultCard, intruderSelfieCard;

    public DatabaseHelper databaseHelper = null;
    public FirebaseRemoteConfig configManager;
    /**
     * Key written by onClick and read by openSelectedVault: "photo", "video", "other" or
     * "intruder". It is null until the first card click.
     */
    public String selectedVault;
    /**
     * True for two seconds after an accepted card click, so repeated taps do not start a second ad
     * or activity.
     */
    public boolean clickLocked = false;
    public TextView adLayoutText;

    public FrameLayout commonFrame, admobBannerContainer;
    public CardView fbNativeCard, admobNativeCard;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout fbBannerContainer;

    /**
     * fbInterstitialAd is read only when leaving the screen and fbInterstitialAdOnClick only on
     * card clicks. Either may be null, so each use checks for null and for a loaded ad first.
     */
    public InterstitialAd fbInterstitialAd, fbInterstitialAdOnClick;
    /**
     * Set only by the load callbacks below: the loaded ad on success, null on failure. onClick
     * reads it to decide whether an AdMob ad can be shown.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trash);

        getSupportActionBar().setTitle(getResources().getString(R.string.trash));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        configManager = VaultUtils.initRemoteConfig();

        databaseHelper = VaultUtils.getDatabaseHelper(TrashActivity.this);

        photoVaultCard = findViewById(R.id.photo_vault);
        movieVaultCard = findViewById(R.id.movie_vault);
        otherVaultCard = findViewById(R.id.other_vault);
        intruderSelfieCard = findViewById(R.id.intruder_selfie);
        adLayoutText = findViewById(R.id.layout_ad);

        photoVaultCard.setOnClickListener(this);
        movieVaultCard.setOnClickListener(this);
        otherVaultCard.setOnClickListener(this);
        intruderSelfieCard.setOnClickListener(this);

        //Ad
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBannerContainer = findViewById(R.id.banner_square_admob);
        fbBannerContainer = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        commonFrame = findViewById(R.id.framcommon);

        // Passing the activity scopes the listener to it, so the Tasks API drops the listener if
        // the activity stops before the fetch completes.
        configManager.fetchAndActivate().addOnCompleteListener(TrashActivity.this,
                new AdConfigCompleteListener(TrashActivity.this));
    }


    /**
     * Creates a Facebook interstitial for the placement id stored under "fb_interstitial" and
     * starts loading it. The returned object is not ready until isAdLoaded is true, which both
     * callers check before showing it.
     */
    public InterstitialAd loadFbInterstitial(Activity activity) {
        InterstitialAd fbInterstitialAd = new InterstitialAd(activity, App.getPrefString("fb_interstitial"));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad continues the click flow: the chosen vault opens, then a new ad
                // is loaded into fbInterstitialAdOnClick for the next click.
                openSelectedVault();
                fbInterstitialAdOnClick = loadFbInterstitial(TrashActivity.this);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();

        fbInterstitialAd.loadAd(loadAdConfig);
        return fbInterstitialAd;
    }

    /**
     * Starts an AdMob load for the unit id stored under "interstitial". load is asynchronous, so
     * the value returned is whatever admobInterstitialAd held at call time. The new ad reaches the
     * field only through onAdLoaded.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd loadAdmobInterstitial(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, App.getPrefString("interstitial"), adRequest, new InterstitialLoader() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                admobInterstitialAd = interstitialAd;
                // The loader itself is passed here; its activity field leads back to this
                // TrashActivity.
                admobInterstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
            }
        });
        return admobInterstitialAd;
    }

    /**
     * Load callback base that exposes the enclosing TrashActivity as a field, so code given the
     * callback can reach the activity.
     */
    public abstract class InterstitialLoader extends InterstitialAdLoadCallback {
        public final TrashActivity activity = TrashActivity.this;
    }


    /**
     * First closes the progress dialog opened in onClick, then starts the activity for
     * selectedVault. A null or empty value starts nothing.
     */
    public void openSelectedVault() {
        VaultUtils.dismissProgressDialog();
        if (selectedVault == null || selectedVault.equals("")) {
            // no grid item was selected
        } else if (selectedVault.equals("photo")) {
            // Photo and video open the same activity and differ only in the boolean under the
            // is_media_type_Movie string: false here, true for video. The "trash" extra marks both
            // as trash lists.
            Intent intent = new Intent(TrashActivity.this,
                    PhotoMovieActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra(
                    getString(R.string.is_media_type_Movie),
                    false);
            intent.putExtra("trash", true);

            startActivity(intent);

        } else if (selectedVault.equals("video")) {
            Intent intent = new Intent(TrashActivity.this,
                    PhotoMovieActivity.class);
            intent.putExtra(
                    getString(R.string.is_media_type_Movie),
                    true);
            intent.putExtra("trash", true);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        } else if (selectedVault.equals("other")) {
            List<Trash> trashFileList;

            try {
                // The other vault's trash rows are queried here and sent in the intent, whereas
                // photo and video send only flags. On SQLException nothing is started, and the
                // dialog has already been closed.
                Where<Trash, ?> where = databaseHelper.getTrashDao().queryBuilder().where();
                trashFileList = where.eq("whichVault", "Other").query();

                Intent intent = new Intent(TrashActivity.this, OtherActivity.class);
                intent.putExtra("trashOthersList", (ArrayList<Trash>) trashFileList);
                intent.putExtra("trash", true);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (selectedVault.equals("intruder")) {
            Intent intent = new Intent(TrashActivity.this,
                    TrashIntruderSelfieActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen is already finishing when the ad is requested. Any network name other than
        // "FB" takes the AdMob path, and the Facebook ad shows only if it has loaded.
        if (AdConfigUtil.getAdNetwork(TrashActivity.this).equals("ADMOB")) {
            VaultUtils.showInterstitial(TrashActivity.this);
        } else if (AdConfigUtil.getAdNetwork(TrashActivity.this).equals("FB")) {
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                VaultUtils.showFacebookInterstitial(fbInterstitialAd);
            }
        } else {
            VaultUtils.showInterstitial(TrashActivity.this);
        }
    }


    @Override
    public void onClick(View v) {
        // Within two seconds of the last accepted click the tap is dropped entirely: for example,
        // a second tap at 1.5 s is ignored, while one at 2.1 s goes through.
        if (clickLocked) {
            return;
        }
        // A view id not listed here leaves selectedVault at its previous value.
        switch (v.getId()) {
            case R.id.photo_vault:
                selectedVault = "photo";
                break;
            case R.id.movie_vault:
                selectedVault = "video";
                break;
            case R.id.other_vault:
                selectedVault = "other";
                break;
            case R.id.intruder_selfie:
                selectedVault = "intruder";
                break;

        }

        clickLocked = true;
        // The Handler is created on the main thread, so the unlock runs there, on the same thread
        // that reads clickLocked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 2000);

        VaultUtils.showProgressDialog(this);

        // Without a network the vault opens at once. With one, the click network name picks the
        // ad, and any name other than "FB" uses AdMob. If the chosen ad is not ready the vault
        // opens directly, so each branch either shows an ad or opens the vault.
        if (VaultUtils.isNetworkAvailable(this)) {
            if (AdConfigUtil.getAdNetworkForClick(TrashActivity.this).equals("ADMOB")) {
                if (admobInterstitialAd != null) {
                    admobInterstitialAd.show(TrashActivity.this);
                } else {
                    openSelectedVault();
                }
            } else if (AdConfigUtil.getAdNetworkForClick(TrashActivity.this).equals("FB")) {
                if (fbInterstitialAdOnClick != null && fbInterstitialAdOnClick.isAdLoaded()) {
                    fbInterstitialAdOnClick.show();
                } else {
                    openSelectedVault();
                }
            } else {
                if (admobInterstitialAd != null) {
                    admobInterstitialAd.show(TrashActivity.this);
                } else {
                    openSelectedVault();
                }
            }
        } else {
            openSelectedVault();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed, so it takes the same ad path as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
