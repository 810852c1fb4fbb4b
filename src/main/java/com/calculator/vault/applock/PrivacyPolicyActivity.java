/*
 * Shows the app's privacy policy in a single text view, filling it from a string resource when the
 * screen is created.
 */
package com.calculator.vault.applock;

import android.os.Bundle;
import android.widget.TextView;

import app.ads.FaceDownActivity;

public class PrivacyPolicyActivity extends FaceDownActivity {
    public TextView privacyPolicyTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The view must exist in activity_privacy_policy, or the next line throws a
        // NullPointerException.
        this.privacyPolicyTextView = (TextView) findViewById(R.id.text_view_privacy_policy);
        this.privacyPolicyTextView.setText(R.string.info_privacy_policy);
    }
}
