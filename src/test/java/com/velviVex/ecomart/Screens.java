package com.velviVex.ecomart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velviVex.ecomart.activity.VerifyPhoneActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** What the screens' tests share: the stand-ins' state, posted work and started screens. */
final class Screens {
    private Screens() {
    }

    /** A new install: no one signed in and an empty database. */
    static void reset() {
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A call tap without CALL_PHONE asked for it and dialled nothing; it is granted now. */
    static void grantCallOnceAsked(Activity activity) {
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** The code the auth stand-in logged for the last number, as the SMS would bring it. */
    static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String message = logs.get(logs.size() - 1).msg;
        return message.substring(message.lastIndexOf(' ') + 1);
    }

    /** Signs in through VerifyPhoneActivity with the sent code and returns the uid. */
    static String signIn(String number) {
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class,
                new Intent().putExtra("phonenumber", number)).setup().get();
        idle();
        ((EditText) verify.findViewById(R.id.editTextCode)).setText(sentCode());
        verify.findViewById(R.id.buttonVerify).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The value at a database path, read through the stand-in. */
    static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
