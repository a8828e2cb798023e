/*
 * Stand-in for the analytics library's log levels (see aj).
 */
package com.google.analytics.tracking.android;

public enum ao {
    /**
     * Only ERROR here; the library also has VERBOSE, INFO and WARNING.
     */
    ERROR
}
