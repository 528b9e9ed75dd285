// Stand-in for Firebase Cloud Storage, which no registry here serves: objects are files in a
// local folder. Only the members the app calls.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
