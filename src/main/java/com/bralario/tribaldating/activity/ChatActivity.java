/*
 * Shows and sends chat messages between the logged-in member and the partner whose id arrives as
 * the "tribalid" extra. On an online start it queues two posts: one marks the partner's messages
 * read, the other loads the conversation. All requests go through makeJsonChat, whose response
 * handler decides by URL and message what to do next. Only the conversation URL's response is
 * parsed into the list. A successful send clears the input and issues another conversation
 * request, so the list is always rebuilt from the server and not updated locally.
 */
package com.bralario.tribaldating.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.adapter.ChatListAdapter;
import com.bralario.tribaldating.model.myChatConversation;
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
 * The conversation with the member given by the "tribalid" extra. Opening it marks that
 * member's messages read; sending a message reloads the conversation.
 */
public class ChatActivity extends AppCompatActivity {

    RecyclerView recycler_view;
    EditText et_message;
    Button btn_send;
    CommanClass cc;
    /**
     * Partner id sent with every request; it comes from the intent and is never changed.
     */
    String tribalid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        cc = new CommanClass(this);
        tribalid = getIntent().getStringExtra("tribalid");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        et_message = (EditText) findViewById(R.id.et_message);
        btn_send = (Button) findViewById(R.id.btn_send);

        if (cc.isConnectingToInternet()) {
            // The read-status response is only logged, because its URL is not the conversation URL
            // and its message is null.
            makeJsonChat(URL.url_changeReadStatusByPartnerId, null);
            makeJsonChat(URL.url_myChatConversation, null);
        } else {
            cc.showSnackbar(recycler_view, getString(R.string.no_internet));
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String message = et_message.getText().toString().trim();
                if (message.equals("")) {
                    cc.showToast(getString(R.string.enter_message));
                } else if (!cc.isConnectingToInternet()) {
                    cc.showToast(getString(R.string.no_internet));
                } else {
                    // The non-null message is what marks this call as a send, both in the params
                    // and in the response handler.
                    makeJsonChat(URL.url_userSendMsgForChat, message);
                }
            }
        });
    }

    /**
     * Posts the member and the partner to url, with the message when one is sent.
     */
    private void makeJsonChat(final String url, final String message) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(url, response);
                        // The URL decides the path: the conversation response is parsed; a send
                        // response (message not null) clears the field and reloads; any other
                        // response is just logged.
                        if (url.equals(URL.url_myChatConversation)) {
                            jsonParseConversation(response);
                        } else if (message != null) {
                            et_message.setText("");
                            // The reload passes a null message, so its response is parsed rather
                            // than triggering another reload.
                            makeJsonChat(URL.url_myChatConversation, null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(recycler_view, getString(R.string.ws_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);
                if (message != null) {
                    params.put("message", message);
                    // msglink is always "0" for text typed here.
                    params.put("msglink", "0");
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * The member's own messages get viewType 1, shown on the right.
     */
    private void jsonParseConversation(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                // profile_path is a prefix from the response that is joined to each entry's thum
                // to form the thumbnail's full path.
                String profile_path = jsonObject.getString("profile_path");
                ArrayList<myChatConversation> chatList = new ArrayList<myChatConversation>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    myChatConversation m = new myChatConversation();
                    m.message_id = jobject.getString("message_id");
                    m.message = jobject.getString("message");
                    m.from_id = jobject.getString("from_id");
                    m.to_id = jobject.getString("to_id");
                    m.thum = profile_path + jobject.getString("thum");
                    m.insertdatetime = jobject.getString("insertdatetime");
                    // The saved userid is read once per message; a message from the partner gets
                    // 0.
                    m.viewType = m.from_id.equals(cc.loadPrefString("userid")) ? 1 : 0;
                    chatList.add(m);
                }
                // A new adapter replaces the old one on each load, so the whole list is redrawn
                // from this response.
                recycler_view.setAdapter(new ChatListAdapter(this, chatList));
                // Scrolls to the last entry, the newest message as the server orders them.
                recycler_view.scrollToPosition(chatList.size() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
