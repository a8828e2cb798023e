package com.weltatia.kyadvanced;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Background thread that periodically reads sensor values from Torque and
 * sends the computed summary values back to it.
 */
class ScanThread extends Thread
{
	final PluginReceiver.PluginScanService service;

	public ScanThread(PluginReceiver.PluginScanService service)
	{
		super();
		this.service = service;
	}

	// Empty data output flag
	boolean outputSent;

	// Counts times before checking license status
	int scanCounter = 1800;

	// Continue running until service stops
	boolean running = true;

	/**
	 * Polls the selected torque sensor values to output a gear and gauge to
	 * Torque. The vehicle profile is selected by profileId. Sends placeholder
	 * values once when no valid output can be made.
	 *
	 * @param profileId
	 *            the application preference code selecting the vehicle model
	 *            being used.
	 * @param isAllowed
	 *            true if the license check allows output of real values.
	 */
	public void pollSensors(int profileId, boolean isAllowed)
	{
		// Get the user's selected engine type profile
		try
		{
			// Exceptions thrown anywhere in this pass are logged and swallowed, so one bad pass
			// does not end the scan loop.
			VehicleProfile profile = ProfileFactory.createProfile(profileId);
			if (profile != null)
			{
				String sensors[] = profile.getCustomPidStrings();

				if (sensors != null && running
						&& service.torqueService != null)
				{
					float values[] = service.torqueService.a(sensors);

					if (values != null && running
							&& service.torqueService != null)
					{
						// Mark every sensor reported as unknown with an
						// invalid value.
						String sensorText[] = service.torqueService.b(sensors);

						// The text array is assumed to line up with values by index.
						for (int i = 0; i < sensorText.length; i++)
							if (sensorText[i].indexOf("unknown") >= 0)
								values[i] = -999.f;

						if (running && service.torqueService != null)
						{
							// Real values go out only when f() is true and isAllowed. Data that
							// fails isInputValid sends nothing, not even the placeholder.
							if (service.torqueService.f()
									&& isAllowed)
							{
								// Make sure we have valid data
								if (profile.isInputValid(values))
								{
									// Set return values for both the gear and
									// the
									// gauge
									String gearDisplay[] = profile
											.getGearDisplay(values);
									int gaugeValues[] = profile
											.computeGaugeValues(values);

									if (gearDisplay != null
											&& gaugeValues != null)
									{
										// Send summary output display
										for (int i = 0; i < profile
												.getSummaryCount(); i++)
										{
											// torqueService can be cleared from another thread at any
											// time, so both running and torqueService are re-checked
											// before each call.
											if (running
													&& service.torqueService != null)
											{
												service.torqueService
														.a(profile
																.getSummaryNames()[i],
																profile.getSummaryShortNames()[i],
																profile.getSummaryUnits()[i],
																profile.getSummaryMinimums()[i],
																profile.getSummaryMaximums()[i],
																gaugeValues[i],
																gearDisplay[i]);
											}
											else
												return; // Or abort
										}

										// Reset output sent flag
										outputSent = false;
									}
								}
							}
							else if (outputSent == false)
							{
								// Default values - send once
								String noData = "-";

								// A different placeholder is shown when output is not allowed.
								if (isAllowed == false)
									noData = ProfileFactory.unscramble("YREE");

								// Set output values
								for (int i = 0; i < profile
										.getSummaryCount(); i++)
								{
									if (running
											&& service.torqueService != null)
									{
										service.torqueService.a(profile
												.getSummaryNames()[i],
												profile.getSummaryShortNames()[i],
												profile.getSummaryUnits()[i],
												profile.getSummaryMinimums()[i],
												profile.getSummaryMaximums()[i],
												0.f, noData);
									}
									else
										return; // Or abort
								}

								// Set sent flag - do once
								outputSent = true;
							}
						}
					}
				}
			}
		} catch (Exception ex)
		{
			Log.w("Advanced EX KIA",
					"Unable to Call Torque Interface!! [" + ex.getMessage() + "]");
		}
	}

	/**
	 * Starts the scan thread that will poll Torque for sensor output data.
	 */
	@Override
	public void run()
	{
		Log.i("Advanced EX KIA", "Started Scanning!");

		// Data output flag - forces a single transmission when no
		// valid input data is received
		outputSent = false;

		// Begin polling PIDS
		while (running)
		{
			try
			{
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(service);

				// Both settings are stored as strings and read on every pass, so a change applies
				// on the next pass. A non-numeric value throws and ends the loop.
				int engineType = Integer.parseInt(settings
						.getString("engine_type", "1"));
				int scanInterval = Integer.parseInt(settings
						.getString("scan_interval", "1000"));

				// If service is not available - quit
				if (service.torqueService != null)
				{
					// A paused state brings the next license check closer
					if (service.paused == true)
                        scanCounter = scanCounter + 100;

					// scanCounter starts at 1800, so the first pass takes this branch at once.
					// Later passes add 1 each, so at 1000 ms the branch returns about every 30
					// minutes. While paused each pass adds 101, so it returns within 18 passes.
					if (scanCounter >= 1800)
					{
						// Re-check license status
						service.paused = false;
						service.stopRequested = false;
                        service.licenseChecker.a(service.callback);

						scanCounter = 0;
					}
					else
					{
						// License status changed - send output again
						if (service.stopRequested == true)
						{
							// Set flag back to false
							outputSent = false;
							service.stopRequested = false;
						}

						// Increment scan counter
						scanCounter++;
					}

					// Scan sensors for this engine type setting
					pollSensors(engineType, service.active);

					// Wait for the configured scan interval
					Thread.sleep(scanInterval);
				}
				else
				{
					Log.i("Advanced EX KIA", "Torque Service is Dead!!");
					break;
				}
			} catch (Exception ex)
			{
				// Any exception, including an interrupt during sleep, ends the loop and then the
				// service.
				running = false;
			}
		}

		Log.i("Advanced EX KIA", "Finished Scanning!");

		// Stop service
		try
		{
			service.stopSelf();
			interrupt();
		} catch (Exception ex)
		{
			Log.w("Advanced EX KIA",
					"Unable to Stop Service!! [" + ex.getMessage() + "]");
		}
	}
}
