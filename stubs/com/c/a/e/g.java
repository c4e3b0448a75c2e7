package com.c.a.e;

/** Stand-in for the WeChat SDK's user info. The sign-in stand-in fetches no profile: no nickname. */
public class g {
    public static String a() {
        return null;
    }
}
