package app.storage.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.otherVault.OtherActivity;

/**
 * Closes the access dialog and asks the system picker for a document tree, with request code 8.
 */
public class OpenTreeClickListener implements View.OnClickListener{

    public final OtherActivity activity;

    public OpenTreeClickListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 8);
        } catch (ActivityNotFoundException e) {
            // No app available to pick a document tree
        }

    }
}
