/*
 * Dialog button handler that dismisses the dialog and sets its switch back to unchecked. If that
 * changes the state, the switch's own change listener fires.
 */
package app.ads;

import android.content.DialogInterface;
import android.widget.Switch;

import com.calculator.vault.applock.UninstallProtectionActivity;

public class SwitchUncheckListener implements DialogInterface.OnClickListener {
    private final Switch switchControl;

    public SwitchUncheckListener(UninstallProtectionActivity activity, Switch switchControl) {
        this.switchControl = switchControl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switchControl.setChecked(false);
    }
}
