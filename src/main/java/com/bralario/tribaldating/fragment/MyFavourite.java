/*
 * Shows favourite profiles, fetched for the userid and device_id kept in preferences, in a grid
 * under a banner ad. When the view is created it starts the ad load and, if a connection exists,
 * posts those two values to the favourites endpoint through the app-wide Volley queue. The reply
 * is parsed into my_favourite items, kept in the static myfavList and handed to
 * MyFavouriteAdapter. Tapping a cell opens MtchesDetailsActivity for that item's userid. The
 * lifecycle hooks pause, resume and destroy the ad view, and onDestroy also cancels the request if
 * it is still pending.
 */
package com.bralario.tribaldating.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.activity.MtchesDetailsActivity;
import com.bralario.tribaldating.adapter.MyFavouriteAdapter;
import com.bralario.tribaldating.model.my_favourite;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavourite extends Fragment {
    /**
     * Static, so it outlives this fragment and is shared by every instance. It is null until the
     * first successful reply and is replaced by a fresh list on each later one. The click handler
     * indexes into it, so its order must match the adapter's.
     */
    public static ArrayList<my_favourite> myfavList;
    GridView gridView;
    CommanClass cc;
    private ProgressBar progressBar;
    private AdView mAdView;
    /**
     * Held so onDestroy can cancel it; stays null when the device was offline and no request was
     * made.
     */
    private StringRequest jsonObjReq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_favourite, container, false);

        // Supplies connectivity checks, snackbars and stored preference values to the steps below,
        // so it must exist before the network call.
        cc = new CommanClass(getActivity());

        MobileAds.initialize(getActivity(), getString(R.string.banner_ad_unit_id));
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        // The emulator is registered as a test device, so it gets test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The response or error handler hides the spinner; with no connection no request is
        // sent, so it is hidden here.
        progressBar.setVisibility(View.VISIBLE);
        // When offline no request is queued, so jsonObjReq stays null and the grid stays empty
        // apart from the snackbar.
        if (cc.isConnectingToInternet()) {
            makeJsonmyFavourite();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(gridView, getString(R.string.no_internet));

        }
        // Collapses the banner with GONE, freeing its space, when it fails to load or is closed;
        // loading, opening or leaving the app makes it visible again.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        return rootView;
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // A reply that comes after the fragment has gone has no screen to fill.
        if (jsonObjReq != null) {
            jsonObjReq.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Builds and queues a form-encoded POST. Volley calls getParams when it writes the body, so
     * the preference values are read at send time rather than when this method runs. A reply goes
     * to jsonParsemyFavourite, and an HTTP or network failure goes to the error listener.
     */
    private void makeJsonmyFavourite() {

        jsonObjReq = new StringRequest(Request.Method.POST,
                URL.url_myFavourite,
                new Response.Listener<String>() {

                    @Override

                    public void onResponse(String response) {

                        Log.i("url_myFavourite", response);

                        jsonParsemyFavourite(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the spinner is hidden, and whatever adapter the grid already had
                // stays in place.
                cc.showSnackbar(gridView, getString(R.string.ws_error));
                progressBar.setVisibility(View.INVISIBLE);
            }
        })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                Log.i("request url_myFavourite", "" + params.toString());
                return params;
            }


        };

        AppController.getInstance().
                addToRequestQueue(jsonObjReq, "Temp");
    }


    /**
     * Expects {"status":"success","profile_path":...,"data":[...]}. Any other status shows the
     * server's "msg" text. A missing key or a non-JSON body throws, and ws_error is shown.
     */
    private void jsonParsemyFavourite(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The spinner is hidden once the body parses as JSON; the catch below hides it for a
            // non-JSON response.
            progressBar.setVisibility(View.INVISIBLE);
            // A missing status key throws here and lands in the catch, which shows ws_error.
            if (jsonObject.getString("status").equals("success")) {

                // Joined to each thum with no separator. For example, a profile_path of "img/" and
                // a thum of "a.jpg" give "img/a.jpg", so the server must supply the slash.
                String profile_path = jsonObject.getString("profile_path");

                // The static list is swapped before any item is read. If an item throws, myfavList
                // keeps the items parsed so far while the grid keeps its old adapter.
                myfavList = new ArrayList<my_favourite>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                // Every key read below is required: one missing key in any item throws and drops
                // the whole list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);

                    my_favourite m = new my_favourite();
                    m.setThum(profile_path + jobject.getString("thum"));
                    m.setProfile_id(jobject.getString("profile_id"));
                    m.setFirstname(jobject.getString("firstname"));
                    m.setLastname(jobject.getString("lastname"));
                    m.setDateofbirth(jobject.getString("dateofbirth"));
                    m.setStateid(jobject.getString("stateid"));
                    m.setUserid(jobject.getString("userid"));
                    m.setLogin_status(jobject.getString("login_status"));
                    m.setTribe_name(jobject.getString("tribe_name"));
                    m.setAge(jobject.getString("age"));
                    m.setState_name(jobject.getString("state_name"));
                    m.setMatchper(jobject.getString("matchper"));
                    m.setCheckfav(jobject.getString("checkfav"));
                    m.setBlockuser(jobject.getString("blockuser"));
                    m.setPhotoid(jobject.getString("photoid"));


                    myfavList.add(m);

                }

                // An empty data array sets no adapter, so on first load the grid stays blank and
                // no message is shown.
                if (!myfavList.isEmpty()) {
                    MyFavouriteAdapter adapter = new MyFavouriteAdapter(getActivity(), 0, myfavList);
                    gridView.setAdapter(adapter);
                }
            } else {
                // If a failure reply has no msg, getString throws and ws_error is shown instead.
                cc.showSnackbar(gridView, jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.INVISIBLE);
            cc.showSnackbar(gridView, getString(R.string.ws_error));
        }

        // Set after every reply that reaches this method, success or not. Position i reads
        // myfavList, which holds the same items in the same order as the adapter built from it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                my_favourite data = myfavList.get(i);
                Intent mIntent = new Intent(getActivity(), MtchesDetailsActivity.class);
                // The item's userid travels under the key tribalid; the second extra's value is
                // the same text as its key.
                mIntent.putExtra("tribalid", data.getUserid());
                mIntent.putExtra("matchesdetails", "matchesdetails");
                startActivity(mIntent);
            }
        });

    }

}
