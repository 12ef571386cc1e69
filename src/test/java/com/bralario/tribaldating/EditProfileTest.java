/*
 * Robolectric tests of the profile form. Each opens EditProfile, waits for the stored profile and
 * lookup lists to load, changes some fields, saves through the menu and then reads the stored
 * profile back from the service. The first test checks how row indices, multi-choices and the
 * picked date turn into stored ids and text, and that untouched fields keep their values. The
 * second clears state, tribe and city and checks the defaults saved once a state is picked.
 */
package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.bralario.tribaldating.activity.EditProfile;
import com.bralario.tribaldating.activity.Home;
import com.bralario.tribaldating.activity.MultiSelectionSpinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EditProfileTest extends AppTest {

    /** Saves the form from its menu and answers the profile the service then holds. */
    private static JSONObject save(EditProfile edit) throws Exception {
        // The edit menu item saves, and the activity finishing is taken as the sign that the save
        // reply came back.
        shadowOf(edit).clickMenuItem(R.id.action_edit);
        waitUntil(edit::isFinishing);
        // Read straight from the service, so the checks do not depend on anything the app cached.
        return service("getUpdateProfile", "userid=1").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void storedProfileLoadsAndSavingStoresExactlyThePickedValues() throws Exception {
        final Home home = Robolectric.buildActivity(Home.class, logIn("ada@example.com", "secret1")).setup().get();
        final RecyclerView drawer = home.findViewById(R.id.drawerList);
        // Seven drawer rows; index 5 opens the profile form, as the class check below confirms.
        waitUntil(() -> drawer.getChildCount() == 7);
        drawer.getChildAt(5).performClick();
        Intent intent = nextStarted(home);
        assertEquals(EditProfile.class.getName(), intent.getComponent().getClassName());

        final EditProfile edit = Robolectric.buildActivity(EditProfile.class, intent).setup().get();
        // The profile reply and the city list of the stored state arrive separately, so the test
        // waits for both before checking anything.
        waitUntil(() -> text(edit.getWindow().getDecorView(), R.id.et_about_me).equals("I love books")
                && ((Spinner) edit.findViewById(R.id.spinner_current_city)).getCount() == 2);
        // The stored 1990-05-01 is shown in the picker's dd-MM-yyyy form.
        assertEquals("01-05-1990", text(edit.getWindow().getDecorView(), R.id.tv_age));
        // Single-choice spinners show the stored value through their prompt until a row is picked.
        assertEquals("Married", ((Spinner) edit.findViewById(R.id.spinner_material_status)).getPrompt());
        assertEquals("Romance", ((Spinner) edit.findViewById(R.id.spinner_favorite_movie)).getPrompt());
        assertEquals("Cooking", ((Spinner) edit.findViewById(R.id.spinner_hobbies)).getPrompt());
        // Nothing picked yet: the spinners show the stored values, not their first rows.
        assertEquals("Leo", text(edit.findViewById(R.id.spinner_zodiac), R.id.text1));

        ((Spinner) edit.findViewById(R.id.spinner_profession)).setSelection(2);
        ((Spinner) edit.findViewById(R.id.spinner_national)).setSelection(1);
        ((Spinner) edit.findViewById(R.id.spinner_relocate)).setSelection(1);
        // The languages spinner opens a multi-choice dialog; rows 1 and 2 are ticked and then
        // confirmed.
        edit.findViewById(R.id.spinner_speak).performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        languages.getListView().performItemClick(null, 1, 1);
        languages.getListView().performItemClick(null, 2, 2);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal and the spinner's text update run before the text is read.
        idle();
        assertEquals("Yoruba, Igbo", text(edit.findViewById(R.id.spinner_speak), R.id.text1));
        edit.findViewById(R.id.spinner_music_type).performClick();
        AlertDialog music = (AlertDialog) ShadowDialog.getLatestDialog();
        // Music row 2 is stored as id 3, the same one-above mapping as the other lists.
        music.getListView().performItemClick(null, 2, 2);
        music.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.tv_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so month 6 is July and the date is saved as 1991-07-15.
        picker.updateDate(1991, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        JSONObject saved = save(edit);
        // Stored ids run one above the row index: profession row 2 gives 3 and heritage row 1
        // gives 2, while relocate row 1 gives "No".
        assertEquals("3", saved.getString("professionid"));
        assertEquals("2", saved.getString("national_heritage_id"));
        assertEquals("No", saved.getString("relocate"));
        assertEquals("2, 3", saved.getString("languageid"));
        assertEquals("3", saved.getString("music_typeid"));
        assertEquals("1991-07-15", saved.getString("dateofbirth"));
        // Fields left alone keep what was stored.
        assertEquals("2", saved.getString("hobbyid"));
        assertEquals("Leo", saved.getString("zoadiac_sign"));
        assertEquals("Married", saved.getString("marital_status"));
        assertEquals("3", saved.getString("movie_type_id"));
        assertEquals("I love books", saved.getString("about_me"));
        // The spinner keeps row indices [1, 2], while the saved languageid holds their ids "2, 3".
        assertEquals(((MultiSelectionSpinner) edit.findViewById(R.id.spinner_speak)).getSelectedIndices().toString(), "[1, 2]");
    }

    @Test
    public void withNoStateTribeOrCitySavedTheFirstTribeAndCityOfThePickedStateAreSaved() throws Exception {
        // Clears member 1's stored state, tribe and city before the form loads them.
        service("updateProfile", "userid=1&stateid=&tribeid=&cityid=");
        logIn("ada@example.com", "secret1");
        // Built without the drawer's intent, yet the profile still loads, as the about-me wait
        // shows.
        final EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        final Spinner tribe = edit.findViewById(R.id.spinner_tribe);
        final Spinner state = edit.findViewById(R.id.spinner_current_state);
        final Spinner city = edit.findViewById(R.id.spinner_current_city);
        // No state: the city list is refused, and the form stays without one.
        waitUntil(() -> tribe.getCount() == 3 && state.getCount() == 2
                && text(edit.getWindow().getDecorView(), R.id.et_about_me).equals("I love books"));
        // Gives any city reply time to land, so the zero count below is final.
        idle();
        assertEquals(0, city.getCount());
        // With no tribe stored, the prompt falls to the first tribe, Yoruba, which is saved below
        // as id 1.
        assertEquals("Yoruba", tribe.getPrompt());

        // Picking state row 1, which is id 2, starts a fresh city request for that state.
        state.setSelection(1);
        waitUntil(() -> city.getCount() == 2);
        // The prompt becomes that state's first city, Nsukka, which is saved as city id 3.
        assertEquals("Nsukka", city.getPrompt());
        JSONObject saved = save(edit);
        assertEquals("2", saved.getString("stateid"));
        assertEquals("1", saved.getString("tribeid"));
        assertEquals("3", saved.getString("cityid"));
    }
}
