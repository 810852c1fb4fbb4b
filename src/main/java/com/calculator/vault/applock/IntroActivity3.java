/*
 * Runs the third intro screen: one ad slot, a horizontal list of other apps, and a continue label.
 * onCreate stores FALSE under pref_is_app_installed and shuffles the shared
 * SplashActivity.moreApps list before handing it to MoreAppsAdapter. When online, it passes its
 * remote-config fetch result to IntroAppsAdConfigListener. Tapping continue skips the
 * welcome-screen flags and goes straight to PIN creation, unlock or the vault.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.facebook.ads.NativeAdLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.IntroAppsAdConfigListener;
import app.lock.ui.MoreAppsAdapter;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

public class IntroActivity3 extends AppCompatActivity {


    public TextView continueText;

    public AdConfigUtil prefs;
    public TextView adLayoutText;


    public FirebaseRemoteConfig remoteConfig;


    /**
     * This is false unless the launching intent carries Password_match=true. It chooses between
     * the unlock and vault paths on continue.
     */
    public boolean passwordMatched = false;

    public NativeAdLayout adContainer;
    public CardView fbNativeCard;
    public LinearLayout fbBannerLayout;
    public CardView admobNativeCard;
    public FrameLayout admobBannerFrame;
    public FrameLayout commonFrame;
    public RecyclerView appsList;
    public MoreAppsAdapter appsAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro3);
        // A progress dialog held by VaultUtils is dismissed before the layout is built.
        VaultUtils.dismissProgressDialog();
        remoteConfig = VaultUtils.initRemoteConfig();
        prefs = new AdConfigUtil(IntroActivity3.this);

        passwordMatched = getIntent().getBooleanExtra("Password_match", false);

        // FALSE is written under pref_is_app_installed every time this screen is created.
        prefs.putValue(R.string.pref_is_app_installed, Boolean.FALSE);
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBannerFrame = findViewById(R.id.banner_square_admob);
        fbBannerLayout = findViewById(R.id.banner_square_fb);
        adContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        continueText = findViewById(R.id.txt_continue);
        adLayoutText = (TextView) findViewById(R.id.layout_ad);

        appsList = findViewById(R.id.rv_apps);

        // The static list is shuffled in place, so the new order is also what any other code
        // holding SplashActivity.moreApps sees. The adapter receives that same list object.
        Collections.shuffle(SplashActivity.moreApps);
        Log.e("TAG", "onCrdgdfgheate: " + SplashActivity.moreApps);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, which lets it skip some layout passes.
        appsList.setHasFixedSize(true);
        appsList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        appsAdapter = new MoreAppsAdapter(this, SplashActivity.moreApps, "Horizontal");
        appsList.setAdapter(appsAdapter);

        // When offline, the ad label turns INVISIBLE and keeps its space, and no remote-config
        // fetch is made.
        if (VaultUtils.isNetworkAvailable(this)) {
            adLayoutText.setVisibility(View.VISIBLE);
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new IntroAppsAdConfigListener(this));
        } else {
            adLayoutText.setVisibility(View.INVISIBLE);
        }
        // Unlike the earlier intro screens, this handler reads no SplashActivity screen flag. PIN
        // creation leaves this screen on the back stack, while the unlock and vault paths finish
        // it.
        continueText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TextUtils.isEmpty(prefs.getString(R.string.pin_code_lock))) {
                    Intent intent = new Intent(IntroActivity3.this, ConfigurePasswordActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("ACTION", "ACTION_CREATE");
                    startActivity(intent);
                } else if (!passwordMatched) {
                    // The calculator receives the stored PIN to check against, plus the
                    // reset_applock_password flag from this screen's intent, which defaults to
                    // false when absent.
                    Intent intent = new Intent(IntroActivity3.this, CalculatorActivity.class);
                    intent.putExtra("FIRST_VERIFY", false);
                    intent.putExtra("PASSWORD", prefs.getString(R.string.pin_code_lock));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("reset_applock_password", getIntent().getBooleanExtra("reset_applock_password", false));
                    startActivity(intent);
                    // The unlock and vault paths finish this screen.
                    finish();
                } else {
                    Intent intent = new Intent(IntroActivity3.this, MainActivity.class);
                    intent.putExtra("Password_match", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

}
