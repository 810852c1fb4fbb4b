/*
 * Turns the system close-system-dialogs broadcast into home and recent-apps callbacks. The
 * constructor builds the filter for that action, and InnerReceiver reads the broadcast's "reason"
 * extra to pick a callback. listener and receiver are public fields for the owner to fill in.
 */
package app.vault.core.main.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

//Watches the home and recent-apps keys through the close-system-dialogs broadcast and tells the listener.
public class HomeKeyWatcher {
    public Context context;
    public IntentFilter filter;
    public HomeKeyListener listener;
    public InnerReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts without a reason, or arriving before a listener is set, are ignored.
            // Reasons other than the two below match neither branch.
            if (reason == null || listener == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onRecentAppsPressed();
            }
        }
    }
}
