/*
 * Robolectric tests of the post list, the post page, calling, removal by the owner and chat. setUp
 * signs each test in and writes a user name for seller1. post writes a complete post node, and
 * show opens MainActivity, waits for the list read, taps a row and waits again for the post page's
 * reads. Reads complete only when the main looper is idled, so every step that depends on data is
 * followed by idle.
 */
package com.velviVex.ecomart;

import static com.velviVex.ecomart.Screens.grantCallOnceAsked;
import static com.velviVex.ecomart.Screens.idle;
import static com.velviVex.ecomart.Screens.nextStarted;
import static com.velviVex.ecomart.Screens.read;
import static com.velviVex.ecomart.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.velviVex.ecomart.activity.ContactActivity;
import com.velviVex.ecomart.activity.MainActivity;
import com.velviVex.ecomart.activity.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * The signed-in uid, used to make the current user the owner of a post.
     */
    private String uid;

    @Before
    public void setUp() {
        Screens.reset();
        uid = signIn("+919876543210");
        // seller1 is the user id the test posts use, so this name appears on the post page and as
        // the chat title.
        FirebaseDatabase.getInstance().getReference().child("Users/seller1/userName").setValue("Ravi Farms");
    }

    private static void post(String id, String userId, String phoneNumber) {
        Map<String, Object> post = new HashMap<>();
        post.put("title", "Tomatoes " + id);
        post.put("description", "Fresh red tomatoes");
        post.put("mainCategories", "Vegetables");
        post.put("location", "Mysuru");
        // The price is written as a number; listShowsPostsAndTapShowsOne expects the page to show
        // a rupee sign, a space and 40.
        post.put("price", 40);
        post.put("postId", id);
        post.put("date", "18-12-2026");
        post.put("userId", userId);
        post.put("phoneNumber", phoneNumber);
        // Two images, so the post page's pager has two pages.
        post.put("images", Map.of("img0", "file:///tomato0.png", "img1", "file:///tomato1.png"));
        // Written under posts/<id>, where the key equals the postId field.
        FirebaseDatabase.getInstance().getReference().child("posts").child(id).setValue(post);
    }

    /** Opens the main screen and taps the post at that place in its list. */
    private static MainActivity show(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the single-value read that fills the list before the tap.
        idle();
        ListView list = main.findViewById(R.id.posts_list);
        // The position is also passed as the row id; MainActivity's listener picks the key by
        // position alone.
        list.performItemClick(null, position, position);
        // Lets the post page's reads of the post and its seller complete.
        idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsPostsAndTapShowsOne() {
        post("p1", "seller1", "+919000000001");
        post("p2", "seller1", "+919000000002");
        // Position 1 is the second post, p2, because the children arrive ordered by key.
        MainActivity main = show(1);
        ArrayAdapter<?> titles = (ArrayAdapter<?>) ((ListView) main.findViewById(R.id.posts_list)).getAdapter();
        assertEquals(2, titles.getCount());
        assertEquals("Tomatoes p1", titles.getItem(0));
        assertEquals("Tomatoes p2", text(main, R.id.text_title));
        assertEquals("Vegetables", text(main, R.id.text_category));
        assertEquals("\u20B9 40", text(main, R.id.text_price));
        assertEquals("Mysuru", text(main, R.id.text_address));
        assertEquals("Fresh red tomatoes", text(main, R.id.text_description));
        assertEquals("p2", text(main, R.id.post_id));
        assertEquals("18-12-2026", text(main, R.id.text_date));
        assertEquals("Ravi Farms", text(main, R.id.text_UserName1));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        // For another user's post, the details button is shown and the owner's layout is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_details).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.same_ad_info_layout).getVisibility());

        main.findViewById(R.id.back_img).performClick();
        idle();
        // After back the fragment is gone, so its title view can no longer be found.
        assertNull(main.findViewById(R.id.text_title));
        main.findViewById(R.id.buttonContact).performClick();
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void callAsksForPermissionThenDialsThePostsNumberOrThePlaceholder() {
        post("p1", "seller1", "+919000000001");
        // The second post has an empty phone number.
        post("p2", "seller1", "");
        MainActivity main = show(0);
        main.findViewById(R.id.contact_btn).performClick();
        grantCallOnceAsked(main);
        main.findViewById(R.id.contact_btn).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919000000001", call.getDataString());
        main = show(1);
        main.findViewById(R.id.contact_btn).performClick();
        // show builds a new MainActivity, but the permission granted to the application remains,
        // so no request comes first. For the empty number the call dials a fixed number.
        assertEquals("tel:+91 0123456789", nextStarted().getDataString());
    }

    @Test
    public void ownerRemovesPostOnlyWhenConfirmed() {
        // Gives the signed-in user a name, and the post below names that user as its owner.
        FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("userName").setValue("Me");
        post("p1", uid, "+919000000001");
        MainActivity main = show(0);
        // The owner sees no details button and instead sees the layout with the remove button.
        assertEquals(View.GONE, main.findViewById(R.id.btn_details).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.same_ad_info_layout).getVisibility());
        main.findViewById(R.id.remove_ad_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the dialog leaves posts/p1 in place.
        idle();
        assertNotNull(read("posts/p1"));
        main.findViewById(R.id.remove_ad_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes posts/p1, shows the post_deleted toast and starts MainActivity.
        idle();
        assertNull(read("posts/p1"));
        assertEquals(main.getString(R.string.post_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void postGoneSinceListingLeavesFieldsEmpty() {
        post("p1", "seller1", "+919000000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The post is removed after the list has loaded but before the tap, so the page finds no
        // node.
        FirebaseDatabase.getInstance().getReference().child("posts/p1").removeValue();
        ((ListView) main.findViewById(R.id.posts_list)).performItemClick(null, 0, 0);
        idle();
        // With no node, the fields show empty text and the call button starts nothing.
        assertEquals("", text(main, R.id.text_title));
        assertEquals("", text(main, R.id.text_UserName1));
        main.findViewById(R.id.contact_btn).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void chatSendsAndKeepsMessagesInOrder() {
        post("p1", "seller1", "+919000000001");
        // The chat button passes the seller's uid and the post id as extras.
        show(0).findViewById(R.id.chat_btn).performClick();
        Intent chat = nextStarted();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("seller1", chat.getStringExtra("uid"));
        assertEquals("p1", chat.getStringExtra("postId"));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        idle();
        // The title comes from Users/seller1/userName, written in setUp.
        assertEquals("Ravi Farms", messages.getTitle().toString());
        EditText field = messages.findViewById(R.id.editTextMessage);
        // The trim check drops the blank middle message, so two messages are stored and the field
        // is empty after the last send.
        for (String text : new String[]{"Hello", "  ", "Are they fresh?"}) {
            field.setText(text);
            messages.findViewById(R.id.buttonSend).performClick();
        }
        assertEquals("", field.getText().toString());
        Map<?, ?> stored = (Map<?, ?>) read("Chats/p1/" + uid);
        assertEquals(2, stored.size());
        // Each stored message records its sender under the key "Sender".
        assertEquals(uid, ((Map<?, ?>) stored.values().iterator().next()).get("Sender"));

        // A new instance reloads from the database, which shows that the messages were stored and
        // come back oldest first.
        MessageActivity reopened = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        idle();
        ListView list = reopened.findViewById(R.id.messages_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hello", list.getAdapter().getItem(0));
        assertEquals("Are they fresh?", list.getAdapter().getItem(1));
    }
}
