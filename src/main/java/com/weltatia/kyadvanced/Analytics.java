/*
 * Lazily creates one process-wide instance whose static aj and tracker are set up on the first
 * getInstance call, using that call's context and an id from ProfileFactory.decryptTrimmed; later
 * calls return the same instance and ignore their context.
 */
package com.weltatia.kyadvanced;

import android.content.Context;
import com.google.analytics.tracking.android.aj;
import com.google.analytics.tracking.android.ao;
import com.google.analytics.tracking.android.ax;

public class Analytics {
    private static Analytics instance = null;
    private static aj analytics;
    private static ax tracker;

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
            analytics = aj.a(context);
            analytics.d().a(ao.ERROR);
            analytics.a(false);
            tracker = analytics.a(ProfileFactory.decryptTrimmed("da0f2dbe992d9095d00d0a0848f5fe03"));
        }
		return instance;
	}

    public ax getTracker() {
        return tracker;
    }
}
