/*
 * Describes a third vehicle profile whose received values carry three entries: a gear code, then
 * pulse width, then engine speed. pidTable holds sixteen rows and dutyTable holds two summary
 * rows, gear first and injector duty cycle second. Each getter copies one column into a new array
 * in table order, so equal indexes match. getGearDisplay maps the gear code to text, and
 * computeGaugeValues fills only the duty slot while leaving the gear slot at 0.
 * getCustomPidStrings locates two rows by name and returns both CUSTOM_PID strings with a fixed
 * third element.
 */
package com.weltatia.kyadvanced;

public class KiaCeed20PidSet implements VehicleProfile {

	/**
	 * Columns are read by fixed index 0 to 10. The DT1 Calc and Injector Pulse Width rows are also
	 * found by their exact NAME in getCustomPidStrings, so renaming either row changes that
	 * lookup.
	 */
	private static String[][] pidTable =
	{
	 // NAME, SHORT_NAME, ADDRESS, FORMULA, MIN, MAX, UNITS, REQUEST_ID, ALT_REQUEST_ID, OPTIONAL_CODE, CUSTOM_PID
			{"[KADV] Wide Open Throttle","WOT",            "-3e67d", "(V & 7) > 6", "0", "1", "", "7E0", "", "", "-20aa,1163241074"},
			{"[KADV] Fuel Cut","FL Cut",                   "-27fc8", "(V & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,1220499377"},
			{"[KADV] Knock Detected","KN Det",             "-4e9fc", "(X & 6)",     "0", "1",  "", "7E0", "", "", "-20aa,-604475939"},
			{"[KADV] Injector Pulse Width","IJ P.Wdt",    "-2674",   "(ND*5.3647)","0", "50", "zf", "7E0", "", "", "-20ab,1682732094"},
		    {"[KADV] Requested Torque","REQ Tor",          "-73454", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
			{"[KADV] CVVT Oil Temperature","CVVT Temp",    "-77a88",  "(NW*5.20)-93","-40","145",  "°P",      "7E0", "", "", "-20ac,1151791022"},
			{"[KADV] Knock Ret Cyl 1","KNA C1","-13e3a",   "(NN*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20ad,-1117249716"},
			{"[KADV] Knock Ret Cyl 2","KNA C2","-13e39",   "(NO*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20ad,-1622808341"},
			{"[KADV] Knock Ret Cyl 3","KNA C3","-13e38",   "(NP*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20ad,-2128366966"},
			{"[KADV] Knock Ret Cyl 4","KNA C4","-13e37",   "(NQ*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20ad,1661041705"},
			{"[KADV] Turbine Speed","Turbine", "-4c06b",   "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
			{"[KADV] Output Speed","Output", 		"-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
			{"[KADV] Torque Converter Lockup","Lockup","-575e9", 	"(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
			{"[KADV] Torque Converter Slip","Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
			{"[KADV] ATF Temperature","ATF Temp",  "-62c59",  "(NU-95)","-40","145", "°P", "7E1", "", "", "-2149,-841588305"},
			{"[KADV] DT1 Calc","DT1",   			"-86916",  "(R & 2)","0","255", "", "7E1", "", "", "-214a,-776250969"},
	};

	// Summary values
	private static String[][] dutyTable =
	{
	 // NAME, SHORT_NAME, UNITS, MIN, MAX
		{"[KADV] Current Gear","Gear", "", "0", "0"},
		{"[KADV] Injector Duty Cycle","Inj. DC", "%", "0", "100"}, };

	/**
	 * There are two rows here, so computeGaugeValues returns two values in the same order: gear,
	 * then duty.
	 */
	@Override
	public int getSummaryCount() {
		return dutyTable.length;
	}

	// set limits - return true if input is within range
	@Override
	public boolean isInputValid(float vars[]) {
		// Three values are needed. A vars[0] of at most 7 keeps the rounded gear code within the
		// positions table, and vars[1] and vars[2] get the same caps of 100 and 9000 as the
		// two-value profiles.
		if (vars.length < 3) return false;
		if (vars[0] > 7) return false;
		if (vars[1] > 100) return false;
		if (vars[2] > 9000) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cee'd 2.0\n(ED BETA)";
	}

	// gear text from the low three bits of vars[0], "-" when negative
	@Override
	public String[] getGearDisplay(float vars[]) {
		// Masking with 7 keeps any rounded value in 0 to 7, so the index stays in range. For
		// example, 2.6 rounds to 3 and shows "D3", and 8 would wrap to 0.
		int gear = Math.round(vars[0]) & 7;
		String[] positions = new String[] {
				"P/N/R", "D1", "D2", "D3", "D4", "R", "R", "R"
		};
		// Negative input shows "-". Math.round(-0.4) is 0, but the sign test still uses the raw
		// value, and NaN also fails >= 0. The second element is null.
		return new String[] { vars[0] >= 0 ? positions[gear] : "-", null };
	}

	// Calculate summary values from the received vars
	@Override
	public int[] computeGaugeValues(float vars[]) {

		// Injector Duty Cycle, limited to 100%
		final int MAX_IJDT = 100;
		int ijdt;

		// Indices are shifted by one from the two-value profiles because vars[0] holds the gear
		// code.
		float mainPw = vars[1];
		int rpm = Math.round(vars[2]);

		// Negative inputs end at 0, and a NaN width does too because the cast gives 0. For
		// example, 4.6 at 3000 gives 13800 / 1200 = 11.
		if (mainPw < 0 || rpm < 0)
			ijdt = 0;
		else
			ijdt = (int) ((mainPw * rpm) / 1200);


		// Example: 60 * 5000 / 1200 = 250, which is capped to 100.
		if (ijdt > MAX_IJDT) ijdt = MAX_IJDT;

		// Slot 0 is the gear summary and is always 0 here, because the gear text comes from
		// getGearDisplay instead.
		return new int[] { 0, ijdt };
	}

	@Override
	public String[] getSummaryNames() {
		// Summary getters copy dutyTable columns 0 to 4, returning both rows in order: gear, then
		// duty.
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
		// The gear row parses to 0.0f for both its minimum and its maximum.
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
		// Only the NAME and SHORT_NAME columns pass through ProfileFactory.unscramble.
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
		// The DT1 row parses to 0.0f, and a non-numeric MIN would throw NumberFormatException.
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
		// custom PID strings of the DT1 and injector pulse width rows (last match wins)
		String dt1 = "";
		String pulseWidth = "";

		// One pass fills both strings, comparing each row's raw stored NAME exactly and
		// case-sensitively.
		for (int i = 0; i < getPidCount(); i++) {
			if (pidTable[i][0].equals("[KADV] DT1 Calc")) {
				dt1 = pidTable[i][10];
			}
			if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) {
				pulseWidth = pidTable[i][10];
			}
		}

		// Null results if either name is missing or its CUSTOM_PID is empty. Otherwise there are
		// three elements: DT1 first even though its row comes last in pidTable, then pulse width,
		// then "0c".
		if (dt1.equals("") || pulseWidth.equals("") || "0c".equals("")) {	// This is the error condition
			return null;
		} else {
			return new String[] { dt1, pulseWidth, "0c" };
		}
	}

	/**
	 * Sizes every getPid* array and bounds each loop. It is not an override.
	 */
	public int getPidCount() {
		return pidTable.length;
	}
}
