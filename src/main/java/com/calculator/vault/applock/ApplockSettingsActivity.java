/*
 * Runs the app-lock settings screen. Four text rows go through the shared onClick switch: three
 * open the theme picker, the password change or the fake cover pager, and one shows an info
 * dialog. Two switches save the vibration and new-install notice flags through AdConfigUtil.
 * onCreate looks up every view and starts a Remote Config fetch whose result goes to
 * SettingsAdConfigListener with this activity. It then sets each switch from its stored preference
 * before attaching the listeners. Leaving by back or by the Up button may show an interstitial,
 * chosen by the configured ad network.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import androidx.appcompat.app.AlertDialog;

import app.ads.AppLockInfoDismissListener;
import app.ads.FaceDownActivity;
import app.ads.SettingsAdConfigListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ApplockSettingsActivity extends FaceDownActivity implements View.OnClickListener {

    public TextView changeThemeText;
    public TextView changePasswordText;
    public TextView fakeCoverText;
    public TextView appLockInfoText;
    public boolean vibrateEnabled;
    public boolean notifyNewInstallEnabled;
    public SwitchCompat vibrationSwitch;
    public SwitchCompat notifyNewInstallSwitch;
    public AdConfigUtil prefs;
    public FirebaseRemoteConfig remoteConfig;
    public NativeAdLayout nativeAdContainer;
    public CardView fbNativeCard, admobNativeCard;
    public FrameLayout admobBannerContainer;
    public LinearLayout fbBannerContainer;

    public FrameLayout frameCommon;
    public TextView layoutAdText;

    /**
     * Read only by onBackPressed and never assigned in this class, so it stays null unless set
     * from outside; while null, the "FB" branch shows nothing.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // The superclass back handling runs before any ad call, so the ad is requested while this
        // screen is already closing.
        super.onBackPressed();

        // The interstitial is chosen by the network name from AdConfigUtil. "ADMOB" and any
        // unrecognised value both use VaultUtils.showInterstitial. "FB" shows the Facebook
        // interstitial only when one is assigned and has finished loading.
        if(AdConfigUtil.getAdNetwork(ApplockSettingsActivity.this).equals("ADMOB")){
            VaultUtils.showInterstitial(ApplockSettingsActivity.this);
        }
        else if(AdConfigUtil.getAdNetwork(ApplockSettingsActivity.this).equals("FB")){
            if(interstitialAd!=null && interstitialAd.isAdLoaded()){
                VaultUtils.showFacebookInterstitial(interstitialAd);

            }


        }else {
            VaultUtils.showInterstitial(ApplockSettingsActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the four rows registered in onCreate use this listener; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.txt_change_theme:
                intent = new Intent(ApplockSettingsActivity.this, ChangeThemeActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION stops Android from calling onUserLeaveHint on this
                // activity, so opening these child screens is not treated as the user leaving.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
            case R.id.txt_change_applock_password:
                intent = new Intent(this, SecureApplicationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("from", "changepassword");
                // "ACTION_UPDATE_PASSWORD" is the same action string that
                // ConfigurePasswordActivity tests to finish with a toast instead of opening
                // recovery setup.
                intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                startActivity(intent);
                break;

            case R.id.fakeCover:
                intent = new Intent(ApplockSettingsActivity.this, LockFakeCoverPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
            case R.id.txt_applock_info:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.applock_faqs);
                dialogBuilder.setMessage(R.string.choose_apps_info);
                // not cancelable
                dialogBuilder.setCancelable(false);
                // Because the dialog is not cancelable, the OK button, handled by
                // AppLockInfoDismissListener, is the only way to close it.
                dialogBuilder.setPositiveButton(R.string.ok, new AppLockInfoDismissListener(this));
                dialogBuilder.create().show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_settings);
        prefs = new AdConfigUtil(this);
        getSupportActionBar().setTitle(R.string.applock_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        remoteConfig = VaultUtils.initRemoteConfig();
        changeThemeText = findViewById(R.id.txt_change_theme);
        changePasswordText = findViewById(R.id.txt_change_applock_password);
        fakeCoverText = findViewById(R.id.fakeCover);
        appLockInfoText = findViewById(R.id.txt_applock_info);
        vibrationSwitch = findViewById(R.id.vibrationSwitch);
        notifyNewInstallSwitch = findViewById(R.id.notifyNewInstallSwitch);


        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);

        admobBannerContainer = findViewById(R.id.banner_square_admob);
        fbBannerContainer = findViewById(R.id.banner_square_fb);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        frameCommon = findViewById(R.id.framcommon);
        layoutAdText = findViewById(R.id.layout_ad);

        // The fetch completes asynchronously. Because the listener is registered with this
        // activity, the Tasks API drops it when the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this,new SettingsAdConfigListener(this));

        // When the key has never been written, the switch starts off because of the FALSE default.
        vibrateEnabled = prefs.getBoolean(R.string.pref_key_vibrate, Boolean.FALSE);

        vibrationSwitch.setChecked(vibrateEnabled);

        notifyNewInstallEnabled = prefs.getBoolean(R.string.pref_key_notify_new_install, Boolean.FALSE);

        notifyNewInstallSwitch.setChecked(notifyNewInstallEnabled);


        changeThemeText.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        fakeCoverText.setOnClickListener(this);
        appLockInfoText.setOnClickListener(this);
        notifyNewInstallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The isPressed check makes only a user's touch write the preference; a
                // programmatic setChecked call does not save anything.
                if (compoundButton.isPressed()) {
                    prefs.putValue(R.string.pref_key_notify_new_install, isChecked);
                    prefs.commit();
                }
            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (compoundButton.isPressed()) {
                    prefs.putValue(R.string.pref_key_vibrate, isChecked);
                    prefs.commit();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button takes the same path as back, including the interstitial, and then
                // still falls through to the superclass result.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
