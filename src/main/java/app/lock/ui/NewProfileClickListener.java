/*
 * Opens the new-profile activity when the profile dialog's add button is clicked, started from the
 * adapter's context with FLAG_ACTIVITY_NO_USER_ACTION so the launching activity gets no user-leave
 * hint.
 */
package app.lock.ui;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.AppLockNewProfileActivity;

public class NewProfileClickListener implements View.OnClickListener {
    public final TimeLockAdapter adapter;

    public NewProfileClickListener(TimeLockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppLockNewProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        adapter.context.startActivity(intent);

    }
}
