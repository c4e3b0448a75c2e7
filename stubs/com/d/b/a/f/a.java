package com.d.b.a.f;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for WeChat's API and, behind it, the WeChat app. WeChat answers a request by starting
 * the app's .wxapi.WXEntryActivity with its reply in the intent; a(Intent, d) reads it back.
 */
public class a {
    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    //微信的应答：1登录（附新的授权code），2分享
    public void a(int type) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("errCode", 0).putExtra("type", type);
        if (type == 1) {
            intent.putExtra("code", UUID.randomUUID().toString());
        }
        context.startActivity(intent);
    }

    public boolean a(Intent intent, d handler) {
        if (!intent.hasExtra("type")) {
            return false;
        }
        int type = intent.getIntExtra("type", 0);
        com.d.b.a.b.b reply;
        if (type == 1) {
            com.d.b.a.d.c.b login = new com.d.b.a.d.c.b();
            login.e = intent.getStringExtra("code");
            reply = login;
        } else {
            reply = new com.d.b.a.b.b(type);
        }
        reply.a = intent.getIntExtra("errCode", 0);
        handler.a(reply);
        return true;
    }
}
