/*
 * Dismisses the lock overlay without touching any stored lock state, with the same window-token
 * check and swallowed IllegalArgumentException as LockAppClickListener, so an already detached
 * view is ignored.
 */
package app.receiver.listeners;

import android.view.View;

import com.calculator.vault.applock.receiver.ManagePackageReceiver;

/**
 * Click listener that dismisses the lock overlay.
 */
public class RemoveOverlayClickListener implements View.OnClickListener {

    private final ManagePackageReceiver receiver;

    public RemoveOverlayClickListener(ManagePackageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        if (receiver.dialogView.getWindowToken() != null) {
            try {
                receiver.windowManager.removeView(receiver.dialogView);
            } catch (IllegalArgumentException ignored) {}
        }
    }
}
