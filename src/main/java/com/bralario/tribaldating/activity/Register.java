/*
 * Collects a new member's details and registers them with the service. The tribe spinner is filled
 * at once from the local Tribal table; states arrive from one request, and each state selection
 * sends another request for that state's cities. The tribe, state and city lists are kept in the
 * same order as their spinners' adapters, so a spinner position is also a list index. The register
 * button checks the fields and connectivity, then posts the form. A success reply saves the member
 * through Login and replaces this screen with the questions screen.
 */
package com.bralario.tribaldating.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.database.SQLiteTD;
import com.bralario.tribaldating.model.city;
import com.bralario.tribaldating.model.state;
import com.bralario.tribaldating.model.tribal;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration: name, email, password, gender, birth date, tribe (from the local Tribal table),
 * state and city (from the service). Success logs the member in and opens the questions.
 */
public class Register extends AppCompatActivity {

    EditText et_name, et_email, et_password;
    RadioGroup radiogroup_gender;
    TextView tv_age;
    Spinner spinner_tribe, spinner_current_state, spinner_current_city;
    Button btn_register;
    LinearLayout ll_linear;
    CommanClass cc;
    /**
     * Each list holds the model objects in the same order as the names given to its spinner's
     * adapter, so a spinner position is used directly as an index here when the form is posted.
     */
    ArrayList<tribal> triballist = new ArrayList<tribal>();
    ArrayList<state> statelist = new ArrayList<state>();
    /**
     * Replaced, not appended, on each city reply, so it only holds the cities of the last state
     * whose reply arrived.
     */
    ArrayList<city> citylist = new ArrayList<city>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        cc = new CommanClass(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_linear = (LinearLayout) findViewById(R.id.ll_linear);
        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        radiogroup_gender = (RadioGroup) findViewById(R.id.radiogroup_gender);
        tv_age = (TextView) findViewById(R.id.tv_age);
        spinner_tribe = (Spinner) findViewById(R.id.spinner_tribe);
        spinner_current_state = (Spinner) findViewById(R.id.spinner_current_state);
        spinner_current_city = (Spinner) findViewById(R.id.spinner_current_city);
        btn_register = (Button) findViewById(R.id.btn_register);

        // Columns 1 and 2 are read as the tribe id and name. A null cursor leaves the tribe list
        // empty, which later blocks registration at the field check.
        Cursor c = new SQLiteTD(this).getTribal();
        ArrayList<String> names = new ArrayList<String>();
        while (c != null && c.moveToNext()) {
            tribal t = new tribal();
            t.setTribeid(c.getString(1));
            t.setTribe_name(c.getString(2));
            triballist.add(t);
            names.add(t.getTribe_name());
        }
        spinner_tribe.setAdapter(new ArrayAdapter<String>(this, R.layout.edit_profile_spinner_row, R.id.text1, names));

        // States load only when connected. Offline, the state and city lists stay empty and the
        // register check keeps refusing until the screen is created again.
        if (cc.isConnectingToInternet()) {
            makeJsongetState();
        } else {
            cc.showSnackbar(ll_linear, getString(R.string.no_internet));
        }

        // Picking a state loads its cities.
        spinner_current_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes statelist, which shares the adapter's order; each selection
                // sends a fresh city request for that state.
                makeJsongetCity(statelist.get(position).getStateid());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The birth date is written as dd-MM-yyyy, the form the profile screen sends too.
        tv_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                // The dialog opens on today's day and month, 25 years back.
                new DatePickerDialog(Register.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months count from 0, hence month + 1: picking 5 March 1999
                        // arrives as day 5, month 2 and is shown as 05-03-1999.
                        tv_age.setText(String.format("%02d-%02d-%04d", day, month + 1, year));
                    }
                }, cal.get(Calendar.YEAR) - 25, cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId gives -1 when no button is checked, and the lookup then
                // yields null, which the check below treats as an unfilled field.
                RadioButton gender = (RadioButton) findViewById(radiogroup_gender.getCheckedRadioButtonId());
                // Empty tribe or city lists also count as unfilled, since the posted ids are read
                // from them. The date is not trimmed because only the picker writes it.
                if (et_name.getText().toString().trim().equals("") || et_email.getText().toString().trim().equals("")
                        || et_password.getText().toString().trim().equals("") || gender == null
                        || tv_age.getText().toString().equals("") || triballist.isEmpty() || citylist.isEmpty()) {
                    cc.showToast(getString(R.string.fill_fields));
                } else if (!cc.isConnectingToInternet()) {
                    cc.showToast(getString(R.string.no_internet));
                } else {
                    // The gender is sent as the checked button's label text.
                    makeJsonRegister(gender.getText().toString());
                }
            }
        });
    }

    /**
     * Posts the form. Its fields are read in getParams, which Volley calls when it builds the
     * body, so they reflect the views at send time. The reply goes to jsonParseRegister, while a
     * network failure only shows the service-error snackbar.
     */
    private void makeJsonRegister(final String gender) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_Register,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_Register", response);
                        jsonParseRegister(response);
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
                params.put("firstname", et_name.getText().toString().trim());
                params.put("email", et_email.getText().toString().trim());
                params.put("password", et_password.getText().toString().trim());
                params.put("gender", gender);
                params.put("dateofbirth", tv_age.getText().toString());
                // Each id comes from the list entry at the spinner's current position; this
                // depends on each list and its adapter sharing one order.
                params.put("tribeid", triballist.get(spinner_tribe.getSelectedItemPosition()).getTribeid());
                params.put("stateid", statelist.get(spinner_current_state.getSelectedItemPosition()).getStateid());
                params.put("cityid", citylist.get(spinner_current_city.getSelectedItemPosition()).getCityid());
                // The same device id is passed to Login.saveMember on success.
                params.put("device_id", Login.deviceId(Register.this));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    private void jsonParseRegister(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                // The first element of data is stored as the signed-in member, together with this
                // device's id.
                Login.saveMember(cc, jsonObject.getJSONArray("data").getJSONObject(0), Login.deviceId(this));
                startActivity(new Intent(this, QuestionActivity.class));
                // finish removes registration from the back stack, so going back from the
                // questions does not return to the form.
                finish();
            } else {
                // A non-success status shows the service's msg text. A reply that is not valid
                // JSON or lacks these keys is only logged.
                cc.showToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void makeJsongetState() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_getState,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_getState", response);
                        jsonParsegetState(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showSnackbar(ll_linear, getString(R.string.ws_error));
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * Appends each state to statelist, then gives the spinner an adapter of the names in the same
     * order; the spinner's listener then drives city loading.
     */
    private void jsonParsegetState(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                ArrayList<String> names = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    state m = new state();
                    m.setStateid(jsonArray.getJSONObject(i).getString("stateid"));
                    m.setState_name(jsonArray.getJSONObject(i).getString("state_name"));
                    statelist.add(m);
                    names.add(m.getState_name());
                }
                spinner_current_state.setAdapter(new ArrayAdapter<String>(this, R.layout.edit_profile_spinner_row, R.id.text1, names));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the cities of one state. stateid is captured final so that getParams can send it
     * when the body is built.
     */
    private void makeJsongetCity(final String stateid) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_getCity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_getCity", response);
                        jsonParsegetCity(response);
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
                params.put("stateid", stateid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq, "Temp");
    }

    /**
     * Builds a new city list and adapter from a success reply; a non-success status leaves the
     * previous cities and adapter in place.
     */
    private void jsonParsegetCity(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("success")) {
                citylist = new ArrayList<city>();
                ArrayList<String> names = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    city c = new city();
                    c.setCityid(jsonArray.getJSONObject(i).getString("cityid"));
                    c.setCity_name(jsonArray.getJSONObject(i).getString("city_name"));
                    citylist.add(c);
                    names.add(c.getCity_name());
                }
                spinner_current_city.setAdapter(new ArrayAdapter<String>(this, R.layout.edit_profile_spinner_row, R.id.text1, names));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
