/*
 * Builds a keypad out of nested LinearLayouts, with three rows for digits 1 to 9 and a last row
 * for delete, 0 and OK, and every button shares the single onClick. Typed digits build up in a
 * StringBuilder, and each change is reported to the Listener: onStart on the first digit,
 * onPasswordChanged after each digit, onPasswordDeleted on delete, onPasswordCleared on a long
 * press of delete, and onPasswordReset when setPassword gets null. OK, or reaching MAX_LENGTH,
 * posts a PasswordCallbackRunner that carries the text as it stands, rather than calling anything
 * at once.
 */
package com.calculator.vault.applock.widget;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.password.PasswordCallbackRunner;

/**
 * The numeric keypad of the number lock: digits 0-9, delete and OK. Up to 8 digits are taken;
 * OK, or the 8th digit, hands the entry to the Listener.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    public interface Listener {
        void onStart();

        void onPasswordReset();

        void onPasswordCleared();

        void onPasswordDeleted();

        void onPasswordChanged();

        void onPasswordEntered(String password);
    }

    public static final int MAX_LENGTH = 8;
    public Listener passwordListener;
    private final StringBuilder password = new StringBuilder();
    /**
     * The index equals the digit shown, so slot 0 is filled only when the last row is built.
     */
    private final Button[] digitButtons = new Button[10];
    private final Button deleteButton, okButton;
    private final LinearLayout lastRow;
    private boolean tactileFeedback;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = newRow();
            // row * 3 + col + 1 runs from 1 to 9; for example row 2, col 0 gives 7, so each label
            // matches its slot.
            for (int col = 0; col < 3; col++) line.addView(digitButtons[row * 3 + col + 1] = newButton(String.valueOf(row * 3 + col + 1)));
        }
        lastRow = newRow();
        // The default order of the last row is delete, 0, OK; setSwitchButtons reorders it through
        // lastRow.
        deleteButton = newButton("\u232B");
        lastRow.addView(deleteButton);
        lastRow.addView(digitButtons[0] = newButton("0"));
        okButton = newButton("OK");
        lastRow.addView(okButton);
        deleteButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                password.setLength(0);
                if (passwordListener != null) passwordListener.onPasswordCleared();
                // Returning true consumes the long press, so the whole entry is emptied in one
                // step.
                return true;
            }
        });
    }

    private LinearLayout newRow() {
        LinearLayout line = new LinearLayout(getContext());
        line.setGravity(Gravity.CENTER);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private Button newButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        int px = (int) (72 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(px, px);
        lp.setMargins(px / 8, px / 8, px / 8, px / 8);
        button.setLayoutParams(lp);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (tactileFeedback) ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
        if (v == okButton) {
            // OK sends whatever is typed, even an empty or short entry.
            post(new PasswordCallbackRunner(this, getPassword()));
        } else if (v == deleteButton) {
            // Delete on an empty entry still notifies the listener.
            if (password.length() > 0) password.setLength(password.length() - 1);
            if (passwordListener != null) passwordListener.onPasswordDeleted();
        } else if (password.length() < MAX_LENGTH) {
            if (password.length() == 0 && passwordListener != null) passwordListener.onStart();
            password.append(((Button) v).getText());
            if (passwordListener != null) passwordListener.onPasswordChanged();
            // The 8th digit submits by itself; for example "1234567" followed by 8 posts
            // "12345678".
            if (password.length() == MAX_LENGTH) post(new PasswordCallbackRunner(this, getPassword()));
        }
    }

    public void setListener(Listener listener) {
        passwordListener = listener;
    }

    public void setButtonBackgrounds(int resId) {
        // Only the ten digit buttons get the background; delete and OK keep theirs.
        for (Button button : digitButtons) button.setBackgroundResource(resId);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    /** Puts OK on the left and delete on the right when true. */
    public void setSwitchButtons(boolean switched) {
        // Both are removed first so that the call can repeat; one goes back at index 0 and the
        // other at the end, which leaves 0 in the middle.
        lastRow.removeView(okButton);
        lastRow.removeView(deleteButton);
        lastRow.addView(switched ? okButton : deleteButton, 0);
        lastRow.addView(switched ? deleteButton : okButton);
    }

    public void setOkButtonVisibility(int visibility) {
        okButton.setVisibility(visibility);
    }

    public void setPassword(String value) {
        // A non-null value replaces the text without calling onPasswordChanged; an empty string
        // just empties it.
        password.setLength(0);
        if (value != null) password.append(value);
        else if (passwordListener != null) passwordListener.onPasswordReset();
    }

    public String getPassword() {
        return password.toString();
    }
}
