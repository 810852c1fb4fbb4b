/*
 * Checks the user's answer to the stored security question and, on a match, opens the password
 * setup screen in reset mode. The reset_applock_password flag from the starting intent is passed
 * on to whichever screen comes next. On a match that is the setup screen. On back or the up arrow
 * it is MainActivity. The answer is compared only after trimming, and an empty or mismatched
 * answer keeps this screen open.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;

public class RecoverPasswordActivity extends FaceDownActivity {
    public EditText answerEditText;
    public Button resetButton;
    /**
     * Copied from the incoming intent, and false when the extra is absent; both exit paths forward
     * it unchanged under the same key.
     */
    public boolean resetApplockPassword;
    public AdConfigUtil preferences;
    public TextView questionTextView;

    /**
     * Finishes this screen and starts MainActivity with the reset flag, so leaving this screen by
     * back or up opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("reset_applock_password", this.resetApplockPassword);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.resetButton = findViewById(R.id.reset_button);
        this.questionTextView = findViewById(R.id.reset_textView_question);
        this.answerEditText = findViewById(R.id.reset_editText_answer);
        this.preferences = new AdConfigUtil(this);
        this.resetApplockPassword = getIntent().getBooleanExtra("reset_applock_password", false);
        // The question is set only when one is stored; otherwise the text view keeps whatever the
        // layout gives it.
        if (this.preferences.getPreference(R.string.preference_security_question) != null) {
            this.questionTextView.setText(this.preferences.getPreference(R.string.preference_security_question));
        }
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input such as "   " trims to length 0 and gets a field error
                // instead of a comparison.
                if (RecoverPasswordActivity.this.answerEditText.getText().toString().trim().length() > 0) {
                    // Case and surrounding spaces are ignored on both sides; no stored answer
                    // matches nothing.
                    String answer = RecoverPasswordActivity.this.preferences.getPreference(R.string.preference_security_answer);
                    if (answer != null && RecoverPasswordActivity.this.answerEditText.getText().toString().trim().equalsIgnoreCase(answer.trim())) {
                        Intent intent = new Intent(RecoverPasswordActivity.this, ConfigurePasswordActivity.class);
                        // With this flag the switch is not
                        // treated as the user leaving this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // The setup screen receives only these two extras, and finishing here
                        // removes this screen from the back stack, so back from setup does not
                        // return to the question.
                        intent.putExtra("ACTION", "ACTION_RESET_PASSWORD");
                        intent.putExtra("reset_applock_password", RecoverPasswordActivity.this.resetApplockPassword);
                        RecoverPasswordActivity.this.startActivity(intent);
                        RecoverPasswordActivity.this.finish();
                        return;
                    }
                    // A wrong answer shows a short toast and leaves the typed text in place for
                    // another try.
                    Toast.makeText(RecoverPasswordActivity.this, R.string.answer_not_match, Toast.LENGTH_SHORT).show();
                    return;
                }
                RecoverPasswordActivity.this.answerEditText.setError(RecoverPasswordActivity.this.getString(R.string.enter_valid_password));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; it goes through onBackPressed so it reaches
        // MainActivity the same way as back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
