/*
 * Click handler on the application list that opens the lock timer screen. It uses plain
 * startActivity, so no result returns, and sets the flag that suppresses the list's
 * onUserLeaveHint.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.AppLockTimerActivity;
import com.calculator.vault.applock.ApplicationListActivity;

public class TimerClickListener implements View.OnClickListener {
    private final ApplicationListActivity applicationListActivity;

    public TimerClickListener(ApplicationListActivity applicationListActivity) {
        this.applicationListActivity = applicationListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.applicationListActivity, AppLockTimerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.applicationListActivity.startActivity(intent);
    }
}
