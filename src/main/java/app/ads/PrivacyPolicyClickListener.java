/*
 * Click handler on the intro screen that opens the privacy policy activity without expecting a
 * result. The flag keeps the intro activity's onUserLeaveHint from firing for this switch.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.IntroActivity2;
import com.calculator.vault.applock.PrivacyPolicyActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    private final IntroActivity2 introActivity;

    public PrivacyPolicyClickListener(IntroActivity2 introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.introActivity, PrivacyPolicyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.introActivity.startActivity(intent);
    }
}
