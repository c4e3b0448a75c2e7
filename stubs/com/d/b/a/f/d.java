package com.d.b.a.f;

/** Stand-in for WeChat's handler of the requests and replies that WeChat sends the app. */
public interface d {
    void a(com.d.b.a.b.a request);

    void a(com.d.b.a.b.b reply);
}
