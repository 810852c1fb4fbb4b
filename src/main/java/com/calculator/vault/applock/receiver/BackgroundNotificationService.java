package com.calculator.vault.applock.receiver;

import f.j.b.g_2;

public class BackgroundNotificationService extends g_2 {
    public static final int jobId = 0;

}
