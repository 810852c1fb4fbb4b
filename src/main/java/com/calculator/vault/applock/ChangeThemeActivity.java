/*
 * Shows the available themes in a three-column grid and marks the one stored as current. onCreate
 * sets up the grid and ad views and starts a Remote Config fetch handled by ThemeConfigListener.
 * onResume rebuilds the list and a new ThemeAdapter every time the screen returns, so the marks
 * follow the preferences as they stand at each resume. The theme list is read from a stored JSON
 * preference. On first load it is parsed from the bundled resource instead and saved, so later
 * loads read the stored copy. Back and Up show an interstitial chosen by ad network.
 */
package com.calculator.vault.applock;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.Theme;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import app.ads.FaceDownActivity;
import app.ads.ThemeConfigListener;
import app.ads.StoredThemeListType;
import app.ads.BundledThemeListType;
import app.vault.lock.core.adapter.ThemeAdapter;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ChangeThemeActivity extends FaceDownActivity {

    public RecyclerView themeRecyclerView;
    public NativeAdLayout nativeAdContainer;
    public CardView fbNativeCard, admobNativeCard;
    public FrameLayout admobBannerContainer;
    public LinearLayout fbBannerContainer;
    public FirebaseRemoteConfig adConfig;

    public TextView layoutAdText;

    public FrameLayout frameCommon;

    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // "ADMOB" and unrecognised network names both use the shared interstitial. "FB" shows only
        // an already-loaded Facebook ad, and interstitialAd is never assigned in this class.
        if(AdConfigUtil.getAdNetwork(ChangeThemeActivity.this).equals("ADMOB")){
            VaultUtils.showInterstitial(ChangeThemeActivity.this);
        }
        else if(AdConfigUtil.getAdNetwork(ChangeThemeActivity.this).equals("FB")){
            if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                VaultUtils.showFacebookInterstitial(interstitialAd);

            }


        }else {
            VaultUtils.showInterstitial(ChangeThemeActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);
        adConfig= VaultUtils.initRemoteConfig();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        themeRecyclerView = findViewById(R.id.theme_recycler_view);

        layoutAdText = findViewById(R.id.layout_ad);
        
        
        themeRecyclerView.setHasFixedSize(true);
        // A span count of 3 puts three themes in each row; for example, seven themes fill rows of
        // 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        themeRecyclerView.setLayoutManager(gridLayoutManager);

        themeRecyclerView.setVisibility(View.VISIBLE);

        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);

        admobBannerContainer = findViewById(R.id.banner_square_admob);
        fbBannerContainer = findViewById(R.id.banner_square_fb);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        frameCommon = findViewById(R.id.framcommon);
        adConfig.fetchAndActivate().addOnCompleteListener(this,new ThemeConfigListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                // Returning true consumes the Up event here, so the superclass is not also asked
                // to handle it.
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ArrayList<Theme> themeArrayList;
        AdConfigUtil prefs = new AdConfigUtil(this);
        Gson jsonConverter = new Gson();
        // The stored list wins whenever the preference exists. The bundled JSON is parsed only
        // when it is absent, and is then written back, so a later change to the bundled resource
        // does not replace a list that is already stored.
        if (prefs.getString(R.string.pref_themes) != null) {
            themeArrayList = jsonConverter.fromJson(prefs.getString(R.string.pref_themes), new StoredThemeListType(this).getType());
        } else {
            themeArrayList = jsonConverter.fromJson(VaultUtils.readThemeResource(this), new BundledThemeListType(this).getType());
            prefs.putValue(R.string.pref_themes, jsonConverter.toJson(themeArrayList));
            prefs.commit();
        }
        // When no theme has been chosen, Gson returns null for the missing string. The loop then
        // changes no flags, and each theme keeps the selected value it was parsed with.
        Theme selectedTheme = new Gson().fromJson(prefs.getString(R.string.pref_theme), Theme.class);
        for (Theme theme : themeArrayList) {
            if (selectedTheme != null) {
                // The match depends on Theme.equals; each theme is marked selected only if it
                // equals the stored one.
                if (selectedTheme.equals(theme)) {
                    theme.setSelected(true);
                } else {
                    theme.setSelected(false);
                }
            }

        }

        // Each resume creates a fresh adapter over the freshly parsed list, so no earlier list or
        // adapter is reused.
        RecyclerView.Adapter adapter = new ThemeAdapter(this, themeArrayList);
        themeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
