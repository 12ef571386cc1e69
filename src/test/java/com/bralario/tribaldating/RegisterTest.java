package com.bralario.tribaldating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.bralario.tribaldating.activity.EditProfile;
import com.bralario.tribaldating.activity.Login;
import com.bralario.tribaldating.activity.QuestionActivity;
import com.bralario.tribaldating.activity.Register;
import com.bralario.tribaldating.utils.CommanClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    @Test
    public void registerThenAnswerEveryQuestionThenReachTheProfileForm() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        idle();
        login.findViewById(R.id.btn_register).performClick();
        Intent intent = nextStarted(login);
        assertEquals(Register.class.getName(), intent.getComponent().getClassName());

        final Register register = Robolectric.buildActivity(Register.class, intent).setup().get();
        waitUntil(() -> ((Spinner) register.findViewById(R.id.spinner_current_city)).getCount() == 2);
        assertEquals(3, ((Spinner) register.findViewById(R.id.spinner_tribe)).getCount());
        type(register, R.id.et_name, "Ngozi");
        type(register, R.id.et_email, "ada@example.com");
        type(register, R.id.et_password, "secret9");
        register.findViewById(R.id.radioButton1).performClick();
        register.findViewById(R.id.tv_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 3, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("20-04-1995", text(register.getWindow().getDecorView(), R.id.tv_age));

        // An email already taken is refused with the service's words.
        register.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_email, "ngozi@example.com");
        register.findViewById(R.id.btn_register).performClick();
        intent = nextStarted(register);
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        CommanClass cc = new CommanClass(register);
        assertEquals("Ngozi", cc.loadPrefString("firstname"));
        assertEquals("1995-04-20", cc.loadPrefString("dateofbirth"));

        final QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        final RecyclerView list = questions.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Do you want children?", text(list.getChildAt(0), R.id.tv_question));
        list.getChildAt(0).findViewById(R.id.radioButton_yes).performClick();
        list.getChildAt(1).findViewById(R.id.radioButton_yes).performClick();

        // One question left unanswered: nothing is stored and the screen asks for every answer.
        questions.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> shows(questions.getWindow().getDecorView(), questions.getString(R.string.select_field)));
        String userid = cc.loadPrefString("userid");
        assertEquals("0", service("tribalProfileInfo", "userid=" + userid + "&tribalid=1").getJSONArray("data").getJSONObject(0).getString("matchper"));

        list.getChildAt(2).findViewById(R.id.radioButton_no).performClick();
        questions.findViewById(R.id.btn_next).performClick();
        intent = nextStarted(questions);
        assertEquals(EditProfile.class.getName(), intent.getComponent().getClassName());
        assertTrue(questions.isFinishing());
        // Ada answered yes, yes, the second option: all three alike.
        JSONObject ada = service("tribalProfileInfo", "userid=" + userid + "&tribalid=1").getJSONArray("data").getJSONObject(0);
        assertEquals("100", ada.getString("matchper"));
        Robolectric.buildActivity(EditProfile.class, intent).setup();
    }

    @Test
    public void anErrorPageInPlaceOfTheQuestionsOrTheAnswersReplyIsReported() throws Exception {
        logIn("ada@example.com", "secret1");
        service("testBreak", "method=questionaries");
        final QuestionActivity broken = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        waitUntil(() -> shows(broken.getWindow().getDecorView(), broken.getString(R.string.ws_error)));
        assertEquals(View.INVISIBLE, broken.findViewById(R.id.progress_bar).getVisibility());

        final QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        final RecyclerView list = questions.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(R.id.radioButton_yes).performClick();
        }
        service("testBreak", "method=submitAnswers");
        questions.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> shows(questions.getWindow().getDecorView(), questions.getString(R.string.ws_error)));
        assertEquals(View.INVISIBLE, questions.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(!questions.isFinishing());
    }
}
