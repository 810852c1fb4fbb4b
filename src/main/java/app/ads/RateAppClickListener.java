/*
 * Click handler that opens this app's store listing through a market: URI, and if nothing handles
 * that scheme, opens the web details page for the same package instead.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calculator.vault.applock.MainActivity;

/**
 * Click listener in MainActivity.
 * Opens the app's store page, falling back to the browser.
 */
public class RateAppClickListener implements View.OnClickListener {
    private final MainActivity activity;
    
    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as its own document task.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + activity.getApplication().getPackageName())));
        }
    }
}
