/*
 * Shows the subscription plans offered to the signed-in user and refreshes the stored details of
 * that user's current plan. onCreate sets up the banner ad, toolbar and list, then posts the plans
 * request. onResume posts the details request each time the screen comes to the front, so on first
 * start both requests are in flight together. Both go through the shared Volley queue from
 * AppController. Their listeners hand the raw body to a parse method that hides the progress bar
 * and either fills the list or writes preferences through CommanClass.
 */
package com.bralario.tribaldating.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.adapter.UpgradeAdapter;
import com.bralario.tribaldating.model.upgrade_subscription;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeActivity extends AppCompatActivity  {

    RecyclerView recycler_view;
    Toolbar toolbar;
    /**
     * Rebuilt from scratch on every successful plans response; holds only the rows that pass the
     * filter in jsonParsesubscriptionPlans.
     */
    ArrayList<upgrade_subscription> upgradelist;
    /**
     * Helper used here for the connectivity check, snackbars and toasts, and for reading and
     * writing the user's saved preference strings.
     */
    CommanClass cc;

    /**
     * Shown in onCreate and hidden by whichever parse method or error listener runs first.
     */
    private ProgressBar progressBar;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upgrade);

        cc = new CommanClass(UpgradeActivity.this);

        // The ad SDK is initialised before the view's first ad request, and that request marks the
        // emulator as a test device.
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);

        // find the id toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // Without a layout manager RecyclerView lays out no rows, so one is attached before any
        // adapter arrives.
        recycler_view.setLayoutManager(new LinearLayoutManager(UpgradeActivity.this));

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // Plans are requested only when a connection is reported; without one a snackbar is shown
        // on the list and nothing is queued.
        if(cc.isConnectingToInternet()){
            makeJsonsubscriptionPlans();
        }else {
            cc.showSnackbar(recycler_view,getString(R.string.no_internet));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        // The ad view is paused before the activity pauses and resumed after it resumes, so ad
        // refresh stops while the screen is hidden; destroy likewise runs before super.onDestroy.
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
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // Runs on every resume, including the first one right after onCreate, so the saved plan
        // details are refreshed whenever the user comes back here.
        if(cc.isConnectingToInternet()){
            makeJsonsubscriptionDetails();
        }else {
            cc.showToast(getString(R.string.no_internet));
        }

    }

    /*Subscription Plans Code*/

    private void makeJsonsubscriptionPlans() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                URL.url_subscriptionPlans, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                Log.i("url_subscriptionPlans", response);
                jsonParsesubscriptionPlans(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                cc.showSnackbar(recycler_view,getString(R.string.ws_error));
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            // Volley calls this when it builds the request body, so device_id and userid are read
            // from preferences at send time, not when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));

                Log.i("request:subscriptionPlans", "" + params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }


    private void jsonParsesubscriptionPlans(String response) {
        try {
            // A body that is not JSON, or that lacks any key read with getString or getJSONArray,
            // throws JSONException. The catch at the end only prints it, so no list is shown and
            // no message appears.
            JSONObject jsonObject = new JSONObject(response);
            // Hidden before the status check so that it also disappears on failure replies.
            progressBar.setVisibility(View.INVISIBLE);
            if (jsonObject.getString("status").equals("success")) {

                String plan_running=  jsonObject.getString("plan_running");
                String usersubscription=  jsonObject.getString("usersubscription");
                String subscription_date=  jsonObject.getString("subscription_date");

                upgradelist = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    // Entries whose subscriptionid is the string "4" are left out; for ids 1, 2, 3
                    // and 4 in data the list ends with three rows in server order.
                    if (!jobject.getString("subscriptionid").equals("4")) {
                        upgrade_subscription upgrade = new upgrade_subscription();
                        upgrade.setSubscriptionid(jobject.getString("subscriptionid"));
                        upgrade.setPlan_name(jobject.getString("plan_name"));
                        upgrade.setSort_description(jobject.getString("sort_description"));
                        upgrade.setAmount(jobject.getString("amount"));
                        upgrade.setStatus(jobject.getString("status"));
                        upgradelist.add(upgrade);
                    }
                }

                // An adapter is attached only when at least one plan remains; with an empty result
                // the list keeps whatever adapter it had before.
                if (!(upgradelist.isEmpty())) {
                    UpgradeAdapter adapter1 = new UpgradeAdapter(UpgradeActivity.this,upgradelist);
                    recycler_view.setAdapter(adapter1);
                }
            } else {
                // On a non-success status the server's msg text is shown as it is.
                cc.showSnackbar(recycler_view,jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void makeJsonsubscriptionDetails() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                URL.url_mySubscriptionDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                Log.i("SubscriptionDetails", response);
                jsonParsesubscriptionDetails(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                cc.showSnackbar(recycler_view,getString(R.string.ws_error));
                progressBar.setVisibility(View.INVISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to the url
                Map<String, String> params = new HashMap<String, String>();
                // Only userid is sent, read from preferences when Volley builds the body.
                params.put("userid", cc.loadPrefString("userid"));

                Log.i("request:SubscriptionDetails", "" + params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParsesubscriptionDetails(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            progressBar.setVisibility(View.INVISIBLE);
            // A non-success reply is ignored without any message; only the progress bar is hidden.
            if (jsonObject.getString("status").equals("success")) {
                // Only the first element of data is used; an empty array makes getJSONObject(0)
                // throw, and the catch below leaves all four preferences unchanged.
                JSONObject jobject = jsonObject.getJSONArray("data").getJSONObject(0);

                // The server key subscription_id is stored under the preference name
                // subscriptionid; the other three keep their names. A missing key throws after the
                // earlier saves in this block have already been written.
                cc.savePrefString("subscription_sdate",jobject.getString("subscription_sdate"));
                cc.savePrefString("subscription_edate",jobject.getString("subscription_edate"));
                cc.savePrefString("plan_name",jobject.getString("plan_name"));
                cc.savePrefString("subscriptionid",jobject.getString("subscription_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
