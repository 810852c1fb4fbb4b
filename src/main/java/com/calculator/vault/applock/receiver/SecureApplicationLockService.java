/*
 * Shows a full-screen overlay window for the package named in each start intent and checks the
 * pattern or PIN entered against the stored one. showLock inflates the view, sets the app's icon
 * and title, wires either a PatternView or a PasswordView by lockSettings.lockType, sets up the
 * fake cover, and adds the view to the WindowManager. A match calls unlock, while Back or the fake
 * dialog's OK calls goHome; both stop the service, and onDestroy then removes the overlay. A
 * mismatch resets the input and, when the intruder-selfie preference is on, captures a
 * front-camera photo and records it in the database.
 */
package com.calculator.vault.applock.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.RecoverPasswordActivity;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.widget.PasswordView;
import com.calculator.vault.applock.widget.PatternView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.vault.lock.common.settings.LockConfig;

/**
 * The lock screen shown in an overlay over a locked app: the fake cover first when one is chosen,
 * then the pattern or PIN of the lock settings. The right entry lets the app through; a wrong one
 * takes an intruder selfie when that is switched on.
 */
public class SecureApplicationLockService extends Service {
    /**
     * The intent extra that holds the package to lock; onStartCommand ignores intents without it.
     */
    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    public enum ConfirmAction {CONTINUE, CONFIRM}

    public enum FooterAction {BACK, CANCEL}

    public enum ServiceState {NOT_BOUND, BINDING, BOUND}

    /**
     * The overlay currently added to the window manager, or null; removeLockView checks it to know
     * whether there is anything to remove.
     */
    public View lockView;
    /**
     * The package the overlay guards; unlock passes it on and saveSelfie records it with the
     * photo.
     */
    public String packageName;
    public LockConfig lockSettings;
    public AdConfigUtil prefs;
    public PatternView patternView;
    public PasswordView passwordView;
    public TextView passwordDisplay;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent or no extra, nothing is shown, but the service stays started.
        if (intent != null && intent.getStringExtra(EXTRA_PACKAGE_NAME) != null) {
            showLock(intent.getStringExtra(EXTRA_PACKAGE_NAME));
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // lock appears only for a new start request.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Takes the overlay out of the window before the service ends; stopSelf in unlock, goHome
        // and the forgot link all lead here.
        removeLockView();
        super.onDestroy();
    }

    public void showLock(String packageName) {
        // A second start request replaces any overlay already shown instead of stacking another on
        // top.
        removeLockView();
        this.packageName = packageName;
        prefs = new AdConfigUtil(this);
        lockSettings = new LockConfig(this);
        lockView = LayoutInflater.from(this).inflate(R.layout.lock_screen_overlay, null);
        // The theme directory's name is the drawable prefix. For example, "blue" looks up blue_bg
        // here and blue_circle and its variants below.
        String theme = lockSettings.themeDir.getName();
        ((ImageView) lockView.findViewById(R.id.lock_iv_background)).setImageResource(drawableId(theme + "_bg"));
        PackageManager pm = getPackageManager();
        try {
            // If the package is not installed, NameNotFoundException leaves the default icon and
            // shows the raw package name as the title.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            ((ImageView) lockView.findViewById(R.id.lock_iv_app_icon)).setImageDrawable(pm.getApplicationIcon(info));
            ((TextView) lockView.findViewById(R.id.lock_tv_title)).setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            ((TextView) lockView.findViewById(R.id.lock_tv_title)).setText(packageName);
        }
        lockView.findViewById(R.id.lock_tv_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecureApplicationLockService.this, RecoverPasswordActivity.class);
                // Needed because the activity is started from a service context, which has no task
                // of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("reset_applock_password", true);
                startActivity(intent);
                // Stopping the service removes the overlay, so the recovery screen is not hidden
                // under it.
                stopSelf();
            }
        });
        ViewGroup container = lockView.findViewById(R.id.lock_lockview);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Type 2 selects the pattern grid; any other value falls through to the numeric PIN pad.
        if (lockSettings.lockType == 2) {
            inflater.inflate(R.layout.view_security_pattern, container, true);
            patternView = container.findViewById(R.id.patternView);
            patternView.circleResId = drawableId(theme + "_circle");
            patternView.circleSelectedResId = drawableId(theme + "_circle_selected");
            patternView.circleErrorResId = drawableId(theme + "_circle_error");
            // Must run after the three resource ids are set, so the cells are drawn with this
            // theme's images.
            patternView.updateCircleDrawables();
            patternView.setSize(lockSettings.patternSize);
            patternView.setTactileFeedbackEnabled(lockSettings.tactileFeedback);
            patternView.setOnPatternListener(new PatternView.Listener() {
                public void onPatternStart() {
                    // Cancels the pending clear left by a wrong attempt, so a new pattern is not
                    // wiped while it is being drawn.
                    patternView.removeCallbacks(patternView.clearPatternRunnable);
                }

                public void onPatternCleared() {
                }

                public void onPatternCellAdded(List<PatternView.Cell> pattern) {
                }

                public void onPatternDetected(List<PatternView.Cell> pattern) {
                    checkPattern(patternView.getPatternString());
                }
            });
        } else {
            // The display line is inflated unattached and added before the keypad, so it sits
            // above the keypad in the container's child order.
            passwordDisplay = (TextView) inflater.inflate(R.layout.view_security_number_textview, container, false);
            container.addView(passwordDisplay);
            passwordView = (PasswordView) inflater.inflate(R.layout.view_security_number, container, false);
            container.addView(passwordView);
            passwordView.setButtonBackgrounds(R.drawable.lock_password_num_button);
            passwordView.setTactileFeedbackEnabled(lockSettings.tactileFeedback);
            passwordView.setOkButtonVisibility(View.VISIBLE);
            passwordView.setListener(new PasswordView.Listener() {
                public void onStart() {
                }

                public void onPasswordReset() {
                }

                public void onPasswordCleared() {
                    // The cleared, deleted and changed events mirror the keypad's current digits
                    // into the display line.
                    passwordDisplay.setText("");
                }

                public void onPasswordDeleted() {
                    passwordDisplay.setText(passwordView.getPassword());
                }

                public void onPasswordChanged() {
                    passwordDisplay.setText(passwordView.getPassword());
                }

                public void onPasswordEntered(String password) {
                    checkPassword(password);
                }
            });
        }
        // The cover choice defaults to 3 when unset; 3 is neither 1 nor 2, so showFakeCover hides
        // the cover.
        showFakeCover(prefs.getInt(R.string.pref_is_fake_cover_selected, 3));
        // Back leaves the locked app instead of opening it
        lockView.setFocusableInTouchMode(true);
        lockView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) goHome();
                // Back is consumed on both the down and up events, so the locked app never
                // receives it; goHome runs only on up, once per press.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // TYPE_APPLICATION_OVERLAY windows need the draw-over-other-apps permission. MATCH_PARENT
        // in both directions with FLAG_LAYOUT_IN_SCREEN makes the overlay cover the whole screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(lockView, params);
        // Focus lets the key listener above receive Back; it relies on setFocusableInTouchMode
        // having been set first.
        lockView.requestFocus();
    }

    /** The theme drawable of that name, or 0 when there is none. */
    public int drawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /** Cover 1 is the "force close" dialog, cover 2 the fingerprint screen; a long press passes. */
    public void showFakeCover(int cover) {
        final View coverView = lockView.findViewById(R.id.lock_fake_cover);
        // Returns before any listener is attached, so with no cover the lock input is reachable at
        // once.
        if (cover != 1 && cover != 2) {
            coverView.setVisibility(View.GONE);
            return;
        }
        coverView.setVisibility(View.VISIBLE);
        lockView.findViewById(R.id.text_fake_cover_text).setVisibility(View.GONE);
        // Only one cover layout is visible at a time; for example, cover 2 hides the dialog and
        // shows the fingerprint image.
        lockView.findViewById(R.id.layout_dialog).setVisibility(cover == 1 ? View.VISIBLE : View.GONE);
        lockView.findViewById(R.id.layout_finger).setVisibility(cover == 2 ? View.VISIBLE : View.GONE);
        View.OnLongClickListener pass = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                coverView.setVisibility(View.GONE);
                return true;
            }
        };
        // Both controls share one long-press listener, but a view that is GONE gets no touches, so
        // each cover is passed only through its own control.
        lockView.findViewById(R.id.btn_force_close).setOnLongClickListener(pass);
        lockView.findViewById(R.id.img_finger).setOnLongClickListener(pass);
        // a plain tap on "OK" closes the app as the dialog says
        lockView.findViewById(R.id.btn_force_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    public void checkPattern(String pattern) {
        // The drawn pattern's string must equal the saved pattern preference exactly.
        if (pattern.equals(prefs.getString(R.string.pref_key_pattern))) {
            unlock();
        } else {
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            // Shows the wrong state for 1000 ms, after which clearPatternRunnable resets the grid
            // unless onPatternStart cancels it first.
            patternView.postDelayed(patternView.clearPatternRunnable, 1000);
            onWrongEntry();
        }
    }

    public void checkPassword(String password) {
        if (password.equals(prefs.getString(R.string.pref_key_password))) {
            unlock();
        } else {
            // Empties the keypad's entry and shows the mismatch message until the next digit
            // replaces it.
            passwordView.setPassword("");
            passwordDisplay.setText(R.string.password_change_not_match);
            onWrongEntry();
        }
    }

    public void unlock() {
        // Records the package in the static SecureApplicationService.unlockedPackage, then
        // stopSelf leads to onDestroy, which removes the overlay.
        SecureApplicationService.unlockedPackage = packageName;
        stopSelf();
    }

    public void goHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed here for the same reason as for the recovery screen: the caller is a
        // service.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        stopSelf();
    }

    public void removeLockView() {
        // Once the view is gone, later calls do nothing; both showLock and onDestroy call this
        // method.
        if (lockView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(lockView);
            lockView = null;
        }
    }

    public void onWrongEntry() {
        // An unset preference reads as false, so selfies stay off until switched on.
        if (prefs.getBoolean(R.string.pref_key_intruder_selfie, Boolean.FALSE)) takeIntruderSelfie();
    }

    /** Takes a photo with the front camera into the vault and stores its IntruderSelfie row. */
    public void takeIntruderSelfie() {
        // The loop keeps the last front-facing index it finds; -1 means there is no front camera,
        // and no photo is taken.
        int front = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) front = i;
        }
        if (front < 0) return;
        try {
            final Camera camera = Camera.open(front);
            // The old Camera API needs a running preview before takePicture; a texture that is
            // never shown provides one without a visible view.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // takePicture is asynchronous: the JPEG bytes arrive later in onPictureTaken, after
            // this method has returned.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // The camera is released before the file is written, so it is freed even if
                    // saving then fails.
                    camera.release();
                    saveSelfie(data);
                }
            });
        } catch (Exception e) {
            // Any failure while opening or starting the camera is printed and the photo is
            // skipped; the wrong entry itself has already been handled.
            e.printStackTrace();
        }
    }

    public void saveSelfie(byte[] data) {
        File dir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.intruder_selfie");
        // When no directory comes back, nothing is written and no row is stored.
        if (dir == null) return;
        long time = System.currentTimeMillis();
        // Named by capture time; for example, a time of 1234 gives IMG_1234.jpg.
        File file = new File(dir, "IMG_" + time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            // Keeps the package name as the stored app name when the label lookup fails.
            String appName = packageName;
            try {
                appName = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // OpenHelperManager counts references, so each getHelper is paired with releaseHelper.
            DatabaseHelper helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            // file.length() is read after the bytes have gone through the unbuffered
            // FileOutputStream, so the stored size is the JPEG's length.
            helper.getIntruderSelfieDao().create(new IntruderSelfie(packageName, appName, "image/jpeg", file.getPath(), file.length(), time));
            OpenHelperManager.releaseHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
