/*
 * When the profile picker dialog closes, assigns the profile chosen in owner.profileAdapter to the
 * time lock at position. It writes userProfile_id to that lock's row and sets the profile on the
 * in-memory TimeLock. It then redraws the adapter, calls getDayNumber for the selected day, and
 * shows the profile name in the row's title.
 */
package app.lock.ui;

import android.content.DialogInterface;

import com.calculator.vault.applock.data.TimeLock;
import com.j256.ormlite.stmt.UpdateBuilder;

public  class TimeLockProfileDismissListener implements DialogInterface.OnDismissListener {
    public final TimeLockAdapter owner;
    public final int position;
    public final TimeLockAdapter.TimeLockViewHolder holder;

    public TimeLockProfileDismissListener(TimeLockAdapter owner, int position, TimeLockAdapter.TimeLockViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing with no selection changes nothing. selectedProfile is read again at each step,
        // so it must stay set for the whole update.
        if (owner.profileAdapter.selectedProfile != null) {
            try {
                UpdateBuilder<TimeLock, Integer> updateBuilder = owner.getDatabaseHelper().getTimeLockDao().updateBuilder();
                updateBuilder.where().eq("timeLock_id", this.owner.timeLocks.get(this.position).getTimeLockId());
                updateBuilder.updateColumnValue("userProfile_id", owner.profileAdapter.selectedProfile.getProfileId());
                updateBuilder.update();
                this.owner.timeLocks.get(this.position).setUserProfile(owner.profileAdapter.selectedProfile);
                this.owner.notifyDataSetChanged();
                owner.getDayNumber(owner.selectedDay);
                this.holder.profileTitle.setText(this.owner.timeLocks.get(this.position).getUserProfile().getProfileName());
            } catch (Exception e) {
                // Failures are printed and the remaining steps skipped; the database write has
                // already run by then.
                e.printStackTrace();
            }
        }
    }
}
