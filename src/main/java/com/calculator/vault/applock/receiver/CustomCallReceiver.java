/*
 * Watches outgoing calls. When the dialed number equals the stored dial-launch code or the default
 * code from resources, it cancels the call and opens MainActivity.
 */
package com.calculator.vault.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;

import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class CustomCallReceiver extends BroadcastReceiver {
    public CustomCallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdConfigUtil prefs;
        boolean isDialLaunch;
        String phoneNr;
        String defaultNumber;
        String accessCode;

        isDialLaunch = false;
        prefs = new AdConfigUtil(context);
        isDialLaunch = prefs.getBoolean(R.string.pref_key_dial_launch, false);
        phoneNr = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        accessCode = prefs.getString(R.string.pref_key_dial_launch_number);
        defaultNumber = context.getResources().getString(R.string.pref_def_dial_launch_number);
        // A match counts only when dial launch is enabled in preferences or, failing that, when
        // VaultUtils.dialLaunchDemo is true. Any other number dials normally.
        if (isDialLaunch && (phoneNr.equals(accessCode) || phoneNr.equals(defaultNumber))) {
            // Setting the result data to null cancels the outgoing call, so the code is never
            // dialed.
            setResultData(null);
            Intent i = new Intent(context, MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            if (VaultUtils.dialLaunchDemo) {
                if (phoneNr.equals(accessCode) || phoneNr.equals(defaultNumber)) {
                    setResultData(null);
                    Intent i = new Intent(context, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }


    }
}
