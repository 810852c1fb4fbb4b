/*
 * Calls VaultUtils.showNotification with the receiving context for each broadcast, without looking
 * at the intent's action or extras.
 */
package com.calculator.vault.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads2.VaultUtils;

public class ScheduleNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        VaultUtils.showNotification(context);
    }
}
