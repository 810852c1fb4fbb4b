/*
 * Saves a new title for a time lock typed into a dialog's text field. It updates the timeLockTitle
 * column of the row matching the lock's timeLock_id and sets the same title on the in-memory
 * TimeLock. It then redraws the adapter, calls getDayNumber with the selected day, and shows the
 * title in the row's nameEdit.
 */
package app.lock.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.calculator.vault.applock.data.TimeLock;
import com.j256.ormlite.stmt.UpdateBuilder;

public class RenameTimeLockListener implements DialogInterface.OnClickListener {
    public final TimeLockAdapter owner;
    public final int position;
    public final EditText input;
    public final TimeLockAdapter.TimeLockViewHolder holder;

    public RenameTimeLockListener(TimeLockAdapter owner, int position, EditText input, TimeLockAdapter.TimeLockViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.input = input;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception, including an out-of-range position, is printed and the remaining steps
        // are skipped. The database write comes first, so a later failure leaves the stored title
        // ahead of what the screen shows.
        try {
            UpdateBuilder<TimeLock, Integer> updateBuilder = owner.getDatabaseHelper().getTimeLockDao().updateBuilder();
            updateBuilder.where().eq("timeLock_id", this.owner.timeLocks.get(this.position).getTimeLockId());
            // The text is stored exactly as typed, with no trimming; an empty field saves an empty
            // title.
            updateBuilder.updateColumnValue("timeLockTitle", input.getText().toString());
            updateBuilder.update();
            this.owner.timeLocks.get(this.position).setTimeLockTitle(input.getText().toString());
            this.owner.notifyDataSetChanged();
            owner.getDayNumber(owner.selectedDay);
            this.holder.nameEdit.setText(this.owner.timeLocks.get(this.position).getTimeLockTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
