/*
 * Shows the signed-in member's matches in a list and popular profiles in a horizontal RecyclerView
 * above it. When connected, onCreateView sends two requests with the same device and user ids, one
 * per url, and each reply is routed by its url to the view it fills. Tapping a list row opens the
 * details activity for the match at that position, which relies on matchlist holding the rows of
 * the adapter currently shown. Both requests are remembered so that onDestroy can cancel whichever
 * are still pending.
 */
package com.bralario.tribaldating.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.activity.MtchesDetailsActivity;
import com.bralario.tribaldating.adapter.MatchesHorizontal;
import com.bralario.tribaldating.adapter.MatchesListAdapter;
import com.bralario.tribaldating.model.matche;
import com.bralario.tribaldating.model.populat_profile;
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
 * The member's matches as a list under a horizontal strip of popular profiles. Tapping a match
 * opens its profile.
 */
public class Matches extends Fragment {

    /**
     * Replaced on each matches reply and always in the same order as the adapter built from it, so
     * a row index is also a matchlist index.
     */
    ArrayList<matche> matchlist = new ArrayList<matche>();
    ListView listView;
    RecyclerView recycler_horizontal;
    CommanClass cc;
    private ProgressBar progressBar;
    /**
     * Every request this fragment sends, kept so that they can be cancelled together in onDestroy.
     */
    private ArrayList<StringRequest> requests = new ArrayList<StringRequest>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_matches, container, false);
        cc = new CommanClass(getActivity());

        listView = (ListView) rootView.findViewById(R.id.listView);
        recycler_horizontal = (RecyclerView) rootView.findViewById(R.id.recycler_horizontal);
        recycler_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The two requests share this one bar, so whichever reply or error arrives first hides it
        // while the other may still be loading.
        progressBar.setVisibility(View.VISIBLE);
        if (cc.isConnectingToInternet()) {
            makeJsonMatches(URL.matcheProfiles);
            makeJsonMatches(URL.popularProfiles);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(listView, getString(R.string.no_internet));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent(getActivity(), MtchesDetailsActivity.class);
                // The match's userid is sent under the key tribalid, with a second extra that
                // carries the marker string matchesdetails.
                mIntent.putExtra("tribalid", matchlist.get(i).getUserid());
                mIntent.putExtra("matchesdetails", "matchesdetails");
                startActivity(mIntent);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // A reply that comes after the fragment has gone has no screen to fill.
        for (StringRequest request : requests) {
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * Both lists take the same parameters; the reply goes to the list of the url asked.
     */
    private void makeJsonMatches(final String url) {
        // The url is captured final and travels with the reply to jsonParseMatches, which compares
        // it with URL.popularProfiles to pick the target view; any other url is treated as the
        // matches list.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(url, response);
                        jsonParseMatches(url, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both requests share this handler, so if both fail the same error is shown twice.
                cc.showSnackbar(listView, getString(R.string.ws_error));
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
        // Added before queueing, so a destroy right after still finds it.
        requests.add(jsonObjReq);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParseMatches(String url, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            progressBar.setVisibility(View.INVISIBLE);
            // A failed status from either endpoint shows its msg and fills neither view.
            if (!jsonObject.getString("status").equals("success")) {
                cc.showSnackbar(listView, jsonObject.getString("msg"));
                return;
            }
            String profile_path = jsonObject.getString("profile_path");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (url.equals(URL.popularProfiles)) {
                ArrayList<populat_profile> popularlist = new ArrayList<populat_profile>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    populat_profile p = new populat_profile();
                    // Popular entries keep only the thumbnail, built as profile_path followed by
                    // thum.
                    p.setThum(profile_path + jsonArray.getJSONObject(i).getString("thum"));
                    popularlist.add(p);
                }
                recycler_horizontal.setAdapter(new MatchesHorizontal(getActivity(), popularlist));
            } else {
                matchlist = new ArrayList<matche>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    matche m = new matche();
                    m.setUserid(jobject.getString("userid"));
                    m.setFirstname(jobject.getString("firstname"));
                    m.setAge(jobject.getString("age"));
                    m.setThum(profile_path + jobject.getString("thum"));
                    // login_status and age are copied as strings; the adapter decides how to show
                    // them.
                    m.setLogin_status(jobject.getString("login_status"));
                    matchlist.add(m);
                }
                listView.setAdapter(new MatchesListAdapter(getActivity(), 0, matchlist));
            }
        } catch (JSONException e) {
            // A parse failure in either reply hides the bar and shows the generic error, and the
            // view that reply targets keeps whatever it had.
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(listView, getString(R.string.ws_error));
        }
    }
}
