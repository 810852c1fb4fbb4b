/*
 * Click handler that closes the exit activity's thanksDialog; the activity itself stays open,
 * unlike with ExitFinishListener, which calls finishAffinity.
 */
package app.ads;

import android.view.View;

import com.calculator.vault.applock.ExitActivity;

/**
 * Click listener in ExitActivity.
 * Dismisses the thanks dialog.
 */
public class ExitDismissListener implements View.OnClickListener {
    private final ExitActivity activity;
    
    public ExitDismissListener(ExitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.thanksDialog.dismiss();
    }
}
