package app.ads;

import com.calculator.vault.applock.AppLockEditProfileActivity;

/**
 * Empty callback used in AppLockEditProfileActivity.
 */
public class EditProfileNoOpCallback implements s.a.a.a.f_2.a {
    public EditProfileNoOpCallback(AppLockEditProfileActivity activity) {
    }
    
    @Override
    public void a(s.a.a.a.g_2 typeInApp, int i) {
        // Intentionally empty
    }
}
