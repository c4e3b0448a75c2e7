package com.d.b.a.b;

/** Stand-in for WeChat's reply: a is its error code (0 ok, -2 cancelled, -4 denied), a() its type (1 login, 2 share). */
public class b {
    public int a;
    private final int type;

    public b(int type) {
        this.type = type;
    }

    public int a() {
        return type;
    }
}
