/*
 * Stand-in for the analytics library's logger (see aj): it keeps the level that the plug-in sets.
 */
package com.google.analytics.tracking.android;

public class ak {
    ao level;

    /** Sets the level of the library's own messages. */
    public void a(ao level) {
        this.level = level;
    }
}
