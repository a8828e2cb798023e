/*
 * Stand-in for the licence-check library's timeout (see i), which j starts: no answer came in time,
 * so the policy gets retry (291) and the callback is not allowed.
 */
package com.google.android.a.a;

import android.util.Log;

class k implements Runnable {
    private final j a;

    k(j listener) {
        a = listener;
    }

    @Override
    public void run() {
        Log.i("LicenseChecker", "Check timed out.");
        a.b.a(i.RETRY);
        // The library asks the policy first; this always refuses.
        a.a.e.b(i.RETRY);
    }
}
