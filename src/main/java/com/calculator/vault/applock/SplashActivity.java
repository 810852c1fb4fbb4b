/*
 * Shows the splash screen, picks the app's first real screen, and usually shows a splash
 * interstitial ad before moving on. onCreate blanks every cached ad-unit key. With a network it
 * hands a Firestore read of "app_data" to FstoreQueryListener; without one it waits two seconds
 * and routes directly. fetchSplashConfig reads the splash ad network from Remote Config and loads
 * an AdMob or Facebook interstitial. Any branch that cannot load an ad calls openNextScreen, which
 * routes from the static feature flags, the stored PIN and the incoming "Password_match" extra.
 * The static cacheAdConfig copies downloaded ad-unit ids into the string prefs that the loaders
 * read.
 */
package com.calculator.vault.applock;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.calculator.vault.applock.model.FstoreModel;
import com.calculator.vault.applock.model.ResponseAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.wang.avi.AVLoadingIndicatorView;

import app.ads.FaceDownActivity;
import app.ads.FstoreQueryListener;
import app.ads.SplashInterstitialCallback;
import app.ads.SplashInterstitialListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.network.AdsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen whose static fields carry downloaded app configuration that openNextScreen and
 * other screens read.
 */
public class SplashActivity extends FaceDownActivity {
    public static AdsService adsService;
    public Context context;

    /**
     * Relative image path; showUpdateDialog appends it to imageBaseUrl to load the dialog logo.
     */
    public String imagePath;
    /**
     * Taken from the launching intent's "Password_match" extra, false when absent; it decides
     * between the calculator and the vault in openNextScreen.
     */
    public boolean passwordMatched;
    public String softUpdateTitle;
    public Dialog updateDialog;
    public String appTitle;
    public double specialUpdateVersion, softUpdateVersion, forceUpdateVersion;

    /**
     * Last AdMob interstitial delivered to InterstitialLoadCallback; set to null when a load
     * fails.
     */
    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Remote Config value of "interstitial_splash"; "ADMOB" and "FB" select the network, any other
     * value falls back to AdMob.
     */
    public String splashAdType;
    public AdConfigUtil preferences;
    /**
     * Static, so it outlives this activity instance and is shared process-wide.
     */
    public static FstoreModel fstoreModel;
    public FirebaseFirestore firestore;
    /**
     * Prefix for imagePath when loading the update dialog's logo through Glide.
     */
    public static String imageBaseUrl = "";

    public AVLoadingIndicatorView loadingIndicator;
    public String forceUpdateTitle;
    public double appVersion;
    public static int welcomeMoreAppMax = 0;
    public static int moreAppListMax = 0;
    public static boolean showMoreAppScreen = false;
    public static boolean showWelcomeScreen1 = false;
    public static boolean showWelcomeScreen2 = false;
    public static boolean showWelcomeScreen3 = false;
    public static boolean showExitScreen = false;
    /**
     * Feature names scanned by openNextScreen; each recognised name switches one of the static
     * show flags to true.
     */
    public static List<String> enabledFeatures = new ArrayList<>();
    public static List<ResponseAds.MoreApp> moreApps = new ArrayList<>();
    public static String liveBaseUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Resolve the default Firestore instance of the default FirebaseApp
        firestore = FirebaseFirestore.getInstance();
        preferences = new AdConfigUtil(this);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        // Show the loading indicator after a short delay
        loadingIndicator.show();
        // Read before any routing, because openNextScreen may run as early as two seconds later
        // and depends on it.
        passwordMatched = getIntent().getBooleanExtra("Password_match", false);
        preferences.put(R.string.pref_is_app_installed, Boolean.FALSE);
        try {
            // Parses a constant, so the catch only guards the parse form. If parsing failed,
            // appVersion would stay at 0.0.
            appVersion = Double.parseDouble("1.91");
        } catch (NumberFormatException e) {
            Log.e("TAG", "onCreate: " + e.getMessage());
        }
        // Every ad-unit key is blanked first, so any key that cacheAdConfig does not overwrite in
        // this process keeps the blank value rather than an id from an earlier launch.
        App.putPrefString("app_open", "");
        App.putPrefString("reward_social", "");
        App.putPrefString("reward_templates", "");
        App.putPrefString("reward_remove_tag", "");
        App.putPrefString("reward_interstitial_social", "");
        App.putPrefString("reward_interstitial_templates", "");
        App.putPrefString("reward_interstitial_remove_tag", "");
        App.putPrefString("interstitial", "");
        App.putPrefString("interstitial_splash", "");
        App.putPrefString("interstitial_welcome", "");
        App.putPrefString("interstitial_exit", "");
        App.putPrefString("banner", "");
        App.putPrefString("banner_300x250", "");
        App.putPrefString("banner_300x250_home", "");
        App.putPrefString("banner_300x250_welcome", "");
        App.putPrefString("banner_300x250_exit", "");
        App.putPrefString("banner_home", "");
        App.putPrefString("banner_inline_adaptive", "");
        App.putPrefString("native_ads", "");
        App.putPrefString("native_home", "");
        App.putPrefString("native_menu", "");
        App.putPrefString("native_popup", "");
        App.putPrefString("native_scroll", "");
        App.putPrefString("native_welcome", "");
        App.putPrefString("native_welcome_scroll", "");
        App.putPrefString("native_exit", "");
        App.putPrefString("fb_interstitial", "");
        App.putPrefString("fb_interstitial_splash", "");
        App.putPrefString("fb_interstitial_welcome", "");
        App.putPrefString("fb_interstitial_exit", "");
        App.putPrefString("fb_banner", "");
        App.putPrefString("fb_banner_300x250", "");
        App.putPrefString("fb_banner_300x250_home", "");
        App.putPrefString("fb_banner_300x250_welcome", "");
        App.putPrefString("fb_banner_300x250_exit", "");
        App.putPrefString("fb_banner_home", "");
        App.putPrefString("fb_native_ads", "");
        App.putPrefString("fb_native_home", "");
        App.putPrefString("fb_native_menu", "");
        App.putPrefString("fb_native_popup", "");
        App.putPrefString("fb_native_scroll", "");
        App.putPrefString("fb_native_welcome", "");
        App.putPrefString("fb_native_welcome_scroll", "");
        App.putPrefString("fb_native_exit", "");
        // The online path ends in FstoreQueryListener. The offline path loads no ads and routes
        // after a fixed 2000 ms, which keeps the splash visible for at least that long.
        if (VaultUtils.isNetworkAvailable(this)) {
            // Read the "app_data" collection once and hand the result to FstoreQueryListener
            firestore.collection("app_data").get().addOnCompleteListener(new FstoreQueryListener(this));
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    openNextScreen();
                }
            }, 2000);
        }

    }


    /**
     * Builds a non-cancelable dialog, so the user must press one of its two buttons. A type equal
     * to "force" in any letter case blocks use of the app. Any other type lets the user carry on
     * to the splash ad. type must be non-null because equalsIgnoreCase is called on it.
     */
    public void showUpdateDialog(String message, String type) {
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCancelable(false);
        updateDialog.setContentView(R.layout.layout_app_update);
        ImageView ivLogo = (ImageView) updateDialog.findViewById(R.id.ivLogo);
        // Glide shows the bundled logo as a placeholder while the remote image loads, and it stays
        // there if the load fails.
        Glide.with(this).load(imageBaseUrl + imagePath).placeholder(R.drawable.logo).apply(new RequestOptions().centerCrop()).into(ivLogo);
        ((TextView) updateDialog.findViewById(R.id.tvTitle)).setText("" + appTitle);
        ((TextView) updateDialog.findViewById(R.id.tvMsg)).setText(message);
        TextView btnCancel = (TextView) updateDialog.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) updateDialog.findViewById(R.id.btnOk);
        // Only the button labels differ here; the behaviour for each type is decided again inside
        // the click listeners.
        if (type.equalsIgnoreCase("force")) {
            btnOk.setText(R.string.updateNow);
            btnCancel.setText(R.string.exit);
        } else {
            btnOk.setText(R.string.update);
            btnCancel.setText(R.string.notNow);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // A forced update leaves no path into the app: finishAffinity closes this task's
                // activities. A soft update continues with the normal ad flow.
                if (type.equalsIgnoreCase("force")) {
                    finishAffinity();
                } else {
                    updateDialog.dismiss();
                    fetchSplashConfig();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                String packageName = getPackageName();
                try {
                    // Tries the store app's URI scheme first. If no activity handles it,
                    // ActivityNotFoundException triggers the web store page for the same package
                    // name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                // Runs after either store intent, so the app closes in both update cases once the
                // store is opened.
                finishAffinity();
            }
        });
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.show();
    }

    /**
     * Starts the Remote Config fetch and chooses the splash ad network once it completes. Every
     * path ends in one of the two ad loaders.
     */
    public void fetchSplashConfig() {


        // OnCompleteListener fires on both success and failure, so an ad load is always attempted.
        // After a failed fetch, getString returns the last activated or default value. Tying the
        // listener to this activity stops it firing after the activity stops.
        App.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        splashAdType = App.remoteConfig.getString("interstitial_splash");
                        Log.println(Log.ASSERT, TAG, splashAdType);
                        // Exact, case-sensitive comparison. For example "admob" does not match
                        // here and falls into the else branch, which also loads AdMob.
                        if (splashAdType.equals("ADMOB")) {
                            loadAdmobInterstitial(App.getPrefString("interstitial_splash"));
                        } else if (splashAdType.equals("FB")) {
                            loadFbInterstitial(context, App.getPrefString("fb_interstitial_splash"));
                        } else {
                            loadAdmobInterstitial(App.getPrefString("interstitial_splash"));
                        }


                    }
                });
        // A separate fetchAndActivate call whose task gets only a failure logger; the ad choice
        // above does not wait on it.
        App.remoteConfig.fetchAndActivate()
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.println(Log.ASSERT, TAG, "==============A/b addOnFailureListener SPLASH=============");
                    }
                });

    }

    /**
     * Loading is asynchronous. InterstitialLoadCallback either shows the ad or routes onward, so
     * this method returns before any screen change. A null id skips ads and routes at once.
     */
    public void loadAdmobInterstitial(String adUnitId) {

        if (adUnitId != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(SplashActivity.this, adUnitId, adRequest,
                    new InterstitialLoadCallback());
        } else {
            openNextScreen();
        }

    }

    /**
     * Shows the splash interstitial as soon as it loads; a failed load moves on to the next screen.
     */
    public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Gives holders of this callback, such as the SplashInterstitialCallback created in
         * onAdLoaded, a reference to the enclosing activity.
         */
        public final SplashActivity splashActivity = SplashActivity.this;

        @Override
        public void onAdLoaded(@NonNull InterstitialAd iAd) {
            interstitialAd = iAd;
            Log.e(TAG, "onAdLoaded");
            // The full-screen content callback is attached before show() so it receives every
            // event of this showing.
            interstitialAd.setFullScreenContentCallback(new SplashInterstitialCallback(this));
            if (interstitialAd != null) {
                interstitialAd.show(SplashActivity.this);
            } else {
                Log.e(TAG, "Ad did not load");
                openNextScreen();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.e(TAG, "Adm Int FailedToLoad - " + loadAdError.getCode() + loadAdError.getMessage());
            // Clears any earlier ad so that no stale interstitial stays referenced once the flow
            // moves on.
            interstitialAd = null;
            openNextScreen();
        }
    }

    /**
     * Mirrors loadAdmobInterstitial for the Facebook SDK. SplashInterstitialListener receives this
     * activity, and a null placement id routes onward without loading.
     */
    private void loadFbInterstitial(Context context, String placementId) {
        if (placementId != null) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, placementId);
            // Create listeners for the Interstitial Ad
            SplashInterstitialListener interstitialAdListener = new SplashInterstitialListener(this);
            // Load a new interstitial ad
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            openNextScreen();
        }
    }

    /**
     * Decides the next screen from the static feature list and flags. Welcome screens take
     * priority in order 1, 2, 3, then password setup when no PIN is stored, then the calculator
     * when the caller did not report a matched password, else the vault.
     */
    public final void openNextScreen() {

        // Flags are only ever set to true here, never reset. Because they are static, a flag
        // raised by one launch stays raised for later launches in the same process. For example,
        // the list ["is_show_welcome2"] raises only showWelcomeScreen2, so IntroActivity2 opens if
        // showWelcomeScreen1 is still false.
        if (enabledFeatures != null && enabledFeatures.size() > 0) {

            if (enabledFeatures.contains("is_show_more_app_screen")) {
                // showMoreAppScreen and showExitScreen are recorded but play no part in the
                // routing below.
                showMoreAppScreen = true;
                Log.e("TAG", "onResponseListCheck1=== ");
            }
            if (enabledFeatures.contains("is_show_welcome1")) {
                showWelcomeScreen1 = true;
                Log.e("TAG", "onResponseListCheck1=== ");
            }
            if (enabledFeatures.contains("is_show_welcome2")) {
                showWelcomeScreen2 = true;
                Log.e("TAG", "onResponseListCheck1=== ");
            }
            if (enabledFeatures.contains("is_show_welcome3")) {
                showWelcomeScreen3 = true;
                Log.e("TAG", "onResponseListCheck1=== ");
            }
            if (enabledFeatures.contains("is_show_exit")) {
                showExitScreen = true;
                Log.e("TAG", "onResponseListCheck1=== ");
            }
        }

        // Exactly one branch runs, and each one finishes the splash so Back does not return to it.
        if (showWelcomeScreen1) {
            Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
            // FLAG_ACTIVITY_NO_USER_ACTION keeps this switch from being reported to the splash as
            // a user-initiated leave through onUserLeaveHint.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        } else if (showWelcomeScreen2) {
            Intent intent = new Intent(SplashActivity.this, IntroActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        } else if (showWelcomeScreen3) {
            Intent intent = new Intent(SplashActivity.this, IntroActivity3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        } else if (TextUtils.isEmpty(preferences.getString(R.string.pin_code_lock))) {
            Intent intent = new Intent(SplashActivity.this, ConfigurePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("ACTION", "ACTION_CREATE");
            startActivity(intent);
            finish();
        } else if (!passwordMatched) {
            Intent intent = new Intent(SplashActivity.this, CalculatorActivity.class);
            intent.putExtra("FIRST_VERIFY", false);
            intent.putExtra("PASSWORD", preferences.getString(R.string.pin_code_lock));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("reset_applock_password", getIntent().getBooleanExtra("reset_applock_password", false));
            startActivity(intent);
            finish();
        } else {
            // Reached only when a PIN exists and the caller reported a matched password; the vault
            // screen receives that fact through "Password_match".
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("Password_match", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Static, so it runs without a SplashActivity instance. It writes AdMob ids under the plain
     * keys and Facebook ids under the "fb_" keys. When getAds() or either model is null, those
     * keys are left as they are. "banner_300x250_exit" and "fb_banner_300x250_exit" are not
     * written by either block.
     */
    public static void cacheAdConfig(ResponseAds.Data data) {

        // Runs before any null check, so data, its app section and the more-app list must all be
        // non-null.
        Log.e("TAG", "onResponsedjghdfjkghkid: " + data.getApp().getMoreApp().size());
        if (data.getAds() != null) {
            if (data.getAds().getAdmobModel() != null) {
                ResponseAds.AdsDataModel admodel = data.getAds().getAdmobModel();
                // Each key is the one a loader later reads. For example, fetchSplashConfig passes
                // the "interstitial_splash" value to loadAdmobInterstitial.
                App.putPrefString("interstitial", admodel.getInterstitial());
                App.putPrefString("interstitial_splash", admodel.getInterstitialSplash());
                App.putPrefString("interstitial_exit", admodel.getInterstitialExit());
                App.putPrefString("interstitial_welcome", admodel.getInterstitialWelcome());
                App.putPrefString("native_ads", admodel.getNativeAds());
                App.putPrefString("native_home", admodel.getNativeHome());
                App.putPrefString("native_welcome", admodel.getNativeWelcome());
                App.putPrefString("native_exit", admodel.getNativeExit());
                App.putPrefString("native_popup", admodel.getNativePopup());
                App.putPrefString("native_scroll", admodel.getNativeScroll());
                App.putPrefString("native_welcome_scroll", admodel.getNativeWelcomeScroll());
                App.putPrefString("native_menu", admodel.getNativeMenu());
                App.putPrefString("banner", admodel.getBanner());
                App.putPrefString("banner_300x250", admodel.getBanner300x250());
                App.putPrefString("banner_300x250_home", admodel.getBanner300x250Home());
                App.putPrefString("banner_300x250_welcome", admodel.getBanner300x250Welcome());
                App.putPrefString("banner_home", admodel.getBannerHome());
                App.putPrefString("banner_inline_adaptive", admodel.getBannerInlineAdaptive());
                App.putPrefString("app_open", admodel.getAppOpen());
                App.putPrefString("reward_remove_tag", admodel.getRewardRemoveTag());
                App.putPrefString("reward_interstitial_remove_tag", admodel.getRewardInterstitialRemoveTag());
                App.putPrefString("reward_templates", admodel.getRewardTemplates());
                App.putPrefString("reward_interstitial_templates", admodel.getRewardInterstitialTemplates());
                App.putPrefString("reward_social", admodel.getRewardSocialCloudbackup());
                App.putPrefString("reward_interstitial_social", admodel.getRewardInterstitialSocialCloudbackup());

            }


            if (data.getAds().getFbModel() != null) {
                ResponseAds.AdsDataModel fbmodel = data.getAds().getFbModel();
                App.putPrefString("fb_interstitial", fbmodel.getInterstitial());
                App.putPrefString("fb_interstitial_splash", fbmodel.getInterstitialSplash());
                App.putPrefString("fb_interstitial_exit", fbmodel.getInterstitialExit());
                App.putPrefString("fb_interstitial_welcome", fbmodel.getInterstitialWelcome());
                App.putPrefString("fb_native_ads", fbmodel.getNativeAds());
                App.putPrefString("fb_native_home", fbmodel.getNativeHome());
                App.putPrefString("fb_native_welcome", fbmodel.getNativeWelcome());
                App.putPrefString("fb_native_exit", fbmodel.getNativeExit());
                App.putPrefString("fb_native_popup", fbmodel.getNativePopup());
                App.putPrefString("fb_native_scroll", fbmodel.getNativeScroll());
                App.putPrefString("fb_native_welcome_scroll", fbmodel.getNativeWelcomeScroll());
                App.putPrefString("fb_native_menu", fbmodel.getNativeMenu());
                App.putPrefString("fb_banner", fbmodel.getBanner());
                App.putPrefString("fb_banner_300x250", fbmodel.getBanner300x250());
                App.putPrefString("fb_banner_300x250_home", fbmodel.getBanner300x250Home());
                App.putPrefString("fb_banner_300x250_welcome", fbmodel.getBanner300x250Welcome());
                App.putPrefString("fb_banner_home", fbmodel.getBannerHome());
            }
        }

        // Reads back every AdMob key after the writes and logs it at ASSERT level, so the values
        // show up even when lower log levels are filtered.
        Log.println(Log.ASSERT, "TAG", "==ADMOB==\n"
                + " interst : " + App.getPrefString("interstitial")
                + "\n interst_splash : " + App.getPrefString("interstitial_splash")
                + "\n interst_welcome : " + App.getPrefString("interstitial_welcome")
                + "\n interst_exit : " + App.getPrefString("interstitial_exit")
                + "\n native : " + App.getPrefString("native_ads")
                + "\n native_home : " + App.getPrefString("native_home")
                + "\n native_welcome : " + App.getPrefString("native_welcome")
                + "\n native_exit : " + App.getPrefString("native_exit")
                + "\n native_popup : " + App.getPrefString("native_popup")
                + "\n native_scroll : " + App.getPrefString("native_scroll")
                + "\n native_welcome_scroll : " + App.getPrefString("native_welcome_scroll")
                + "\n native_menu : " + App.getPrefString("native_menu")
                + "\n banner_ : " + App.getPrefString("banner")
                + "\n banner_300x250 : " + App.getPrefString("banner_300x250")
                + "\n banner_home : " + App.getPrefString("banner_home")
                + "\n banner_300x250_home : " + App.getPrefString("banner_300x250_home")
                + "\n banner_300x250_welcome : " + App.getPrefString("banner_300x250_welcome")
                + "\n banner_300x250_exit : " + App.getPrefString("banner_300x250_exit")
                + "\n banner_inline_adaptive : " + App.getPrefString("banner_inline_adaptive")
                + "\n app_open : " + App.getPrefString("app_open")
                + "\n reward_remove_tag : " + App.getPrefString("reward_remove_tag")
                + "\n reward_interstitial_remove_tag : " + App.getPrefString("reward_interstitial_remove_tag")
                + "\n reward_templates : " + App.getPrefString("reward_templates")
                + "\n reward_interstitial_templates : " + App.getPrefString("reward_interstitial_templates")
                + "\n reward_social : " + App.getPrefString("reward_social")
                + "\n reward_interstitial_social : " + App.getPrefString("reward_interstitial_social")
        );

        // Same read-back for the Facebook keys, including "fb_banner_300x250_exit", which this
        // method never writes.
        Log.println(Log.ASSERT, "TAG", "==FB=== \n"
                + " interst : " + App.getPrefString("fb_interstitial")
                + "\n interst_splash : " + App.getPrefString("fb_interstitial_splash")
                + "\n interst_welcome : " + App.getPrefString("fb_interstitial_welcome")
                + "\n interst_exit : " + App.getPrefString("fb_interstitial_exit")
                + "\n native : " + App.getPrefString("fb_native_ads")
                + "\n native_home : " + App.getPrefString("fb_native_home")
                + "\n native_welcome : " + App.getPrefString("fb_native_welcome")
                + "\n native_exit : " + App.getPrefString("fb_native_exit")
                + "\n native_popup : " + App.getPrefString("fb_native_popup")
                + "\n native_scroll : " + App.getPrefString("fb_native_scroll")
                + "\n native_welcome_scroll : " + App.getPrefString("fb_native_welcome_scroll")
                + "\n native_menu : " + App.getPrefString("fb_native_menu")
                + "\n banner_ : " + App.getPrefString("fb_banner")
                + "\n banner_300x250 : " + App.getPrefString("fb_banner_300x250")
                + "\n banner_home : " + App.getPrefString("fb_banner_home")
                + "\n banner_300x250_home : " + App.getPrefString("fb_banner_300x250_home")
                + "\n banner_300x250_welcome : " + App.getPrefString("fb_banner_300x250_welcome")
                + "\n banner_300x250_exit : " + App.getPrefString("fb_banner_300x250_exit")
        );

    }
}
