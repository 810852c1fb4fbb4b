/*
 * Dialog click listener whose onClick does nothing, so a click only gets the dialog's own
 * handling; the activity argument is discarded.
 */
package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.MobileFaceDownActivity;

public class EmptyFaceDownClickListener implements DialogInterface.OnClickListener {

    public EmptyFaceDownClickListener(MobileFaceDownActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
