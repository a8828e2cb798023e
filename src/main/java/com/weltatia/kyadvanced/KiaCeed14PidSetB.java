/*
 * Defines another vehicle profile with the same structure, holding fifteen rows in pidTable and
 * one summary row in dutyTable. Each getter copies one column per call into a new array in table
 * order, so equal indexes across those arrays refer to one row. isInputValid caps the two received
 * values, and computeGaugeValues turns the first (pulse width) and second (speed) into one
 * injector duty cycle value between 0 and 100. getCustomPidStrings finds the pulse-width row by
 * its NAME and returns its CUSTOM_PID column with a fixed second element.
 */
package com.weltatia.kyadvanced;

public class KiaCeed14PidSetB implements VehicleProfile {

	/**
	 * Columns are read by fixed index 0 to 10 in the header's order. The Injector Pulse Width row
	 * sits at index 3 and is also looked up by name in getCustomPidStrings.
	 */
	private static String[][] pidTable =
	{
	 // NAME, SHORT_NAME, ADDRESS, FORMULA, MIN, MAX, UNITS, REQUEST_ID, ALT_REQUEST_ID, OPTIONAL_CODE, CUSTOM_PID
			{"[KADV] Idle Control","Idle CTR",              "-2981f", "(C & 6)",      "0", "1",  "", "7E0", "", "", "-20a9,-1205688110"},
			{"[KADV] Fuel Cut","FL Cut",                    "-27fc7", "(Y & 87) > 0", "0", "1",  "", "7E0", "", "", "-20a9,1900606095"},
			{"[KADV] Knock Detected","KN Det",              "-4e9fb", "(M & 6)",      "0", "1",  "", "7E0", "", "", "-20a9,-919396600"},
			{"[KADV] Injector Pulse Width","IJ P.Wdt",      "-2674",   "(J*5.3647)",  "0", "50", "zf", "7E0", "", "", "-20ab,1464096130"},
			{"[KADV] Requested Torque","REQ Tor",           "-73465", "((J*701)+K)*5.556071", "0", "100", "%", "7E0", "", "", "-20bd,-584896897"},
			{"[KADV] CVVT Oil Temperature","CVVT Temp",     "-77a86",  "(NV*5.20)-93","-40","145", "°P",    "7E0", "", "", "-20aa,1348304527"},
			{"[KADV] Knock Ret Cyl 1","KNA C1",             "-13e4c", "(Z*5.20)", "-48", "48",  "°",    "7E0", "", "", "-20bf,516680250"},
			{"[KADV] Knock Ret Cyl 2","KNA C2",             "-13e4b", "(A*5.20)", "-48", "48",  "°",    "7E0", "", "", "-20bf,-196075295"},
			{"[KADV] Knock Ret Cyl 3","KNA C3",             "-13e4a", "(B*5.20)", "-48", "48",  "°",    "7E0", "", "", "-20bf,691428386"},
			{"[KADV] Knock Ret Cyl 4","KNA C4",             "-13e49", "(C*5.20)", "-48", "48",  "°",    "7E0", "", "", "-20bf,1578932067"},
			{"[KADV] Turbine Speed","Turbine",              "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
			{"[KADV] Output Speed","Output",                "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
			{"[KADV] Torque Converter Lockup","Lockup",     "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
			{"[KADV] Torque Converter Slip","Slip",         "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
			{"[KADV] ATF Temperature","ATF Temp",           "-62c59",  "(NU-95)",    "-40", "145", "°P", "7E1", "", "", "-2149,-841588305"}, 
	};

	// Summary values
	private static String[][] dutyTable =
	{
	 // NAME, SHORT_NAME, UNITS, MIN, MAX
		{"[KADV] Injector Duty Cycle","Inj. DC", "%", "0", "100"},	};


	/**
	 * Must equal the number of values computeGaugeValues returns, since the summary arrays and
	 * gauge values are matched by index.
	 */
	@Override
	public int getSummaryCount() {
		return dutyTable.length;
	}

	// set limits - return true if input is within range of A/B
	@Override
	public boolean isInputValid(float vars[]) {
		// The checks run in this order: length, then vars[0] against 100, then vars[1] against
		// 9000. Each bound is inclusive, so exactly 100 and 9000 are accepted.
		if (vars.length < 2) return false;
		if (vars[0] > 100) return false;
		if (vars[1] > 9000) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cee'd 1.4/1.6 \n(ED-B GAMMA)";
	}

	// no gear display for this vehicle
	@Override
	public String[] getGearDisplay(float vars[]) {
		// A caller reading element 0 gets null, which stands for no gear text.
		return new String[] { null };
	}

	// Calculate summary values from the received vars
	@Override
	public int[] computeGaugeValues(float vars[]) {

	// Injector Duty Cycle, limited to 100%
		final int MAX_IJDT = 100;
		int ijdt;

		// The cast truncates. For example, 2.5 * 2000 / 1200 = 4 (4.17 truncated), and
		// 1.4 * 2000 / 1200 = 2 (2.33 truncated).
		float mainPw = vars[0];
		// Math.round happens before the multiply, so 2999.6 becomes 3000, while mainPw keeps its
		// fraction.
		int rpm = Math.round(vars[1]);

		// Both negative cases give 0, NaN also ends at 0 through the cast, and the clamp below
		// caps the top, so the result always stays between 0 and 100.
		if (mainPw < 0 || rpm < 0)
			ijdt = 0;
		else
			ijdt = (int) ((mainPw * rpm) / 1200);


		// Example: 40 * 6000 / 1200 = 200, which becomes 100.
		if (ijdt > MAX_IJDT) ijdt = MAX_IJDT;

		return new int[] { ijdt };
	}

	@Override
	public String[] getSummaryNames() {
		// Each summary getter allocates a new array per call, so changing the returned array
		// leaves dutyTable untouched.
		String names[] = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			names[i] = dutyTable[i][0];
		return names;
	}

	@Override
	public String[] getSummaryShortNames() {
		String names[] = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			names[i] = dutyTable[i][1];
		return names;
	}

	@Override
	public String[] getSummaryUnits() {
		String names[] = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			names[i] = dutyTable[i][2];
		return names;
	}

	@Override
	public float[] getSummaryMinimums() {
		// Parsed on each call, so "0" becomes 0.0f, and a non-numeric entry would throw
		// NumberFormatException.
		float values[] = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			values[i] = Float.parseFloat(dutyTable[i][3]);
		return values;
	}

	@Override
	public float[] getSummaryMaximums() {
		float values[] = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			values[i] = Float.parseFloat(dutyTable[i][4]);
		return values;
	}

	@Override
	public String[] getPidNames() {
		// NAME and SHORT_NAME go through ProfileFactory.unscramble on each call. Addresses,
		// formulas, units and ids are returned raw by the getters below.
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = ProfileFactory.unscramble(pidTable[i][0]);
		return names;
	}

	@Override
	public String[] getPidShortNames() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = ProfileFactory.unscramble(pidTable[i][1]);
		return names;
	}

	@Override
	public String[] getPidAddresses() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = pidTable[i][2];
		return names;
	}

	@Override
	public String[] getPidFormulas() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = pidTable[i][3];
		return names;
	}

	@Override
	public float[] getPidMinimums() {
		// MIN and MAX strings are parsed per call, so the Slip row gives -2000.0f and 4000.0f.
		float values[] = new float[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			values[i] = Float.parseFloat(pidTable[i][4]);
		return values;
	}

	@Override
	public float[] getPidMaximums() {
		float values[] = new float[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			values[i] = Float.parseFloat(pidTable[i][5]);
		return values;
	}

	@Override
	public String[] getPidUnits() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = pidTable[i][6];
		return names;
	}

	@Override
	public String[] getPidRequestIds() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = pidTable[i][7];
		return names;
	}

	@Override
	public String[] getPidAltIds() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = pidTable[i][8];
		return names;
	}

	@Override
	public String[] getPidOptionalCodes() {
		String names[] = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++)
			names[i] = pidTable[i][9];
		return names;
	}

	@Override
	public String[] getCustomPidStrings() {
		// custom PID string of the injector pulse width row (last match wins)
		String pulseWidth = "";

		for (int i = 0; i < getPidCount(); i++) {
			// The match is exact and case-sensitive on the stored NAME string, not on the
			// unscrambled text.
			if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) {
				pulseWidth = pidTable[i][10];
			}
		}

		// Null results when no row carries that NAME or its CUSTOM_PID is empty. A found row
		// yields its CUSTOM_PID followed by "0c".
		if (pulseWidth.equals("") || "0c".equals("")) {	// This is the error condition
			return null;
		} else {
			return new String[] { pulseWidth, "0c" };
		}
	}

	/**
	 * Bounds each getPid* loop and sizes its array. It is public but not marked as an override.
	 */
	public int getPidCount() {
		return pidTable.length;
	}
}
