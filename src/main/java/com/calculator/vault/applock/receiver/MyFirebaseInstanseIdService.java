/*
 * Receives new messaging tokens and discards them, since onNewToken has an empty body.
 */
package com.calculator.vault.applock.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanseIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {}
}
