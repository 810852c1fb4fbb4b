package app.vault.lock.common.settings;

import android.content.Context;
import android.text.TextUtils;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.Theme;
import com.google.gson.Gson;

import java.io.File;

import app.ads2.AdConfigUtil;

/**
 * The app-lock settings the lock screens read: vibration, lock type (1 = PIN, 2 = pattern),
 * pattern size and the selected theme, whose name is the prefix of its drawables.
 */
public class LockConfig {
    public boolean tactileFeedback;
    public int lockType;
    public int patternSize = 3;
    public File themeDir;

    public LockConfig(Context context) {
        AdConfigUtil prefs = new AdConfigUtil(context);
        tactileFeedback = prefs.getBoolean(R.string.pref_key_vibrate, Boolean.FALSE);
        lockType = context.getString(R.string.pref_val_lock_type_pattern).equals(prefs.getString(R.string.pref_key_lock_type)) ? 2 : 1;
        String size = prefs.getString(R.string.pref_key_pattern_size);
        if (!TextUtils.isEmpty(size)) patternSize = Integer.parseInt(size);
        String themeJson = prefs.getString(R.string.pref_theme);
        Theme theme = TextUtils.isEmpty(themeJson) ? null : new Gson().fromJson(themeJson, Theme.class);
        themeDir = new File(context.getFilesDir(), theme == null ? "" : theme.getPrefix());
    }
}
