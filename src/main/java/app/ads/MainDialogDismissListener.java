package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.MainActivity;

/**
 * Dialog click listener in MainActivity.
 * Dismisses the dialog.
 */
public class MainDialogDismissListener implements DialogInterface.OnClickListener {
    
    /**
     * The activity argument is accepted to match the other listeners' constructors but is not
     * stored.
     */
    public MainDialogDismissListener(MainActivity activity) {
        // Context reference not needed for this listener
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only dismisses the dialog; no further action follows.
        dialogInterface.dismiss();
    }
}
