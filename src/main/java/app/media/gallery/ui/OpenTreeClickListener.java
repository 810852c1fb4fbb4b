/*
 * Closes the permission dialog if it is showing, then asks the system to let the user pick a
 * document folder. The choice comes back to the activity under request code 15.
 */
package app.media.gallery.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.photovideomanager.PhotoMovieActivity;

public class OpenTreeClickListener implements View.OnClickListener {
    public final PhotoMovieActivity activity;

    public OpenTreeClickListener(PhotoMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            activity.permissionDialog.dismiss();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            activity.startActivityForResult(intent, 15);
        } catch (ActivityNotFoundException e) {
        }
    }
}
