// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no package
// registry here serves: a small in-memory database shared by the whole app process.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
