/*
 * Cancel handler for the write-access dialog: it closes activity.dialog if that is showing and
 * shows an "Error" toast, without starting the hide task.
 */
package app.storage.ui;

import android.view.View;
import android.widget.Toast;

import com.calculator.vault.applock.otherVault.OtherActivity;

public class ErrorClickListener implements View.OnClickListener{

    public final OtherActivity activity;

    public ErrorClickListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
    }
}
