package com.c.a.e;

/** Stand-in for the WeChat SDK's result callback: a(errCode) failed, a(result) succeeded. */
public interface c {
    void a(int errCode);

    void a(Object result);
}
