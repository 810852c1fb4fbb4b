/*
 * Checked-change handler for the light theme radio button. It swaps the selection held in the
 * one-element buttons array: the previous button is unchecked, this listener's own button is
 * checked and stored there, and "Light" is saved under the app_theme key without changing the
 * active theme.
 */
package app.ads;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.SettingsActivity;

/**
 * OnCheckedChangeListener in SettingsActivity.
 * Handles light theme radio button selection.
 */
public class SettingsLightThemeListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingsActivity activity;
    private final RadioButton[] buttons;
    private final RadioButton[] otherButtons;
    
    public SettingsLightThemeListener(SettingsActivity activity, final RadioButton[] rdbtnSelectTheme, final RadioButton[] rdbtnLightTheme) {
        this.activity = activity;
        this.buttons = rdbtnSelectTheme;
        this.otherButtons = rdbtnLightTheme;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The same steps run whether the button was checked or unchecked; a null holder means no
        // earlier selection to clear.
        if (buttons[0] != null) {
            buttons[0].setChecked(false);
        }
        otherButtons[0].setChecked(true);
        buttons[0] = otherButtons[0];
        App.putPrefString(activity.getResources().getString(R.string.app_theme), "Light");
    }
}
