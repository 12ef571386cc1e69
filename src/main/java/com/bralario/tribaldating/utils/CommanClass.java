/*
 * Small helper built around a Context. It checks the active network, shows toasts and snackbars,
 * reads and writes one private preference file, and reformats service dates. Every instance opens
 * the same "TribalDating" file, so a value saved through one instance is read back by any other,
 * as LoginTest does through the application context.
 */
package com.bralario.tribaldating.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shared helpers of every screen: connectivity, toasts and snackbars, saved preferences and the
 * service's date format.
 */
public class CommanClass {

    Context mContext;
    SharedPreferences pref;

    public CommanClass(Context context) {
        mContext = context;
        // Opened by name, so every CommanClass shares the same file.
        pref = context.getSharedPreferences("TribalDating", Context.MODE_PRIVATE);
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void savePrefString(String key, String value) {
        // apply returns at once and writes to disk later, but reads through the same preferences
        // see the new value immediately.
        pref.edit().putString(key, value).apply();
    }

    public String loadPrefString(String key) {
        // A missing key gives "", which is what HomeTest expects for userid after logout.
        return pref.getString(key, "");
    }

    public void savePrefBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public boolean loadPrefBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    /**
     * Removes every key, userid included.
     */
    public void clearPref() {
        pref.edit().clear().apply();
    }

    /**
     * The service's yyyy-MM-dd, e.g. "1990-01-05", as "05-01-1990", the form the birth-date
     * picker writes.
     */
    public String dateConvert(String date) throws ParseException {
        // For example, "1990-05-01" becomes "01-05-1990". Input that does not begin with a
        // yyyy-MM-dd date throws ParseException, and the default lenient parser rolls an
        // out-of-range month over instead of failing.
        return new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    }
}
