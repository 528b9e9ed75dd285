// Stand-in for Firebase Realtime Database, which no registry here serves: one JSON tree kept in
// memory, read and written through references. Only the members the app calls.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, "");
    }
}
