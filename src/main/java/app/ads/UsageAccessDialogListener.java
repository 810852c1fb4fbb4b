/*
 * Confirm-button handler that sends the user to the usage access settings screen and places a
 * short-lived hint view over it as a system overlay. The labeled block usageSettings is left early
 * by break only when an ActivityNotFoundException is caught; that path opens the general settings
 * screen and shows the same hint. If adding the overlay fails, the handler asks the activity for
 * overlay permission, passing false on the usage-access path and true on the fallback path. Other
 * exceptions are logged and end the handler.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.calculator.vault.applock.ApplicationListActivity;
import com.calculator.vault.applock.R;

public class UsageAccessDialogListener implements DialogInterface.OnClickListener {
    private final ApplicationListActivity applicationListActivity;

    public UsageAccessDialogListener(ApplicationListActivity applicationListActivity) {
        this.applicationListActivity = applicationListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set by whichever catch breaks out of usageSettings, and read on the fallback path.
        ActivityNotFoundException notFound;
        usageSettings:
        {
            Exception failure;
            try {
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                // Both paths use request code 1010, so the activity cannot tell from the code
                // which settings screen returned.
                this.applicationListActivity.startActivityForResult(intent, 1010);
            } catch (ActivityNotFoundException exception) {
                // No usage access screen is available, so the handler leaves the block and falls
                // back to general settings.
                notFound = exception;
                break usageSettings;
            } catch (Exception exception) {
                // Any other launch failure is logged and ends the handler, with no fallback and no
                // hint.
                Log.e(AdLog.TAG, "startActivity exception ACTION_USAGE_ACCESS_SETTINGS" + exception.getMessage());
                exception.printStackTrace();
                return;
            }
            // Show a hint overlay over the settings screen for a few seconds
            try {
                // The view is inflated with a null parent because it becomes the root of its own
                // overlay window.
                final View hintView = ((LayoutInflater) this.applicationListActivity.getSystemService("layout_inflater"))
                        .inflate(R.layout.application_usage_permission, null);
                // A system overlay (from Android 8 apps add TYPE_APPLICATION_OVERLAY); FLAG_NOT_FOCUSABLE
                // lets touches reach the settings screen.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                final WindowManager windowManager = (WindowManager) this.applicationListActivity.getSystemService("window");
                // addView fails without overlay permission, and the catch below then requests that
                // permission.
                windowManager.addView(hintView, params);
                // The hint is removed after 4000 ms on the creating thread's looper. An
                // IllegalArgumentException, thrown if the view is no longer attached, is ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            windowManager.removeView(hintView);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }, 4000L);
            } catch (Exception exception) {
                try {
                    this.applicationListActivity.requestOverlayPermission(this.applicationListActivity, false);
                    Log.e(AdLog.TAG, "--getUsagePermission" + exception.getMessage());
                } catch (ActivityNotFoundException inner) {
                    notFound = inner;
                    break usageSettings;
                } catch (Exception inner) {
                    Log.e(AdLog.TAG, "startActivity exception ACTION_USAGE_ACCESS_SETTINGS" + inner.getMessage());
                    inner.printStackTrace();
                    return;
                }
            }
            try {
                // The second dismiss is followed by a return, so the fallback below runs only
                // after a break.
                dialog.dismiss();
                return;
            } catch (ActivityNotFoundException exception) {
                notFound = exception;
                break usageSettings;
            } catch (Exception exception) {
                failure = exception;
            }
            // Reached only if that dismiss threw something other than ActivityNotFoundException.
            Log.e(AdLog.TAG, "startActivity exception ACTION_USAGE_ACCESS_SETTINGS" + failure.getMessage());
            failure.printStackTrace();
            return;
        }
        // Usage access screen not available: fall back to the general settings screen
        this.applicationListActivity.startActivityForResult(new Intent("android.settings.SETTINGS"), 1010);
        // Shows the same hint overlay over the general settings screen, removed after 4000 ms.
        try {
            final View hintView = ((LayoutInflater) this.applicationListActivity.getSystemService("layout_inflater"))
                    .inflate(R.layout.application_usage_permission, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            final WindowManager windowManager = (WindowManager) this.applicationListActivity.getSystemService("window");
            windowManager.addView(hintView, params);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowManager.removeView(hintView);
                }
            }, 4000L);
        } catch (ActivityNotFoundException exception) {
            // Logs notFound, the exception that sent control to this fallback.
            Log.e(AdLog.TAG, "startActivity exception ACTION_SETTINGS" + notFound.getMessage());
            notFound.printStackTrace();
        } catch (Exception exception) {
            // An overlay failure on the fallback path requests overlay permission with true.
            this.applicationListActivity.requestOverlayPermission(this.applicationListActivity, true);
            Log.e(AdLog.TAG, "--getUsagePermission" + exception.getMessage());
        }
    }
}
