package com.c.a;

import android.app.Activity;

/** Stand-in for the WeChat SDK's helper: text shares and sign-in, sent through the WeChat manager. */
public class f {
    public static f a(Activity activity) {
        return new f();
    }

    //分享文字到微信好友
    public void a(String text) {
        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.b(text);
        shareEntity.a(0);
        com.c.a.e.f.a().a(shareEntity, null);
    }

    //微信登录
    public void a(final com.c.a.a.c listener) {
        com.c.a.e.f.a().a(1, new com.c.a.e.c() {
            @Override
            public void a(int errCode) {
                listener.b();
            }

            @Override
            public void a(Object obj) {
                listener.a();
            }
        });
    }
}
