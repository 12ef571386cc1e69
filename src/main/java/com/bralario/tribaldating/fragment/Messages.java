/*
 * Lists the members the signed-in user has chats with, and reloads them on every resume. The views
 * are set up once in onCreateView. onResume shows the progress bar and, when connected, posts the
 * stored device and user ids; the reply becomes a RecyclerView adapter of chat rows with sender
 * id, name, thumbnail, unread count and gender. onPause cancels the pending request, so each
 * visible period sends its own request and only that reply is shown.
 */
package com.bralario.tribaldating.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.adapter.MessageListAdapter;
import com.bralario.tribaldating.model.chatuserData;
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
 * The members the user has exchanged messages with, each with its unread count. Tapping a name
 * opens the chat.
 */
public class Messages extends Fragment {

    RecyclerView recycler_view;
    CommanClass cc;
    private ProgressBar progressBar;
    /**
     * Only the latest request is kept. Each resume overwrites it with a new one, and the pause
     * before that has already cancelled the old one.
     */
    private StringRequest jsonObjReq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        cc = new CommanClass(getActivity());
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The bar is left in its layout state here; onResume decides its visibility.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a chat just read shows no unread count.
        progressBar.setVisibility(View.VISIBLE);
        if (cc.isConnectingToInternet()) {
            makeJsonChatList();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(recycler_view, getString(R.string.no_internet));
        }
    }

    @Override
    public void onPause() {
        // The list is loaded again on resume; a reply to a paused or gone fragment is dropped.
        if (jsonObjReq != null) {
            jsonObjReq.cancel();
        }
        super.onPause();
    }

    /**
     * The request is stored before queueing so that onPause can cancel it even when no reply has
     * arrived.
     */
    private void makeJsonChatList() {
        jsonObjReq = new StringRequest(Request.Method.POST, URL.url_myChatTriblelist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_myChatTriblelist", response);
                        jsonParseChatList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(recycler_view, getString(R.string.ws_error));
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * Hides the bar, then replaces the adapter with the parsed rows or shows the service's msg. A
     * JSONException, such as one row missing a key, discards the whole reply and shows the generic
     * error.
     */
    private void jsonParseChatList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            progressBar.setVisibility(View.INVISIBLE);
            if (jsonObject.getString("status").equals("success")) {
                String profile_path = jsonObject.getString("profile_path");
                ArrayList<chatuserData> chatlist = new ArrayList<chatuserData>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    chatuserData m = new chatuserData();
                    m.from_id = jobject.getString("from_id");
                    m.from_name = jobject.getString("from_name");
                    // The thumbnail path is profile_path followed by thum: "img/" and "3.jpg" give
                    // "img/3.jpg".
                    m.thum = profile_path + jobject.getString("thum");
                    // unread_msg is kept as the string the service sent; no number is parsed here.
                    m.unread_msg = jobject.getString("unread_msg");
                    m.gender = jobject.getString("gender");
                    chatlist.add(m);
                }
                recycler_view.setAdapter(new MessageListAdapter(getActivity(), chatlist));
            } else {
                cc.showSnackbar(recycler_view, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(recycler_view, getString(R.string.ws_error));
        }
    }
}
