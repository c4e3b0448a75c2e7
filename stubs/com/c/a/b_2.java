package com.c.a;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the WeChat SDK's init: it keeps the app's Context. */
public class b_2 {
    private static Context context;

    public static void a(Activity activity, String appId, String appSecret) {
        context = activity.getApplicationContext();
    }

    public static Context a() {
        return context;
    }
}
