package com.d.b.a.d.c;

/** Stand-in for WeChat's login reply: e is the auth code. */
public class b extends com.d.b.a.b.b {
    public String e;

    public b() {
        super(1);
    }
}
