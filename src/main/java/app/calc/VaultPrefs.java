/*
 * Opens the app-private shared preferences file named CalculatorVault and exposes it through
 * prefs.
 */
package app.calc;

import android.content.Context;
import android.content.SharedPreferences;

public class VaultPrefs {
    public SharedPreferences prefs;

    public VaultPrefs(Context context) {
        prefs = context.getSharedPreferences("CalculatorVault", Context.MODE_PRIVATE);
    }
}
