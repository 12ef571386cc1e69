/*
 * Lists the members the signed-in user has blocked. onCreateView shows the progress bar and, when
 * connected, posts the stored device and user ids to the block-list endpoint. The reply is parsed
 * into rows with names and full thumbnail paths, which are handed to a RecyclerView adapter. The
 * pending request is kept in a field so that onDestroy can cancel it.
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
import com.bralario.tribaldating.adapter.UserBlockAdapter;
import com.bralario.tribaldating.model.user_block_list;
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
 * The members the user has blocked.
 */
public class Blocked extends Fragment {

    RecyclerView recycler_view;
    CommanClass cc;
    private ProgressBar progressBar;
    /**
     * Holds the one request sent, so that it can be cancelled. It stays null when the device was
     * offline, hence the null check in onDestroy.
     */
    private StringRequest jsonObjReq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        cc = new CommanClass(getActivity());
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The bar is shown before the connectivity check and hidden on every outcome: here when
        // offline, and later on error, on reply or on a parse failure.
        progressBar.setVisibility(View.VISIBLE);
        if (cc.isConnectingToInternet()) {
            makeJsonBlockList();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(recycler_view, getString(R.string.no_internet));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A reply that comes after the fragment has gone has no screen to fill.
        if (jsonObjReq != null) {
            jsonObjReq.cancel();
        }
        super.onDestroy();
    }

    private void makeJsonBlockList() {
        // The request is stored before it is queued, so a destroy that arrives while it is in
        // flight can cancel it, and Volley then calls neither listener.
        jsonObjReq = new StringRequest(Request.Method.POST, URL.url_userBlockList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_userBlockList", response);
                        jsonParseBlockList(response);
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
                // Both ids are read from shared preferences when Volley builds the body.
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * Hides the bar first, then either builds the list or shows the service's msg. A
     * JSONException, including a key missing from any row, hides the bar and shows the generic
     * error instead, so a single bad row drops the whole list.
     */
    private void jsonParseBlockList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            progressBar.setVisibility(View.INVISIBLE);
            if (jsonObject.getString("status").equals("success")) {
                String profile_path = jsonObject.getString("profile_path");
                ArrayList<user_block_list> blocklist = new ArrayList<user_block_list>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    user_block_list m = new user_block_list();
                    m.setFirstname(jobject.getString("firstname"));
                    // Thumbnails arrive as names relative to profile_path: with profile_path
                    // "img/" and thum "7.jpg" the row gets "img/7.jpg".
                    m.setThum(profile_path + jobject.getString("thum"));
                    blocklist.add(m);
                }
                // A new adapter on each load replaces any earlier one; an empty data array shows
                // an empty list.
                recycler_view.setAdapter(new UserBlockAdapter(getActivity(), blocklist));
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
