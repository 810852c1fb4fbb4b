/*
 * Confirms deletion of a time lock. It removes the lock's database row by timeLock_id, cancels its
 * alarms through the adapter, and drops it from the adapter's list. It then redraws the list and
 * asks the owning context, which must be an AppLockTimerActivity, to reload its time locks.
 */
package app.lock.ui;

import android.content.DialogInterface;

import com.calculator.vault.applock.AppLockTimerActivity;
import com.calculator.vault.applock.data.TimeLock;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class DeleteTimeLockListener implements DialogInterface.OnClickListener {

    public final TimeLockAdapter owner;
    public final TimeLock lock;
    /**
     * The index in owner.timeLocks taken when the dialog was built; removal uses it unchanged.
     */
    public final int position;

    public DeleteTimeLockListener(TimeLockAdapter owner, TimeLock timeLock, int position) {
        this.owner = owner;
        this.lock = timeLock;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            DeleteBuilder<TimeLock, Integer> deleteBuilder = owner.databaseHelper.getTimeLockDao().deleteBuilder();
            Where<TimeLock, Integer> where = deleteBuilder.where();
            where.eq("timeLock_id", lock.getTimeLockId());
            deleteBuilder.delete();
            // Alarms are cleared only after the row is deleted. If the delete throws SQLException,
            // the alarms, the list and the screen are left as they were.
            owner.setAlarms(lock, false);
            owner.timeLocks.remove(position);
            owner.notifyDataSetChanged();
            ((AppLockTimerActivity) owner.context).loadTimeLocks();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
