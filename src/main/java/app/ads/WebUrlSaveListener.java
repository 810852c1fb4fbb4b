/*
 * Saves a typed address as the face down action when it matches Android's WEB_URL pattern, then
 * closes the dialog. Otherwise a toast asks for a valid address and the dialog stays open.
 */
package app.ads;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calculator.vault.applock.MobileFaceDownActivity;
import com.calculator.vault.applock.R;

//This class is used to save the entered website url as the face down action on click
public class WebUrlSaveListener implements View.OnClickListener {
	public WebUrlSaveListener(MobileFaceDownActivity activity, EditText editText, AlertDialog alertDialog) {
		this.activity = activity;
		this.urlField = editText;
		this.dialog = alertDialog;
	}

	public final MobileFaceDownActivity activity;
	public final EditText urlField;
	public final AlertDialog dialog;

	@Override
	public void onClick(View view) {
		if (!TextUtils.isEmpty(urlField.getText()) && Patterns.WEB_URL.matcher(urlField.getText()).matches()) {
			// Type 2 is the value FaceDownActivity reads as opening a web address; a missing
			// scheme is added there at launch, not here.
			activity.preferences.putInt(R.string.pref_face_down_type, 2).commit();
			activity.preferences.putString(R.string.pref_face_down_string, urlField.getText().toString()).commit();
			dialog.dismiss();
		} else {
			Toast.makeText(activity, R.string.enter_valid_url, Toast.LENGTH_SHORT).show();
		}

	}
}
