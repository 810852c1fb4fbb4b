/*
 * Dialog button handler for the time lock adapter. It closes the dialog it was given, then shows
 * the cancel string as a long toast using the adapter's context.
 */
package app.lock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.calculator.vault.applock.R;

public class CancelToastListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;
    public final TimeLockAdapter host;

    public CancelToastListener(TimeLockAdapter adapter, AlertDialog alertDialog) {
        host = adapter;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialog.dismiss();
        Toast.makeText(host.context, R.string.cancel, Toast.LENGTH_LONG).show();
    }
}
