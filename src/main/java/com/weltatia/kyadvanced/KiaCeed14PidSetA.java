/*
 * Supplies one vehicle's diagnostic setup through the VehicleProfile interface, with seventeen
 * live-data rows in pidTable and one derived gauge row in dutyTable. Each getPid* method copies
 * one column of pidTable into a fresh array in row order, so index i of every returned array
 * describes the same row, and the getSummary* methods do the same over dutyTable. isInputValid
 * bounds the two received values, and computeGaugeValues turns them into an injector duty cycle
 * percentage. getCustomPidStrings finds the pulse-width row by name and pairs its CUSTOM_PID
 * column with a fixed literal.
 */
package com.weltatia.kyadvanced;

public class KiaCeed14PidSetA implements VehicleProfile {

	/**
	 * Each row has eleven columns in the header's order, and the getters read them by fixed index
	 * 0 to 10, so inserting or reordering a column means updating every getter. A row's position
	 * sets its index in every returned array.
	 */
	private static String[][] pidTable =
	{
	 // NAME, SHORT_NAME, ADDRESS, FORMULA, MIN, MAX, UNITS, REQUEST_ID, ALT_REQUEST_ID, OPTIONAL_CODE, CUSTOM_PID
			{"[KADV] Knock Detected","KN Det", "-4e9fc", "(X & 6)", "0", "1", "", "7E0", "", "", "-20aa,-604475939"},
			{"[KADV] Idle Control","Idle CTR", "-29820", "(Z & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,434445357"},
			{"[KADV] Fuel Cut","FL Cut", "-27fc8", "(V & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,1220499377"},
			{"[KADV] Injector Pulse Width","IJ P.Wdt", "-2674", "(ND*5.3647)", "0", "50", "zf", "7E0", "", "","-20ab,1682732094"},
			{"[KADV] Engine Torque","Torque", "-d8f5", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
			{"[KADV] Target Idle Speed","TGT RPM", "-7d77", "(NN*65)", "0", "2200", "ecz", "7E0", "", "", "-20ac,-848145208"},
			{"[KADV] Idle Speed Duty","ISPD Duty", "-12af8", "((NN*701)+NO)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,-1485469025"},
			{"[KADV] CVVT Oil Temperature","CVVT Temp", "-77a88", "(NW*5.20)-93", "-40", "145", "°P", "7E0", "", "", "-20ac,1151791022"},
			{"[KADV] Knock Ret Cyl 1","KNA C1", "-13e3a", "(NN*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,975119472"},
			{"[KADV] Knock Ret Cyl 2","KNA C2", "-13e39", "(NO*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,1862623153"},
			{"[KADV] Knock Ret Cyl 3","KNA C3", "-13e38", "(NP*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,-1544840462"},
			{"[KADV] Knock Ret Cyl 4","KNA C4", "-13e37", "(NQ*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,-657336781"},
			{"[KADV] Turbine Speed","Turbine", "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
			{"[KADV] Output Speed","Output", "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
			{"[KADV] Torque Converter Lockup","Lockup", "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
			{"[KADV] Torque Converter Slip","Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
			{"[KADV] ATF Temperature","ATF Temp", "-62c59", "(NU-95)", "-40", "145", "°P", "7E1", "", "", "-2149,-841588305"},
	};

	// Summary values
	private static String[][] dutyTable =
	{
	 // NAME, SHORT_NAME, UNITS, MIN, MAX
		{"[KADV] Injector Duty Cycle","Inj. DC", "%", "0", "100"},
	};


	/**
	 * Sizes every summary array, so it has to match the length of the array computeGaugeValues
	 * returns, which is one here.
	 */
	@Override
	public int getSummaryCount() {
		return dutyTable.length;
	}

	// set limits - return true if input is within range of A/B
	@Override
	public boolean isInputValid(float vars[]) {
		// Only upper bounds are checked, and the length test runs first so short input never
		// reaches an index. Negative values and NaN pass here, because every comparison with NaN
		// is false, and computeGaugeValues then yields 0 for them.
		if (vars.length < 2) return false;
		if (vars[0] > 100) return false;
		if (vars[1] > 9000) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cee'd 1.4/1.6 \n(ED-A GAMMA)";
	}

	// no gear display for this vehicle
	@Override
	public String[] getGearDisplay(float vars[]) {
		// Returns a one-element array holding null, not an empty array and not null itself.
		return new String[] { null };
	}

	// Calculate summary values from the received vars
	@Override
	public int[] computeGaugeValues(float vars[]) {

	// Injector Duty Cycle, limited to 100%
		final int MAX_IJDT = 100;
		int ijdt;

		// The rpm is rounded, and the cast truncates. For example, 4.6 and 2999.7 give
		// 4.6 * 3000 / 1200 = 11, and 3 * 1000 / 1200 = 2. Inputs that
		// pass isInputValid multiply to at most 900000, which fits in an int.
		float mainPw = vars[0];
		int rpm = Math.round(vars[1]);

		// A negative width or speed gives a duty of 0 instead of a negative percentage. A NaN
		// width also ends at 0, since casting NaN to int gives 0.
		if (mainPw < 0 || rpm < 0)
			ijdt = 0;
		else
			ijdt = (int) ((mainPw * rpm) / 1200);


		// Example: 50 * 6000 / 1200 = 250, which is clamped here to 100.
		if (ijdt > MAX_IJDT) ijdt = MAX_IJDT;

		// Element 0 pairs with dutyTable row 0 by index.
		return new int[] {  ijdt };
	}

	@Override
	public String[] getSummaryNames() {
		// The summary getters read dutyTable columns 0 to 4 in the order of its header and build a
		// new array on each call.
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
		// Float.parseFloat runs on every call, so a malformed MIN string throws
		// NumberFormatException here rather than when the class loads.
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
		// Only the NAME and SHORT_NAME columns pass through ProfileFactory.unscramble, and the
		// other string columns are returned exactly as stored.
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
			// Compares the raw NAME column, not the unscrambled text, and the match is exact and
			// case-sensitive.
			if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) {
				pulseWidth = pidTable[i][10];
			}
		}

		// Null results when no row has that NAME or its CUSTOM_PID is empty. Otherwise there are
		// two elements: the matched row's CUSTOM_PID string, then "0c".
		if (pulseWidth.equals("") || "0c".equals("")) {	// This is the error condition
			return null;
		} else {
			return new String[]{pulseWidth, "0c"};
		}
	}

	/**
	 * This is not an interface override here. It sizes every getPid* array and bounds each
	 * getter's loop.
	 */
	public int getPidCount() {
		return pidTable.length;
	}
}
