/*
 * Builds the settings screen: onCreate binds every row and switch from the layout, starts ad
 * loading only when a network is available, shows the installed version name, and attaches a
 * listener to each row. Most rows open another activity with FLAG_ACTIVITY_NO_USER_ACTION, some
 * passing "ACTION" or "FromSettings" extras that the target reads. Both switches persist their
 * state through the AdConfigUtil preferences object created early in onCreate. The dial-launch
 * switch also adds or removes a launcher shortcut and enables or disables the MainActivityAlias
 * component, and onResume reloads that switch from preferences each time the screen returns.
 */
package com.calculator.vault.applock;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.ads.SettingsDefaultThemeListener;
import app.ads.SettingsLightThemeListener;
import app.ads.SettingsDarkThemeListener;
import app.ads.SettingsThemeDialogListener;
import app.ads.SettingsDialogDismissListener;
import app.ads.SettingsRemoveAdsYesListener;
import app.ads.SettingsRemoveAdsNoListener;
import app.ads.SquareAdsListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SettingsActivity extends FaceDownActivity {
    public static final int DEFAULT_INDEX = 0;
    public SwitchCompat intruderSelfieSwitch;
    public AdConfigUtil preferences;
    public TextView changePassword;
    public TextView recoverySecurityLock;
    public TextView securityQuestion;
    public TextView changeTheme;
    public TextView versionInfo;
    public TextView faceDownLock, uninstallProtection, shareWithFriends, customCallText, removeAds, privacyPolicy;
    public SwitchCompat customCallSwitch;

   /**
    * Opens the store listing for the fixed package id through the market: scheme. If no installed
    * app handles that scheme, startActivity throws ActivityNotFoundException, and the same listing
    * is opened as an http URL instead, which a browser can handle.
    */
   public static void openMarket(SettingsActivity activity) {
      String pkg = "com.calculator.vault.applockpro";
      Uri uri = Uri.parse("market://details?id="+pkg);
      Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
      // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
      // MULTIPLE_TASK with NEW_DOCUMENT open it as its own task rather than on top of this
      // activity's task.
      goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      try {
         activity.startActivity(goMarket);
      } catch (ActivityNotFoundException e) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id="
            + pkg)));
      }
    }

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Two parallel sets of ad views, the unsuffixed set and the "1" set, both bound in onCreate;
     * they are public, so code given this activity, such as SquareAdsListener, can reach them.
     */
    public FrameLayout bannerSquareAdmob,bannerSquareAdmob1,framCommon,framCommon1;
    public LinearLayout bannerSquareFb,bannerSquareFb1;
    public com.facebook.ads.NativeAdLayout nativeAdContainer,nativeAdContainer1;
    public CardView cardSquareFbNative,cardSquareFbNative1,cardSquareAdmobNative,cardSquareAdmobNative1;
    public TextView layoutAd,layoutAd1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "onBackPressed: id called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        remoteConfig = VaultUtils.initRemoteConfig();
        // preferences must exist before the intruder-selfie switch is initialised below and before
        // onResume reads the dial-launch key, so this assignment has to stay ahead of both.
        preferences = new AdConfigUtil(this);
        this.changePassword = findViewById(R.id.changePassword);
        this.recoverySecurityLock = findViewById(R.id.recoverySecurityLock);
        this.securityQuestion = findViewById(R.id.securityQuestion);
        this.changeTheme = findViewById(R.id.changeTheme);
        this.intruderSelfieSwitch = findViewById(R.id.intruderSelfieSwitch);
        this.versionInfo = findViewById(R.id.versionInfoText);
        this.faceDownLock = findViewById(R.id.faceDownLock);
        this.uninstallProtection = findViewById(R.id.uninstall_protection);
        this.shareWithFriends = findViewById(R.id.shareWithFriendsText);
        this.customCallSwitch = findViewById(R.id.customCallSwitch);
        this.customCallText = findViewById(R.id.customCallText);
        this.removeAds = findViewById(R.id.remove_ads);
        this.privacyPolicy = findViewById(R.id.textPrivacyPolicy);
        this.cardSquareFbNative = findViewById(R.id.card_square_fb_native);
        this.cardSquareAdmobNative = findViewById(R.id.card_square_admob_native);
        this.bannerSquareAdmob = findViewById(R.id.banner_square_admob);
        this.bannerSquareFb = findViewById(R.id.banner_square_fb);
        this.nativeAdContainer =  findViewById(R.id.native_ad_container);
        this.framCommon =  findViewById(R.id.framcommon);

        // Second ad slot, bound the same way as the first so both can be filled or hidden
        // together.
        this.cardSquareFbNative1 = findViewById(R.id.card_square_fb_native1);
        this.cardSquareAdmobNative1 = findViewById(R.id.card_square_admob_native1);
        this.bannerSquareAdmob1 = findViewById(R.id.banner_square_admob1);
        this.bannerSquareFb1 = findViewById(R.id.banner_square_fb1);
        this.nativeAdContainer1 =  findViewById(R.id.native_ad_container1);
        this.framCommon1 =  findViewById(R.id.framcommon1);
        layoutAd = findViewById(R.id.layout_ad);
        layoutAd1 = findViewById(R.id.layout_ad1);
        // Offline, both ad labels are set to GONE and no ad request is made. Online, the labels
        // show and the ad listener runs when the remoteConfig task completes.
        if (VaultUtils.isNetworkAvailable(this)) {
            layoutAd.setVisibility(View.VISIBLE);
            layoutAd1.setVisibility(View.VISIBLE);
            // The activity-scoped addOnCompleteListener overload detaches the listener when this
            // activity stops, so a fetch that completes late does not call back into a stopped
            // screen.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new SquareAdsListener(this));
        } else {
            layoutAd.setVisibility(View.GONE);
            layoutAd1.setVisibility(View.GONE);
        }

        try {
            // Looks up this app's own package; if the lookup throws, the stack trace is printed
            // and versionInfo keeps whatever text the layout gave it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            this.versionInfo.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this, ConfigurePasswordActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION suppresses the onUserLeaveHint callback on this
                // activity while the next one opens, so the switch is not treated as the user
                // leaving; every row below that starts an activity sets it too.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                i.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                SettingsActivity.this.startActivity(i);
            }
        });

        recoverySecurityLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this, RecoverySecurityLockActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                i.putExtra("FromSettings",true);
                SettingsActivity.this.startActivity(i);
            }
        });

        securityQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SettingsActivity.this, SetupSecurityQuestionActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // SetupSecurityQuestionActivity navigates onward after saving only when "ACTION"
                // is non-null, and FromSettings set to true makes it start SettingsActivity again
                // and finish itself.
                i.putExtra("ACTION", "ACTION_UPDATE");
                i.putExtra("FromSettings", true);
                SettingsActivity.this.startActivity(i);
            }
        });

        changeTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(SettingsActivity.this);
                final AlertDialog alrtDialog= alert.create();
                LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
                View subView = inflater.inflate(R.layout.alert_change_theme, null);
                // One-element arrays let the listener objects hold and change values that are
                // final here; all three theme listeners receive the same rb array, so when one
                // replaces rb[0] the others see the new currently-checked button.
                final RadioButton[] rb = {null};
                final RadioButton[] rbSystemDefault = {(RadioButton) subView.findViewById(R.id.rbSystemDefault)};
                final RadioButton[] rbLight = {(RadioButton) subView.findViewById(R.id.rbLight)};
                final RadioButton[] rbDark = {(RadioButton) subView.findViewById(R.id.rbDark)};
                // "Default" checks the system-default button and "Light" the light one; any other
                // stored value, including one not matching either string, falls through to dark.
                if (App.getPrefStringOrDefault(getResources().getString(R.string.app_theme)).equals("Default")){
                    rbSystemDefault[0].setChecked(true);
                    rb[0] = rbSystemDefault[0];
                } else if (App.getPrefStringOrDefault(getResources().getString(R.string.app_theme)).equals("Light")){
                    rbLight[0].setChecked(true);
                    rb[0] = rbLight[0];
                } else {
                    rbDark[0].setChecked(true);
                    rb[0] = rbDark[0];
                }
                rbSystemDefault[0].setOnCheckedChangeListener(new SettingsDefaultThemeListener(SettingsActivity.this, rb, rbSystemDefault));
                rbLight[0].setOnCheckedChangeListener(new SettingsLightThemeListener(SettingsActivity.this, rb, rbLight));
                rbDark[0].setOnCheckedChangeListener(new SettingsDarkThemeListener(SettingsActivity.this, rb, rbDark));
                alert.setTitle(R.string.app_name);
                alert.setPositiveButton(R.string.set, new SettingsThemeDialogListener(SettingsActivity.this, alrtDialog));
                alert.setNegativeButton(R.string.cancel, new SettingsDialogDismissListener(SettingsActivity.this, alrtDialog));
                // With cancelable false, back or an outside tap does not close the dialog; only
                // the Set or Cancel button does.
                alert.setCancelable(false);
                alert.setView(subView);
                alert.show();
            }
        });

        // The initial state is set before the change listener is attached, so this setChecked
        // cannot trigger a save.
        intruderSelfieSwitch.setChecked(this.preferences.getBoolean(R.string.pref_key_intruder_selfie, Boolean.FALSE));

        this.intruderSelfieSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed is true only for a user touch, so programmatic setChecked calls do not
                // write the preference back.
                if (compoundButton.isPressed()) {
                    SettingsActivity.this.preferences.put(R.string.pref_key_intruder_selfie, isChecked);
                    SettingsActivity.this.preferences.save();
                }
            }
        });

        faceDownLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, MobileFaceDownActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
            }
        });
        uninstallProtection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, UninstallProtectionActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
            }
        });
        shareWithFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_message) + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(sendIntent);
            }
        });
        customCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, MagicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
            }
        });
        // Switches between the launcher alias and the calculator shortcut
        customCallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The same isPressed guard matters more here: onResume calls setChecked on every
                // return, and without the guard each call would rewrite preferences and toggle the
                // shortcut and alias.
                if (compoundButton.isPressed()) {
                    SettingsActivity.this.preferences.put(R.string.pref_key_dial_launch, isChecked);
                    SettingsActivity.this.preferences.save();
                    customCallSwitch.setChecked(isChecked);

                    PackageManager packageManager = getPackageManager();
                    if (isChecked) {
                        // This shortcut intent (SplashActivity with ACTION_MAIN, named
                        // app_name_launcher) mirrors the one built in the unchecked branch, since
                        // launchers match the shortcut to remove by its intent and name.
                        Intent shortcutIntent = new Intent(getApplicationContext(),
                                SplashActivity.class);
                        shortcutIntent.setAction(Intent.ACTION_MAIN);

                        Intent removeIntent = new Intent();
                        removeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                        removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name_launcher));
                        removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                        getApplicationContext().sendBroadcast(removeIntent);
                        // Marking the shortcut as not installed lets the next uncheck add it
                        // again; for example, off (added, flag true) then on (removed, flag false)
                        // then off adds it once more.
                        SettingsActivity.this.preferences.put(R.string.pref_is_app_installed, Boolean.FALSE).apply();
                        // DONT_KILL_APP keeps the app process running while the alias component is
                        // disabled, so this screen stays open.
                        packageManager.setComponentEnabledSetting(new ComponentName(SettingsActivity.this, "com.calculator.vault.applock" +
                                ".MainActivityAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                    } else {
                        // The stored flag is read before anything is written in this branch, so
                        // the check below sees the state left by the previous toggle.
                        boolean isInstalled = SettingsActivity.this.preferences.getBoolean(R.string.pref_is_app_installed, Boolean.FALSE);
                        // Install time and the ad-feature flag are overwritten on every uncheck,
                        // not only when the shortcut is actually added.
                        SettingsActivity.this.preferences.put(R.string.pref_installed_time, System.currentTimeMillis()).apply();
                        SettingsActivity.this.preferences.put(R.string.pref_is_ad_feature_apply, Boolean.TRUE).apply();
                        // The shortcut is added only while the flag says it is absent, so a
                        // repeated uncheck without a check in between does not broadcast a second
                        // install request.
                        if (!isInstalled) {
                            Intent shortcutIntent = new Intent(getApplicationContext(),
                                    SplashActivity.class);
                            shortcutIntent.setAction(Intent.ACTION_MAIN);

                            Intent addIntent = new Intent();
                            addIntent
                                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name_launcher));
                            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                    Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                                            R.mipmap.ic_launcher));

                            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                            getApplicationContext().sendBroadcast(addIntent);
                            SettingsActivity.this.preferences.put(R.string.pref_is_app_installed, Boolean.TRUE).apply();
                        }

                        // Re-enabling the alias is unconditional in this branch, whether or not a
                        // shortcut was added.
                        packageManager.setComponentEnabledSetting(new ComponentName(SettingsActivity.this, "com.calculator.vault.applock" +
                                ".MainActivityAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            }
        });

        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle(R.string.remove_ads_dialog_title);
                builder.setMessage(R.string.remove_before_msg);
                // Not cancelable, so the dialog closes only through the yes or no listener.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes, new SettingsRemoveAdsYesListener(SettingsActivity.this));
                builder.setNegativeButton(R.string.no, new SettingsRemoveAdsNoListener(SettingsActivity.this));
                final androidx.appcompat.app.AlertDialog alert = builder.create();
                alert.setTitle(R.string.remove_ads_dialog_title);
                alert.show();
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through onBackPressed, so it behaves exactly like the back key, log
        // line included.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen; because this setChecked is not a
        // press, the listener's guard skips all of its side effects.
        this.customCallSwitch.setChecked(this.preferences.getBoolean(R.string.pref_key_dial_launch, Boolean.FALSE));

    }
}
