package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.SettingsActivity;

/**
 * Dialog click listener in SettingsActivity.
 * No button of the remove-ads dialog; it opens the store page as well.
 * Dismisses the dialog and calls SettingsActivity.openMarket.
 */
public class SettingsRemoveAdsNoListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;
    
    public SettingsRemoveAdsNoListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before openMarket so the dialog does not remain on screen.
        dialog.dismiss();
        SettingsActivity.openMarket(activity);
    }
}
