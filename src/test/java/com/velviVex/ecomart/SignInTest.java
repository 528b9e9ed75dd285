/*
 * Robolectric tests of registration, phone verification, profile setup, picture upload, forwarding
 * of a signed-in user and the language choice. Each test resets to no signed-in user and an empty
 * database. Many tests use signIn, which verifies a number with the sent code and clears the
 * started intents. Each flow types into fields, clicks, and passes the recorded intents on to the
 * next activity, with idle delivering the asynchronous results.
 */
package com.velviVex.ecomart;

import static com.velviVex.ecomart.Screens.idle;
import static com.velviVex.ecomart.Screens.nextStarted;
import static com.velviVex.ecomart.Screens.read;
import static com.velviVex.ecomart.Screens.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.velviVex.ecomart.activity.MainActivity;
import com.velviVex.ecomart.activity.RegisterActivity;
import com.velviVex.ecomart.activity.UserInfoActivity;
import com.velviVex.ecomart.activity.VerifyPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void typedNumberCodeAndProfileSignUpAndOpenMain() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The ten typed digits are saved and passed on with +91 in front.
        type(register, R.id.editTextPhone, "9876543210");
        register.findViewById(R.id.buttonContinue).performClick();
        // The full number is stored in the "LogIn Details" preferences under "Number".
        assertEquals("+919876543210", register.getSharedPreferences("LogIn Details", Context.MODE_PRIVATE).getString("Number", null));
        Intent verifyIntent = nextStarted();
        assertEquals(VerifyPhoneActivity.class.getName(), verifyIntent.getComponent().getClassName());
        assertEquals("+919876543210", verifyIntent.getStringExtra("phonenumber"));

        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, verifyIntent).setup().get();
        // Lets the code request finish, so a code has been logged for sentCode to read.
        idle();
        // sentCode takes the last word of the latest log entry with the PhoneAuthProvider tag.
        type(verify, R.id.editTextCode, Screens.sentCode());
        verify.findViewById(R.id.buttonVerify).performClick();
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Intent userInfoIntent = nextStarted();
        // A correct code signs the user in and starts UserInfoActivity.
        assertEquals(UserInfoActivity.class.getName(), userInfoIntent.getComponent().getClassName());

        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, userInfoIntent).setup().get();
        type(userInfo, R.id.editTextName, "Green Farm");
        type(userInfo, R.id.editTextEmail, "farm@example.com");
        ((CheckBox) userInfo.findViewById(R.id.tc_chbox)).setChecked(true);
        // With a name, an e-mail and the terms ticked, Continue writes the profile.
        userInfo.findViewById(R.id.buttonContinue).performClick();
        idle();
        Map<?, ?> user = (Map<?, ?>) read("Users/" + uid);
        assertEquals("Green Farm", user.get("userName"));
        assertEquals("farm@example.com", user.get("email"));
        assertEquals("+919876543210", user.get("phoneNumber"));
        assertEquals(uid, user.get("user_id"));
        // search holds the name in lower case.
        assertEquals("green farm", user.get("search"));
        assertEquals("offline", user.get("status"));
        // No picture was chosen, so profilePic is absent.
        assertNull(user.get("profilePic"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shortNumberShowsErrorAndStays() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Five digits with spaces around them are rejected with an error, and nothing starts.
        type(register, R.id.editTextPhone, " 98765 ");
        register.findViewById(R.id.buttonContinue).performClick();
        assertEquals("Valid number is required", ((EditText) register.findViewById(R.id.editTextPhone)).getError());
        assertNull(nextStarted());
    }

    @Test
    public void emptyOrWrongCodeShowsErrorAndStays() {
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class,
                new Intent().putExtra("phonenumber", "+919876543210")).setup().get();
        idle();
        EditText code = verify.findViewById(R.id.editTextCode);
        // An empty code gives an error at once, without a sign-in attempt.
        verify.findViewById(R.id.buttonVerify).performClick();
        assertNotNull(code.getError());
        // Picks a six-digit code that differs from the sent one, so the sign-in must fail.
        code.setText(Screens.sentCode().equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.buttonVerify).performClick();
        idle();
        // The sign-in failure message is shown on the field, and no user is signed in and no
        // screen starts.
        assertEquals("The verification code is invalid", code.getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted());
    }

    @Test
    public void profileNeedsNameAndTickedTerms() {
        String uid = signIn("+919876543210");
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The empty name is checked first and gets its own error.
        userInfo.findViewById(R.id.buttonContinue).performClick();
        assertEquals("Enter User Name", ((EditText) userInfo.findViewById(R.id.editTextName)).getError());
        type(userInfo, R.id.editTextName, "Green Farm");
        userInfo.findViewById(R.id.buttonContinue).performClick();
        // With a name but the terms not ticked, the tandc1 toast appears and nothing is written or
        // started.
        idle();
        assertEquals(userInfo.getString(R.string.tandc1), ShadowToast.getTextOfLatestToast());
        assertNull(read("Users/" + uid));
        assertNull(nextStarted());
    }

    /** Picks the picture through the chooser, then continues with a name and ticked terms. */
    private static void continueWithPicture(Uri picture) {
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Tapping the picture starts a chooser for a result; the next line feeds the result back
        // as if a picture were picked.
        userInfo.findViewById(R.id.profile_image).performClick();
        Intent chooser = shadowOf(userInfo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // receiveResult hands the picked URI to the activity with RESULT_OK.
        shadowOf(userInfo).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        type(userInfo, R.id.editTextName, "Green Farm");
        ((CheckBox) userInfo.findViewById(R.id.tc_chbox)).setChecked(true);
        userInfo.findViewById(R.id.buttonContinue).performClick();
    }

    @Test
    public void pickedPictureIsUploadedThenStoredInProfile() throws Exception {
        String uid = signIn("+919876543210");
        // 100000 random bytes from a fixed seed, so the stored copy can be compared byte for byte.
        byte[] picture = new byte[100000];
        new Random(1).nextBytes(picture);
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), picture);
        continueWithPicture(Uri.fromFile(file));
        // The progress dialog is taken before idle lets the upload run.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        idle();
        // Once the upload is done, the dialog reports 100%.
        assertEquals("Uploaded 100%", shadowOf(progress).getMessage().toString());
        Map<?, ?> user = (Map<?, ?>) read("Users/" + uid);
        Uri profilePic = Uri.parse((String) user.get("profilePic"));
        assertEquals("file", profilePic.getScheme());
        // profilePic is a file URI, and its file holds exactly the picked bytes.
        assertArrayEquals(picture, Files.readAllBytes(new File(profilePic.getPath()).toPath()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unreadablePictureFailsAndWritesNothing() {
        String uid = signIn("+919876543210");
        // A path that cannot be read makes the upload fail.
        continueWithPicture(Uri.fromFile(new File("/nonexistent/picked.png")));
        idle();
        // The failure toast starts with "Failed ", the progress dialog is no longer showing and no
        // profile is written.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(read("Users/" + uid));
    }

    @Test
    public void signedInUserIsForwardedToMain() {
        signIn("+919876543210");
        // A signed-in user who opens RegisterActivity is sent straight to MainActivity.
        Robolectric.buildActivity(RegisterActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void kannadaChoiceIsSavedAndShown() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        controller.get().findViewById(R.id.buttonLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 in the language list is Kannada.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        RegisterActivity shown = controller.get();
        // The choice is saved as "kn" under "MY_Lang" in the "Settings" preferences, and the
        // Continue label is then shown in Kannada.
        assertEquals("kn", shown.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("MY_Lang", null));
        assertEquals("ಮುಂದುವರಿಸಿ", ((Button) shown.findViewById(R.id.buttonContinue)).getText().toString());
        // The dialog is dismissed once a language is chosen.
        assertFalse(dialog.isShowing());
    }
}
