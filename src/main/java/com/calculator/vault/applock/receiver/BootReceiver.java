package com.calculator.vault.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, BackgroundNotificationService.class);
        // enqueue the intent as work for the service under job id 1000
        JobIntentService.enqueueWork(context, BackgroundNotificationService.class, 1000, intent);
    }

}
