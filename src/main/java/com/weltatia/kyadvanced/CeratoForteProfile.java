/*
 * Describes one vehicle to a diagnostics tool through two static string tables: pids, with fifteen
 * rows of eleven columns, and extras, with two rows of five. Each getPid* method walks pids and
 * returns one column as a new array, so index i means the same row in every result. The
 * getSummary* methods do the same over extras. getGearDisplay and computeGaugeValues turn a float
 * array into display text and two int gauge values. getCustomPidStrings collects column 10 of two
 * rows found by name.
 */
package com.weltatia.kyadvanced;

public class CeratoForteProfile implements VehicleProfile {
	/**
	 * Columns are read by index. Columns 0 and 1 go through ProfileFactory.unscramble. Columns 4
	 * and 5 must parse with Float.parseFloat, or getPidMinimums and getPidMaximums throw
	 * NumberFormatException. Column 10 is read only by getCustomPidStrings, and the other columns
	 * are returned as stored. The field is static, so every instance reads the same table.
	 */
	private static String[][] pids = {
		{"[KADV] Wide Open Throttle", "WOT", "-3e67d", "(V & 7) > 6", "0", "1", "", "7E0", "", "", "-20aa,1163241074"},
		{"[KADV] Fuel Cut", "FL Cut", "-27fc8", "(V & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,1220499377"},
		{"[KADV] Knock Detected", "KN Det", "-4e9fc", "(X & 6)", "0", "1", "", "7E0", "", "", "-20aa,-604475939"},
		{"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(ND*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1682732094"},
		{"[KADV] Requested Torque", "REQ Tor", "-73454", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
		{"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a88", "(NW*5.20)-93", "-40", "145", "\u00b0P", "7E0", "", "", "-20ac,1151791022"},
		{"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e3a", "(NN*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,-1117249716"},
		{"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e39", "(NO*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,-1622808341"},
		{"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e38", "(NP*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,-2128366966"},
		{"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e37", "(NQ*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,1661041705"},
		{"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,710448260"},
		{"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1474338372"},
		{"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001"},
		{"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "\u00b0P", "7E1", "", "", "-2149,1206591961"},
		{"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "", "", "-2149,-1033913328"}
	};
		
	/**
	 * Each row holds name, short name, unit, minimum and maximum, and the last two are parsed as
	 * floats. The Gear row has minimum and maximum both 0. The number of rows here is what
	 * getSummaryCount reports.
	 */
	private static String[][] extras = {
		{"[KADV] Current Gear", "Gear", "", "0", "0"},
		{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
	};
	
	@Override
	public int getSummaryCount() {
		return extras.length;
	}
	
	/**
	 * Needs at least three values. Rejects data[0] above 7, data[1] above 100 and data[2] above 9000.
	 * Negative values and NaN still pass, because every comparison with NaN is false.
	 */
	@Override
	public boolean isInputValid(float[] data) {
		if (data.length < 3 || data[0] > 7 || data[1] > 100 || data[2] > 9000) return false;
		return true;
	}
	
	@Override
	public String getVehicleName() {
		// The embedded newline splits the returned name into two lines of text.
		return "Kia Cerato/Forte 2.0/2.4\n(TD THETA)";
	}
	
	@Override
	public String[] getGearDisplay(float[] data) {
		String[] names = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
		// Masking with 7 keeps the index in 0..7, which matches the eight names. For example, 3.6
		// rounds to 4 and gives "D4". A NaN rounds to 0, but the negative test below then fails
		// and "-" is shown.
		int gear = (Math.round(data[0])) & 7;
		// A negative data[0] shows "-" whatever the masked index is. The second slot is always null.
		return new String[] {(data[0] >= 0) ? names[gear] : "-", null};
	}
	
	// Injector duty cycle from pulse width and rpm, capped at 100
	@Override
	public int[] computeGaugeValues(float data[]) {
		int duty = 100;
		float pulseWidth = data[1];
		// Rounds to the nearest whole number, so 2999.6 becomes 3000. data[1] and data[2] are read
		// without a length check, so the array needs at least three values.
		int rpm = Math.round(data[2]);
		// A NaN pulse width passes this test, but the int cast of a NaN product yields 0.
		if (pulseWidth < 0 || rpm < 0) {
			duty = 0;
		} else {
			// The cast truncates: pulseWidth=10 and rpm=3000 give 30000/1200 = 25. Within
			// isInputValid limits the product is at most 900000, far inside int range.
			duty = (int) (pulseWidth * rpm / 1200);
		}
		// Pulse width 50 at rpm 6000 gives 300000/1200 = 250, which is reported as 100.
		if (duty > 100) duty = 100;
		// The first slot is fixed at 0, and the array has as many entries as extras has rows.
		return new int[] {0, duty};
	}
	
	@Override
	public String[] getSummaryNames() {
		// Every getSummary* call builds a new array sized by getSummaryCount, with entry i taken
		// from row i of extras.
		String[] out = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			out[i] = extras[i][0];
		}
		return out;
	}
	
	@Override
	public String[] getSummaryShortNames() {
		String[] out = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			out[i] = extras[i][1];
		}
		return out;
	}

	@Override
	public String[] getSummaryUnits() {
		String[] out = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			out[i] = extras[i][2];
		}
		return out;
	}

	@Override
	public float[] getSummaryMinimums() {
		float[] out = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			out[i] = Float.parseFloat(extras[i][3]);
		}
		return out;
	}

	@Override
	public float[] getSummaryMaximums() {
		float[] out = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			out[i] = Float.parseFloat(extras[i][4]);
		}
		return out;
	}

	@Override
	public String[] getPidNames() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			// Only the two name columns are passed through ProfileFactory.unscramble. Addresses,
			// formulas, units and IDs are returned exactly as stored.
			out[i] = ProfileFactory.unscramble(pids[i][0]);
		}
		return out;
	}
	
	@Override
	public String[] getPidShortNames() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = ProfileFactory.unscramble(pids[i][1]);
		}
		return out;
	}
	
	@Override
	public String[] getPidAddresses() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = pids[i][2];
		}
		return out;
	}
	
	@Override
	public String[] getPidFormulas() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = pids[i][3];
		}
		return out;
	}
	
	@Override
	public float[] getPidMinimums() {
		float[] out = new float[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = Float.parseFloat(pids[i][4]);
		}
		return out;
	}
	
	@Override
	public float[] getPidMaximums() {
		float[] out = new float[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = Float.parseFloat(pids[i][5]);
		}
		return out;
	}
	
	@Override
	public String[] getPidUnits() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = pids[i][6];
		}
		return out;
	}
	
	@Override
	public String[] getPidRequestIds() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = pids[i][7];
		}
		return out;
	}
	
	@Override
	public String[] getPidAltIds() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = pids[i][8];
		}
		return out;
	}
	
	@Override
	public String[] getPidOptionalCodes() {
		String[] out = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) {
			out[i] = pids[i][9];
		}
		return out;
	}
	
	@Override
	public String[] getCustomPidStrings() {
		String dt1 = "";
		String pw = "";
		for (int i = 0; i < getPidCount(); i++) {
			// Matching compares the raw column 0 text, not the unscrambled name, so editing that
			// text breaks the lookup. If two rows share a name, the later row wins.
			if (pids[i][0].equals("[KADV] DT1 Calc")) dt1 = pids[i][10];
			if (pids[i][0].equals("[KADV] Injector Pulse Width")) pw = pids[i][10];
		}
		String rpm = "0c";
		// Yields null when either named row is absent from pids.
		if (dt1.equals("") || pw.equals("") || rpm.equals("")) return null;
		// The order is the DT1 Calc column 10, then the Injector Pulse Width column 10, then the
		// fixed "0c".
		return new String[]{dt1, pw, rpm};
	}
	
	/**
	 * Row count of pids, which sizes and bounds every getPid* loop.
	 */
	public int getPidCount() {
		return pids.length;
	}
}
