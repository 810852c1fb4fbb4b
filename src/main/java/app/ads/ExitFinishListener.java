package app.ads;

import android.view.View;

import com.calculator.vault.applock.ExitActivity;

/**
 * Click listener in ExitActivity.
 * Finishes the activity and its affinity.
 */
public class ExitFinishListener implements View.OnClickListener {
    private final ExitActivity activity;
    
    public ExitFinishListener(ExitActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Closes this activity and every activity below it in the same task that shares its
        // affinity.
        activity.finishAffinity();
    }
}
