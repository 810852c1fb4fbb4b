/*
 * Runs on JobIntentService's worker thread and only starts SecureApplicationService, whatever the
 * intent carries.
 */
package com.calculator.vault.applock.receiver;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public class BackgroundNotificationService extends JobIntentService {
    public static final int jobId = 0;

    @Override
    protected void onHandleWork(Intent intent) {
        startService(new Intent(this, SecureApplicationService.class));
    }
}
