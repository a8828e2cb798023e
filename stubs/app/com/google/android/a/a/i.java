/*
 * Stand-in for the licence-check library that the plug-in bundles: the checker. Its licence server
 * is a stand-in too, and it always answers not licensed (561). Nothing here lets a check pass.
 */
package com.google.android.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    static final int LICENSED = 256;
    static final int NOT_LICENSED = 561;
    static final int RETRY = 291;

    /** Where the check's result and timeout run. */
    final Handler f = new Handler(Looper.getMainLooper());
    final n b;
    final String c;
    /** The callback of the latest check. */
    m e;

    public i(Context context, n policy, String key) {
        b = policy;
        c = key;
    }

    /** Starts one check; its result reaches the callback on the checker's handler. */
    public synchronized void a(m callback) {
        // Unlike the library's checkAccess, the policy is not asked first and no licensing service
        // is bound.
        e = callback;
        j listener = new j(this, b);
        // The licence server's answer.
        listener.a(NOT_LICENSED, null, null);
    }

    /** Ends the checker: what is pending on its handler is dropped. */
    public synchronized void a() {
        f.removeCallbacksAndMessages(null);
    }
}
