// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no package
// registry here serves: the value at a path when an event fired.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
