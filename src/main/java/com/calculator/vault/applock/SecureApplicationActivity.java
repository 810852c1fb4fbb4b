/*
 * Lets the user pick a pattern or number lock and enter it twice to set it, then saves it to
 * preferences. onCreate reads the "ACTION" extra; for first-run or update it shows the pattern
 * view and enters the first-entry phase. Each entry (a finished pattern, an 8-digit number or the
 * right button) goes to advanceToConfirm or saveNewCredential, depending on rightAction.
 * lockSettings.lockType (2 for pattern, otherwise number) picks the branch in every setup method,
 * and usingPattern tracks which input view lockContainer holds. On success, an update finishes
 * through completeLockSetup, while first-run opens DefaultApplicationLockActivity.
 */
package com.calculator.vault.applock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calculator.vault.applock.receiver.SecureApplicationLockService;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.calculator.vault.applock.widget.PasswordView;
import com.calculator.vault.applock.widget.PatternView;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;
import app.vault.lock.common.settings.LockConfig;

import java.util.List;

public class SecureApplicationActivity extends FaceDownActivity implements View.OnClickListener, View.OnKeyListener {

	public static final int NO_ACTION_CODE = 0;
	public String tag = this.getClass().getSimpleName();

	/**
	 * Value of the "ACTION" extra; only ACTION_APP_FIRST, ACTION_UPDATE_PASSWORD and
	 * ACTION_SET_SECURITY_QUESTION are acted on, and null or any other value leaves the inflated
	 * layout with no setup flow started.
	 */
	public String action;
	public PasswordView.Listener passwordListener;
	public PatternView.Listener patternListener;
	public PasswordView passwordView;
	public PatternView patternView;
	public ImageView backgroundView;
	public TextView titleView, descView, passwordDisplay;
	public LinearLayout passwordNextLayout;
	public Button leftButton, rightButton, lockTypeButton;
	/**
	 * Phase state shared by the buttons, back key and both listeners: CONTINUE/CANCEL is the first
	 * entry, CONFIRM/BACK the second. Only resetSetup and advanceToConfirm assign these, so they
	 * stay null until one of them runs.
	 */
	public SecureApplicationLockService.ConfirmAction rightAction;
	public SecureApplicationLockService.FooterAction leftAction;
	public LockConfig lockSettings;
	/**
	 * First entry kept for comparison in saveNewCredential; resetSetup clears the one for the
	 * current lock type.
	 */
	public String firstPassword, firstPattern;
	public ViewGroup lockContainer;
	/**
	 * True once showPatternLock has run and false after switching to the number view; the lock
	 * type button toggles on it.
	 */
	public boolean usingPattern;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_type_pattern);
		AdConfigUtil adConfigUtil = new AdConfigUtil(this);
		lockSettings = new LockConfig(this);
		setTheme(R.style.LockActivityTheme);

		RelativeLayout lockLayout = (RelativeLayout) findViewById(R.id.lock_container);
		lockContainer = (ViewGroup) findViewById(R.id.lock_lockview);

		patternView = (PatternView) findViewById(R.id.patternView);

		backgroundView = (ImageView) findViewById(R.id.lock_iv_background);
		titleView = (TextView) findViewById(R.id.lock_tv_title);
		descView = (TextView) findViewById(R.id.lock_tv_desc);

		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.lock_footer_buttons);

		passwordNextLayout = (LinearLayout) findViewById(R.id.layout_password_next);
		leftButton = (Button) findViewById(R.id.lock_footer_b_left);
		rightButton = (Button) findViewById(R.id.lock_footer_b_right);
		lockTypeButton = (Button) findViewById(R.id.lock_type_button);
		// An exception here is only printed, so the button listeners below are still attached.
		try {
			if (getIntent() != null) {
				action = getIntent().getStringExtra("ACTION");
			}

			patternListener = new PatternListener();
			passwordListener = new PasswordListener();

			// set the background image
			loadBackground();

			// Security-question requests skip setup entirely and go straight to the lock screen,
			// finishing this activity.
			if ((action != null && action.equals("ACTION_APP_FIRST")) || (action != null && action.equals("ACTION_UPDATE_PASSWORD"))) {

				passwordNextLayout.setVisibility(View.GONE);
				showPatternLock();
			} else if (action != null && action.equals("ACTION_SET_SECURITY_QUESTION")) {

				openLockScreen();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		lockTypeButton.setOnClickListener(this);

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lock_footer_b_left:
				// In the confirm phase the left button steps back to the first entry; in the first
				// phase it cancels, which still starts the service and finishes.
				if (leftAction == SecureApplicationLockService.FooterAction.BACK)
					resetSetup();
				else
					// cancel setup
					completeLockSetup();
				break;
			case R.id.lock_footer_b_right:
				// Same dispatch as a finished pattern or an 8-digit number, so all three inputs
				// move through the phases identically.
				if ((action != null && action.equals("ACTION_APP_FIRST")) || (action != null && action.equals("ACTION_UPDATE_PASSWORD"))) {
					if (rightAction == SecureApplicationLockService.ConfirmAction.CONTINUE)
						advanceToConfirm();
					else
						saveNewCredential();
				}
				break;

			case R.id.lock_type_button:
				if (usingPattern) {

					// Swaps the pattern view for a number display plus keypad; patternView is
					// nulled, so nothing may touch it until showPatternLock inflates a new one.
					lockContainer.removeAllViews();
					((LinearLayout) lockContainer).setGravity(Gravity.BOTTOM|Gravity.CENTER) ;
					patternView = null;
					LayoutInflater inflater = LayoutInflater.from(this);
					passwordDisplay = (TextView) inflater.inflate(R.layout.view_security_number_textview, null);
					lockContainer.addView(passwordDisplay);

					passwordView = (PasswordView) inflater.inflate(R.layout.view_security_number, null);
					lockContainer.addView(passwordView);
					usingPattern = false;

					try {
						// Any failure loading the keypad drawables is printed and the switch
						// carries on with default button backgrounds.
						GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.lock_password_num_norm) ;
						gradientDrawable.invalidateSelf();
						passwordView.setButtonBackgrounds(R.drawable.lock_password_num_button);
					} catch (Exception e) {
					e.printStackTrace();
					}

					passwordView.setListener(passwordListener);
					passwordView.setTactileFeedbackEnabled(lockSettings.tactileFeedback);
					passwordView.setSwitchButtons(false);
					passwordView.setVisibility(View.VISIBLE);

					// 1 = password lock
					lockSettings.lockType = 1;
					// During setup the keypad OK button is hidden in favour of the footer buttons,
					// and resetSetup restarts at the first entry, dropping any entry made with the
					// other lock type.
					if ((action != null && action.equals("ACTION_APP_FIRST")) || (action != null && action.equals("ACTION_UPDATE_PASSWORD"))) {
						passwordView.setOkButtonVisibility(View.INVISIBLE);
						resetSetup();
					} else {
						passwordView.setOkButtonVisibility(View.VISIBLE);
					}
					passwordNextLayout.setVisibility(View.VISIBLE);
					lockTypeButton.setText(R.string.pattern_lock);

				} else {
					// showPatternLock sets lockType to 2 and, during setup, restarts the
					// first-entry phase itself.
					showPatternLock();
					passwordNextLayout.setVisibility(View.GONE);
					lockTypeButton.setText(R.string.number_lock);
				}
				break;

		}

	}

	// handle pattern view
	public class PatternListener implements PatternView.Listener {

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternCellAdded(List<PatternView.Cell> pattern) {
		}

		@Override
		public void onPatternStart() {
			// Cancels a pending clear of the previous pattern and undoes the Wrong mode set after
			// a mismatch, then shows the heading for the current phase.
			patternView.removeCallbacks(patternView.clearPatternRunnable);
			patternView.setDisplayMode(PatternView.DisplayMode.Correct);
			if ((action != null && action.equals("ACTION_APP_FIRST")) || (action != null && action.equals("ACTION_UPDATE_PASSWORD"))) {
				if (rightAction == SecureApplicationLockService.ConfirmAction.CONTINUE)
					descView.setText(R.string.pattern_change_head);
				else
					descView.setText(R.string.pattern_change_confirm);
			}
		}

		// handle pattern view event when password/pattern confirm
		@Override
		public void onPatternDetected(List<PatternView.Cell> pattern) {
			if ((action != null && action.equals("ACTION_APP_FIRST")) || (action != null && action.equals("ACTION_UPDATE_PASSWORD"))) {
				if (rightAction == SecureApplicationLockService.ConfirmAction.CONTINUE) {
					advanceToConfirm();
				} else {
					saveNewCredential();
				}
			}
		}
	}

	// handle number view
	public class PasswordListener implements PasswordView.Listener {

		@Override
		public void onPasswordReset() {
		}

		@Override
		public void onPasswordCleared() {
		}

		@Override
		public void onPasswordDeleted() {
			updatePasswordDisplay();
		}

		@Override
		public void onPasswordChanged() {
			updatePasswordDisplay();
		}

		@Override
		public void onPasswordEntered(String password) {
			// Only an entry of exactly 8 characters advances on its own; shorter entries wait for
			// the right button. For example, "12345678" is stored as the first entry, and a second
			// "12345678" is then compared and saved.
			passwordDisplay.setText(password);
			int entryLength = password.length();
			if (entryLength == 8) {

				password = password.substring(0, 8);
				passwordView.setPassword(password);
				if ((action != null && action.equals("ACTION_APP_FIRST"))  || (action != null && action.equals("ACTION_UPDATE_PASSWORD"))) {
					if (rightAction == SecureApplicationLockService.ConfirmAction.CONTINUE) {
						advanceToConfirm();
					} else {
						saveNewCredential();
					}
				}
			}
		}

		@Override
		public void onStart() {
		}
	}

	/*
	 * STORAGE SETUP FUNCTIONS
	 */
	public final void resetSetup() {
		// 2 = pattern lock
		if (lockSettings.lockType == 2) {
			// Returns to the first-entry phase for the current lock type, clearing the input and
			// the stored first entry, then resets the footer to Cancel/Continue.
			patternView.setInStealthMode(false);
			titleView.setText("Add Pattern");
			descView.setText(R.string.pattern_change_head);
			firstPattern = null;
		} else {
			//default, track as password
			passwordView.setPassword(null);
			updatePasswordDisplay();
			titleView.setText("Add Password");
			descView.setText(R.string.password_change_head);
			firstPassword = null;
		}

		leftButton.setText(android.R.string.cancel);
		rightButton.setText(R.string.button_continue);
		// With CANCEL on the left, both the left button and the back key offer to leave instead of
		// stepping back.
		leftAction = SecureApplicationLockService.FooterAction.CANCEL;
		rightAction = SecureApplicationLockService.ConfirmAction.CONTINUE;
	}

	/**
	 * Stores the current input as the first entry and rejects anything under 4 characters,
	 * including empty, with a toast while staying in the first phase. Otherwise it clears the
	 * input and switches the footer and actions to the confirm phase.
	 */
	public final void advanceToConfirm() {
		if (lockSettings.lockType == 2) {
			firstPattern = patternView.getPatternString();
			if (firstPattern.length() == 0 || firstPattern.length() < 4) {
				Toast.makeText(this, "Pattern minimum length must be 4 digit.", Toast.LENGTH_SHORT).show();
				return;
			}
			descView.setText(R.string.pattern_change_confirm);
			patternView.resetPattern();
		} else {
			firstPassword = passwordView.getPassword();
			if (firstPassword.length() == 0 || firstPassword.length() < 4) {
				Toast.makeText(this, R.string.password_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			passwordView.setPassword("");
			updatePasswordDisplay();
			descView.setText(R.string.password_change_confirm);
		}

		leftButton.setText(R.string.button_back);
		rightButton.setText(R.string.button_confirm);
		leftAction = SecureApplicationLockService.FooterAction.BACK;
		rightAction = SecureApplicationLockService.ConfirmAction.CONFIRM;
	}

	// handle confirm phase, save the pattern/password confirm value
	public final void saveNewCredential() {
		// Compares the second entry with the first. A mismatch shows a toast (and marks a pattern
		// Wrong) and restarts from the first entry, so both entries must be made again. A match
		// stores the credential, the lock type value and, for patterns, the pattern size before
		// committing.
		if (lockSettings.lockType == 2) {
			String patternString = patternView.getPatternString();
			if (!patternString.equals(firstPattern)) {
				Toast.makeText(SecureApplicationActivity.this, R.string.pattern_change_not_match, Toast.LENGTH_SHORT).show();
				patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
				resetSetup();
			} else {

				AdConfigUtil prefs = new AdConfigUtil(SecureApplicationActivity.this);
				prefs.putStringPref(R.string.pref_key_pattern,
								patternString);

				// Stores the pattern lock type value under the lock type key; the commit call
				// follows.
				prefs.edit()
						.putString(prefs.context.getString(R.string.pref_key_lock_type),
								prefs.context.getString(R.string.pref_val_lock_type_pattern));

				prefs.putStringPref(R.string.pref_key_pattern_size, String.valueOf(lockSettings.patternSize));
				prefs.commit();
				Toast.makeText(SecureApplicationActivity.this, R.string.pattern_change_saved, Toast.LENGTH_SHORT).show();
				// An update ends through completeLockSetup; first-run instead opens the lock
				// screen.
				if (action != null && action.equals("ACTION_UPDATE_PASSWORD")) {
					completeLockSetup();
				} else {
					openLockScreen();
				}
			}
		} else {
			String passcode = passwordView.getPassword();
			// The number branch saves only the password and lock type, with no size value.
			if (!passcode.equals(firstPassword)) {
				Toast.makeText(SecureApplicationActivity.this, R.string.password_change_not_match, Toast.LENGTH_SHORT).show();
				resetSetup();
			} else {

				AdConfigUtil prefs = new AdConfigUtil(SecureApplicationActivity.this);
				prefs.putStringPref(R.string.pref_key_password,
								passcode);

				prefs.edit()
						.putString(prefs.context.getString(R.string.pref_key_lock_type),
								prefs.context.getString(R.string.pref_val_lock_type_password));
				prefs.commit();
				Toast.makeText(SecureApplicationActivity.this, R.string.password_change_saved, Toast.LENGTH_SHORT).show();
				if (action != null && action.equals("ACTION_UPDATE_PASSWORD")) {
					completeLockSetup();
				} else {
					openLockScreen();
				}
			}
		}
	}

	/**
	 * START MONITOR SERVICE AND FINISH SETUP
	 */
	public final void completeLockSetup() {
		// Runs on cancel as well as after an update, so the service is started either way. In
		// first-run with no lock recorded by isLockSet, the lock screen is opened before
		// finishing; finish is reached in every case.
		startService(new Intent(getApplicationContext(), SecureApplicationService.class));
		if (action != null && action.equals("ACTION_APP_FIRST") && !new AdConfigUtil(this).isLockSet()) {
			Intent intent = new Intent(this, DefaultApplicationLockActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
			finish();
		}
		finish();

	}

	/*
	 * BACKGROUND AND SELECTION FUNCTIONS
	 */

	// get a drawable resource id by name
	public int getDrawableResId(String drawableName) {
		// getIdentifier gives 0 when no drawable has that name, and 0 is also returned if the
		// lookup throws.
		try {
			Resources res = getResources();
			return res.getIdentifier(drawableName, "drawable", getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final void loadBackground() {

		try {
			// The name is the theme directory name plus "_bg", for example "blue" becomes
			// "blue_bg"; an image too large to load falls back to a flat colour.
			backgroundView.setImageResource(getDrawableResId(lockSettings.themeDir.getName() + "_bg"));
		} catch (OutOfMemoryError e) {
			//bad background image, fallback on flat color
			backgroundView.setBackgroundColor(getResources().getColor(R.color.black_80));
		}
	}

	public final boolean showPatternLock() {

		// Replaces whatever input view the container holds with a freshly inflated pattern view
		// and re-finds patternView, which the number switch may have nulled.
		lockContainer.removeAllViews();
		LinearLayout linearLayout= (LinearLayout) lockContainer;
		linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		LayoutInflater.from(this).inflate(R.layout.view_security_pattern, lockContainer, true);

		patternView = (PatternView) lockContainer.findViewById(R.id.patternView);

		patternView.setOnPatternListener(patternListener);
		// circle drawables of the current theme
		int selectedResId = getDrawableResId(lockSettings.themeDir.getName() + "_circle_selected");
		int circleResId = getDrawableResId(lockSettings.themeDir.getName() + "_circle");
		int errorResId = getDrawableResId(lockSettings.themeDir.getName() + "_circle_error");
		patternView.circleSelectedResId = selectedResId;
		patternView.circleErrorResId = errorResId;
		patternView.circleResId = circleResId;
		patternView.updateCircleDrawables();
		patternView.setSize(lockSettings.patternSize);
		patternView.setTactileFeedbackEnabled(lockSettings.tactileFeedback);
		patternView.setInStealthMode(false);
		patternView.setInErrorStealthMode(false);
		patternView.resetPattern();
		patternView.setVisibility(View.VISIBLE);
		// 2 = pattern lock
		lockSettings.lockType = 2;
		usingPattern = true;
		if((action !=null && action.equals("ACTION_APP_FIRST"))||(action !=null && action.equals("ACTION_UPDATE_PASSWORD"))){
			resetSetup();
		}
		return true;
	}

	/**
	 * Caps the keypad input at 8 characters and mirrors it in passwordDisplay; for example
	 * "123456789" is cut to "12345678" and pushed back. It needs the number view shown, since both
	 * views it uses are created only by that switch.
	 */
	public final void updatePasswordDisplay() {
		String password = passwordView.getPassword();
		if (password.length() >= 8) {
			password = password.substring(0, 8);
			passwordView.setPassword(password);
		}
		password = passwordView.getPassword();
		passwordDisplay.setText(password);
	}

	@Override
	public void onBackPressed() {

		// In the confirm phase the back key steps back to the first entry; otherwise a
		// non-cancelable dialog forces a choice between leaving (Yes) and restarting setup (No).
		if (leftAction == SecureApplicationLockService.FooterAction.BACK) {
			resetSetup();
		} else {
			AlertDialog.Builder popDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
			popDialog.setMessage(getString(R.string.cancel_password_message));
			popDialog.setCancelable(false);
			popDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SecureApplicationActivity.super.onBackPressed();
				}
			});

			popDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					resetSetup();
				}
			});

			popDialog.create();
			AlertDialog alertDialog = popDialog.create();
			alertDialog.show();

			// Dialog buttons exist only after show, so the colours are applied afterwards.
			Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			nbutton.setTextColor(Color.BLACK);

			Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			pbutton.setTextColor(Color.BLACK);

		}
	}

	public void openLockScreen() {
		// FLAG_ACTIVITY_NO_USER_ACTION stops this launch from counting as a user-initiated leave
		// for the activity being paused; finish then removes the setup screen.
		Intent intent = new Intent(this, DefaultApplicationLockActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Any permission result, granted or denied, leads to the lock screen.
		Log.d(tag, "Permission callback called-------");
		openLockScreen();
	}
}
