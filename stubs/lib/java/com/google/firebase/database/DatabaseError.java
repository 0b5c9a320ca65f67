// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no package
// registry here serves. The in-memory stand-in never fails, so no error is ever made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
