package com.calculator.vault.applock;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * The App class as a device runs it: there the manifest's FirebaseInitProvider initialises
 * FirebaseApp before Application.onCreate; Robolectric starts no content providers, so the host
 * does that one step here and then runs the real App.onCreate (robolectric.properties names this class).
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        try {
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
