package com.c.a;

import android.app.Activity;

/** Stand-in for the ad SDK's init. Ads asked for before it fail. */
public class c_2 {
    static String appId;

    public static void a(Activity activity, String appId) {
        c_2.appId = appId;
    }
}
