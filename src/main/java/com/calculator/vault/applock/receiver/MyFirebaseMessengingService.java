/*
 * Calls VaultUtils.showNotification on every Firebase message received. The RemoteMessage itself
 * is never read.
 */
package com.calculator.vault.applock.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ads2.VaultUtils;

public class MyFirebaseMessengingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        VaultUtils.showNotification(this);

    }
}
