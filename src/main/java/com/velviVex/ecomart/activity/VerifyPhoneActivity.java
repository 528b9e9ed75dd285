/*
 * Verifies a phone number with an SMS code. onCreate shows the number from the "phonenumber" extra
 * and requests a code with a 60-second timeout, and the onCodeSent callback stores verificationId.
 * onVerifyClick builds a credential from that id and the typed code and signs in. Success opens
 * UserInfoActivity in a new task; failure shows the exception message on the code field.
 */
package com.velviVex.ecomart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.velviVex.ecomart.R;

import java.util.concurrent.TimeUnit;

/**
 * Second sign-in step: a code is sent to the "phonenumber" extra, and the right code signs the
 * user in and opens UserInfoActivity.
 */
public class VerifyPhoneActivity extends AppCompatActivity {
    private EditText editTextCode;
    /**
     * Set only by onCodeSent and null before that.
     */
    private String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        String phoneNumber = getIntent().getStringExtra("phonenumber");
        ((TextView) findViewById(R.id.textNumber)).setText(phoneNumber);
        this.editTextCode = findViewById(R.id.editTextCode);
        findViewById(R.id.buttonVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VerifyPhoneActivity.this.onVerifyClick(view);
            }
        });
        // Passing the activity ties the request to this screen. 60 seconds is the timeout given
        // for the verification.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        VerifyPhoneActivity.this.verificationId = verificationId;
                    }
                });
    }

    private void onVerifyClick(View view) {
        String code = this.editTextCode.getText().toString().trim();
        // An empty code is rejected here, without any sign-in call.
        if (code.isEmpty()) {
            this.editTextCode.setError("Enter the code");
            this.editTextCode.requestFocus();
            return;
        }
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(this.verificationId, code))
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Intent intent = new Intent(this, UserInfoActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops this screen and the ones before
                        // it, so back from the profile screen does not lead to verification.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // For a wrong code, SignInTest expects the message "The verification code
                        // is invalid" here.
                        this.editTextCode.setError(task.getException().getMessage());
                    }
                });
    }
}
