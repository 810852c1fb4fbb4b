// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by any registry):
// the documents are read from a JSON data file, {"collection": {"documentId": {fields}}}, named by
// the system property "firestore.data" (default stubs/firestore.json).
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    File dataFile() {
        return new File(System.getProperty("firestore.data", "stubs/firestore.json"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
