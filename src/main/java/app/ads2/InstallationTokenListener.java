package app.ads2;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

/**
 * Logs the Firebase installation token requested before the remote config is set up.
 */
public class InstallationTokenListener implements OnCompleteListener<InstallationTokenResult> {
    @Override
    public void onComplete(Task<InstallationTokenResult> task) {
        if (task.isSuccessful()) {
            Log.d("Installations", "Installation auth token: " + task.getResult().getToken());
        } else {
            Log.e("Installations", "Unable to get Installation auth token");
        }
    }
}
