/*
 * Shows one subscription plan and lets the member pay for it. On an online start it posts the
 * saved device and user ids to the plans service, finds the entry whose subscriptionid equals the
 * planid extra, and fills the name, description and amount views from it. The pay button stays
 * disabled until such an entry is found, so the amount handed to BillingService is always the one
 * parsed for that plan. A successful payment closes the screen; a failed one leaves it open with a
 * message.
 */
package com.bralario.tribaldating.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.billing.BillingService;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plan given by the "planid" extra, found in the subscription plans, with a button that pays
 * for it through the billing service.
 */
public class ActivityUpgradePlane extends AppCompatActivity {

    TextView tv_plan_name, tv_plan_des, tv_amount;
    Button btn_upgrade;
    CommanClass cc;
    /**
     * amount stays null until the plans response holds an entry matching planid.
     */
    String planid, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_plane);
        cc = new CommanClass(this);
        planid = getIntent().getStringExtra("planid");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_plan_name = (TextView) findViewById(R.id.tv_plan_name);
        tv_plan_des = (TextView) findViewById(R.id.tv_plan_des);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        btn_upgrade = (Button) findViewById(R.id.btn_upgrade);
        btn_upgrade.setText(R.string.pay);
        // Nothing can be paid until the plan is shown.
        btn_upgrade.setEnabled(false);

        // When offline no request is made, so the button stays disabled and the plan views stay
        // empty until the screen is reopened.
        if (cc.isConnectingToInternet()) {
            makeJsonsubscriptionPlans();
        } else {
            cc.showSnackbar(tv_plan_name, getString(R.string.no_internet));
        }

        btn_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pay runs on the click and its boolean result decides the outcome: true shows a
                // toast and finishes, false keeps the screen so the member can retry.
                if (BillingService.pay(planid, amount)) {
                    cc.showToast(getString(R.string.paid));
                    finish();
                } else {
                    cc.showSnackbar(tv_plan_name, getString(R.string.unpaid));
                }
            }
        });
    }

    private void makeJsonsubscriptionPlans() {
        // The response is handed to jsonParsesubscriptionPlans; a network or server error only
        // shows a snackbar, leaving the button disabled.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_subscriptionPlans,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_subscriptionPlans", response);
                        jsonParsesubscriptionPlans(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(tv_plan_name, getString(R.string.ws_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Both values come from preferences saved at login, so this screen expects a
                // logged-in member.
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                return params;
            }
        };
        // The request goes through the app-wide queue under the tag "Temp", the same tag the other
        // screens use.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParsesubscriptionPlans(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A non-success status shows the server's msg instead, and nothing is filled in.
            if (jsonObject.getString("status").equals("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Every entry is checked, so if several share the planid, the last one's values
                // end up shown and paid.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    // If no entry matches, amount stays null and the button stays disabled.
                    if (jobject.getString("subscriptionid").equals(planid)) {
                        amount = jobject.getString("amount");
                        tv_plan_name.setText(jobject.getString("plan_name"));
                        // The description is rendered as HTML rather than shown as raw text.
                        tv_plan_des.setText(Html.fromHtml(jobject.getString("sort_description")));
                        tv_amount.setText("\u200E\u20A6 " + amount);
                        // The button is enabled only after amount and the views are set, so a
                        // click never sends a stale or null amount.
                        btn_upgrade.setEnabled(true);
                    }
                }
            } else {
                cc.showSnackbar(tv_plan_name, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
