/*
 * For one trash entry, shows an alert titled with the old-path message whose body is the entry's
 * original path, taken from getOldPathUrl. A neutral OK button, the only button, just dismisses
 * it. The dialog is built on the adapter's context, which therefore has to be able to show
 * dialogs.
 */
package app.storage.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.Trash;

public class OldPathTrashClickListener implements View.OnClickListener {

    public final OtherFilesAdapter dialogHost;
    public final Trash trash;

    public OldPathTrashClickListener(OtherFilesAdapter dialogHost, Trash trash) {
        this.dialogHost = dialogHost;
        this.trash = trash;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertDialog =
                new AlertDialog.Builder(dialogHost.context).create();
        alertDialog.setTitle(dialogHost.context.getString(R.string.old_path_message));
        String okstring =  dialogHost.context.getString(R.string.ok);
        alertDialog.setMessage(trash.getOldPathUrl());
        // A new alert and listener are built on every click; nothing is reused between clicks.
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,okstring,
                dismissListener);
        alertDialog.show();
    }
}
