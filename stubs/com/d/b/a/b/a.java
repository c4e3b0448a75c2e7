package com.d.b.a.b;

/** Stand-in for WeChat's request. */
public class a {
}
