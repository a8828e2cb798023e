package com.weltatia.kyadvanced;

class ScanEventListener implements com.google.android.a.a.m
{
	final PluginReceiver.PluginScanService scanService;

	ScanEventListener(PluginReceiver.PluginScanService scanService)
	{
		this.scanService = scanService;
	}

	/**
	 * Every callback sets stopRequested. ScanThread then clears outputSent, so the placeholder can
	 * be sent again.
	 */
	@Override
	public void a(int reason)
	{
		scanService.active = true; // Set flag to enable output
		scanService.stopRequested = true; // Force the output to be refreshed
	}

	@Override
	public void b(int reason)
	{
		// Only 561 clears active.
		if (reason == 561)
			scanService.active = false;

		// paused brings the next check closer.
		if (reason == 291)
			scanService.paused = true;

		scanService.stopRequested = true; // Force the output to be refreshed
	}

	@Override
	public void c(int reason)
	{
		scanService.stopRequested = true; // Force the output to be refreshed
	}
}
