/*
 * Robolectric tests of the home screen. Each logs in as member 1, builds Home from the intent that
 * login starts and waits until the drawer and the first screen have loaded. The drawer rows run
 * from 0 to 6: Matches, Messages, Favourites, Blocked, upgrade, edit profile and logout. The first
 * four swap fragments in the container, and the last three start another activity. The helpers
 * share the home field, so openHome must run before open or loaded.
 */
package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bralario.tribaldating.activity.ChatActivity;
import com.bralario.tribaldating.activity.EditProfile;
import com.bralario.tribaldating.activity.Home;
import com.bralario.tribaldating.activity.Login;
import com.bralario.tribaldating.activity.MtchesDetailsActivity;
import com.bralario.tribaldating.activity.UpgradeActivity;
import com.bralario.tribaldating.fragment.Blocked;
import com.bralario.tribaldating.fragment.Matches;
import com.bralario.tribaldating.fragment.Messages;
import com.bralario.tribaldating.fragment.MyFavourite;
import com.bralario.tribaldating.utils.CommanClass;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    /**
     * Set by openHome and read by loaded and the tests.
     */
    private Home home;

    private RecyclerView openHome() throws Exception {
        home = Robolectric.buildActivity(Home.class, logIn("ada@example.com", "secret1")).setup().get();
        final RecyclerView drawer = home.findViewById(R.id.drawerList);
        // Waits for all seven rows and for the Messages label to carry the seed's unread count of
        // 2, so every test starts from a filled drawer.
        waitUntil(() -> drawer.getChildCount() == 7 && text(drawer.getChildAt(1), R.id.rowText).equals("Messages (2)"));
        // Home shows Matches at start, so the first screen is also waited for here.
        loaded();
        return drawer;
    }

    /** Opens a drawer row's screen and waits for its list to load. */
    private Fragment open(RecyclerView drawer, int row) throws Exception {
        drawer.getChildAt(row).performClick();
        return loaded();
    }

    /**
     * A screen counts as loaded once its view exists and its progress_bar is no longer visible, so
     * every fragment placed in the container needs a view with that id.
     */
    private Fragment loaded() throws Exception {
        waitUntil(() -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown != null && shown.getView() != null
                    && shown.getView().findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE;
        });
        // Lets rows posted after the bar hides get laid out before the caller counts them.
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void drawerShowsTheUnreadCountOpensEachScreenAndLogsOut() throws Exception {
        RecyclerView drawer = openHome();
        assertEquals("Matches", text(drawer.getChildAt(0), R.id.rowText));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Matches);
        assertTrue(open(drawer, 1) instanceof Messages);
        assertTrue(open(drawer, 2) instanceof MyFavourite);
        assertTrue(open(drawer, 3) instanceof Blocked);
        assertTrue(open(drawer, 0) instanceof Matches);
        // Row 4 starts the upgrade screen and row 5 the profile form, in place of a fragment.
        drawer.getChildAt(4).performClick();
        assertEquals(UpgradeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        drawer.getChildAt(5).performClick();
        assertEquals(EditProfile.class.getName(), nextStarted(home).getComponent().getClassName());

        // Logout starts Login, finishes Home, clears the saved userid, and sets member 1's
        // login_status to "0" as seen from member 2.
        drawer.getChildAt(6).performClick();
        assertEquals(Login.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", new CommanClass(home).loadPrefString("userid"));
        assertEquals("0", service("tribalProfileInfo", "userid=2&tribalid=1").getJSONArray("data").getJSONObject(0).getString("login_status"));
    }

    @Test
    public void aScreenLeftBeforeItsReplyArrivesIsNotFilled() throws Exception {
        RecyclerView drawer = openHome();
        drawer.getChildAt(2).performClick();
        assertTrue(open(drawer, 3) instanceof Blocked);
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Blocked);
    }

    @Test
    public void matchesAndThePopularStripFillAndATapOpensTheProfile() throws Exception {
        openHome();
        final ListView matches = home.findViewById(R.id.listView);
        final RecyclerView popular = home.findViewById(R.id.recycler_horizontal);
        // The seed gives three matches and three popular profiles.
        waitUntil(() -> matches.getChildCount() == 3 && popular.getChildCount() == 3);
        assertEquals("Kofi", text(matches.getChildAt(0), R.id.tv_name));
        assertEquals("38", text(matches.getChildAt(0), R.id.tv_age));
        // Tapping row 0 opens Kofi, id 2, with the matchesdetails marker; the chat screen uses
        // chatdetails instead.
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        Intent profile = nextStarted(home);
        assertEquals(MtchesDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("tribalid"));
        assertEquals("matchesdetails", profile.getStringExtra("matchesdetails"));
    }

    @Test
    public void messagesListAPartnerWithUnreadMessagesAndATapOpensTheChat() throws Exception {
        RecyclerView drawer = openHome();
        open(drawer, 1);
        final RecyclerView partners = home.findViewById(R.id.recycler_view);
        waitUntil(() -> partners.getChildCount() == 1);
        // The partner's name carries his unread count in brackets, 2 in the seed.
        assertEquals("Kofi (2)", text(partners.getChildAt(0), R.id.tv_name));
        // The tap goes on the name view, which is what opens the chat.
        partners.getChildAt(0).findViewById(R.id.tv_name).performClick();
        Intent chat = nextStarted(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("tribalid"));
    }

    @Test
    public void favouritesListAFavouritedMemberAndATapOpensTheProfile() throws Exception {
        RecyclerView drawer = openHome();
        open(drawer, 2);
        final GridView grid = home.findViewById(R.id.gridView);
        waitUntil(() -> grid.getChildCount() == 1);
        // The only favourite in the seed is Zainab, id 3.
        assertEquals("Zainab", text(grid.getChildAt(0), R.id.tv_name));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent profile = nextStarted(home);
        assertEquals(MtchesDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("tribalid"));
    }

    @Test
    public void aMemberBlockedFromTheProfileShowsInBlockedMembersAndLeavesMatches() throws Exception {
        RecyclerView drawer = openHome();
        final ListView matches = home.findViewById(R.id.listView);
        waitUntil(() -> matches.getChildCount() == 3);
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        // The profile is built from the intent that the match tap started.
        final MtchesDetailsActivity profile = Robolectric.buildActivity(MtchesDetailsActivity.class, nextStarted(home)).setup().get();
        waitUntil(() -> text(profile.getWindow().getDecorView(), R.id.tv_name).equals("Kofi"));
        // The action_settings item blocks the member, and the snackbar text is the sign the reply
        // came back.
        shadowOf(profile).clickMenuItem(R.id.action_settings);
        waitUntil(() -> shows(profile.getWindow().getDecorView(), "Member blocked"));

        open(drawer, 3);
        final RecyclerView blocked = home.findViewById(R.id.recycler_view);
        waitUntil(() -> blocked.getChildCount() == 1);
        assertEquals("Kofi", text(blocked.getChildAt(0), R.id.tv_name));
        open(drawer, 0);
        final ListView after = home.findViewById(R.id.listView);
        final RecyclerView popular = home.findViewById(R.id.recycler_horizontal);
        // Kofi leaves both lists, so each drops from three rows to two, and the rest keep their
        // order: Zainab, then Emeka.
        waitUntil(() -> after.getChildCount() == 2 && popular.getChildCount() == 2);
        assertEquals("Zainab", text(after.getChildAt(0), R.id.tv_name));
        assertEquals("Emeka", text(after.getChildAt(1), R.id.tv_name));
    }
}
