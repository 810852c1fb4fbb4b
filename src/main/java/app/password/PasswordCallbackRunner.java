/*
 * Runnable that passes a captured password to the PasswordView's listener when it runs, so the
 * callback can be posted to run later.
 */
package app.password;

import com.calculator.vault.applock.widget.PasswordView;

public class PasswordCallbackRunner implements Runnable {
    public final PasswordView passwordView;
    public final String password;

    public PasswordCallbackRunner(PasswordView passwordView, String password) {
        this.passwordView = passwordView;
        this.password = password;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built; with no listener set,
        // nothing happens.
        if(passwordView.passwordListener != null)
            passwordView.passwordListener.onPasswordEntered(password);
    }
}
