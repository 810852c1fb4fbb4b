/*
 * Sends a more-apps tap either to the in-app list activity or to a developer page on the Play
 * Store.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calculator.vault.applock.AdsListActivity;
import com.calculator.vault.applock.IntroActivity2;
import com.calculator.vault.applock.SplashActivity;

public class MoreAppsClickListener implements View.OnClickListener {
    public final IntroActivity2 activity;

    public MoreAppsClickListener(IntroActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The external page is used when the list is empty or showMoreAppScreen is false; only a
        // non-empty list with the flag set opens AdsListActivity. moreApps must be non-null here,
        // or size() throws.
        if (SplashActivity.moreApps.size() <= 0 || !SplashActivity.showMoreAppScreen) {
            Uri parse = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789");
            intent = new Intent(Intent.ACTION_VIEW, parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The retry sends the same URL without the flags, for when no handler accepted the
                // flagged intent; with no app to open the store page at all, the tap does nothing.
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")));
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            Intent intent2 = new Intent(this.activity, AdsListActivity.class);
            // FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called on the activity
            // being left.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.activity.startActivity(intent2);
        }
    }
}
