/*
 * Adds a new, unlocked time-lock row for the first user profile, stamped with the current clock
 * time, then reloads the activity's list.
 */
package app.ads;

import android.view.View;

import com.calculator.vault.applock.AppLockTimerActivity;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.TimeLock;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLockClickListener implements View.OnClickListener {
    public final AppLockTimerActivity activity;

    public TimeLockClickListener(AppLockTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Date currentDate = new Date();
            // The format is 24-hour HH:mm in the default locale, so 9:05 pm gives "21:05".
            String currentTime = new SimpleDateFormat("HH:mm").format(currentDate);
            TimeLock timeLock = new TimeLock();
            timeLock.currentTime = currentTime;
            // get(0) throws when no profile exists; the catch below then skips both the insert and
            // the reload.
            ApplockUserProfile userProfile = this.activity.getDatabaseHelper().getUserProfilesDao().queryForAll().get(0);
            timeLock.userProfile = userProfile;
            timeLock.isTimeLocked = false;
            // The DAO is kept on the activity as well as used for the insert.
            this.activity.timeLockDao = this.activity.getDatabaseHelper().getTimeLockDao();
            this.activity.timeLockDao.create(timeLock);
            // The list is reloaded only after create returns, so the new row is included.
            this.activity.loadTimeLocks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
