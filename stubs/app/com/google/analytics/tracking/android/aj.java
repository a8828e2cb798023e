/*
 * Stand-in for the analytics library that the plug-in bundles: one instance, whose trackers build
 * hits and log them with android.util.Log. Nothing is sent over a network.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class aj {
    private static aj instance;

    private final ak logger = new ak();
    boolean dryRun;

    private aj() {
    }

    /** The one instance. */
    public static synchronized aj a(Context context) {
        if (instance == null)
            instance = new aj();
        return instance;
    }

    /** The library's logger. */
    public ak d() {
        return logger;
    }

    /** With dry run on, hits are marked as not meant to be sent. */
    public void a(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** A tracker for the given tracking id. */
    public ax a(String trackingId) {
        // The tracking id is ignored and each call builds a new tracker, whereas the library hands
        // back the tracker it already holds for that id.
        return new ax(this);
    }
}
