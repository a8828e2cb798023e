package com.weltatia.kyadvanced;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Connection to the Torque service used by the plugin service.
 */
class PluginServiceConnection implements ServiceConnection
{
	final PluginReceiver.PluginService pluginService;

	PluginServiceConnection(PluginReceiver.PluginService pluginService)
	{
		this.pluginService = pluginService;
	}

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder service)
	{
		// Set first so the connection is in place when queryTorqueEngine runs.
		pluginService.torqueService = a.a.a.a.b.a(service);
		pluginService.queryTorqueEngine();

		// Unbind and stop the service once the work is done
		try
		{
			// This connection is single use: after one query it is unbound and the service stops,
			// and failures here are only logged.
			pluginService.unbindService(pluginService.torqueConnection);
			pluginService.stopSelf();
		} catch (Exception ex)
		{
			Log.w("Advanced EX KIA",
					"Unable to Stop Service!! [" + ex.getMessage() + "]");
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName p1)
	{
		// Cleared so later code does not keep using a disconnected interface.
		pluginService.torqueService = null;
	}
}
