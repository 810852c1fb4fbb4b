package com.calculator.vault.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import f.j.b.g_2;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, BackgroundNotificationService.class);
        ComponentName component = new ComponentName(context, BackgroundNotificationService.class);
        // enqueue the intent as work for the service under job id 1000
        synchronized (g_2.f) {
            g_2.h_2 workEnqueuer = g_2.b(context, component, true, 1000);
            workEnqueuer.b(1000);
            workEnqueuer.a(intent);
        }
    }

}
