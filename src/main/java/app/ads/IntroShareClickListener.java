/*
 * Click handler on the intro screen that sends a plain-text share intent recommending the app. The
 * message is built from the app name resource and a store link formed from the package name.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.IntroActivity2;
import com.calculator.vault.applock.R;

public class IntroShareClickListener implements View.OnClickListener {
    private final IntroActivity2 introActivity;

    public IntroShareClickListener(IntroActivity2 introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text/plain type limits the handlers offered to apps that accept plain text.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Hey I am using " + this.introActivity.getResources().getString(R.string.app_name) +
                        " check out this app at: \n\n https://play.google.com/store/apps/details?id=" +
                        this.introActivity.getPackageName() + " \n");
        this.introActivity.startActivity(intent);
    }
}
