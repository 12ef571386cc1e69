/*
 * Robolectric tests of the login screen. One checks that empty fields and a wrong password are
 * refused, and that a correct login opens Home and saves the member's details in preferences. The
 * other launches Login twice and checks that the lookup tables it fills in the local database
 * still hold each seeded entry just once.
 */
package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.bralario.tribaldating.activity.Home;
import com.bralario.tribaldating.activity.Login;
import com.bralario.tribaldating.database.SQLiteTD;
import com.bralario.tribaldating.utils.CommanClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void logInRefusesEmptyFieldsAndWrongPasswordThenOpensHome() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_email, "ada@example.com");
        // With the password empty, the login is refused at once with fill_fields.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is refused only after the reply, so the test waits for the toast and
        // then checks that no screen started.
        waitUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        // A correct login saves userid, city_name and dateofbirth; the date keeps the service's
        // yyyy-MM-dd form, while the profile form shows it as dd-MM-yyyy.
        Intent home = logIn("ada@example.com", "secret1");
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        CommanClass cc = new CommanClass(RuntimeEnvironment.getApplication());
        assertEquals("1", cc.loadPrefString("userid"));
        assertEquals("Ikeja", cc.loadPrefString("city_name"));
        assertEquals("1990-05-01", cc.loadPrefString("dateofbirth"));
    }

    @Test
    public void lookupTablesHoldEachEntryOnceAfterTwoStarts() throws Exception {
        SQLiteTD db = new SQLiteTD(RuntimeEnvironment.getApplication());
        // Each launch fills the lookup tables again, so the seed sizes still holding after two
        // launches proves that no row was added twice.
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(Login.class).setup();
            waitUntil(() -> count(db.getFactor()) == 3 && count(db.getTribal()) == 3 && count(db.getLanguages()) == 3
                    && count(db.getReligion()) == 2 && count(db.getReadingSection()) == 2);
        }
        // Lets any late insert land before the tables that were not waited on are counted.
        idle();
        assertEquals(3, count(db.getTribal()));
        assertEquals(3, count(db.getHobby()));
        assertEquals(2, count(db.getNational()));
        Cursor c = db.getProfession();
        c.moveToFirst();
        // Profession rows hold the id in column 1 and the name in column 2.
        assertEquals("1", c.getString(1));
        assertEquals("Engineer", c.getString(2));
    }

    /**
     * Closes each cursor after counting, so repeated polling in waitUntil leaves none open.
     */
    private static int count(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }
}
