/*
 * Stand-in for the licence-check library's result handling (see i), which j posts: it clears j's
 * timeout, gives the code to the policy and tells the callback what the policy allows.
 */
package com.google.android.a.a;

class l implements Runnable {
    private final j a;
    private final int b;

    l(j listener, int resultCode, String data, String extra) {
        a = listener;
        b = resultCode;
    }

    @Override
    public void run() {
        a.b();
        // The code reaches the policy without the library's signature check.
        a.b.a(b);
        if (a.b.a())
            a.a.e.a(b);
        else
            a.a.e.b(b);
    }
}
