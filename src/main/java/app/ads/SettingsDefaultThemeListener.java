/*
 * Checked-change handler for the default theme radio button. buttons[0] holds the button selected
 * so far; each change unchecks it, checks this listener's own button, records that button as the
 * new selection and stores "Default" under the app_theme key, leaving the theme unapplied until
 * later.
 */
package app.ads;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.SettingsActivity;

/**
 * OnCheckedChangeListener in SettingsActivity.
 * Handles default theme radio button selection.
 */
public class SettingsDefaultThemeListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingsActivity activity;
    private final RadioButton[] buttons;
    private final RadioButton[] otherButtons;
    
    public SettingsDefaultThemeListener(SettingsActivity activity, final RadioButton[] rdbtnSelectTheme, final RadioButton[] rdbtnDefaultTheme) {
        this.activity = activity;
        this.buttons = rdbtnSelectTheme;
        this.otherButtons = rdbtnDefaultTheme;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on both check and uncheck events because isChecked is never read; a null holder
        // means no earlier selection.
        if (buttons[0] != null) {
            buttons[0].setChecked(false);
        }
        otherButtons[0].setChecked(true);
        buttons[0] = otherButtons[0];
        App.putPrefString(activity.getResources().getString(R.string.app_theme), "Default");
    }
}
