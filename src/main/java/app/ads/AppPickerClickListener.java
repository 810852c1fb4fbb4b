/*
 * Saves an entry picked from the installed-app picker as the face-down target. It writes type 1
 * and that app's package name into the activity's preferences.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.calculator.vault.applock.MobileFaceDownActivity;
import com.calculator.vault.applock.R;

import java.util.ArrayList;

public class AppPickerClickListener implements DialogInterface.OnClickListener {
    public final MobileFaceDownActivity activity;
    public final ArrayList packages;

    public AppPickerClickListener(MobileFaceDownActivity activity, ArrayList packages) {
        this.activity = activity;
        this.packages = packages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Adapter rows report their position as which, zero or more, while dialog buttons report
        // negative codes, so a button press leaves preferences unchanged.
        if (which >= 0) {
            // Save new package name
            activity.preferences.put(R.string.pref_face_down_type, 1).commit();
            // which indexes the same list the adapter shows, so tapping the third row stores the
            // package name at index 2.
            activity.preferences.put(R.string.pref_face_down_string, ((PackageInfo) packages.get(which)).packageName).apply();
        }
    }
}
