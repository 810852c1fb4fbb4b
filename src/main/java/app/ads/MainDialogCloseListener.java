/*
 * Click handler that dismisses the dialog captured at construction; the activity argument is
 * accepted but not stored, so only the dialog reference is kept.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.calculator.vault.applock.MainActivity;

/**
 * Click listener in MainActivity.
 * Dismisses the given dialog.
 */
public class MainDialogCloseListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    
    public MainDialogCloseListener(MainActivity activity, final Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
