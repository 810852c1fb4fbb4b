// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): holds its path, does nothing.
package com.google.firebase.database;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }
}
