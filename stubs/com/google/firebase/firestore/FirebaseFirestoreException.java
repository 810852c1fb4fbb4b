// Stand-in for Cloud Firestore's FirebaseFirestoreException (not served): the failure of a read.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
