/*
 * Click handler on the application list that opens the new-profile screen. Unlike the edit-profile
 * handler, it uses plain startActivity, so no result comes back to the list.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.AppLockNewProfileActivity;
import com.calculator.vault.applock.ApplicationListActivity;

public class NewProfileClickListener implements View.OnClickListener {
    private final ApplicationListActivity applicationListActivity;

    public NewProfileClickListener(ApplicationListActivity applicationListActivity) {
        this.applicationListActivity = applicationListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.applicationListActivity, AppLockNewProfileActivity.class);
        // The flag suppresses onUserLeaveHint in the list activity for this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.applicationListActivity.startActivity(intent);
    }
}
