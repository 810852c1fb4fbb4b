/*
 * Sets up process-wide services once per launch: Firebase analytics, crash logging and
 * installations, a Retrofit AccountService, the ad SDKs and remote config. onCreate also opens one
 * shared preferences file that the static helpers read and write. From a stored theme string it
 * restores the night mode, and it seeds the theme JSON kept by AdConfigUtil. The static fields
 * prefs, prefsEditor, remoteConfig and appService are set only inside onCreate, so they are null
 * until it has run. The app-open manager is built three seconds after startup on the handler's
 * thread.
 */
package com.calculator.vault.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.calculator.vault.applock.data.Theme;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.network.AccountService;
import app.network.RetrofitClient;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public class App extends MultiDexApplication {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Returns the empty string when the key has never been stored.
     */
    public static String getPrefString(String key) {
        return prefs.getString(key, "");
    }
    /**
     * A missing key yields "Default", so a fresh install falls into the follow-system branch of
     * the theme check in onCreate.
     */
    public static String getPrefStringOrDefault(String key) {
        return prefs.getString(key, "Default");
    }


    private void initAppOpenManager() {
        new AppOpenManager(this);

    }
    /**
     * commit writes to disk synchronously on the calling thread. It relies on prefsEditor having
     * been created in onCreate.
     */
    public static void putPrefString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate and before any class from a secondary
        // dex file is loaded.
        MultiDex.install(this);
    }
    public static AccountService appService;

    @Override
    public void onCreate() {
        super.onCreate();

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        FirebaseCrashlytics.getInstance().log("my message");

        // Every other class gets the network service through this static field, which stays null
        // until this line runs.
        appService = RetrofitClient.getRetrofit().create(AccountService.class);


        // Initialize Audience Network SDK
        AudienceNetworkAds.initialize(this);
        FirebaseApp.initializeApp(this);
        // Passing true forces a fresh token from the server instead of a cached one. The result is
        // only logged.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {

            @Override
            public void onComplete(Task<InstallationTokenResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    Log.d("Installations", "Installation auth token retrieved");
                } else {
                    Log.e("Installations", "Unable to get Installation auth token");
                }
            }
        });




        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds means remote values are fetched from the server at most once an hour, and
        // cached values are served in between.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings remoteConfigSettings = configSettings.build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        // Until a fetch is activated, values come from this XML defaults resource.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // A Handler made without a Looper binds to the current (main) thread, so the manager is
        // created on the main thread 3000 ms later, after prefs below are set.
        new Handler().postDelayed(this::initAppOpenManager, 3000L);

        prefs = getSharedPreferences("PreferencesPhotoArt", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.apply();


        // Stored "Default" or no value keeps following the system, "Light" forces day mode, and
        // any other string is rewritten as "Dark". For example, a stored "Sepia" becomes "Dark"
        // and turns night mode on.
        if (getPrefStringOrDefault(getResources().getString(R.string.app_theme)).equals("Default")) {
            putPrefString(getResources().getString(R.string.app_theme), "Default");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        } else if (getPrefStringOrDefault(getResources().getString(R.string.app_theme)).equals("Light")) {
            putPrefString(getResources().getString(R.string.app_theme), "Light");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        } else {
            putPrefString(getResources().getString(R.string.app_theme), "Dark");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        }





        final AdConfigUtil adConfigUtil = new AdConfigUtil(this);
        Gson jsonConverter = new Gson();
        // The single selected theme is seeded only when none is stored. The first entry of the
        // theme resource becomes the default, so that resource list must not be empty.
        if (TextUtils.isEmpty(adConfigUtil.getString(R.string.pref_theme))) {
            ArrayList<Theme> themes = jsonConverter.fromJson(VaultUtils.readThemeResource(this), new TypeToken<ArrayList<Theme>>() {
            }.getType());
            Theme defaultTheme = themes.get(0);
            defaultTheme.setSelected(true);
            adConfigUtil.putString(R.string.pref_theme, new Gson().toJson(defaultTheme));
            adConfigUtil.save();
        }
        // Both branches store the same resource list, so the saved theme list is reset from the
        // resource on every launch. The single selected theme seeded above is left alone.
        if (TextUtils.isEmpty(adConfigUtil.getString(R.string.pref_themes))) {
            ArrayList<Theme> defaultThemes = jsonConverter.fromJson(VaultUtils.readThemeResource(this), new TypeToken<ArrayList<Theme>>() {
            }.getType());
            adConfigUtil.putString(R.string.pref_themes, jsonConverter.toJson(defaultThemes));
            adConfigUtil.save();
        } else {

            ArrayList<Theme> defaultThemes = jsonConverter.fromJson(VaultUtils.readThemeResource(this), new TypeToken<ArrayList<Theme>>() {
            }.getType());
            adConfigUtil.putString(R.string.pref_themes, jsonConverter.toJson(defaultThemes));
            adConfigUtil.save();
        }

        // The completion callback only logs each mediation adapter's description and latency.
        // Nothing waits for it before ads are requested.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d(
                                    "MyApp",
                                    String.format(
                                            "Adapter name: %s, Description: %s, Latency: %d",
                                            adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }
                });
    }

}
