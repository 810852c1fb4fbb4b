/*
 * Closes the progress dialog shown during a forgot-password request and, on a successful HTTP
 * reply, shows the message from the response body through VaultUtils.showMessage.
 */
package app.calc.ads;

import android.app.ProgressDialog;
import android.view.WindowManager;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.calculator.vault.applock.model.Response;

import app.ads2.VaultUtils;
import retrofit2.Call;
import retrofit2.Callback;

public class ForgotPasswordCallback implements Callback<Response> {
    public final CalculatorActivity activity;
    public final ProgressDialog dialog;

    public ForgotPasswordCallback(CalculatorActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<Response> call, Throwable t) {
        t.printStackTrace();
        // The dialog is dismissed only while the activity is not finishing and the dialog is still
        // showing; a BadTokenException is printed instead of thrown.
        if (activity.isFinishing()) return;
        if (dialog == null || !dialog.isShowing()) return;
        try { dialog.dismiss(); } catch (WindowManager.BadTokenException e){ e.printStackTrace(); }
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        // Any exception, such as a null body on a successful reply, is printed, and the dialog is
        // still dismissed.
        try {
            if (response.isSuccessful()){
                dialog.dismiss();
                VaultUtils.showMessage(activity, response.body().getMessage());
            } else {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
