package com.c.a.a;

/** Stand-in for the WeChat SDK's sign-in listener: a() signed in, b() failed. */
public interface c {
    void a();

    void b();
}
