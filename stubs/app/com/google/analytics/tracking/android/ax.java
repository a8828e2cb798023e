/*
 * Stand-in for the analytics library's tracker (see aj): it keeps fields for later hits and logs
 * each hit, merged with them, instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;
import java.util.Map;
import java.util.TreeMap;

public class ax {
    private final aj analytics;
    private final Map<String, String> fields = new TreeMap<>();

    ax(aj analytics) {
        this.analytics = analytics;
    }

    /** Keeps a field, such as the screen name "&cd", for the hits that follow. */
    public synchronized void a(String key, String value) {
        fields.put(key, value);
    }

    /** Sends one hit: here it is logged under the tag "Analytics". */
    public synchronized void a(Map<String, String> hit) {
        Map<String, String> merged = new TreeMap<>(fields);
        merged.putAll(hit);
        Log.i("Analytics", (analytics.dryRun ? "dry run hit " : "hit ") + merged);
    }
}
