/*
 * Dialog button handler that redraws every row of the selfie list through the adapter and then
 * closes the dialog that was clicked.
 */
package app.lock.ui;

import android.content.DialogInterface;

public class DataSetRefreshListener implements DialogInterface.OnClickListener {
    public final IntruderSelfieAdapter adapter;

    public DataSetRefreshListener(IntruderSelfieAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
