/*
 * Robolectric tests of the contact screen: its calls, its e-mail link, its back navigation and
 * logout. Each test starts from the reset state, drives clicks and reads the started intents in
 * order with nextStarted. A call goes through grantCallOnceAsked: the first tap must only request
 * CALL_PHONE, and the second tap, made after the grant, must start the call.
 */
package com.velviVex.ecomart;

import static com.velviVex.ecomart.Screens.grantCallOnceAsked;
import static com.velviVex.ecomart.Screens.nextStarted;
import static com.velviVex.ecomart.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.velviVex.ecomart.activity.ContactActivity;
import com.velviVex.ecomart.activity.MainActivity;
import com.velviVex.ecomart.activity.RegisterActivity;
import com.velviVex.ecomart.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    @Before
    public void setUp() {
        // Signs out and clears the database so that no test sees another test's user or data.
        Screens.reset();
    }

    @Test
    public void phonesAskToCallThenStartTheirIntentsAndBackGoesToMain() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Opened without extras, the screen shows the logout control.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.logout).getVisibility());
        contact.findViewById(R.id.customerCare_phone1).performClick();
        // The first tap starts only the permission request. The helper takes that intent and
        // grants the permission.
        grantCallOnceAsked(contact);
        contact.findViewById(R.id.customerCare_phone1).performClick();
        // With the permission granted, the same tap now starts an ACTION_CALL to the first support
        // number.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+910000000001", call.getDataString());
        contact.findViewById(R.id.customerCare_phone2).performClick();
        assertEquals("tel:+910000000002", nextStarted().getDataString());
        contact.findViewById(R.id.customerCare_email).performClick();
        // The e-mail tap starts a chooser, and the SENDTO intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@farmmart.example", email.getDataString());
        assertEquals("Regarding Farm Mart app issue", email.getStringExtra(Intent.EXTRA_SUBJECT));
        contact.findViewById(R.id.back_img).performClick();
        // Opened without extras, back leads to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void termsLinkHidesLogoutAndBackReturnsToProfile() {
        // signIn clears the intents started before, so nextStarted below sees only the screens
        // this test starts.
        signIn("+919876543210");
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        userInfo.findViewById(R.id.tc_txt).performClick();
        Intent terms = nextStarted();
        // The terms link passes a "privacy" extra whose value is also "privacy". Opening the
        // contact screen with that extra hides logout and makes back return to the profile screen.
        assertEquals("privacy", terms.getStringExtra("privacy"));
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, terms).setup().get();
        assertEquals(View.GONE, contact.findViewById(R.id.logout).getVisibility());
        contact.findViewById(R.id.back_img).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAndSignInScreenStays() {
        signIn("+919876543210");
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        contact.findViewById(R.id.logout).performClick();
        // Logout signs the user out and then starts RegisterActivity.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Signed out, RegisterActivity does not finish, and the null from nextStarted shows it
        // forwarded to no other screen, unlike in signedInUserIsForwardedToMain.
        assertFalse(Robolectric.buildActivity(RegisterActivity.class, register).setup().get().isFinishing());
        assertNull(nextStarted());
    }
}
