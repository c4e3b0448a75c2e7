package com.c.a.d;

import android.graphics.Bitmap;

/** Stand-in for the WeChat SDK's share entity. type: 0 text, 1 image URL, 2 bitmap. */
public class a {
    public String title;
    public String text;
    public String imageUrl;
    public Bitmap bitmap;
    public int type;

    public void a(String title) {
        this.title = title;
    }

    public void b(String text) {
        this.text = text;
    }

    public void c(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void a(int type) {
        this.type = type;
    }
}
