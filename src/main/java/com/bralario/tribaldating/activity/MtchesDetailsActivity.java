/*
 * Shows another member's profile, chosen by the "tribalid" intent extra, and lets the signed-in
 * user send a smiley, add a favourite, message, chat with or block that member. onCreate picks one
 * of two layouts from the "matchesdetails" extra, binds the views and the banner ad, and when
 * online shows a non-cancelable progress dialog and posts the profile request;
 * jsonParseMatchesDetails then fills the views and image slider and removes the dialog. Every
 * request except the subscription one is a Volley POST of device_id and userid, read from
 * preferences through CommanClass, plus tribalid, and each reply is handed to a matching jsonParse
 * method. onResume refreshes the saved subscription preferences that onClick reads to send
 * messaging and chat either forward or to UpgradeActivity.
 */
package com.bralario.tribaldating.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bralario.tribaldating.adapter.SlederAdapter;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the four action rows registered in onCreate share one onClick
 * that dispatches on the clicked view's id.
 */
public class MtchesDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    TextView tv_name, tv_age, tv_gender, tv_tribe, tv_status, tv_city, tv_looking, tv_closests, tv_zodiac,
            tv_speak, tv_interested, tv_build, tv_eye_color, tv_hair, tv_user_age, tv_user_name, tv_profession;
    CommanClass cc;
    LinearLayout ll_linear, ll_chat, ll_message, ll_favorite, ll_smily, ll_group, ll_name;
    ImageView iv_fab, iv_online;
    /**
     * Id of the profile being viewed, read once in onCreate and sent as the tribalid parameter of
     * every profile-specific request and to ChatActivity.
     */
    String tribalid;

    ViewPager viewPager;
    SlederAdapter sliderAdapter;
    int currentPage;
    private AdView mAdView;
    ProgressDialog progressDialog;
    CirclePageIndicator indicator;
    PageIndicator mIndicator;

    /**
     * Full image addresses for the slider, rebuilt for each entry parsed in
     * jsonParseMatchesDetails by prefixing profile_path to each picture name.
     */
    String[] image_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Only the exact value "matchesdetails" selects activity_mtches_details, and any other
            // value selects chat_user_details. The views found below are dereferenced without null
            // checks, so whichever layout is chosen must contain ad_view, toolbar, ll_linear, the
            // four action rows and the text views the parser fills.
            tribalid = getIntent().getStringExtra("tribalid");
            String matchesdetails = getIntent().getStringExtra("matchesdetails");
            if (matchesdetails.equals("matchesdetails")) {
                setContentView(R.layout.activity_mtches_details);
            } else {
                setContentView(R.layout.chat_user_details);
            }
        } catch (Exception e) {

        }

        // Created before any network work because the connectivity check, snackbars, toasts and
        // every preference read below go through this helper.
        cc = new CommanClass(MtchesDetailsActivity.this);

        //banner
        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
        mAdView = (AdView) findViewById(R.id.ad_view);
        // Registering the emulator as a test device makes requests from an emulator receive test
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);

        //ImageView
        iv_online = (ImageView) findViewById(R.id.iv_online);
        iv_fab = (ImageView) findViewById(R.id.iv_fab);

        //TextView
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_tribe = (TextView) findViewById(R.id.tv_tribe);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_looking = (TextView) findViewById(R.id.tv_looking);
        tv_closests = (TextView) findViewById(R.id.tv_closests);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        tv_speak = (TextView) findViewById(R.id.tv_speak);
        tv_interested = (TextView) findViewById(R.id.tv_interested);

        tv_build = (TextView) findViewById(R.id.tv_build);
        tv_eye_color = (TextView) findViewById(R.id.tv_eye_color);
        tv_hair = (TextView) findViewById(R.id.tv_hair);
        tv_user_age = (TextView) findViewById(R.id.tv_user_age);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_profession = (TextView) findViewById(R.id.tv_profession);


        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);

        //LinearLayout
        ll_linear = (LinearLayout) findViewById(R.id.ll_linear);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_favorite = (LinearLayout) findViewById(R.id.ll_favorite);
        ll_smily = (LinearLayout) findViewById(R.id.ll_smily);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here;
        // the navigation arrow then behaves like the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The progress request is only posted when a connection is found; offline, no dialog is
        // shown and the views keep whatever the layout defines.
        if (cc.isConnectingToInternet()) {
            progressDialog = new ProgressDialog(MtchesDetailsActivity.this, R.style.MyTheme1);
            progressDialog.show();
            // The custom layout is applied after show(), once the dialog has built its own
            // content, so it replaces the default spinner view. Because the dialog is
            // non-cancelable, only the parse and error paths can remove it.
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(false);
            makeJsonGetMatchesDetails(tribalid);
        } else {
            cc.showSnackbar(ll_linear, getString(R.string.no_internet));
        }


        // Only these four rows get the shared listener; ll_group and ll_name are looked up but
        // receive no click handling here.
        ll_message.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_favorite.setOnClickListener(this);
        ll_smily.setOnClickListener(this);


        // Hides the banner when an ad fails to load or is closed and shows it when one loads,
        // opens or sends the user out of the app, so an empty ad slot takes no space.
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

    }

    @Override
    public void onPause() {
        // The ad view is told about pause, resume and destroy so it can stop and release its work
        // along with the activity.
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
    public void onClick(View view) {
        // Every action re-checks connectivity at tap time and only shows the no_internet snackbar
        // when offline. Smiley and favourite go straight to the server, while message and chat
        // also depend on the saved subscription id.
        switch (view.getId()) {
            case R.id.ll_smily:
                if (!cc.isConnectingToInternet()) {
                    cc.showSnackbar(ll_linear, getString(R.string.no_internet));
                } else {
                    makeJsonSendSmily();
                }
                break;

            case R.id.ll_message:
                if (!cc.isConnectingToInternet()) {
                    cc.showSnackbar(ll_linear, getString(R.string.no_internet));
                    } else {
                        // The saved subscription id is treated as a paid plan unless it is "0" or
                        // empty. For example "5" opens the message dialog, while "0", written when
                        // the server reports no plan, opens UpgradeActivity instead.
                        if (!cc.loadPrefString("subscriptionid").equals("0") && !cc.loadPrefString("subscriptionid").equals("")) {

                            // Both strings are used as hints: the first on the dialog's header
                            // text, the second on the message field.
                            showDialog(getString(R.string.send_message), getString(R.string.message));

                        } else {
                            startActivity(new Intent(MtchesDetailsActivity.this, UpgradeActivity.class));
                        }

                    }
                break;
            case R.id.ll_favorite:
                if (!cc.isConnectingToInternet()) {
                    cc.showSnackbar(ll_linear, getString(R.string.no_internet));
                } else {
                    makeJsonAddFavourite();
                }
                break;
            case R.id.ll_chat:
                if (!cc.isConnectingToInternet()) {
                    cc.showSnackbar(ll_linear, getString(R.string.no_internet));
                } else {
                    // Uses the same subscription test as the message row; ChatActivity receives
                    // the same tribalid this screen was opened with.
                    if (!cc.loadPrefString("subscriptionid").equals("0") && !cc.loadPrefString("subscriptionid").equals("")) {
                        Intent mIntent = new Intent(MtchesDetailsActivity.this, ChatActivity.class);
                        mIntent.putExtra("tribalid", tribalid);
                        startActivity(mIntent);
                    } else {
                        startActivity(new Intent(MtchesDetailsActivity.this, UpgradeActivity.class));
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();

        // Runs on first start and on every return, for example after UpgradeActivity, so the
        // subscription id that onClick reads is refreshed from the server. Until that reply
        // arrives, onClick uses the previously saved value.
        if (cc.isConnectingToInternet()) {
            makeJsonsubscriptionDetails();
        } else {
            cc.showToast(getString(R.string.no_internet));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Choosing the action_settings item blocks the viewed member at once, with no confirmation
        // step.
        if (id == R.id.action_settings) {
            makeJsonBlockUser();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The parameter shadows the field but carries the same value from onCreate. A reply is logged
     * and parsed; a network or server error dismisses the progress dialog here, because nothing
     * else would remove it, and shows ws_error.
     */
    private void makeJsonGetMatchesDetails(final String tribalid) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_tribalProfileInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("myChatTriblelist", response);
                        jsonParseMatchesDetails(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so the preference values
                // are read at send time rather than when the request is created.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);
                Log.i("req myChatTriblelist", "" + params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * Only a "success" status fills the screen. Every entry in data overwrites the same views, so
     * with several entries the last one wins. A missing key throws JSONException, and any views
     * set before that key keep their new values.
     */
    private void jsonParseMatchesDetails(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The dialog is dismissed as soon as the reply parses as JSON, before the status
            // check. It is not cancelable, so this call, the catch below and the error listener
            // are what remove it.
            progressDialog.dismiss();
            if (jsonObject.getString("status").equals("success")) {
                String profile_path = jsonObject.getString("profile_path");
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject1 = data.getJSONObject(i);
                    tv_name.setText(jsonObject1.getString("firstname"));
                    // Joins the name with the match value in brackets; for example firstname "Ann"
                    // and matchper "75%" display as "Ann (75%)".
                    tv_user_name.setText(jsonObject1.getString("firstname") + " " + "(" + jsonObject1.getString("matchper") + ")");
                    tv_age.setText(jsonObject1.getString("age") + " " + getString(R.string.years));
                    // The short header age uses the fixed suffix " Yrs", while the detail age
                    // above uses the years string resource.
                    tv_user_age.setText(jsonObject1.getString("age") + " Yrs");
                    tv_gender.setText(jsonObject1.getString("gender"));
                    tv_tribe.setText(jsonObject1.getString("tribe_name"));
                    tv_status.setText(jsonObject1.getString("state_name"));
                    tv_city.setText(jsonObject1.getString("city_name"));
                    tv_looking.setText(jsonObject1.getString("looking_for"));
                    tv_closests.setText(jsonObject1.getString("my_closest_city"));
                    tv_zodiac.setText(jsonObject1.getString("zoadiac_sign"));
                    tv_speak.setText(jsonObject1.getString("language_id_str"));
                    tv_interested.setText(jsonObject1.getString("interested"));
                    tv_build.setText(jsonObject1.getString("build"));
                    tv_eye_color.setText(jsonObject1.getString("eye_color"));
                    tv_hair.setText(jsonObject1.getString("hair_color"));
                    tv_profession.setText(jsonObject1.getString("porfession_description"));

                    // user_pic is a comma-separated list of file names. Splitting "a.jpg,b.jpg"
                    // gives two names, trailing empty parts are dropped, and an empty user_pic
                    // yields one empty name and so one address equal to profile_path alone.
                    List<String> profilelist = Arrays.asList(jsonObject1.getString("user_pic").split(","));

                    String checkfav = jsonObject1.getString("checkfav");
                    // "1" shows the filled favourite icon and any other value shows the outline;
                    // jsonParseAddFavourite switches the same two drawables from its chkfav key.
                    if (checkfav.equals("1")) {

                        iv_fab.setBackgroundResource(R.drawable.favourited);

                    } else {
                        iv_fab.setBackgroundResource(R.drawable.menu_favourite);
                    }


                    String login_status = jsonObject1.getString("login_status");
                    // "1" marks the member as online; any other value shows the offline badge.
                    if (login_status.equals("1")) {

                        iv_online.setBackgroundResource(R.drawable.online);

                    } else {
                        iv_online.setBackgroundResource(R.drawable.offline);
                    }

                    // With profile_path P and the two names above, image_list becomes [P +
                    // "a.jpg", P + "b.jpg"].
                    image_list = new String[profilelist.size()];

                    for (int j = 0; j < profilelist.size(); j++) {
                        image_list[j] = profile_path + profilelist.get(j);
                    }

                    // Slider setup is wrapped on its own so that a failure there is logged and the
                    // text fields already filled stay on screen.
                    try {


                        sliderAdapter = new SlederAdapter(MtchesDetailsActivity.this, image_list);
                        viewPager.setAdapter(sliderAdapter);
                        mIndicator = indicator;
                        // The indicator is attached only after the pager has its adapter, because
                        // CirclePageIndicator rejects a ViewPager that has no adapter.
                        indicator.setViewPager(viewPager);
                    } catch (Exception e) {

                        Log.e("###########", e.getMessage());
                    }

                }
            } else {
                // The dialog was already dismissed above, so this second dismiss has no effect; on
                // a non-success status the views keep their layout defaults and no message is
                // shown.
                progressDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Needed as well as the earlier dismiss because a reply that is not valid JSON throws
            // before that call is reached.
            progressDialog.dismiss();
            cc.showSnackbar(ll_linear, getString(R.string.ws_error));
        }

    }


    /**
     * No progress dialog is shown for a smiley; the tap posts at once and the outcome arrives as a
     * snackbar.
     */
    private void makeJsonSendSmily() {
        StringRequest jsobObjReq = new StringRequest(Request.Method.POST, URL.url_sentsmiley,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("url_sentsmiley", response);
                        jsonParseSendSmily(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                cc.showSnackbar(ll_linear, getString(R.string.ws_error));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);

                Log.i("req url_sentsmiley", "" + params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsobObjReq, "Temp");
    }

    /**
     * Only a "success" status produces the server's msg as a snackbar; any other status or an
     * unparsable reply shows nothing and is only printed to the log.
     */
    private void jsonParseSendSmily(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the message dialog from message_dialog; the two arguments become hints, not text.
     * Touching outside the dialog closes it, and the soft keyboard is requested as soon as it
     * opens.
     */
    private void showDialog(String mail, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MtchesDetailsActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        builder.setCancelable(false);

        final View dialogView = inflater.inflate(R.layout.message_dialog, null);

        builder.setView(dialogView);
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        Button btn_send = (Button) dialogView.findViewById(R.id.btn_send);
        final TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        final EditText tv_text = (EditText) dialogView.findViewById(R.id.tv_text);

        tv_message.setHint(mail);
        tv_text.setHint(message);


        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed, so input made only of spaces counts as empty. The dialog is
                // closed after each tap, whether the message is sent or a toast reports no
                // connection or an empty message.
                String message = tv_text.getText().toString().trim();

                if (!cc.isConnectingToInternet()) {
                    cc.showToast(getString(R.string.no_internet));
                } else if (message.equals("")) {
                    cc.showToast(getString(R.string.enter_message));
                } else {
                    makeJsonSendMsg(message);
                }
                alert.dismiss();

            }
        });


        alert.show();
    }


    /**
     * Posts msglink "1" and the message with the usual ids to url_userSendMail, the same request
     * makeJsonSendMsg builds, and hands the reply to jsonParseSendMaily.
     */
    private void makeJsonSendMaily(final String message) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_userSendMail,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("url_userSendMail", response);
                        jsonParseSendMaily(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                cc.showToast(getString(R.string.ws_error));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);
                params.put("msglink", "1");
                params.put("message", message);

                Log.i("req url_userSendMail", "" + params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParseSendMaily(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from the message dialog with the trimmed text; the final message is captured by
     * getParams and sent with msglink "1". Errors show a ws_error toast rather than a snackbar,
     * because the call starts from the dialog.
     */
    private void makeJsonSendMsg(final String message) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_userSendMail,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_userSendMail", response);
                        jsonParseSendMsg(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                cc.showToast(getString(R.string.ws_error));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);
                params.put("msglink", "1");
                params.put("message", message);

                Log.i("req:url_userSendMail", "" + params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * A "success" status shows the server's msg; any other status is ignored, and a reply that is
     * not JSON is only printed.
     */
    private void jsonParseSendMsg(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getString("status").equals("success")) {

                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The request carries no add or remove flag, so the server decides the new state and
     * jsonParseAddFavourite sets the icon from the chkfav it returns.
     */
    private void makeJsonAddFavourite() {
        StringRequest jsobObjReq = new StringRequest(Request.Method.POST, URL.url_addFavourite,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("url_addFavourite", response);
                        jsonParseAddFavourite(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);

                Log.i("req url_addFavourite", "" + params.toString());
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(jsobObjReq, "Temp");
    }

    private void jsonParseAddFavourite(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // On success the icon follows the server's chkfav, not the previous icon; for example
            // chkfav "0" after tapping a favourited profile shows the outline. On failure only the
            // server's msg is shown, and a missing msg key is only printed.
            if (jsonObject.getString("status").equals("success")) {

                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));
                String checkfav = jsonObject.getString("chkfav");
                if (checkfav.equals("1")) {

                    iv_fab.setBackgroundResource(R.drawable.favourited);

                } else {
                    iv_fab.setBackgroundResource(R.drawable.menu_favourite);
                }

            } else {

                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the block with the usual ids; the activity stays open afterwards, whatever the result.
     */
    private void makeJsonBlockUser() {
        StringRequest jsobObjReq = new StringRequest(Request.Method.POST, URL.url_blockUser,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("url_blockUser", response);
                        jsonParseblock(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("device_id", cc.loadPrefString("device_id"));
                params.put("userid", cc.loadPrefString("userid"));
                params.put("tribalid", tribalid);
                Log.i("request:url_blockUser", "" + params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsobObjReq, "Temp");
    }

    private void jsonParseblock(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Both statuses show the server's msg, so the user sees the same kind of feedback
            // whether the block succeeded or not.
            if (jsonObject.getString("status").equals("success")) {

                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));

            } else {

                cc.showSnackbar(ll_linear, jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike the other requests, this one sends only userid, since it asks about the signed-in
     * user's own plan rather than the viewed profile.
     */
    private void makeJsonsubscriptionDetails() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_mySubscriptionDetails,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        Log.i("SubscriptionDetails", response);
                        jsonParsesubscriptionDetails(response);

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", cc.loadPrefString("userid"));
                Log.i("request:SubscriptionDetails", "" + params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }


    /**
     * Keeps the four subscription preferences in step with the server. On success only the first
     * data entry is read, and an empty array throws at getJSONObject(0) and leaves every
     * preference as it was.
     */
    private void jsonParsesubscriptionDetails(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                JSONObject jobject = dataArray.getJSONObject(0);
                cc.savePrefString("subscription_sdate", jobject.getString("subscription_sdate"));
                cc.savePrefString("subscription_edate", jobject.getString("subscription_edate"));
                cc.savePrefString("plan_name", jobject.getString("plan_name"));
                // The id comes from subscription_id inside the data entry here, but from the
                // top-level subscriptionid key in the else branch; onClick tests this
                // "subscriptionid" preference for "0" or empty.
                cc.savePrefString("subscriptionid", jobject.getString("subscription_id"));
            } else {
                // Without a plan the dates and plan name are cleared to empty strings, so no
                // earlier plan's values are left behind.
                cc.savePrefString("subscriptionid", jsonObject.getString("subscriptionid"));
                cc.savePrefString("subscription_sdate", "");
                cc.savePrefString("subscription_edate", "");
                cc.savePrefString("plan_name", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
