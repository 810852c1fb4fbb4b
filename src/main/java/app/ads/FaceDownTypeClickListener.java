/*
 * Acts on the face-down action chosen in an earlier list, reading the index stored in the
 * activity's selectedAction rather than the which argument of this click. Index 0 stores type 0
 * directly. Index 1 builds a list of installed apps that can be launched and opens a picker, whose
 * choice AppPickerClickListener saves. Index 2 opens a text field prefilled with the saved string,
 * and its OK tap goes to WebUrlSaveListener. For every index the current dialog is closed first;
 * any other index does nothing more.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import app.lock.ui.AppInfoAdapter;
import com.calculator.vault.applock.MobileFaceDownActivity;
import com.calculator.vault.applock.R;

import java.util.ArrayList;
import java.util.List;

public class FaceDownTypeClickListener implements DialogInterface.OnClickListener {
    public final MobileFaceDownActivity activity;

    public FaceDownTypeClickListener(MobileFaceDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // selectedAction holds whichever row FaceDownTypeSelector last recorded, so the action
        // depends on the latest tap, not on the button pressed.
        switch (activity.selectedAction) {
            case 0:
                activity.preferences.put(R.string.pref_face_down_type, 0).commit();
                break;
            case 1:
                // Let the user pick a launchable app
                PackageManager pm = activity.getPackageManager();
                // Flag 0 requests packages without extra details; only the package names are used
                // below.
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                ArrayList<PackageInfo> applicationInfos = new ArrayList<PackageInfo>();
                // keep only packages that have a launch intent
                for (PackageInfo pi : packages) {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pi.packageName);
                    // check if you can start it
                    if (intent != null) {
                        applicationInfos.add(pi);
                    }
                }
                // The adapter and the click listener get the same list, so a row position maps
                // straight to its PackageInfo.
                AppInfoAdapter adapter = new AppInfoAdapter(activity, applicationInfos);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.select_app)
                        .setAdapter(adapter, new AppPickerClickListener(activity, applicationInfos)).show();
                break;
            case 2:
                // Show dialog for url string
                EditText url = new EditText(activity);
                // The field shows the saved string, or starts empty when none is stored.
                url.setText(activity.preferences.getString(R.string.pref_face_down_string) != null ? activity.preferences.getString(R.string.pref_face_down_string) : "");

                final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.enter_website_url)
                        .setMessage(R.string.enter_url_message)
                        .setView(url)
                        .setPositiveButton(R.string.ok, new FaceDownDialogListener(activity))
                        .setNegativeButton(R.string.cancel, null).create();
                // The dialog is shown before its button is fetched, because the AlertDialog
                // buttons exist only after show().
                alertDialog.show();

                // Setting the button's own click listener replaces the dialog's built-in handler.
                // OK taps then go to WebUrlSaveListener and not to the listener passed to
                // setPositiveButton, and the dialog no longer closes by itself.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setOnClickListener(new WebUrlSaveListener(activity, url, alertDialog));
                break;
            default:
                break;
        }
    }
}
