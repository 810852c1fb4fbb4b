package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads2.AdConfigUtil;

/** J1: the App class starts, then the launcher entry shows the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void appStartsAndLauncherShowsSplash() throws Exception {
        Activity activity = StartApp.launch().get();

        assertTrue(activity instanceof SplashActivity);
        // a first launch stores the "Default" day/night choice and follows the system
        assertEquals("Default", App.getPrefString(activity.getString(R.string.app_theme)));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // theme preferences seeded from res/raw/theme.json: the first theme is the selected one
        AdConfigUtil prefs = new AdConfigUtil(activity);
        assertTrue(prefs.getString(R.string.pref_theme).contains("\"prefix\":\"classic\""));
        assertTrue(prefs.getString(R.string.pref_themes).contains("\"prefix\":\"ocean\""));
    }
}
