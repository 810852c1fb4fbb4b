/*
 * Checked-change handler for the dark theme radio button in a radio group managed by hand.
 * buttons[0] is a one-element holder for the currently selected button; each change unchecks that
 * button, checks this listener's own button, records it as selected and stores "Dark" under the
 * app_theme preference key. The theme is only stored here, not applied.
 */
package app.ads;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.SettingsActivity;

/**
 * OnCheckedChangeListener in SettingsActivity.
 * Handles dark theme radio button selection.
 */
public class SettingsDarkThemeListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingsActivity activity;
    private final RadioButton[] buttons;
    private final RadioButton[] otherButtons;
    
    public SettingsDarkThemeListener(SettingsActivity activity, final RadioButton[] rdbtnSelectTheme, final RadioButton[] rdbtnDarkTheme) {
        this.activity = activity;
        this.buttons = rdbtnSelectTheme;
        this.otherButtons = rdbtnDarkTheme;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored, so an uncheck event runs the same steps; a null holder means
        // nothing was selected yet.
        if (buttons[0] != null) {
            buttons[0].setChecked(false);
        }
        otherButtons[0].setChecked(true);
        buttons[0] = otherButtons[0];
        App.putPrefString(activity.getResources().getString(R.string.app_theme), "Dark");
    }
}
