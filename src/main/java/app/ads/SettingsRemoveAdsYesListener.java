package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.SettingsActivity;

/**
 * Dialog click listener in SettingsActivity.
 * Yes button of the remove-ads dialog.
 * Dismisses the dialog and calls SettingsActivity.openMarket.
 */
public class SettingsRemoveAdsYesListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    
    public SettingsRemoveAdsYesListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before openMarket so the dialog is gone when the next screen opens.
        dialog.dismiss();
        SettingsActivity.openMarket(activity);
    }
}
