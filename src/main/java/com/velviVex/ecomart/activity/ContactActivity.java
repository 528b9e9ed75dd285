/*
 * Shows a contact screen whose buttons sign out, switch the display language between English and
 * Kannada, dial one of two support numbers, open an email composer, or go back. The saved language
 * is applied from the "Settings" preferences before the layout is inflated. Picking a language
 * writes that preference and recreates the activity, so onCreate runs again with it. The "privacy"
 * extra, read once in onCreate, decides both whether logout is shown and where the back arrow
 * leads. Both call buttons go through callPermitted before dialing.
 */
package com.velviVex.ecomart.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.velviVex.ecomart.R;

import java.util.Locale;

public class ContactActivity extends AppCompatActivity {
    Button change_language;
    private String TAG = "ContactActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout's strings resolve in the saved language; if it
        // ran after inflation, the first screen would show the previous locale.
        loadLocale();
        setContentView(R.layout.activity_contact);
        // Final so the back listener can capture it; UserInfoActivity's terms link sets it to
        // "privacy", and it is absent when the launching intent carries no such extra.
        final String privacy = getIntent().getStringExtra("privacy");
        // Opened from the privacy link during sign-up: hide logout
        try {
            if (privacy.equals("privacy")) {
                findViewById(R.id.logout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.logout).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A missing "privacy" extra leaves privacy null, and privacy.equals throws. This catch
            // then shows logout, as for a normal open.
            Log.e(this.TAG, "onCreate: " + e.getMessage());
            findViewById(R.id.logout).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactActivity.this.onLogoutClick(view);
            }
        });
        findViewById(R.id.change_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactActivity.this.onChangeLanguageClick(view);
            }
        });
        findViewById(R.id.customerCare_phone1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactActivity.this.onFirstPhoneClick(view);
            }
        });
        findViewById(R.id.customerCare_phone2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactActivity.this.onSecondPhoneClick(view);
            }
        });
        findViewById(R.id.customerCare_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactActivity.this.onEmailClick(view);
            }
        });
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContactActivity.this.onBackClick(privacy, view);
            }
        });
    }

    private void onLogoutClick(View view) {
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(this, RegisterActivity.class);
        // Signing out first means RegisterActivity's onStart finds no current user and keeps its
        // screen. NEW_TASK with CLEAR_TASK drops every activity already in the task, so back
        // cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onChangeLanguageClick(View view) {
        showChangeLanguage();
    }

    private void onFirstPhoneClick(View v) {
        if (!callPermitted()) {
            return;
        }
        // ACTION_CALL dials at once without the dialer's confirmation step, which is why
        // CALL_PHONE must already be granted.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+910000000001")));
    }

    private void onSecondPhoneClick(View v) {
        if (!callPermitted()) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+910000000002")));
    }

    /** ACTION_CALL throws without CALL_PHONE, so it is asked for first and the next tap dials. */
    private boolean callPermitted() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        return false;
    }

    private void onEmailClick(View v) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses,
        // and the subject extra prefills the message.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@farmmart.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Farm Mart app issue");
        startActivity(Intent.createChooser(intent, "Hello Developer"));
    }

    /**
     * As in onCreate, a null privacy throws inside the try and falls back to MainActivity.
     */
    private void onBackClick(String privacy, View view) {
        try {
            if (!privacy.equals("privacy")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, UserInfoActivity.class));
            }
        } catch (Exception e) {
            Log.e(this.TAG, "onCreate: " + e.getMessage());
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private void showChangeLanguage() {
        // Item positions map to locale codes in the listener: 0 gives "en", 1 gives "kn".
        final String[] listItems = {"English", "ಕನ್ನಡ"};
        AlertDialog.Builder mBuidler = new AlertDialog.Builder(this);
        mBuidler.setTitle("Choose Language");
        // -1 preselects no item; tapping either entry applies it at once, with no confirm button.
        mBuidler.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    ContactActivity.this.setLocale("en");
                    // recreate reruns onCreate, whose loadLocale reads the value just stored and
                    // inflates the screen in the new language.
                    ContactActivity.this.recreate();
                }
                if (which == 1) {
                    ContactActivity.this.setLocale("kn");
                    ContactActivity.this.recreate();
                }
                dialogInterface.dismiss();
            }
        });
        AlertDialog mDialog = mBuidler.create();
        mDialog.show();
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        // setDefault changes locale-sensitive formatting for the whole process, while
        // updateConfiguration on the base context's resources changes which strings and layouts
        // load; the fresh Configuration carries only the locale.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("MY_Lang", lang);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the recreate that follows already reads the new code.
        editor.apply();
    }

    public void loadLocale() {
        // With nothing saved, "en" is used; setLocale then writes that value back, so the key
        // exists after the first launch.
        setLocale(getSharedPreferences("Settings", MODE_PRIVATE).getString("MY_Lang", "en"));
    }
}
