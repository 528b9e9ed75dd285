/*
 * Completes the profile of the signed-in user: a name, an optional email and an optional picture,
 * plus a terms checkbox. Continue stores the name and phone number in the "User Details"
 * preferences. Once the terms are accepted, it then writes a User record to Users/<uid> in the
 * Realtime Database. When a picture was picked, it is first uploaded to Storage and its download
 * URL goes into the record; otherwise the record is written straight away. filePath, set by
 * onActivityResult, chooses between the two paths, and both end in resetFields, which opens
 * MainActivity.
 */
package com.velviVex.ecomart.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.velviVex.ecomart.R;
import com.velviVex.ecomart.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class UserInfoActivity extends AppCompatActivity {
    public static final String MyPREFERENCES = "MyPrefs";
    private static final int PICK_PHOTO_FOR_AVATAR = 1234;
    private static final String TAG = "UserInfoActivity";
    String confirmPassword;
    EditText editTextEmail;
    EditText editTextName;
    String email;
    private Uri filePath;
    private Uri imageUri;
    FirebaseUser mUser;
    String password;
    String phonenumber;
    CircleImageView profile_image;
    DatabaseReference ref;
    FirebaseStorage storage;
    StorageReference storageReference;
    AppCompatCheckBox tc_chbox;
    TextView tc_txt;
    private StorageTask uploadTask;
    String userId;
    User userInfo;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        init();
        this.userInfo = new User();
        this.mUser = FirebaseAuth.getInstance().getCurrentUser();
        // A signed-in user is required: with none, getCurrentUser gives null and getUid throws
        // here.
        this.userId = this.mUser.getUid();
        Log.d(TAG, "onCreate: " + this.userId);
        this.ref = FirebaseDatabase.getInstance().getReference().child("Users").child(this.mUser.getUid());
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("LogIn Details", MODE_PRIVATE);
        // Reads the number RegisterActivity stored; the fallback text is what ends up in the
        // record if no number was saved.
        this.phonenumber = prefs.getString("Number", "No number defined");
        Log.d(TAG, "onCreate: " + this.phonenumber);
    }

    private void init() {
        this.profile_image = findViewById(R.id.profile_image);
        this.editTextName = findViewById(R.id.editTextName);
        this.editTextEmail = findViewById(R.id.editTextEmail);
        this.tc_chbox = findViewById(R.id.tc_chbox);
        this.tc_txt = findViewById(R.id.tc_txt);
        this.storage = FirebaseStorage.getInstance();
        this.storageReference = this.storage.getReference();
        findViewById(R.id.profile_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserInfoActivity.this.onProfileImageClick(view);
            }
        });
        findViewById(R.id.tc_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserInfoActivity.this.onTermsClick(view);
            }
        });
        findViewById(R.id.buttonContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserInfoActivity.this.onContinueClick(view);
            }
        });
    }

    private void onProfileImageClick(View v) {
        chooseImage();
    }

    private void onTermsClick(View v) {
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("privacy", "privacy");
        // Together with finish, the flags clear the task, so leaving ContactActivity starts a new
        // instance of this screen and whatever was typed or picked is lost.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void onContinueClick(View v) {
        this.userName = this.editTextName.getText().toString();
        this.email = this.editTextEmail.getText().toString();
        // Only the name is required; an empty email goes into the record as is.
        if (this.userName.isEmpty()) {
            this.editTextName.setError("Enter User Name");
            return;
        }
        // Preferences are written before the checkbox test, so they are saved even when the terms
        // are unchecked and nothing reaches the database.
        SharedPreferences.Editor editor = getSharedPreferences("User Details", MODE_PRIVATE).edit();
        editor.putString("userName", this.userName);
        editor.putString("password", this.password);
        editor.putString("phonenumber", this.phonenumber);
        editor.apply();
        if (this.tc_chbox.isChecked()) {
            uploadImage();
        } else {
            Toast.makeText(this, R.string.tandc1, Toast.LENGTH_SHORT).show();
        }
    }

    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets any app that returns image content answer; its result comes back to
        // onActivityResult under PICK_PHOTO_FOR_AVATAR.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_PHOTO_FOR_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves filePath as it was, so an earlier choice still gets
        // uploaded.
        if (requestCode == PICK_PHOTO_FOR_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            this.filePath = data.getData();
            try {
                // The bitmap is only for the preview; if decoding fails, filePath is already set
                // and the upload still uses it.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.filePath);
                this.profile_image.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadImage() {
        if (this.filePath != null) {
            // Created per upload and captured by the three listeners below, which update or
            // dismiss it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            // The object sits under the user's uid with the fixed name profilePic, so picking
            // again and continuing replaces the earlier file.
            StorageReference ref = this.storageReference.child("ProfileImages/").child(this.userId).child("profilePic");
            ref.putFile(this.filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The dialog closes once the bytes are stored, before the download URL is
                    // fetched.
                    progressDialog.dismiss();
                    Toast.makeText(UserInfoActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                    final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                    // The record is written and the screen left only when this second request
                    // returns a URL; until then the user stays on this screen.
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String profilePic = uri.toString();
                            User user = new User();
                            user.setProfilePic(profilePic);
                            user.setUserName(UserInfoActivity.this.userName);
                            user.setEmail(UserInfoActivity.this.email);
                            user.setPassword(UserInfoActivity.this.password);
                            user.setPhoneNumber(UserInfoActivity.this.phonenumber);
                            user.setUser_id(UserInfoActivity.this.userId);
                            // Stores the name lowercased, e.g. "Green Valley" becomes "green
                            // valley".
                            user.setSearch(UserInfoActivity.this.userName.toLowerCase());
                            user.setStatus("offline");
                            // setValue replaces everything stored at Users/<uid> with this object.
                            database.child("Users").child(UserInfoActivity.this.userId).setValue(user);
                            UserInfoActivity.this.resetFields();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    // On failure nothing is written and the screen stays, so Continue can be
                    // pressed again.
                    Toast.makeText(UserInfoActivity.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // Percent is bytes sent over the total, truncated to an int: 300000 of 1200000
                    // bytes shows "Uploaded 25%".
                    double progress = taskSnapshot.getBytesTransferred();
                    double total = taskSnapshot.getTotalByteCount();
                    progressDialog.setMessage("Uploaded " + ((int) (100.0d * progress / total)) + "%");
                }
            });
            return;
        }
        // No picture was picked: the same record without profilePic is written; the write is not
        // awaited, so MainActivity opens at once.
        final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        User user = new User();
        user.setUserName(this.userName);
        user.setEmail(this.email);
        user.setPassword(this.password);
        user.setPhoneNumber(this.phonenumber);
        user.setUser_id(this.userId);
        user.setSearch(this.userName.toLowerCase());
        user.setStatus("offline");
        database.child("Users").child(this.userId).setValue(user);
        resetFields();
    }

    private void resetFields() {
        // Nothing is cleared here: MainActivity starts, and finish removes this screen so back
        // does not return to it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
