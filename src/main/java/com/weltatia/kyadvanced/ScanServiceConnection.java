package com.weltatia.kyadvanced;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ScanServiceConnection implements ServiceConnection
{
	final PluginReceiver.PluginScanService scanService;

	ScanServiceConnection(PluginReceiver.PluginScanService scanService)
	{
		this.scanService = scanService;
	}

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder service)
	{
		// torqueService must be set before the thread starts, because ScanThread stops as soon as it
		// finds torqueService null.
		scanService.torqueService = a.a.a.a.b.a(service);
		scanService.scanTask.start();
	}

	@Override
	public void onServiceDisconnected(ComponentName className)
	{
		// A null torqueService makes the scan loop log and end.
		scanService.torqueService = null;
		scanService.scanTask = null;
	}
}
