/*
 * Stores the index of each tapped list row in the activity's selectedAction and leaves the dialog
 * open; FaceDownTypeClickListener later reads that index.
 */
package app.ads;

import android.content.DialogInterface;

import com.calculator.vault.applock.MobileFaceDownActivity;

public class FaceDownTypeSelector implements DialogInterface.OnClickListener {
    public final MobileFaceDownActivity activity;

    public FaceDownTypeSelector(MobileFaceDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedAction = which; }
}
