/*
 * Shows one marketplace post looked up by the id passed in the fragment arguments. onCreate reads
 * that id, and onCreateView binds the views and starts a one-time Firebase Realtime Database
 * query. The query callback fills the text, loads the seller's name with a second read, builds the
 * image pager and attaches the contact, chat and remove listeners. Those listeners read state the
 * callback stores in fields, mainly mPost, mPostId and phonenumber. When the signed-in user owns
 * the post, btn_details_layout is hidden and same_ad_info_layout is shown.
 */
package com.velviVex.ecomart.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velviVex.ecomart.R;
import com.velviVex.ecomart.activity.MainActivity;
import com.velviVex.ecomart.activity.MessageActivity;
import com.velviVex.ecomart.adapter.ViewAdapter;
import com.velviVex.ecomart.models.Post;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;

public class ViewPostFragment extends Fragment {
    private static final String TAG = "ViewPostFragment";
    ViewAdapter viewAdapter;
    ViewPager view_pager;
    TextView text_title;
    TextView text_category;
    TextView text_price;
    TextView text_address;
    TextView text_description, text_date, post_id, text_UserName;
    /**
     * Post read by the load callback; it stays null until that read finds a match, and the chat
     * handler reads it later.
     */
    Post mPost;
    FirebaseUser mUser;
    /**
     * Database key of the post, taken from the arguments; it is used both for the lookup query and
     * as the path the remove button deletes.
     */
    String mPostId;
    DotsIndicator dotsIndicator;
    Button contact_btn, chat_btn, remove_ad_btn;
    private TextView txt_add_details;
    /**
     * Number picked when the post loads and dialled when the contact button is tapped.
     */
    String phonenumber;
    /**
     * The ownership check hides the first and shows the second; for other users both keep the
     * visibility set in the layout.
     */
    LinearLayout  btn_details_layout, same_ad_info_layout;
    private ImageView back_img;

    public ViewPostFragment()
    {

    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The fragment must be created with an arguments Bundle holding the key mPostId; the
            // id is read once here, before onCreateView starts the query that needs it.
            mPostId = getArguments().getString("mPostId");
        Log.d(TAG, "onCreate: " +  mPostId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_post, container, false);
        // These flags go on the host activity's decor view, so they affect the whole window, and
        // nothing in this fragment clears them when it goes away.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        text_title = view.findViewById(R.id.text_title);
        text_category = view.findViewById(R.id.text_category);
        text_price = view.findViewById(R.id.text_price);
        text_address = view.findViewById(R.id.text_address);
        text_description = view.findViewById(R.id.text_description);
        post_id = view.findViewById(R.id.post_id);
        text_date = view.findViewById(R.id.text_date);
        contact_btn = view.findViewById(R.id.contact_btn);
        chat_btn = view.findViewById(R.id.chat_btn);
        txt_add_details = view.findViewById(R.id.txt_add_details);
        text_UserName = view.findViewById(R.id.text_UserName1);
        remove_ad_btn = view.findViewById(R.id.remove_ad_btn);
        same_ad_info_layout = view.findViewById(R.id.same_ad_info_layout);
        btn_details_layout = view.findViewById(R.id.btn_details);
        back_img = view.findViewById(R.id.back_img);
        view_pager = view.findViewById(R.id.view_pager);
        dotsIndicator = view.findViewById(R.id.dots_indicator);

        // The back arrow defers to the activity's back handling.
        back_img.setOnClickListener((v)->{
            getActivity().onBackPressed();
        });

        // The signed-in user is captured once; the ownership check in the load callback compares
        // against its uid.
        mUser = FirebaseAuth.getInstance().getCurrentUser();


        // Called only after every view is bound, because the query callback writes into those
        // fields.
        init();

        return view;
    }

    private void init() {

        getPostInfo();


    }

    private void getPostInfo()
    {
        Log.d(TAG, "getPostInfo: getting post info");
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // orderByKey().equalTo(mPostId) narrows the posts node to children whose key equals the
        // id, and keys under one node are unique, so the snapshot holds at most one child.
        Query query = databaseReference.child(getString(R.string.node_posts)).orderByKey().equalTo(mPostId);
        // Single-value listener: the post is read once, and later edits to it in the database do
        // not refresh this screen.
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // the query may match no post at all
                DataSnapshot singleSnapshot = dataSnapshot.getChildren().iterator().hasNext()
                        ? dataSnapshot.getChildren().iterator().next() : null;
                // When nothing matched, the views keep their layout text and no button listener is
                // ever attached.
                if(singleSnapshot!=null)
                {
                    // Firebase maps the child's fields onto Post, which needs a no-argument
                    // constructor for that mapping.
                    mPost = singleSnapshot.getValue(Post.class);
                    Log.d(TAG, "onDataChange: found the post" + mPost.getTitle());
                    text_title.setText(mPost.getTitle());
                    text_description.setText(mPost.getDescription());
                    text_category.setText(mPost.getMainCategories());
                    text_address.setText(mPost.getLocation());
                    // The price is shown after the rupee sign and a space, so a price of 500 reads
                    // "₹ 500".
                    text_price.setText("\u20B9 "+ mPost.getPrice());
                    post_id.setText(mPost.getPostId());
                    text_date.setText(mPost.getDate());


                    // The seller name comes from Users/<userId>/userName in a separate single
                    // read, so it may appear after the rest of the fields are filled.
                    DatabaseReference userNameReference= FirebaseDatabase.getInstance().getReference().child("Users").child(mPost.getUserId()).child("userName");

                    userNameReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull @NotNull DataSnapshot snapshot) {
                            String name= snapshot.getValue().toString();
                            text_UserName.setText(name);

                        }

                        @Override
                        public void onCancelled(@NonNull @NotNull DatabaseError error) {

                        }
                    });
                    // Ownership is decided by comparing the post's userId with the signed-in uid;
                    // there is no else branch, so layout visibility is only changed for the owner.
                    if(mPost.getUserId().equals(mUser.getUid())){
                        btn_details_layout.setVisibility(View.GONE);
                        same_ad_info_layout.setVisibility(View.VISIBLE);
                        }
                    // Deletion only happens after the dialog is confirmed. It removes the whole
                    // post node and, once that succeeds, opens MainActivity.
                    remove_ad_btn.setOnClickListener((view)-> {
                        // The delete target is the post's node keyed by mPostId, the same id the
                        // screen was opened with.
                        DatabaseReference postReference = FirebaseDatabase.getInstance().getReference().child("posts").child(mPostId);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setCancelable(true);
                        dialog.setTitle(R.string.delepost);
                        dialog.setMessage(R.string.diaolog_delete);
                        dialog.setPositiveButton(R.string.ok_text,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // removeValue runs asynchronously and the dialog is
                                        // dismissed straight away. Navigation and the toast happen
                                        // only in the success listener, so a failed removal shows
                                        // nothing.
                                        postReference.removeValue().addOnSuccessListener(unused -> {
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                            Toast.makeText(getContext(), R.string.post_deleted, Toast.LENGTH_SHORT).show();
                                        });
                                        dialogInterface.dismiss();

                                    }
                                }).setNegativeButton(R.string.notext, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        AlertDialog alert = dialog.create();
                        alert.show();
                    });
                    // Uses the post's number when it is non-null and non-empty; otherwise the
                    // fixed number set here is dialled.
                    if(mPost.getPhoneNumber()!=null && !mPost.getPhoneNumber().equalsIgnoreCase(""))
                    {
                        phonenumber = mPost.getPhoneNumber();
                    }
                    else{
                        phonenumber = "+91 0123456789";
                    }
                     // Image URLs are the values of the post's images map, taken in the map's
                     // iteration order, which becomes the page order in the pager.
                     Collection<String> imageLinks = mPost.getImages().values();
                    ArrayList<String> imageLinkList = new ArrayList<String>();
                    for (String elem : imageLinks) {
                        System.out.println("elem = " + elem);
                        imageLinkList.add(elem);
                    }
                    // ViewAdapter takes an array, so the list is copied index by index; three
                    // links give an array of length 3 at indexes 0 to 2 in the same order.
                    String[] imageUrls=new String[imageLinkList.size()];
                    for(int i=0; i<imageLinkList.size(); i++)

                    {
                        imageUrls[i]=imageLinkList.get(i);
                    }
                    viewAdapter = new ViewAdapter(getContext(), imageUrls);
                    view_pager.setAdapter(viewAdapter);
                    // The dots indicator is bound after the adapter is set, so it has pages to
                    // draw one dot each for.
                    dotsIndicator.setViewPager(view_pager);
                    contact_btn.setOnClickListener((view)->{
                        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                        // permission at runtime, so it is asked for first.
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 is used, and this class has no permission-result
                            // handler, so the call is not placed on this tap; the user must tap
                            // again once permission is granted.
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                            return;
                        }
                        // Dials the chosen phonenumber through a tel: URI.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
                        startActivity(callIntent);
                    });

                    chat_btn.setOnClickListener((view)->{

                        // MessageActivity gets the seller's uid under "uid" and the post id under
                        // "postId".
                        Intent i = new Intent(getActivity(), MessageActivity.class);
                        i.putExtra("uid", mPost.getUserId());
                        i.putExtra("postId", mPost.getPostId());
                        startActivity(i);


                    });
                }
            }

            // The handler is empty: if the read is cancelled, the screen stays unfilled and has no
            // button listeners.
            @Override
            public void onCancelled(@NonNull @NotNull DatabaseError databaseError) {

            }
        });

    }


}
