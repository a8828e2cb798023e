/*
 * Stand-in for the licence-check library's result listener base (see i), which j extends.
 */
package com.google.android.a.a;

abstract class d {
    /** Takes the licence server's answer. */
    public abstract void a(int resultCode, String data, String extra);
}
