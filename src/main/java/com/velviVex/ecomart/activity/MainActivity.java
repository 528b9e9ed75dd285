/*
 * Lists the post titles from one read of the posts node and opens a tapped post in
 * ViewPostFragment. onCreate first sets up the list adapter and the contact button, then starts
 * the read. The read's callback appends each child's key to postIds and its title to the adapter
 * in the same step, so a list position indexes both lists. showPost passes the chosen key to the
 * fragment as the "mPostId" argument.
 */
package com.velviVex.ecomart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velviVex.ecomart.R;
import com.velviVex.ecomart.fragment.ViewPostFragment;
import com.velviVex.ecomart.models.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the titles of the posts. A tap shows that post in ViewPostFragment on the back
 * stack, so its back arrow returns to the list; the contact button opens ContactActivity.
 */
public class MainActivity extends AppCompatActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Post keys in list order, kept parallel to the adapter's titles: row 1 shows the title of
     * postIds.get(1). Only the read callback below fills it.
     */
    private final List<String> postIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = findViewById(R.id.posts_list);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to a key because titles and keys are appended
                // together.
                MainActivity.this.showPost(MainActivity.this.postIds.get(position));
            }
        });
        findViewById(R.id.buttonContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, ContactActivity.class));
            }
        });
        // This is a single-value read, so posts written later appear only when the activity is
        // created again. onCancelled is empty, so a failed read leaves the list empty.
        FirebaseDatabase.getInstance().getReference().child(getString(R.string.node_posts))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot post : dataSnapshot.getChildren()) {
                            MainActivity.this.postIds.add(post.getKey());
                            // The key is appended just before the title, which keeps the two lists
                            // the same length and order.
                            MainActivity.this.adapter.add(post.getValue(Post.class).getTitle());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    private void showPost(String postId) {
        Bundle args = new Bundle();
        args.putString("mPostId", postId);
        ViewPostFragment fragment = new ViewPostFragment();
        fragment.setArguments(args);
        // add, not replace, keeps the list view under the fragment. addToBackStack lets back pop
        // the fragment and show the list again, as PostsTest checks after back_img.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
    }
}
