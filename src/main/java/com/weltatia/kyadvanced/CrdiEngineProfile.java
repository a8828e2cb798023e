/*
 * Describes one vehicle model to the scanner through fixed string tables: each row of sensorRows
 * holds one sensor's name, short name, address, formula, minimum, maximum, unit, request id,
 * alternate id, optional code and a custom PID string, and each summary row holds name, short
 * name, unit, minimum and maximum. Most getters project one column of a table into a new array, so
 * index i of every result refers to the same row. getCustomPidStrings picks four rows' last column
 * in a fixed order, and isInputValid, getGearDisplay and computeGaugeValues read the returned
 * values by that same position.
 */
package com.weltatia.kyadvanced;

public class CrdiEngineProfile implements VehicleProfile
{
	// Sensor configuration table
	private static String sensorRows[][] =
		{
			{ "[KADV] Fuel Temperature", "Fuel Temp", "-6e4b8",
					"(NO*5.43584760)-05", "-40", "145", "°P", "7E0", "",
					"","-20aa,1424553026" },

  		{ "[KADV] Fuel Rail Pressure", "Fuel Pres", "-7b1a6",
					"(S*239.868)", "0", "200175", "xCn", "7E0", "",
					"","-20aa,42278372" },

			{ "[KADV] Pilot Injection Qty", "PI Qty", "-530e1",
					"(A+B)*5.847601318", "0", "100",
					"zz8", "7E0", "",
					"","-20b0,-1487494796" },

			{ "[KADV] Main Injection Qty", "MI Qty", "-80e22",
					"(Z*5.847601318)", "0", "100",
					"zz8", "7E0", "",
					"","-20b0,1228628604" },

			{ "[KADV] Post Injection Qty", "SI Qty", "-24199",
					"(D+E)*5.847601318", "0", "100",
					"zz8", "7E0", "",
					"","-20b0,-240805906" },

			{ "[KADV] EGR Valve Duty", "EGR Duty", "-5fb1",
					"(V*5.847602)", "0", "100",
					"%", "7E0", "",
					"","-20aa,-1753430089" },

			{ "[KADV] VGT Valve Duty", "VGT Duty", "-417be",
					"(NN*5.8476013172)", "0", "100",
					"%", "7E0", "",
					"","-20aa,-1105621319" },

			{ "[KADV] Turbine Speed", "Turbine", "-4c06b",
					"((X*701)+Y)*5.70", "0", "7000",
					"ecz", "7E1", "",
					"","-2149,1092393316" },

			{ "[KADV] Output Speed", "Output", "-19b82",
					"((Z*701)+A)*5.70", "0", "7000",
					"ecz", "7E1", "",
					"","-2149,256024202" },

			{ "[KADV] Torque Converter Slip", "Slip", "-6e472",
					"(((E*701)+F)*5.70)-067", "-2000", "4000",
					"ecz", "7E1", "",
					"","-2149,31930849" },

			{ "[KADV] ATF Temperature", "ATF Temp", "-62c59",
					"(A-95)", "-40", "145",
					"°P", "7E1", "",
					"","-2149,1206591961" },

			{ "[KADV] DT1 Calc", "DT1", "-86915",
					"(I & 2)", "0", "255",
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
		// Requires at least four values and checks only upper bounds: data[0] at most 7 and the
		// other three at most 100. Negative values pass here and are handled by the display and
		// gauge methods. For example, {3, 10, 50, 20} is valid, while {8, 10, 50, 20} or a
		// three-element array is not.
		if (data.length < 4 || data[0] > 7.f || data[1] > 100.f
			|| data[2] > 100.f || data[3] > 100.f)
			return false;
		else
			return true;
	}

	@Override
	public String getVehicleName()
	{
		return "Kia Venga 1.4/1.6 CRDI\n(YN TCI-U2)";
	}

	@Override
	public String[] getGearDisplay(float[] data)
	{
		// Masking the rounded value with 0x07 keeps the index within the eight names. For example,
		// 2.6 rounds to 3 and gives "D3".
		int gear = (Math.round(data[0]) & 0x07);
		String gearName[] = { "P/N/R", "D1", "D2", "D3", "D4", "R", "R",
				"R" };
		String results[] = new String[2];
		// Any negative reading, such as -999 for a sensor reported unknown, or -0.4, shows "-"
		// instead of a gear name.
		results[0] = data[0] >= 0 ? gearName[gear] : "-";
		// Only the first summary row gets display text, so the duty cycle row is sent with null
		// text.
		results[1] = null;

		return results;
	}

	@Override
	public int[] computeGaugeValues(float[] data)
	{
		// gearValue is never changed, so the gauge for the gear row is always 0.
		int gearValue = 0, duty = 0;

		int pilotIJ = Math.round(data[1]);
		int mainIJ = Math.round(data[2]);
		int postIJ = Math.round(data[3]);

		// If any of the three quantities rounds negative, the sum is skipped and duty stays 0.
		// Example: 12.4, 30.6 and 5.5 round to 12, 31 and 6, giving 49.
		if (pilotIJ >= 0 && mainIJ >= 0 && postIJ >= 0)
			duty = pilotIJ + mainIJ + postIJ;

		// Clamps the sum to 100. For example, 60 + 50 + 10 = 120 becomes 100.
		duty = duty <= 100 ? duty : 100;
		return new int[] { gearValue, duty };
	}

	@Override
	public String[] getSummaryNames()
	{
		// Each summary getter sizes its array from summaryRows and copies one column, so the
		// results line up row by row.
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
		// The minimum and maximum columns are parsed on every call, and a non-numeric entry would
		// throw NumberFormatException.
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
		// Only the name and short name columns go through ProfileFactory.unscramble; every other
		// column is returned exactly as stored.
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
		// Parses the sensor minimum column, so entries such as "-40" and "-2000" must stay numeric
		// strings.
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
		// An empty string marks a sensor whose row was not found.
		String originalMIQtySensor = "";
		String originalPIQtySensor = "";
		String originalSIQtySensor = "";
		String customDT1Sensor = "";

		for (int i = 0; i < getSensorCount(); i++)
		{
			// Rows are matched by exact equality on the name column. If two rows had the same
			// name, the later one would win.
			if (sensorRows[i][0].equals("[KADV] DT1 Calc"))
			{
				customDT1Sensor = sensorRows[i][10];
			}
			if (sensorRows[i][0].equals("[KADV] Pilot Injection Qty"))
			{
				originalPIQtySensor = sensorRows[i][10];
			}
			if (sensorRows[i][0].equals("[KADV] Main Injection Qty"))
			{
				originalMIQtySensor = sensorRows[i][10];
			}
			if (sensorRows[i][0].equals("[KADV] Post Injection Qty"))
			{
				originalSIQtySensor = sensorRows[i][10];
			}
		}

		// If any of the four rows is missing, the method returns null, and the scan thread then
		// skips polling for this profile.
		if (!customDT1Sensor.equals("") && !originalPIQtySensor.equals("")
			&& !originalMIQtySensor.equals("") && !originalSIQtySensor.equals(""))
		{
			// This order is what puts the DT1 value at data[0] and the pilot, main and post
			// quantities at data[1] to data[3] for the validation and gauge methods.
			return new String[] { customDT1Sensor, originalPIQtySensor,
					originalMIQtySensor, originalSIQtySensor };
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
