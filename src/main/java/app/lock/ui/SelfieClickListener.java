/*
 * Opens the detail screen for a tapped selfie, passing the selfie and its position as extras after
 * showing a progress dialog on the list activity.
 */
package app.lock.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.IntruderSelfieDetailActivity;

public class SelfieClickListener implements View.OnClickListener {
    public final int position;
    public final IntruderSelfieAdapter adapter;

    public SelfieClickListener(IntruderSelfieAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        // The position was fixed at bind time, so a tap after the list shrank, such as position 3
        // with two selfies left, does nothing.
        if (adapter.selfies.size() > position) {
            adapter.selectedPosition = position;
            VaultUtils.showProgressDialog((Activity) adapter.context);
            Intent intent = new Intent(adapter.context, IntruderSelfieDetailActivity.class);
            intent.putExtra("intruderSelfiExtra", adapter.selfies.get(adapter.selectedPosition));
            intent.putExtra("position", adapter.selectedPosition);
            // Keeps the list activity's onUserLeaveHint from firing for this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            adapter.context.startActivity(intent);
        }
    }
}
