package com.c.a.e;

import android.text.TextUtils;

import com.c.a.b_2;

/**
 * Stand-in for the WeChat SDK's manager. It sends each request to WeChat and keeps its callback
 * until WXEntryActivity hands WeChat's reply on through a(int) or a(Object).
 */
public class f implements c {
    private static final f instance = new f();
    private c pending;

    public static f a() {
        return instance;
    }

    //分享给微信好友；没有内容的分享立即失败
    public void a(com.c.a.d.a shareEntity, c callback) {
        boolean empty = shareEntity.type == 0 ? TextUtils.isEmpty(shareEntity.text)
                : shareEntity.type == 1 ? TextUtils.isEmpty(shareEntity.imageUrl) : shareEntity.bitmap == null;
        if (!empty) {
            a(2, callback);
        } else if (callback != null) {
            callback.a(-3);
        }
    }

    //分享到朋友圈
    public void b(com.c.a.d.a shareEntity, c callback) {
        a(shareEntity, callback);
    }

    //发送请求：1登录，2分享
    public void a(int type, c callback) {
        pending = callback;
        b().a(type);
    }

    public com.d.b.a.f.a b() {
        return new com.d.b.a.f.a(b_2.a());
    }

    @Override
    public void a(int errCode) {
        c callback = pending;
        pending = null;
        if (callback != null) {
            callback.a(errCode);
        }
    }

    @Override
    public void a(Object result) {
        c callback = pending;
        pending = null;
        if (callback != null) {
            callback.a(result);
        }
    }
}
