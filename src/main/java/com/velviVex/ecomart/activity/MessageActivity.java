/*
 * Shows and sends the chat about one post. onCreate needs a signed-in user and the "postId" and
 * "uid" extras. It builds chatRef from the post and the signed-in uid, reads the seller's userName
 * once for the title, and reads the stored messages once for the list. onSendClick pushes a
 * Message under chatRef and appends the text locally, so the list holds the loaded messages
 * followed by the ones sent here. Messages written later by others appear only after the screen is
 * opened again.
 */
package com.velviVex.ecomart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velviVex.ecomart.R;
import com.velviVex.ecomart.models.Message;

import java.util.Date;

/**
 * Chat about one post with its seller, opened with the seller's "uid" and the "postId". The
 * messages stand under Chats/<postId>/<signed-in uid>, oldest first.
 */
public class MessageActivity extends AppCompatActivity {
    private ArrayAdapter<String> adapter;
    private DatabaseReference chatRef;
    private EditText editTextMessage;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // getCurrentUser is dereferenced directly, so this screen may only be opened after
        // sign-in.
        this.userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        // Threads are keyed by post and then by the signed-in user, so each buyer has a separate
        // thread for each post. The seller's uid is not part of the path.
        this.chatRef = database.child("Chats").child(getIntent().getStringExtra("postId")).child(this.userId);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.messages_list)).setAdapter(this.adapter);
        this.editTextMessage = findViewById(R.id.editTextMessage);
        findViewById(R.id.buttonSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageActivity.this.onSendClick(view);
            }
        });
        database.child("Users").child(getIntent().getStringExtra("uid")).child("userName")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.getValue() != null) {
                            // If the user node has no userName, the title stays at its default.
                            MessageActivity.this.setTitle(snapshot.getValue().toString());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // push keys sort in creation order, so iterating the children gives the oldest message
        // first. PostsTest relies on this order when it reopens the chat.
        this.chatRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot message : snapshot.getChildren()) {
                    MessageActivity.this.adapter.add(message.getValue(Message.class).getText());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    private void onSendClick(View view) {
        String text = this.editTextMessage.getText().toString().trim();
        // Input that is only whitespace trims to empty and is ignored: nothing is pushed and the
        // field keeps its text.
        if (text.isEmpty()) {
            return;
        }
        // push creates a new child key for each message. The write is not awaited, and the text is
        // shown at once whatever the outcome.
        this.chatRef.push().setValue(new Message(new Date(), text, this.userId));
        this.adapter.add(text);
        this.editTextMessage.setText("");
    }
}
