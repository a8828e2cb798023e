/*
 * Stand-in for the analytics library's hit builder (see aj).
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class ap {
    private final Map<String, String> fields = new HashMap<>();

    /** An event hit; a null label or value is left out. */
    public static ap a(String category, String action, String label, Long value) {
        return new ap().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label)
                .a("&ev", value == null ? null : value.toString());
    }

    /** An app view hit. */
    public static ap b() {
        return new ap().a("&t", "appview");
    }

    /** Sets one field; a null value is left out. */
    public ap a(String key, String value) {
        if (value != null)
            fields.put(key, value);
        return this;
    }

    /** The hit's fields. */
    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
