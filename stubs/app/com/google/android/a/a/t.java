/*
 * Stand-in for the licence-check library's policy (see i): it remembers the last response code and
 * allows only licensed (256).
 */
package com.google.android.a.a;

import android.content.Context;

public class t implements n {
    private int lastResponse = i.RETRY;

    public t(Context context, a_2 obfuscator) {
    }

    @Override
    public synchronized void a(int response) {
        lastResponse = response;
    }

    @Override
    public synchronized boolean a() {
        return lastResponse == i.LICENSED;
    }
}
