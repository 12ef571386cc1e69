/*
 * Robolectric test of the chat screen against the seeded service. It logs in as member 1 and opens
 * the conversation with member 2, then checks four things in order: the loaded messages, that
 * opening them marks them read, that an empty send posts nothing, and that a typed send reaches
 * the partner's side. Finally it checks that tapping the partner's picture opens his profile.
 */
package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralario.tribaldating.activity.ChatActivity;
import com.bralario.tribaldating.activity.MtchesDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTest {

    @Test
    public void chatShowsTheConversationMarksItReadAndSends() throws Exception {
        logIn("ada@example.com", "secret1");
        // The partner comes through the tribalid extra, and the member is whoever logIn left
        // saved.
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("tribalid", "2")).setup().get();
        final RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Hello Ada", text(list.getChildAt(0), R.id.tv_message));
        // Both seeded rows, which come from the partner, take view type 0; the message sent below
        // takes type 1.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));
        // Opening the conversation zeroes the unread count on member 1's chat list, where HomeTest
        // sees 2.
        assertEquals("0", service("myChatTriblelist", "userid=1").getJSONArray("data").getJSONObject(0).getString("unread_msg"));

        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(chat.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());
        // Lets any request settle, so the next check proves the empty send really posted nothing.
        idle();
        assertEquals(2, service("myChatConversation", "userid=1&tribalid=2").getJSONArray("data").length());

        type(chat, R.id.et_message, "Hi Kofi");
        chat.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, list.getAdapter().getItemViewType(2));
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_message));
        // Read from member 2's side, the new message is third, after the two seeded ones.
        assertEquals("Hi Kofi", service("myChatConversation", "userid=2&tribalid=1").getJSONArray("data").getJSONObject(2).getString("message"));

        // The first row is the partner's message; its picture opens his profile with the
        // chatdetails marker, not matchesdetails.
        list.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent intent = nextStarted(chat);
        assertEquals("2", intent.getStringExtra("tribalid"));
        assertEquals("chatdetails", intent.getStringExtra("matchesdetails"));
        final MtchesDetailsActivity profile = Robolectric.buildActivity(MtchesDetailsActivity.class, intent).setup().get();
        final View screen = profile.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.tv_name).equals("Kofi"));
    }
}
