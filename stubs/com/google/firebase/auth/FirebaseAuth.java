// Stand-in for Firebase Authentication, which no registry here serves: a plain local sign-in
// that keeps the current user in memory. Only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Signs in the number the credential's code was sent to, with a uid derived from that number.
     * A wrong code fails the task.
     */
    public Task<FirebaseUser> signInWithCredential(PhoneAuthCredential credential) {
        String number = PhoneAuthProvider.numberFor(credential);
        if (number == null) {
            return Tasks.forException(new IllegalArgumentException("The verification code is invalid"));
        }
        String uid = UUID.nameUUIDFromBytes(number.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult(currentUser);
    }
}
