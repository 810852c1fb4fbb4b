/*
 * Stores the app's settings and the chosen ad network names in the default SharedPreferences.
 * Instance methods turn a string resource id into a key, then read directly or write through the
 * static editor; those writes stay pending until save() or commit() is called on any instance.
 * Static methods use fixed literal keys and need no instance. Each static write is applied at
 * once, with an empty string standing in for null, so they never touch the shared editor.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences, keyed by string resources (the key is context.getString(id)). Every
 * instance works on one SharedPreferences and one shared Editor: each put* returns that Editor and
 * edit(), save() and commit() apply what was put, whichever instance put it.
 */
public class AdConfigUtil {
    /**
     * Literal keys for the static methods; unlike the instance methods, these are not looked up
     * from resources.
     */
    private static final String KEY_AD_NETWORK = "ad_network";
    private static final String KEY_AD_TYPE_WELCOME = "ad_type_welcome";
    private static final String KEY_INTERSTITIAL_NETWORK = "ad_interstitial_network";
    private static final String KEY_BACK_PRESS_NETWORK = "ad_back_press_network";
    private static final String KEY_BACK_AD_TYPE = "ad_back_type";
    private static final String KEY_CLICK_NETWORK = "ad_click_network";
    private static final String KEY_SETTING_FLAG = "setting_flag";

    /**
     * Static, so every instance reads the same file and writes through one editor; only the
     * constructor sets them.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public Context context;

    public AdConfigUtil(Context context) {
        this.context = context;
        // The editor is replaced only when the default preferences object differs from the stored
        // one, so pending puts survive new instances; once it is replaced, puts left on the old
        // editor are no longer reached by save() or commit().
        SharedPreferences current = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (AdConfigUtil.class) {
            if (current != preferences) {
                preferences = current;
                editor = current.edit();
            }
        }
    }

    public String getString(int key) {
        // Returns null when the key is absent, which isHomePassword relies on.
        return preferences.getString(context.getString(key), null);
    }

    public String getPreference(int key) {
        return getString(key);
    }

    public boolean getBoolean(int key, boolean defValue) {
        return preferences.getBoolean(context.getString(key), defValue);
    }

    public int getInt(int key, int defValue) {
        return preferences.getInt(context.getString(key), defValue);
    }

    /**
     * The runtime type picks the editor method: put(id, 5) boxes to Integer and calls putInt, and
     * put(id, 5L) calls putLong. Any other type, or null, is skipped without error, and the editor
     * is still returned.
     */
    public SharedPreferences.Editor put(int key, Object value) {
        String name = context.getString(key);
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        }
        return editor;
    }

    public SharedPreferences.Editor putValue(int key, Object value) {
        return put(key, value);
    }

    public SharedPreferences.Editor putBoolean(int key, boolean value) {
        return put(key, value);
    }

    public SharedPreferences.Editor putBooleanPref(int key, boolean value) {
        return put(key, value);
    }

    public SharedPreferences.Editor putString(int key, String value) {
        return put(key, value);
    }

    public SharedPreferences.Editor putStringPref(int key, String value) {
        return put(key, value);
    }

    public SharedPreferences.Editor putInt(int key, int value) {
        return put(key, value);
    }

    public SharedPreferences.Editor edit() {
        return editor;
    }

    /**
     * apply() writes to disk in the background and gives no result; commit() below writes
     * synchronously and returns whether it succeeded.
     */
    public void save() {
        editor.apply();
    }

    public boolean commit() {
        return editor.commit();
    }

    /** True while no app-lock pattern or PIN has been set: the app lock must be set up first. */
    public boolean isHomePassword() {
        return getString(com.calculator.vault.applock.R.string.pref_key_lock_type) == null;
    }

    /** True once the recommended apps to lock have been chosen. */
    public boolean isLockSet() {
        return getBoolean(com.calculator.vault.applock.R.string.pref_default_apps, false);
    }

    /** True while the app itself turns package changes off (nothing sets it by default). */
    public boolean getSettingFlag() {
        // Read with a literal key rather than a resource string.
        return preferences.getBoolean(KEY_SETTING_FLAG, false);
    }

    public static String getRecoveryEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_email", "");
    }

    private static void store(Context context, String key, String type) {
        // A null type is stored as the empty string, so read cannot tell a saved null from a key
        // never saved; both come back as "".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, type == null ? "" : type).apply();
    }

    private static String read(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * Each save or set method here pairs with the getter after it on the same key, for example
     * saveWelcomeAdType and getWelcomeAdType on ad_type_welcome.
     */
    public static void saveAdType(Context context, String type) {
        store(context, KEY_AD_NETWORK, type);
    }

    public static String getAdNetwork(Context context) {
        return read(context, KEY_AD_NETWORK);
    }

    public static void saveWelcomeAdType(Context context, String type) {
        store(context, KEY_AD_TYPE_WELCOME, type);
    }

    public static String getWelcomeAdType(Context context) {
        return read(context, KEY_AD_TYPE_WELCOME);
    }

    public static void setInterstitialAdType(Context context, String type) {
        store(context, KEY_INTERSTITIAL_NETWORK, type);
    }

    public static String getInterstitialAdNetwork(Context context) {
        return read(context, KEY_INTERSTITIAL_NETWORK);
    }

    public static void setBackPressAdType(Context context, String type) {
        store(context, KEY_BACK_PRESS_NETWORK, type);
    }

    public static String getBackPressAdNetwork(Context context) {
        return read(context, KEY_BACK_PRESS_NETWORK);
    }

    public static void saveBackAdType(Context context, String type) {
        store(context, KEY_BACK_AD_TYPE, type);
    }

    public static String getBackAdType(Context context) {
        return read(context, KEY_BACK_AD_TYPE);
    }

    public static void saveClickAdType(Context context, String type) {
        store(context, KEY_CLICK_NETWORK, type);
    }

    public static String getAdNetworkForClick(Context context) {
        return read(context, KEY_CLICK_NETWORK);
    }
}
