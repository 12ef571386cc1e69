/*
 * Drives one registration screen with two POST round trips through the shared Volley queue. On
 * create it checks connectivity and, if connected, requests the question list for the stored
 * userid; the parsed reply fills quelist and, when non-empty, a QuestionAdapter on the
 * RecyclerView. Pressing next shows the progress bar and posts each question's answer plus userid
 * and device_id. A success status on that reply opens EditProfile and closes this screen, while
 * every failure stays here and shows a message. quelist is the state shared by both steps, so the
 * answer request reads whatever the last question parse stored.
 */
package com.bralario.tribaldating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.adapter.QuestionAdapter;
import com.bralario.tribaldating.model.questions;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration step that loads yes/no style questions for the stored userid, shows them in a list
 * and posts the chosen answers before moving on to the profile form, EditProfile.
 */
public class QuestionActivity extends AppCompatActivity
{
    private RecyclerView recycler_view;
    private LinearLayoutManager mLinearLayoutManager;
    ProgressBar progress_bar;
    /**
     * Filled only by a successful question parse; the answer request reads the answers back from
     * these same objects, so their order fixes the questionN keys.
     */
    ArrayList<questions> quelist;
    CommanClass cc;
    Button btn_next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_second);
        cc=new CommanClass(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Up navigation goes to Login rather than the previous screen, and finish removes
                // this screen from the back stack.
                startActivity(new Intent(QuestionActivity.this, Login.class));
                finish();
            }
        });
        recycler_view= (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager=new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        progress_bar= (ProgressBar) findViewById(R.id.progress_bar);
        btn_next= (Button) findViewById(R.id.btn_next);
        // Without a connection no request is made, so the list stays empty until the screen is
        // created again. This code does not show the progress bar before this first load, but each
        // reply path hides it.
        if(cc.isConnectingToInternet())
        {
                makeJsonquestionaries();
        }
        else
        {
            cc.showSnackbar(recycler_view,getString(R.string.no_internet));
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cc.isConnectingToInternet()) {
                    // Made visible before the request goes out; the success, error and
                    // parse-failure paths of the answer reply all hide it again.
                    progress_bar.setVisibility(View.VISIBLE);
                    makeJsonanswes();
                }
                else
                {
                    cc.showToast(getString(R.string.no_internet));
                }
            }
        });
    }
    private void makeJsonquestionaries()
    {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_questionaries,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_questionaries",response);
                        jsonParsequestionariest(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(recycler_view,getString(R.string.ws_error));
                progress_bar.setVisibility(View.INVISIBLE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the userid from preferences is sent; the reply is taken as a plain string
                // and parsed by hand in jsonParsequestionariest.
                params.put("userid", cc.loadPrefString("userid"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * Any missing key makes getString throw, which aborts the whole parse, leaves the list
     * without an adapter and shows ws_error.
     */
    private void jsonParsequestionariest(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Hidden as soon as the body is valid JSON and before the status check, so the success
            // and msg branches both end with it hidden.
            progress_bar.setVisibility(View.INVISIBLE);
            if (jsonObject.getString("status").equals("success"))
            {
                 // A new list replaces any earlier one, so answers kept on older question objects
                 // are dropped.
                 quelist=new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    questions m = new questions();
                    m.setOptiona(jobject.getString("optiona"));
                    m.setOptionb(jobject.getString("optionb"));
                    m.setQuestion(jobject.getString("question"));
                    m.setQuestionid(jobject.getString("questionid"));
                    // Every question gets the fixed labels a and b, whatever option texts the
                    // server sent.
                    m.setA("a");
                    m.setB("b");
                    quelist.add(m);
                }
                // An empty data array leaves the RecyclerView without an adapter, so nothing is
                // listed and no message is shown.
                if (!quelist.isEmpty())
                {
                    QuestionAdapter adapter1 = new QuestionAdapter(this, quelist);
                    recycler_view.setAdapter(adapter1);
                }

            } else {
                // On a non-success status the server's own msg text is shown; if msg is missing,
                // the catch below shows ws_error instead.
                cc.showSnackbar(recycler_view, jsonObject.getString("msg"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(recycler_view, getString(R.string.ws_error));
        }
    }

    private void makeJsonanswes()
    {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_submitAnswers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logged under the same tag as the question reply.
                        Log.i("url_questionaries",response);
                        jsonParseanswer(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures on submit show select_field, the same text as a
                // non-success reply, not ws_error.
                cc.showSnackbar(recycler_view,getString(R.string.select_field));
                progress_bar.setVisibility(View.INVISIBLE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Answers are sent as question0, question1, ... in list order
                for(int i=0; i<quelist.size(); i++){
                    String answer = quelist.get(i).getAnswer();
                    String ss="question"+i;
                    params.put(ss,answer);

                }

                // Example: with three loaded questions the body carries question0, question1 and
                // question2, then userid and device_id, five fields in all.
                params.put("userid", cc.loadPrefString("userid"));
                params.put("device_id", cc.loadPrefString("device_id"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }
    private void jsonParseanswer(String response)
    {try {
            JSONObject jsonObject = new JSONObject(response);
            progress_bar.setVisibility(View.INVISIBLE);
            if (jsonObject.getString("status").equals("success")) {
                // A toast is used because it stays visible after this activity finishes, unlike a
                // snackbar attached to its views.
                cc.showToast(jsonObject.getString("msg"));
                startActivity(new Intent(this, EditProfile.class));
                // Finishing means Back from EditProfile does not return to the questions.
                finish();
            } else {
                // The server's msg is ignored here; any non-success status shows select_field and
                // the user stays on the list to try again.
                cc.showSnackbar(recycler_view, getString(R.string.select_field));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Hidden here too because the try block throws before its own hide when the body is
            // not valid JSON.
            progress_bar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(recycler_view, getString(R.string.ws_error));
        }

    }
}
