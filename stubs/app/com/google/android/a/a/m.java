/*
 * Stand-in for the licence-check library's callback (see i).
 */
package com.google.android.a.a;

public interface m {
    /** The policy allows the application. */
    void a(int reason);

    /** The policy does not allow the application. */
    void b(int reason);

    /** The check could not be made. */
    void c(int reason);
}
