/*
 * Schedules task c on handler a.f to run 20 seconds after construction, and b() removes it if
 * still pending; each three-argument result call is wrapped in an l and posted to that same
 * handler.
 */
package com.google.android.a.a;

import android.util.Log;

class j extends d
{

    final i a;
    final n b;
    private Runnable c;

    public j(i licensechecker, n licensepolicy)
    {
        super();
        a = licensechecker;
        b = licensepolicy;
        c = new k(this);
        a();
    }

    // Schedules the timeout task on the checker's handler.
    private void a()
    {
        Log.i("LicenseChecker", "Start monitoring timeout.");
        a.f.postDelayed(c, 20000L);
    }

    final void b()
    {
        Log.i("LicenseChecker", "Clearing timeout.");
        a.f.removeCallbacks(c);
    }

    @Override
    public void a(int resultCode, String data, String extra)
    {
        // Posting instead of handling inline moves the result onto the handler's thread.
        a.f.post(new l(this, resultCode, data, extra));
    }
}
