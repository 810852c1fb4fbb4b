/*
 * Dialog button handler that applies the theme name stored under the app_theme preference, then
 * dismisses the captured dialog instead of the DialogInterface passed in. "Default" follows the
 * system night mode, "Light" forces day, and any other stored value forces night. Each branch
 * writes its name back, so an unknown stored value becomes "Dark".
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.SettingsActivity;

/**
 * Dialog click listener in SettingsActivity.
 * Applies the selected theme and closes the theme dialog.
 */
public class SettingsThemeDialogListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    private final AlertDialog dialog;

    
    public SettingsThemeDialogListener(SettingsActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (App.getPrefStringOrDefault(activity.getResources().getString(R.string.app_theme))
                .equals("Default")) {
            App.putPrefString(
                    activity.getResources().getString(R.string.app_theme),
                    "Default");
            // setDefaultNightMode is process-wide, so the choice affects every AppCompat activity,
            // not just this one.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (App.getPrefStringOrDefault(
                activity.getResources().getString(R.string.app_theme)).equals("Light")) {
            App.putPrefString(
                    activity.getResources().getString(R.string.app_theme),
                    "Light");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            App.putPrefString(
                    activity.getResources().getString(R.string.app_theme),
                    "Dark");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        // The dialog field shadows the parameter name, so this.dialog is needed to reach the
        // captured AlertDialog.
        this.dialog.dismiss();
    }
}
