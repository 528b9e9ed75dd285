// Stand-in for Firebase Authentication's phone sign-in, which no registry here serves: the code
// that an SMS would bring is logged instead.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    // verification id -> {phone number, code}
    private static final Map<String, String[]> sent = new HashMap<>();
    private static final Random random = new Random();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    /** Makes a 6-digit code for the number, logs it and hands its verification id to onCodeSent. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sent.put(verificationId, new String[]{phoneNumber, code});
        Log.i("PhoneAuthProvider", "Verification code for " + phoneNumber + ": " + code);
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The number the credential's code was sent to, or null when the code is not the one sent. */
    static String numberFor(PhoneAuthCredential credential) {
        String[] numberAndCode = sent.get(credential.verificationId);
        return numberAndCode != null && numberAndCode[1].equals(credential.smsCode) ? numberAndCode[0] : null;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
