/*
 * Handles a change of the engine type preference by recording an analytics event, then showing a
 * long toast, and always accepts the new value.
 */
package com.weltatia.kyadvanced;

import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

/**
 * Listener that is called when the engine_type preference changes.
 */
class EngineTypeChangeListener implements
		Preference.OnPreferenceChangeListener
{
	EngineTypeChangeListener(PluginActivity activity)
	{
		this.activity = activity;
	}

	final PluginActivity activity;

	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue)
	{
		// Analytics failures are caught and logged so the toast and the acceptance still happen.
		try
		{
			Analytics.getInstance(activity).getTracker()
					.a("&cd", "Preferences");
			Analytics.getInstance(activity).getTracker()
					.a(com.google.analytics.tracking.android.ap.a("Preferences", "Change Model", null, null).a());
		} catch (Exception ex)
		{
			Log.w("Advanced EX KIA",
					"Unable to Call Analytics!! [" + ex.getMessage() + "]");
		}

		Toast.makeText(activity, R.string.pref_enginetype_chg, Toast.LENGTH_LONG)
				.show();

		// Returning true lets Android store newValue in the preference.
		return true;
	}
}
