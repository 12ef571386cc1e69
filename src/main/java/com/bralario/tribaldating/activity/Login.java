/*
 * Launcher screen that logs the member in and keeps local lookup tables filled. On an online start
 * it empties the SQLiteTD tables and queues one request per lookup list. Each response is parsed
 * with the JSON keys given for that list, and each entry's id and name are inserted into the table
 * chosen by the request URL. Login posts email, password and the device id; success saves the
 * member's fields to preferences, opens Home and closes this screen, and Register is reached by
 * its own button. The static helpers for the device id and for saving the member are
 * package-visible.
 */
package com.bralario.tribaldating.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.database.SQLiteTD;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. On an online start it refills the local lookup tables; it logs the member in
 * with email and password and opens Home, or opens Register.
 */
public class Login extends AppCompatActivity {

    EditText et_email, et_password;
    Button btn_login, btn_register;
    LinearLayout ll_linear;
    CommanClass cc;
    /**
     * Local database for the lookup tables filled here.
     */
    SQLiteTD dbcom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cc = new CommanClass(this);
        dbcom = new SQLiteTD(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ll_linear = (LinearLayout) findViewById(R.id.ll_linear);
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);

        // The lookup tables are emptied and refilled on every online start, so they never hold
        // an entry twice.
        if (cc.isConnectingToInternet()) {
            // deleteTable runs before any request is queued, so rows inserted by the responses are
            // not wiped by it.
            dbcom.deleteTable();
            // The tribe list is fetched with GET and the rest with POST; Volley sends getParams
            // only as a request body, so the GET carries no device_id.
            makeJsonLookup(Request.Method.GET, URL.url_getTribals, "tribeid", "tribe_name");
            makeJsonLookup(Request.Method.POST, URL.url_getLanguages, "tribeid", "tribe_name");
            makeJsonLookup(Request.Method.POST, URL.url_getProfession, "professionid", "profession_name");
            makeJsonLookup(Request.Method.POST, URL.url_getNational, "national_heritage_id", "national_heritage");
            makeJsonLookup(Request.Method.POST, URL.url_getSpeciality, "specialityid", "speciality");
            makeJsonLookup(Request.Method.POST, URL.url_getEducation, "educationid", "education");
            makeJsonLookup(Request.Method.POST, URL.url_getTVprefence, "tv_prefence_id", "tv_prefence");
            makeJsonLookup(Request.Method.POST, URL.url_getMovieType, "movie_type_id", "movie_type");
            makeJsonLookup(Request.Method.POST, URL.url_getMusicType, "music_type_id", "music_type");
            makeJsonLookup(Request.Method.POST, URL.url_getReadingSection, "reading_section_id", "reading_section");
            makeJsonLookup(Request.Method.POST, URL.url_getHobby, "hobbyid", "hobby");
            makeJsonLookup(Request.Method.POST, URL.url_getReligion, "religionid", "religion");
            makeJsonLookup(Request.Method.POST, URL.url_getFactor, "attributeid", "factorname");
        } else {
            // Offline, the tables are left as they were from the last online start.
            cc.showSnackbar(ll_linear, getString(R.string.no_internet));
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = et_email.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Both fields are trimmed first, so blank input is caught before any request.
                if (email.equals("") || password.equals("")) {
                    cc.showToast(getString(R.string.fill_fields));
                } else if (!cc.isConnectingToInternet()) {
                    cc.showToast(getString(R.string.no_internet));
                } else {
                    makeJsonLogin(email, password);
                }
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Register.class));
            }
        });
    }

    /**
     * Fetches one lookup list; each entry's id and name go into the matching SQLiteTD table.
     */
    private void makeJsonLookup(int method, final String url, final String id, final String name) {
        // The url also serves as the log tag and as the key insertLookup uses to pick a table, so
        // it must be one of the URL constants listed there.
        StringRequest jsonObjReq = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(url, response);
                        jsonParseLookup(url, id, name, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed list shows a snackbar, and its table stays empty until the next online
                // start, since the tables were already cleared.
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", deviceId(Login.this));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParseLookup(String url, String id, String name, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A non-success status inserts nothing and shows no message.
            if (jsonObject.getString("status").equals("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobject = jsonArray.getJSONObject(i);
                    // id and name are the JSON key names passed in for this list, e.g.
                    // "professionid" and "profession_name" for the profession list.
                    insertLookup(url, jobject.getString(id), jobject.getString(name));
                }
            }
        } catch (JSONException e) {
            // A bad entry stops this list at that point, and entries already inserted remain.
            e.printStackTrace();
        }
    }

    /**
     * The first matching URL constant wins, and a URL matching none of them inserts nothing.
     */
    private void insertLookup(String url, String id, String name) {
        if (url.equals(URL.url_getTribals)) {
            dbcom.insertgetTribal(id, name);
        } else if (url.equals(URL.url_getLanguages)) {
            dbcom.insertgetLanguages(id, name);
        } else if (url.equals(URL.url_getProfession)) {
            dbcom.insertgetProfession(id, name);
        } else if (url.equals(URL.url_getNational)) {
            dbcom.insertgetNational(id, name);
        } else if (url.equals(URL.url_getSpeciality)) {
            dbcom.insertgetSpeciality(id, name);
        } else if (url.equals(URL.url_getEducation)) {
            dbcom.insertgetEducation(id, name);
        } else if (url.equals(URL.url_getTVprefence)) {
            dbcom.insertgetTVprefence(id, name);
        } else if (url.equals(URL.url_getMovieType)) {
            dbcom.insertgetMovieType(id, name);
        } else if (url.equals(URL.url_getMusicType)) {
            dbcom.insertgetMusicType(id, name);
        } else if (url.equals(URL.url_getReadingSection)) {
            dbcom.insertgetReadingSection(id, name);
        } else if (url.equals(URL.url_getHobby)) {
            dbcom.insertgetHobby(id, name);
        } else if (url.equals(URL.url_getReligion)) {
            dbcom.insertgetReligion(id, name);
        } else if (url.equals(URL.url_getFactor)) {
            dbcom.insertgetFactor(id, name);
        }
    }

    static String deviceId(Context context) {
        // Joining with "" always gives a String; if the lookup returned null, it becomes the text
        // "null".
        return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void makeJsonLogin(final String email, final String password) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_login", response);
                        jsonParseLogin(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);
                // The same device id is sent here and saved by saveMember, so later requests that
                // read "device_id" from preferences match it.
                params.put("device_id", deviceId(Login.this));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParseLogin(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                // Only the first element of data is used as the member.
                saveMember(cc, jsonObject.getJSONArray("data").getJSONObject(0), deviceId(Login.this));
                startActivity(new Intent(this, Home.class));
                // Login is finished so Back from Home does not return to it.
                finish();
            } else {
                cc.showToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the member that login or registration answered with, under the keys the other
     * screens read.
     */
    static void saveMember(CommanClass cc, JSONObject data, String device_id) throws JSONException {
        // device_id is saved before the fields, so if a key below is missing and getString throws,
        // the device id and any earlier keys stay saved while the caller skips opening Home.
        cc.savePrefString("device_id", device_id);
        // Each of the 12 fields is stored under the same name as its JSON key.
        for (String key : new String[]{"userid", "firstname", "email", "gender", "dateofbirth", "contactno", "stateid",
                "state_name", "cityid", "city_name", "tribeid", "tribe_name"}) {
            cc.savePrefString(key, data.getString(key));
        }
    }
}
