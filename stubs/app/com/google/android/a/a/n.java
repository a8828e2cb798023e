/*
 * Stand-in for the licence-check library's policy (see i).
 */
package com.google.android.a.a;

public interface n {
    /** Takes a licence server's response code. */
    void a(int response);

    /** Whether the responses so far allow the application. */
    boolean a();
}
