/*
 * The logged-in member's main screen: a toolbar, a navigation drawer and a fragment container.
 * Drawer rows are chosen by position in selectItem: the first four swap fragments into the
 * container, the next two open other activities, and the last logs out. Each time the screen
 * resumes, it fetches the unread count and rebuilds the drawer adapter with it. Logout posts to
 * the service, then clears every saved preference and returns to Login.
 */
package com.bralario.tribaldating.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bralario.tribaldating.R;
import com.bralario.tribaldating.adapter.NavigationDrawerAdapter;
import com.bralario.tribaldating.fragment.Blocked;
import com.bralario.tribaldating.fragment.Matches;
import com.bralario.tribaldating.fragment.Messages;
import com.bralario.tribaldating.fragment.MyFavourite;
import com.bralario.tribaldating.network.AppController;
import com.bralario.tribaldating.network.URL;
import com.bralario.tribaldating.utils.CommanClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's home: a drawer of screens (its Messages row shows the unread count) over the
 * screen picked, Matches first.
 */
public class Home extends AppCompatActivity {

    DrawerLayout drawer_layout;
    RecyclerView drawerList;
    Toolbar toolbar;
    CommanClass cc;
    /**
     * Titles and icons are read from two resource arrays, and their order must match the positions
     * handled in selectItem.
     */
    String[] navTitles;
    TypedArray navIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        cc = new CommanClass(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.app_name, R.string.app_name);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();

        navTitles = getResources().getStringArray(R.array.nav_titles);
        navIcons = getResources().obtainTypedArray(R.array.nav_icons);
        drawerList = (RecyclerView) findViewById(R.id.drawerList);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // The first adapter shows a count of "0" until the unread-count request answers.
        drawerList.setAdapter(new NavigationDrawerAdapter(this, navTitles, navIcons, "0"));
        // Every row opens the screen at its position.
        drawerList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // The listener is set on each row as it attaches, so rows rebuilt by a later
                // adapter also get one without extra wiring.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, so a recycled row opens the
                        // screen it currently shows; an unknown position (-1) falls to the default
                        // case and does nothing.
                        selectItem(drawerList.getChildAdapterPosition(view));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // Only on a fresh start; after recreation the fragment manager restores the screen that
        // was showing, so Matches is not forced back.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return, so messages read in a chat leave the count.
        if (cc.isConnectingToInternet()) {
            makeJsonUnreadCount();
        } else {
            cc.showToast(getString(R.string.no_internet));
        }
    }

    private void selectItem(int position) {
        // The drawer is closed first for every choice, including the ones that start another
        // activity or log out.
        drawer_layout.closeDrawers();
        switch (position) {
            case 0:
                showFragment(new Matches(), position);
                break;
            case 1:
                showFragment(new Messages(), position);
                break;
            case 2:
                showFragment(new MyFavourite(), position);
                break;
            case 3:
                showFragment(new Blocked(), position);
                break;
            case 4:
                // Positions 4 to 6 leave the current fragment and toolbar title unchanged.
                startActivity(new Intent(this, UpgradeActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, EditProfile.class));
                break;
            case 6:
                makeJsonLogout();
                break;
            default:
                break;
        }
    }

    private void showFragment(Fragment fragment, int position) {
        // replace removes whatever fragment the container held, so only one screen is shown at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // The title is taken from navTitles by the same position, so position must be a valid
        // index into that array.
        getSupportActionBar().setTitle(navTitles[position]);
    }

    private void makeJsonUnreadCount() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_getUnreadCount,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("url_getUnreadCount", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("success")) {
                                // Setting a fresh adapter is how the new count reaches the
                                // Messages row; rows still get click listeners through the attach
                                // listener.
                                drawerList.setAdapter(new NavigationDrawerAdapter(Home.this, navTitles, navIcons, jsonObject.getString("count")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the drawer keeps its previous count.
                cc.showToast(getString(R.string.ws_error));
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
     * Logs the member out at the service, forgets every saved value and goes back to Login.
     */
    private void makeJsonLogout() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, URL.url_logout,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is not checked: any successful HTTP response clears preferences
                        // and leaves; a network error keeps the member logged in with a toast.
                        Log.i("url_logout", response);
                        // Clearing happens only here, after the request was built, so getParams
                        // below still reads the userid being logged out.
                        cc.clearPref();
                        startActivity(new Intent(Home.this, Login.class));
                        // Home is finished so Back from Login does not return to the logged-in
                        // screen.
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cc.showToast(getString(R.string.ws_error));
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
}
