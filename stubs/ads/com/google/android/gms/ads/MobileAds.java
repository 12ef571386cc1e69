/*
 * Stand-in for Google Mobile Ads, which no registry serves: compiled with the app so that its
 * banners build and run. It shows no ads and reaches no ad server.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
