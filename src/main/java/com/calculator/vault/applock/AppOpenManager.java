/*
 * Loads an app open ad and shows it when the whole app comes back to the foreground. The
 * constructor registers for per-activity callbacks, which keep currentActivity pointing at the
 * latest started or resumed activity, and for process lifecycle events, whose ON_START runs
 * onStart. onStart shows a held ad over currentActivity, or else calls loadAd to fetch one, so an
 * ad fetched on one foreground entry is shown on a later one.
 */
package com.calculator.vault.applock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenAdCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static flag checked by onStart before showing; this class only reads it.
     */
    public static boolean isAdShowing = false;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final Application application;
    public Activity currentActivity;

    /**
     * Constructor.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Skips loading while an ad is already held; the ad unit id is the "app_open" preference,
        // and nothing is requested while it is null.
        if (appOpenAd != null) return;
        if (App.getPrefString("app_open") != null) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.e("onAdFailedToLoad", "onAdFailedToLoad " + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded(AppOpenAd openAd) {
                    // Called when an app open ad has loaded.
                    AppOpenManager.this.appOpenAd = openAd;
                }
            };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(application, App.getPrefString("app_open"), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isAdShowing && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // While SplashActivity is current the ad is not shown, but the callback is still
            // attached and the ad stays held for a later start.
            if (!currentActivity.getClass().getSimpleName().equals("SplashActivity")) {
                appOpenAd.show(currentActivity);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both started and resumed update the reference, so the process-level onStart sees the
        // activity that is coming to the front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any destroyed activity clears the reference, not only the one stored.
        currentActivity = null;
    }
}
