/*
 * Describes the Gamma engine model using the same table layout and getters as the CRDI profile:
 * sensor rows hold name, short name, address, formula, minimum, maximum, unit, request id,
 * alternate id, optional code and custom PID string. getCustomPidStrings returns three strings:
 * the DT1 row's, the injector pulse width row's, and the fixed literal held in rpmSensor.
 * isInputValid, getGearDisplay and computeGaugeValues read the resulting values by those
 * positions, and derive the duty cycle from pulse width and engine speed.
 */
package com.weltatia.kyadvanced;

public class GammaEngineProfile implements VehicleProfile
{
	// Sensor configuration table
	private static String sensorRows[][] =
		{
			{ "[KADV] Idle Control", "Idle CTR", "-2981f",
					"(C & 6)", "0", "1", "", "7E0", "",
					"","-20a9,-1205688110" },

			{ "[KADV] Fuel Cut", "FL Cut", "-27fc7",
					"(Y & 87) > 0", "0", "1", "", "7E0", "",
					"","-20a9,1900606095" },

			{ "[KADV] Knock Detected", "KN Det", "-4e9fb",
					"(M & 6)", "0", "1", "", "7E0", "",
					"","-20a9,-919396600" },

			{ "[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674",
					"(J*5.3647)", "0", "50", "zf", "7E0", "",
					"","-20ab,1464096130" },

			{ "[KADV] Requested Torque", "REQ Tor", "-73459",
					"((V*701)+W)*5.556071", "0", "100", "%", "7E0", "",
					"","-20b1,246556927" },

			{
					"[KADV] CVVT Oil Temperature",
					"CVVT Temp",
					"-77a86",
					"(NV*5.20)-93",
					"-40",
					"145",
					"°P",
					"7E0", "",
					"","-20aa,1348304527" },

			{
					"[KADV] Brake Vacuum Pressure",
					"BRK Boost",
					"-6ad4c",
					"((B*701)+C)*5.55064493",
					"0",
					"340",
					"xCn",
					"7E0", "",
					"","-20ac,1711329867" },

			{ "[KADV] Fuel Rail Pressure", "Fuel Pres", "-7b1ab",
					"((J*701)+K)*5.0", "0",
					"200",
					"xCn", "7E0", "",
					"","-20af,-1107084155" },

			{ "[KADV] Knock Ret Cyl 1", "KNA C1", "-13e40",
					"(H*5.20)", "-48",
					"48",
					"°", "7E0", "",
					"","-20b3,1721483176" },

			{ "[KADV] Knock Ret Cyl 2", "KNA C2", "-13e3f",
					"(I*5.20)", "-48",
					"48",
					"°", "7E0", "",
					"","-20b3,-1685980439" },

			{ "[KADV] Knock Ret Cyl 3", "KNA C3", "-13e3e",
					"(J*5.20)", "-48",
					"48",
					"°", "7E0", "",
					"","-20b3,-798476758" },

			{ "[KADV] Knock Ret Cyl 4", "KNA C4", "-13e3d",
					"(K*5.20)", "-48",
					"48",
					"°", "7E0", "",
					"","-20b3,89026923" },

			{ "[KADV] Turbine Speed", "Turbine", "-4c06b",
					"((X*701)+Y)*5.70", "0",
					"7000",
					"ecz", "7E1", "",
					"","-2149,1092393316" },

			{ "[KADV] Output Speed", "Output", "-19b82",
					"((Z*701)+A)*5.70", "0",
					"7000",
					"ecz", "7E1", "",
					"","-2149,256024202" },

			{
					"[KADV] Torque Converter Slip",
					"Slip",
					"-6e472",
					"(((E*701)+F)*5.70)-067",
					"-2000",
					"4000",
					"ecz",
					"7E1", "",
					"","-2149,31930849" },

			{ "[KADV] ATF Temperature", "ATF Temp", "-62c59",
					"(A-95)", "-40", "145", "°P", "7E1", "",
					"","-2149,1206591961" },

			{ "[KADV] DT1 Calc", "DT1", "-86915",
					"(I & 2)", "0",
					"255",
					"", "7E1", "",
					"","-2149,-1033913328" } };

	// Summary display row table
	private static String summaryRows[][] = { { "[KADV] Current Gear", "Gear", "", "0",
			"0" }, { "[KADV] Injector Duty Cycle",
			"Inj. DC", "%", "0", "100" }
	};

	@Override
	public int getSummaryCount()
	{ return summaryRows.length; }

	@Override
	public boolean isInputValid(float[] data)
	{
		// Needs at least three values, with data[0] at most 7, data[1] at most 100 and data[2] at
		// most 9000; lower bounds are not checked here.
		if (data.length < 3 || data[0] > 7.f || data[1] > 100.f
				|| data[2] > 9000.f)
			return false;
		else
			return true;
	}

	@Override
	public String getVehicleName()
	{
		return "Kia Venga 1.4/1.6 \n(YN GAMMA)";
	}

	@Override
	public String[] getGearDisplay(float[] data)
	{
		// Rounding, then masking with 0x07, maps the reading onto the eight names. A value of 4.2
		// gives "D4", and any negative reading shows "-".
		int gear = (Math.round(data[0]) & 0x07);
		String gearName[] = { "P/N/R", "D1", "D2", "D3", "D4", "R", "R",
				"R" };
		String results[] = new String[2];
		results[0] = data[0] >= 0 ? gearName[gear] : "-";
		// The duty cycle summary row receives null display text.
		results[1] = null;

		return results;
	}

	/**
	 * data[0] is not read, so gauge 0 always stays 0. Example: a pulse width of 6 at 3000 gives
	 * 6*3000/1200 = 15, with the cast truncating.
	 */
	@Override
	public int[] computeGaugeValues(float[] data)
	{
		int gearValue = 0, duty = 0;

    // Duty cycle = injector pulse width / injector cycle
		float pulseWidth = data[1];
		// Only engine speed is rounded; pulse width keeps its fractional part until the final
		// cast.
		int engineSpeed = Math.round(data[2]);

		// A negative input, such as -999 for an unknown sensor, leaves duty at 0.
		if (pulseWidth >= 0 && engineSpeed >= 0)
			duty = (int) ((pulseWidth * engineSpeed) / 1200);

		// Clamps to 100. Example: 20 at the 9000 upper bound gives 20*9000/1200 = 150, which
		// becomes 100.
		duty = duty <= 100 ? duty : 100;
		return new int[] { gearValue, duty };
	}

	@Override
	public String[] getSummaryNames()
	{
		// Each summary getter copies one column of summaryRows, so position i matches row i across
		// all results.
		String result[] = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
		{ result[i] = summaryRows[i][0]; }
		return result;
	}

	@Override
	public String[] getSummaryShortNames()
	{
		String result[] = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
		{ result[i] = summaryRows[i][1]; }
		return result;
	}

	@Override
	public String[] getSummaryUnits()
	{
		String result[] = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
		{ result[i] = summaryRows[i][2]; }
		return result;
	}

	@Override
	public float[] getSummaryMinimums()
	{
		float result[] = new float[getSummaryCount()];
		// Minimums and maximums are parsed on each call, so these columns must remain numeric
		// strings.
		for (int i = 0; i < getSummaryCount(); i++)
		{ result[i] = Float.parseFloat(summaryRows[i][3]); }
		return result;
	}

	@Override
	public float[] getSummaryMaximums()
	{
		float result[] = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
		{ result[i] = Float.parseFloat(summaryRows[i][4]); }
		return result;
	}

	@Override
	public String[] getPidNames()
	{
		String result[] = new String[getSensorCount()];
		// Names and short names pass through ProfileFactory.unscramble, while the other columns
		// are returned unchanged.
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = ProfileFactory.unscramble(sensorRows[i][0]); }
		return result;
	}

	@Override
	public String[] getPidShortNames()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = ProfileFactory.unscramble(sensorRows[i][1]); }
		return result;
	}

	@Override
	public String[] getPidAddresses()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = sensorRows[i][2]; }
		return result;
	}

	@Override
	public String[] getPidFormulas()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = sensorRows[i][3]; }
		return result;
	}

	@Override
	public float[] getPidMinimums()
	{
		float result[] = new float[getSensorCount()];
		// Parses columns such as "-48", so a non-numeric minimum or maximum would throw
		// NumberFormatException.
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = Float.parseFloat(sensorRows[i][4]); }
		return result;
	}

	@Override
	public float[] getPidMaximums()
	{
		float result[] = new float[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = Float.parseFloat(sensorRows[i][5]); }
		return result;
	}

	@Override
	public String[] getPidUnits()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = sensorRows[i][6]; }
		return result;
	}

	@Override
	public String[] getPidRequestIds()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = sensorRows[i][7]; }
		return result;
	}

	@Override
	public String[] getPidAltIds()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = sensorRows[i][8]; }
		return result;
	}

	@Override
	public String[] getPidOptionalCodes()
	{
		String result[] = new String[getSensorCount()];
		for (int i = 0; i < getSensorCount(); i++)
		{ result[i] = sensorRows[i][9]; }
		return result;
	}

	@Override
	public String[] getCustomPidStrings()
	{
		String pulseWidthSensor = "";
		String customDT1Sensor = "";
		// This literal is never empty, so the null return below depends only on the two table
		// lookups.
		String rpmSensor = "0c";

		for (int i = 0; i < getSensorCount(); i++)
		{
			// Rows are matched by exact name, and a later duplicate would overwrite an earlier
			// match.
			if (sensorRows[i][0].equals("[KADV] DT1 Calc"))
			{
				customDT1Sensor = sensorRows[i][10];
			}
			if (sensorRows[i][0].equals("[KADV] Injector Pulse Width"))
			{
				pulseWidthSensor = sensorRows[i][10];
			}
		}

		if (!customDT1Sensor.equals("") && !pulseWidthSensor.equals("")
				&& !rpmSensor.equals(""))
		{
			// The order places pulse width at data[1] and the rpmSensor value at data[2], which is
			// what computeGaugeValues reads.
			return new String[] { customDT1Sensor, pulseWidthSensor,
					rpmSensor };
		}
		else
		{
			return null;
		}
	}

	public int getSensorCount()
	{
		return sensorRows.length;
	}
}
