package com.c.a.a;

/** Stand-in for the ad SDK's listener: a() once the ad shows, a(code, message) when it fails. */
public interface a {
    void a();

    void a(int code, String message);
}
