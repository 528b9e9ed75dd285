/*
 * Takes a phone number, prefixes the country code chosen in the picker, saves the result under
 * "Number" in the "LogIn Details" preferences and hands it to VerifyPhoneActivity in the
 * "phonenumber" extra. onStart sends a user who is already signed in straight to MainActivity and
 * clears this screen from the task. Language switching works as in ContactActivity: the "Settings"
 * preference is applied before inflation, and a choice recreates the activity.
 */
package com.velviVex.ecomart.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.hbb20.CountryCodePicker;
import com.velviVex.ecomart.R;
import com.velviVex.ecomart.models.User;

import java.util.Locale;

public class RegisterActivity extends AppCompatActivity {
    private static final String TAG = "LogInActivity";
    private CountryCodePicker countryCodePicker;
    private EditText editText;
    private EditText editTextEmail;
    private EditText editTextPassword;
    private FirebaseAuth firebaseAuth;
    private User mUser;
    private String phoneNumber;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView so the inflated texts use the saved language.
        loadLocale();
        setContentView(R.layout.activity_register);
        this.editText = findViewById(R.id.editTextPhone);
        this.countryCodePicker = findViewById(R.id.countryCodeHolder);
        findViewById(R.id.buttonContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterActivity.this.onContinueClick(view);
            }
        });
        findViewById(R.id.buttonLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterActivity.this.onLanguageClick(view);
            }
        });
    }

    private void onContinueClick(View view) {
        String num = this.editText.getText().toString().trim();
        // After trimming, anything under ten characters is rejected, empty input included: "12345"
        // fails, "9876543210" passes.
        if (num.isEmpty() || num.length() < 10) {
            this.editText.setError("Valid number is required");
            this.editText.requestFocus();
            return;
        }
        // getSelectedCountryCodeWithPlus returns the code with its plus sign, so "+91" and
        // "9876543210" join into "+919876543210".
        this.phoneNumber = this.countryCodePicker.getSelectedCountryCodeWithPlus() + num;
        // UserInfoActivity later reads this same file and key to fill in the user's phone number.
        SharedPreferences.Editor editor = getSharedPreferences("LogIn Details", MODE_PRIVATE).edit();
        editor.putString("Number", this.phoneNumber);
        editor.apply();
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("phonenumber", this.phoneNumber);
        startActivity(intent);
    }

    private void onLanguageClick(View v) {
        showChangeLanguage();
    }

    private void showChangeLanguage() {
        final String[] listItems = {"English", "ಕನ್ನಡ"};
        AlertDialog.Builder mBuidler = new AlertDialog.Builder(this);
        mBuidler.setTitle("Choose Language");
        mBuidler.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    RegisterActivity.this.setLocale("en");
                    // recreate reruns onCreate, so loadLocale applies the code just stored.
                    RegisterActivity.this.recreate();
                }
                if (which == 1) {
                    RegisterActivity.this.setLocale("kn");
                    RegisterActivity.this.recreate();
                }
                dialogInterface.dismiss();
            }
        });
        AlertDialog mDialog = mBuidler.create();
        mDialog.show();
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // updateConfiguration on the base context's resources switches which resources load, while
        // setDefault covers locale-sensitive formatting; the new Configuration holds only the
        // locale.
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MY_Lang", lang);
        editor.apply();
    }

    public void loadLocale() {
        // Falls back to "en" when no language was saved.
        setLocale(getSharedPreferences("Settings", MODE_PRIVATE).getString("MY_Lang", "en"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and on every return to the foreground, so a signed-in user
        // never stays here; CLEAR_TASK removes this activity, so back does not come back to it.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
