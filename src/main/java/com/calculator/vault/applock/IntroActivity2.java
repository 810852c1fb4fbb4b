/*
 * Runs the second intro screen. It has five ad slots, each sized to a fraction of the display
 * width, plus rate, more-apps, share and privacy buttons, each handled by a listener object that
 * is given this activity. When online, two separate remote-config fetches go to
 * IntroNativeAdListener and IntroInterstitialConfigListener. continueToNext holds the routing to
 * screen 3, PIN creation, unlock or the vault. The interstitial helpers load a Facebook or AdMob
 * welcome interstitial using a placement id from App.getPrefString. A loaded AdMob ad is kept in
 * admobInterstitialAd, which is filled asynchronously by AdmobInterstitialLoadCallback and read by
 * showAdmobInterstitial.
 */
package com.calculator.vault.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.IntroInterstitialCallback;
import app.ads.IntroInterstitialConfigListener;
import app.ads.IntroFbInterstitialListener;
import app.ads.IntroNativeAdListener;
import app.ads.IntroNextClickListener;
import app.ads.IntroShareClickListener;
import app.ads.MoreAppsClickListener;
import app.ads.PrivacyPolicyClickListener;
import app.ads.IntroRateAppClickListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class IntroActivity2 extends AppCompatActivity {
    public CardView startButton;
    public CardView rateCard;
    public CardView moreCard;
    public CardView shareCard;
    public CardView privacyCard;

    public NativeAdLayout adContainer;
    public NativeAdLayout adContainer1;
    public NativeAdLayout adContainer2;
    public NativeAdLayout adContainer3;
    public NativeAdLayout adContainer4;
    public CardView fbNativeCard1;
    public CardView fbNativeCard2;
    public CardView fbNativeCard3;
    public CardView fbNativeCard4;
    public CardView admobNativeCard1;
    public CardView admobNativeCard2;
    public CardView admobNativeCard3;
    public CardView admobNativeCard4;
    public FrameLayout commonFrame1;
    public FrameLayout commonFrame2;
    public FrameLayout commonFrame3;
    public FrameLayout commonFrame4;
    public CardView fbNativeCard;
    public CardView admobNativeCard;
    public FrameLayout commonFrame;
    public TextView nativePlaceholderText;
    public TextView nativePlaceholderText1;
    public TextView nativePlaceholderText2;
    public TextView nativePlaceholderText3;
    public TextView nativePlaceholderText4;
    /**
     * This is false unless the launching intent sets Password_match=true. continueToNext uses it
     * to choose between unlock and the vault.
     */
    public boolean passwordMatched = false;
    public AdConfigUtil prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro2);
        // The remoteConfig field, declared near the end of the class, is assigned here before
        // either fetch below uses it.
        remoteConfig = VaultUtils.initRemoteConfig();
        startButton = findViewById(R.id.llWelcomeBtn);
        rateCard = findViewById(R.id.ivRate);
        moreCard = findViewById(R.id.ivMore);
        shareCard = findViewById(R.id.ivShare);
        privacyCard = findViewById(R.id.ivPrivacy);
        prefs = new AdConfigUtil(IntroActivity2.this);
        passwordMatched = getIntent().getBooleanExtra("Password_match", false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The width is the screen width divided by 1.3 and truncated by the int cast. For example,
        // 1080 / 1.3 = 830.77, which becomes 830 px.
        int slotWidth = (int) (displayMetrics.widthPixels / 1.3f);
        View lin1 = findViewById(R.id.lin1);
        View lin2 = findViewById(R.id.lin2);
        View lin3 = findViewById(R.id.lin3);
        View lin4 = findViewById(R.id.lin4);
        View lin5 = findViewById(R.id.lin5);
        // Each cast assumes the view's parent is a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams adcontainterparam1 = (LinearLayout.LayoutParams) lin1.getLayoutParams();
        LinearLayout.LayoutParams adcontainterparam2 = (LinearLayout.LayoutParams) lin2.getLayoutParams();
        LinearLayout.LayoutParams adcontainterparam3 = (LinearLayout.LayoutParams) lin3.getLayoutParams();
        LinearLayout.LayoutParams adcontainterparam4 = (LinearLayout.LayoutParams) lin4.getLayoutParams();
        LinearLayout.LayoutParams adcontainterparam5 = (LinearLayout.LayoutParams) lin5.getLayoutParams();
        adcontainterparam1.width = slotWidth;
        adcontainterparam2.width = slotWidth;
        adcontainterparam3.width = slotWidth;
        adcontainterparam4.width = slotWidth;
        adcontainterparam5.width = slotWidth;
        lin1.setLayoutParams(adcontainterparam1);
        lin1.setLayoutParams(adcontainterparam2);
        lin1.setLayoutParams(adcontainterparam3);
        lin1.setLayoutParams(adcontainterparam4);
        lin1.setLayoutParams(adcontainterparam5);
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        fbNativeCard1 = findViewById(R.id.card_square_fb_native1);
        fbNativeCard2 = findViewById(R.id.card_square_fb_native2);
        fbNativeCard3 = findViewById(R.id.card_square_fb_native3);
        fbNativeCard4 = findViewById(R.id.card_square_fb_native4);

        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobNativeCard1 = findViewById(R.id.card_square_admob_native1);
        admobNativeCard2 = findViewById(R.id.card_square_admob_native2);
        admobNativeCard3 = findViewById(R.id.card_square_admob_native3);
        admobNativeCard4 = findViewById(R.id.card_square_admob_native4);


        adContainer = findViewById(R.id.native_ad_container);
        adContainer1 = findViewById(R.id.native_ad_container1);
        adContainer2 = findViewById(R.id.native_ad_container2);
        adContainer3 = findViewById(R.id.native_ad_container3);
        adContainer4 = findViewById(R.id.native_ad_container4);



        commonFrame = findViewById(R.id.framcommon);
        commonFrame1 = findViewById(R.id.framcommon1);
        commonFrame2 = findViewById(R.id.framcommon2);
        commonFrame3 = findViewById(R.id.framcommon3);
        commonFrame4 = findViewById(R.id.framcommon4);
        nativePlaceholderText = (TextView) findViewById(R.id.tvNativePlaceholder);
        nativePlaceholderText1 = (TextView) findViewById(R.id.tvNativePlaceholder1);
        nativePlaceholderText2 = (TextView) findViewById(R.id.tvNativePlaceholder2);
        nativePlaceholderText3 = (TextView) findViewById(R.id.tvNativePlaceholder3);
        nativePlaceholderText4 = (TextView) findViewById(R.id.tvNativePlaceholder4);
        // All five placeholder labels are shown together when online and collapsed with GONE when
        // offline. The offline branch starts no fetch, so neither ad listener runs.
        if (VaultUtils.isNetworkAvailable(this)) {
            nativePlaceholderText.setVisibility(View.VISIBLE);
            nativePlaceholderText1.setVisibility(View.VISIBLE);
            nativePlaceholderText2.setVisibility(View.VISIBLE);
            nativePlaceholderText3.setVisibility(View.VISIBLE);
            nativePlaceholderText4.setVisibility(View.VISIBLE);
            // fetchAndActivate is called twice, and each resulting task notifies its own listener.
            // Both listeners are scoped to this activity and are removed when it stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new IntroNativeAdListener(this));
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new IntroInterstitialConfigListener(this));
        } else {
            nativePlaceholderText.setVisibility(View.GONE);
            nativePlaceholderText1.setVisibility(View.GONE);
            nativePlaceholderText2.setVisibility(View.GONE);
            nativePlaceholderText3.setVisibility(View.GONE);
            nativePlaceholderText4.setVisibility(View.GONE);
        }
        // Each button listener is given this activity rather than a lambda, so its behavior lives
        // in that listener's own class.
        startButton.setOnClickListener(new IntroNextClickListener(this));
        moreCard.setOnClickListener(new MoreAppsClickListener(this));
        rateCard.setOnClickListener(new IntroRateAppClickListener(this));
        shareCard.setOnClickListener(new IntroShareClickListener(this));
        privacyCard.setOnClickListener(new PrivacyPolicyClickListener(this));
    }

    /**
     * Continues the intro flow: screen 3 if enabled, else PIN creation when none is stored, else
     * unlock, or the vault when already matched.
     */
    public void continueToNext() {
        // The return skips the PIN routing entirely. This screen is not finished, so it stays on
        // the back stack beneath screen 3.
        if (SplashActivity.showWelcomeScreen3) {
            Log.e("TAG", "onResponseListCheck3=== ");
            Intent intent = new Intent(IntroActivity2.this, IntroActivity3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            return;
        }


        // TextUtils.isEmpty treats a null and an empty stored PIN the same way, and both lead to
        // PIN creation. This path does not finish the screen.
        if (TextUtils.isEmpty(prefs.getString(R.string.pin_code_lock))) {
            Intent intent = new Intent(IntroActivity2.this, ConfigurePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("ACTION", "ACTION_CREATE");
            startActivity(intent);
        } else if (!passwordMatched) {
            Intent intent = new Intent(IntroActivity2.this, CalculatorActivity.class);
            intent.putExtra("FIRST_VERIFY", false);
            intent.putExtra("PASSWORD", prefs.getString(R.string.pin_code_lock));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("reset_applock_password", getIntent().getBooleanExtra("reset_applock_password", false));
            startActivity(intent);
            // The unlock and vault paths finish this screen.
            finish();
        } else {
            Intent intent = new Intent(IntroActivity2.this, MainActivity.class);
            intent.putExtra("Password_match", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Creates the ad with the placement id stored under fb_interstitial_welcome and starts an
     * asynchronous load whose events go to IntroFbInterstitialListener. The returned object may
     * not have loaded yet.
     */
    public com.facebook.ads.InterstitialAd loadFbInterstitial(Activity activity) {
        com.facebook.ads.InterstitialAd fbinterstialAd = new com.facebook.ads.InterstitialAd(activity, App.getPrefString("fb_interstitial_welcome"));
        fbinterstialAd.loadAd(fbinterstialAd.buildLoadAdConfig().withAdListener(new IntroFbInterstitialListener(this)).build());
        return fbinterstialAd;
    }

    /**
     * InterstitialAd.load runs asynchronously, so this method returns whatever admobInterstitialAd
     * holds at call time. The callback stores the loaded ad in that field later.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd loadAdmobInterstitial(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, App.getPrefString("interstitial_welcome"), adRequest, new AdmobInterstitialLoadCallback(activity));
        return admobInterstitialAd;
    }

    /**
     * Keeps the loaded welcome interstitial; introActivity is the activity it was requested for.
     */
    public class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * activity holds the enclosing IntroActivity2 instance, while introActivity holds the
         * Activity the load was requested with; the two can differ.
         */
        public final IntroActivity2 activity = IntroActivity2.this;
        public final Activity introActivity;

        public AdmobInterstitialLoadCallback(Activity introActivity) {
            this.introActivity = introActivity;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // On failure the field is cleared, so a later showAdmobInterstitial call does nothing.
            admobInterstitialAd = null;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
            // The ad is stored in the outer activity's field before its full-screen callback is
            // attached. IntroInterstitialCallback receives this load callback and, through it,
            // both activity references.
            admobInterstitialAd = interstitialAd;
            admobInterstitialAd.setFullScreenContentCallback(
                    new IntroInterstitialCallback(this));
        }
    }

    public void showAdmobInterstitial(Activity activity) {
        // The field is copied into a local variable so the null check and the show call use the
        // same reference, even if a callback reassigns the field in between.
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = admobInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * These ad and config fields are declared after the methods but belong to the same instance.
     * They stay null until a load or onCreate fills them.
     */
    public InterstitialAd fbInterstitialAd;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
    public FirebaseRemoteConfig remoteConfig;

}
