/*
 * Settings for launching the app from the dialer. Turning the switch on removes the home-screen
 * shortcut and disables the MainActivityAlias launcher component. Turning it off re-enables the
 * alias, and restores the shortcut only when pref_is_app_installed records that it was removed.
 * The "Try it" button opens the dialer with a fixed number after setting the static
 * VaultUtils.dialLaunchDemo flag. A remote ad config fetch feeds MagicConfigListener, and back or
 * the home arrow shows an interstitial chosen by the ad network.
 */
package com.calculator.vault.applock;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import app.ads.FaceDownActivity;
import app.ads.MagicConfigListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class MagicActivity extends FaceDownActivity {

    public SwitchCompat callSwitch;
    public Button tryItButton;
    public LinearLayout fbBanner;
    public FrameLayout admobBanner;
    public CardView fbNativeCard;
    public CardView admobNativeCard;
    public FrameLayout commonFrame;
    public NativeAdLayout nativeAdContainer;
    public InterstitialAd interstitialAd;
    public TextView adLayoutText;

    public FirebaseRemoteConfig adConfig;

    public AdConfigUtil preferences;

    @Override
    public void onBackPressed() {
        // The superclass handles back first; then "FB" shows only a loaded Facebook ad, and every
        // other value shows the generic interstitial.
        super.onBackPressed();

        if (AdConfigUtil.getAdNetwork(this).equals("ADMOB")) {
            VaultUtils.showInterstitial(this);
        } else if (AdConfigUtil.getAdNetwork(this).equals("FB")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                VaultUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            VaultUtils.showInterstitial(this);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic);

        adConfig = VaultUtils.initRemoteConfig();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        callSwitch = findViewById(R.id.customCallSwitch);

        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBanner = findViewById(R.id.banner_square_admob);
        fbBanner = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        commonFrame = findViewById(R.id.framcommon);
        adLayoutText = findViewById(R.id.layout_ad);


        // The fetch starts without a network check, and its result is delivered to
        // MagicConfigListener while this activity is active.
        adConfig.fetchAndActivate().addOnCompleteListener(MagicActivity.this, new MagicConfigListener(this));

        tryItButton = findViewById(R.id.tryItBtn);

        preferences =  new AdConfigUtil(this);

        // The default of false leaves dial launch off until the user enables it.
        callSwitch.setChecked(preferences.getBoolean(R.string.pref_key_dial_launch,false));
        callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a user touch passes this check, so programmatic setChecked calls never hide
                // or restore the launcher.
                if (compoundButton.isPressed()) {

                    callSwitch.setChecked(isChecked);

                    // The new state is saved before any shortcut or component change.
                    preferences.put(R.string.pref_key_dial_launch, isChecked);
                    preferences.save();

                    PackageManager packageManager = getPackageManager();

                    if (isChecked) {
                        // Remove the launcher shortcut and hide the launcher alias
                        Intent launchIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        // A launcher matches a shortcut by its wrapped intent and name, so removal
                        // builds the same SplashActivity ACTION_MAIN intent and app_name_launcher
                        // label that installation uses.
                        launchIntent.setAction(Intent.ACTION_MAIN);
                        Intent shortcutIntent = new Intent();
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
                        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                getString(R.string.app_name_launcher));
                        shortcutIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                        getApplicationContext().sendBroadcast(shortcutIntent);
                        // Recording false here is what lets a later switch-off know that the
                        // shortcut must be added back.
                        preferences.put(R.string.pref_is_app_installed, Boolean.FALSE).apply();
                        // Disabling the alias removes its launcher entry; DONT_KILL_APP keeps the
                        // running process alive while the component state changes.
                        packageManager.setComponentEnabledSetting(
                                new ComponentName(MagicActivity.this, "com.calculator.vault.applock.MainActivityAlias"),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    } else {
                        // This is read before any write, so it reflects whether the shortcut was
                        // last removed.
                        boolean installed = preferences.getBoolean(R.string.pref_is_app_installed, false);
                        // Every switch-off records the current time and sets
                        // pref_is_ad_feature_apply to true, whatever the shortcut state.
                        preferences.put(R.string.pref_installed_time, System.currentTimeMillis()).apply();
                        preferences.put(R.string.pref_is_ad_feature_apply, Boolean.TRUE).apply();

                        // The install broadcast is sent only when the shortcut is recorded as
                        // removed; after sending it the flag is set back to true, so a repeated
                        // switch-off sends no second request.
                        if(!installed) {
                            // Add the launcher shortcut back
                            Intent launchIntent = new Intent(getApplicationContext(), SplashActivity.class);
                            launchIntent.setAction(Intent.ACTION_MAIN);
                            Intent shortcutIntent = new Intent();
                            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
                            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                                    getString(R.string.app_name_launcher));
                            // Unlike the removal request, installation also needs the icon, which
                            // comes from the app's own launcher mipmap.
                            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                    Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                                    R.mipmap.ic_launcher));
                            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                            getApplicationContext().sendBroadcast(shortcutIntent);
                            preferences.put(R.string.pref_is_app_installed, Boolean.TRUE).apply();
                        }
                        // The alias is re-enabled on every switch-off, even when no shortcut
                        // broadcast was sent.
                        packageManager.setComponentEnabledSetting(
                                new ComponentName(MagicActivity.this, "com.calculator.vault.applock.MainActivityAlias"),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            }
        });

        tryItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place a
                    // call. FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving
                    // onUserLeaveHint for this launch.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:4567"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The flag is set before startActivity, so it is already true when the dialer
                    // opens.
                    VaultUtils.dialLaunchDemo = true;
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app that can handle ACTION_DIAL, startActivity throws and the user
                    // sees a short error toast instead.
                    Toast.makeText(MagicActivity.this, getResources().getString(R.string.error_msg_not_support_call),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });




    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != android.R.id.home){
            // Only the home arrow is handled, and it goes through onBackPressed so the
            // interstitial logic runs.
            return super.onOptionsItemSelected(item);

        }else{
            onBackPressed();
            return true;
        }

    }
}
