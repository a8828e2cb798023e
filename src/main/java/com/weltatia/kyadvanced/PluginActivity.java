/*
 * Shows the preferences from R.xml.preferences with an EngineTypeChangeListener on the engine_type
 * list, and on each start sets the tracker's &cd value to Preferences and sends a hit built by
 * ap.b().
 */
package com.weltatia.kyadvanced;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import com.google.analytics.tracking.android.ap;

public class PluginActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.preferences);
        ((ListPreference)findPreference("engine_type")).setOnPreferenceChangeListener(new EngineTypeChangeListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any exception from analytics is caught and logged, so the screen still starts.
        try {
            Analytics.getInstance(this).getTracker().a("&cd", "Preferences");
            Analytics.getInstance(this).getTracker().a(ap.b().a());
        } catch (Exception e) {
            Log.w("Advanced EX KIA", "Unable to Call Analytics!! [" + e.getMessage() + "]");
        }
    }

}
