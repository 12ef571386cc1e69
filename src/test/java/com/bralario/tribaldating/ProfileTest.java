package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.bralario.tribaldating.activity.ChatActivity;
import com.bralario.tribaldating.activity.MtchesDetailsActivity;
import com.bralario.tribaldating.activity.UpgradeActivity;
import com.bralario.tribaldating.utils.CommanClass;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    private MtchesDetailsActivity profile;

    private View openProfile(String tribalid) throws Exception {
        logIn("ada@example.com", "secret1");
        Intent intent = new Intent().putExtra("tribalid", tribalid).putExtra("matchesdetails", "matchesdetails");
        profile = Robolectric.buildActivity(MtchesDetailsActivity.class, intent).setup().get();
        final View screen = profile.getWindow().getDecorView();
        waitUntil(() -> !text(screen, R.id.tv_name).equals("") && new CommanClass(profile).loadPrefString("subscriptionid").equals("0"));
        return screen;
    }

    private int backgroundOf(int id) {
        return shadowOf(profile.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void profileShowsItsFieldsAndPicturesAndAPictureOpensFullSize() throws Exception {
        View screen = openProfile("4");
        assertEquals("Emeka (100)", text(screen, R.id.tv_user_name));
        assertEquals("41 years", text(screen, R.id.tv_age));
        assertEquals("Male", text(screen, R.id.tv_gender));
        assertEquals("Igbo", text(screen, R.id.tv_tribe));
        assertEquals("Udi", text(screen, R.id.tv_city));
        assertEquals(R.drawable.online, backgroundOf(R.id.iv_online));
        assertEquals(R.drawable.menu_favourite, backgroundOf(R.id.iv_fab));
        final ViewPager pager = profile.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.imageView));
        full.findViewById(R.id.iv_close).performClick();
        assertTrue(!full.isShowing());
    }

    @Test
    public void anErrorPageInPlaceOfTheProfileClosesTheProgressDialogAndIsReported() throws Exception {
        logIn("ada@example.com", "secret1");
        service("testBreak", "method=tribalProfileInfo");
        profile = Robolectric.buildActivity(MtchesDetailsActivity.class, new Intent().putExtra("tribalid", "2").putExtra("matchesdetails", "matchesdetails")).setup().get();
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> shows(profile.getWindow().getDecorView(), profile.getString(R.string.ws_error)));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void aSmileyIsStoredAndFavouriteToggles() throws Exception {
        final View screen = openProfile("2");
        profile.findViewById(R.id.ll_smily).performClick();
        waitUntil(() -> shows(screen, "Smiley sent"));
        JSONArray chat = service("myChatConversation", "userid=2&tribalid=1").getJSONArray("data");
        assertEquals(":)", chat.getJSONObject(chat.length() - 1).getString("message"));
        assertEquals("1", chat.getJSONObject(chat.length() - 1).getString("from_id"));

        profile.findViewById(R.id.ll_favorite).performClick();
        waitUntil(() -> backgroundOf(R.id.iv_fab) == R.drawable.favourited);
        assertEquals(2, service("myFavourite", "userid=1").getJSONArray("data").length());
        profile.findViewById(R.id.ll_favorite).performClick();
        waitUntil(() -> backgroundOf(R.id.iv_fab) == R.drawable.menu_favourite);
        assertEquals(1, service("myFavourite", "userid=1").getJSONArray("data").length());
    }

    @Test
    public void messageAndChatOpenUpgradeWithoutASubscriptionAndWorkBehindIt() throws Exception {
        final View screen = openProfile("2");
        profile.findViewById(R.id.ll_message).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.ll_chat).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        new CommanClass(profile).savePrefString("subscriptionid", "2");
        profile.findViewById(R.id.ll_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals(profile.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.ll_message).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_text)).setText("Hello Kofi");
        dialog.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> shows(screen, "Message sent"));
        JSONArray chat = service("myChatConversation", "userid=2&tribalid=1").getJSONArray("data");
        assertEquals(3, chat.length());
        assertEquals("Hello Kofi", chat.getJSONObject(2).getString("message"));

        profile.findViewById(R.id.ll_chat).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("tribalid"));
    }
}
