/*
 * Closes the activity's permission dialog only when one exists and is showing, then shows a short
 * "Error" toast, so the toast appears whether or not a dialog was open.
 */
package app.media.gallery.ui;

import android.view.View;
import android.widget.Toast;

import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;

public class ErrorToastClickListener implements View.OnClickListener {
    public final PhotoMovieActivity activity;

    public ErrorToastClickListener(PhotoMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            activity.permissionDialog.dismiss();
        }
        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
    }
}
