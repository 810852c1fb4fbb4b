/*
 * Lets the user choose a security question from the question_list array and type its answer,
 * prefilling both when they are already stored in preferences. On submit, a blank or
 * whitespace-only answer shows an error and nothing is saved; otherwise question and answer are
 * committed synchronously. When the launching intent carries an "ACTION" extra, the activity then
 * opens SettingsActivity if "FromSettings" was true or MainActivity otherwise, forwards
 * "Password_match" (default false), and finishes itself.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;

public class SetupSecurityQuestionActivity extends FaceDownActivity {

    public AdConfigUtil preferences;
    public EditText answerInput;
    public Button submitButton;
    public Spinner questionList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for the window to paint that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        preferences = new AdConfigUtil(this);

        answerInput = findViewById(R.id.edit_question_answer);
        submitButton = findViewById(R.id.btn_submit);
        questionList = findViewById(R.id.spinner_question_list);

        // The question is stored as its text, so it is found again by an exact string match
        // against the array; for example, text equal to questions[2] selects position 2, and if no
        // entry matches spinnerPosition stays -1.
        if (!TextUtils.isEmpty(preferences.getString(R.string.preference_security_question))) {
            String storedQuestion = preferences.getString(R.string.preference_security_question);
            String[] questions = getResources().getStringArray(R.array.question_list);
            int spinnerPosition = -1;
            for (int i = 0; i < questions.length; i++) {
                if (questions[i].equals(storedQuestion)) {
                    spinnerPosition = i;
                    break;
                }
            }
            questionList.setSelection(spinnerPosition);
        }

        if (!TextUtils.isEmpty(preferences.getString(R.string.preference_security_answer))) {
            String storedAnswer = preferences.getString(R.string.preference_security_answer);
            answerInput.setText(storedAnswer);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = true;
                // Trimming makes an answer of only spaces count as empty, but the untrimmed text
                // is what gets stored, so " dog " is saved with its spaces.
                if (TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                    flag = false;
                    answerInput.setError(getString(R.string.enter_security_answer));
                }
                if (flag && !TextUtils.isEmpty(answerInput.getText().toString())) {
                    // commit writes synchronously, so both values are on disk before the next
                    // activity starts and reads them.
                    preferences.put(R.string.preference_security_question, questionList.getSelectedItem().toString()).commit();
                    preferences.put(R.string.preference_security_answer, answerInput.getText().toString()).commit();
                    // Without an "ACTION" extra the activity stays open after saving.
                    if (getIntent().getStringExtra("ACTION") != null) {
                        boolean isFromSettings = getIntent().getBooleanExtra("FromSettings",false);
                        boolean passwordMatch=getIntent().getBooleanExtra("Password_match",false);
                        Intent intent;
                        if (isFromSettings)
                             intent = new Intent(SetupSecurityQuestionActivity.this ,
                                    SettingsActivity.class);
                        else
                             intent = new Intent(SetupSecurityQuestionActivity.this , MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("Password_match",passwordMatch);
                        startActivity(intent);
                        finish();
                    }

                }

            }
        });

    }


}
