/*
 * Screen with one switch that turns device-administrator rights for CalcDeviceAdminReceiver on and
 * off, and the user confirms in a dialog before the grant is requested. onCreate builds the admin
 * component, reads whether it is already active and attaches the switch listener, while onResume
 * re-reads that state so the switch follows changes made outside the screen. Leaving by Back or
 * the up arrow finishes the activity and then asks the configured ad network to show an
 * interstitial.
 */
package com.calculator.vault.applock;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calculator.vault.applock.receiver.CalcDeviceAdminReceiver;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.FaceDownActivity;
import app.ads.DeviceAdminClickListener;
import app.ads.SwitchUncheckListener;
import app.ads.UninstallAdsListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class UninstallProtectionActivity extends FaceDownActivity {
    /**
     * System service and component shared by the switch listener and onResume to query, grant and
     * drop the admin rights.
     */
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;
    /**
     * Admin state read in onCreate; the unchecked branch resets it to false.
     */
    public boolean adminActive;
    public Switch switchOnOff;
    public InterstitialAd fbInterstitialAd;
    public FirebaseRemoteConfig remoteConfig;
    public FrameLayout commonFrame, admobBanner;
    public CardView fbNativeCard, admobNativeCard;
    public LinearLayout fbBanner;
    public NativeAdLayout nativeAdContainer;
    public TextView layoutAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so the activity is already finishing when the ad is shown; "ADMOB" and
        // any unrecognised network both use the generic interstitial.
        if (AdConfigUtil.getAdNetwork(UninstallProtectionActivity.this).equals("ADMOB")) {
            VaultUtils.showInterstitial(UninstallProtectionActivity.this);
        } else if (AdConfigUtil.getAdNetwork(UninstallProtectionActivity.this).equals("FB")) {
            // The Facebook branch shows nothing when the ad object is null or not yet loaded.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                VaultUtils.showFacebookInterstitial(fbInterstitialAd);
            }
        } else {
            VaultUtils.showInterstitial(UninstallProtectionActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_protection);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        remoteConfig = VaultUtils.initRemoteConfig();
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, CalcDeviceAdminReceiver.class);
        switchOnOff = (Switch) findViewById(R.id.switchonoff);
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBanner = findViewById(R.id.banner_square_admob);
        fbBanner = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        layoutAd = findViewById(R.id.layout_ad);
        // Passing the activity scopes the completion listener to its lifecycle, so it is dropped
        // once the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(UninstallProtectionActivity.this, new UninstallAdsListener(UninstallProtectionActivity.this));
        adminActive = devicePolicyManager.isAdminActive(adminComponent);
        // Setting the checked state before the listener is attached keeps this first update from
        // opening the dialog.
        switchOnOff.setChecked(adminActive);
        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Ask before requesting device administrator rights
                    Switch toggle = switchOnOff;
                    AlertDialog.Builder builder = new AlertDialog.Builder(UninstallProtectionActivity.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(getResources().getString(R.string.uninstall_permission));
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setPositiveButton(getResources().getString(R.string.activate), new DeviceAdminClickListener(UninstallProtectionActivity.this));
                    builder.setNegativeButton(R.string.cancel, new SwitchUncheckListener(UninstallProtectionActivity.this, toggle));
                    // Back or a tap outside turns the switch off again, as Cancel does.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            toggle.setChecked(false);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    // Setting the title after create replaces the app-name title given to the
                    // builder.
                    dialog.setTitle(getResources().getString(R.string.device_administrator_permission_title));
                    // Showing a dialog for a finishing activity would fail on its departing
                    // window, so it is skipped.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else {
                    // Any uncheck lands here, including the one made by the cancel handler, so
                    // removal is asked for even when rights were never granted.
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                    adminActive = false;
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed so it gets the same interstitial step.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setChecked fires the listener only on a change: if the user backed out of the system
        // prompt, the switch drops from on to off and the removal branch runs; if rights were
        // granted elsewhere while it was off, the change from off to on opens the confirmation
        // dialog again.
        switchOnOff.setChecked(devicePolicyManager.isAdminActive(adminComponent));
    }

}
