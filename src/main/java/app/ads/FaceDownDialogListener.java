package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.MobileFaceDownActivity;

//Button listener of the face down dialog; clicking does nothing.
public class FaceDownDialogListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is accepted but not kept.
     */
    public FaceDownDialogListener(MobileFaceDownActivity activity) {
    }
    /**
     * Both the dialog and which are ignored, so clicking only closes the dialog through the
     * default behaviour.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
