/*
 * Describes a turbocharged vehicle through two static string tables. pids has nineteen rows of
 * eleven columns, including waste gate and boost rows and no Requested Torque row. extras has two
 * rows of five columns. Each getPid* or getSummary* method copies one column into a new array, so
 * index i refers to the same row in every result. getGearDisplay and computeGaugeValues map a
 * float array of at least three values to a gear label and two gauge ints. getCustomPidStrings
 * selects column 10 from two rows located by name.
 */
package com.weltatia.kyadvanced;

public class OptimaK5TurboProfile implements VehicleProfile {
	/**
	 * The getters read columns by fixed position. Columns 0 and 1 are unscrambled, columns 4 and 5
	 * are parsed as floats, and column 10 is used only by getCustomPidStrings. Adding a row means
	 * supplying all eleven columns, or the getters hit ArrayIndexOutOfBoundsException. The static
	 * field is shared by every instance.
	 */
	private static String[][] pids = {
		{"[KADV] Wide Open Throttle", "WOT", "-3e680", "(W & 6)", "0", "1", "", "7E0", "", "", "-20ad,-633105090"},
		{"[KADV] Fuel Cut", "FL Cut", "-27fcb", "(V & 3) > 8", "0", "1", "", "7E0", "", "", "-20ad,1048724472"},
		{"[KADV] Knock Detected", "KN Det", "-4e9ff", "(I & 6)", "0", "1", "", "7E0", "", "", "-20ad,-1033913204"},
		{"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(J*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1464096130"},
		{"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(NV*5.20)-93", "-40", "145", "\u00b0P", "7E0", "", "", "-20aa,1348304527"},
		{"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e4f", "(I*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20c2,-1095319885"},
		{"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e4e", "(J*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20c2,-1600878510"},
		{"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e4d", "(K*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20c2,-2106437135"},
		{"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e4c", "(L*5.20)-646.70", "-48", "48", "\u00b0", "7E0", "", "", "-20c2,1682971536"},
		{"[KADV] Waste Gate Voltage", "EWGA Volts", "-71f4", "((NK*701)+NL)*5.555607033", "0", "12", "I", "7E0", "", "", "-20ca,54237443"},
		{"[KADV] Waste Gate Duty", "EWGA Duty", "-51bd6", "((NM*701)+ON)*5.55850621", "0", "100", "%", "7E0", "", "", "-20ca,-1968423510"},
		{"[KADV] Waste Gate Position", "EWGA Pos", "-7f634", "((OO*701)+OP)*5.55165807", "0", "100", "%", "7E0", "", "", "-20ca,-74946406"},
		{"[KADV] Waste Gate Setpoint", "EWGA Set", "-33070", "((OQ*701)+OR)*5.55165807", "0", "100", "%", "7E0", "", "", "-20ca,-239050594"},
		{"[KADV] Turbo Boost Pressure", "TBO Boost", "-42f5f", "((U*701)+V)*5.553746", "0", "200", "xCn", "7E0", "", "", "-20ca,-1254469391"},
		{"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,710448260"},
		{"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1474338372"},
		{"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001"},
		{"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "\u00b0P", "7E1", "", "", "-2149,1206591961"},
		{"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "", "", "-2149,-1033913328"}
	};
		
	/**
	 * The columns are name, short name, unit, minimum and maximum. The minimum and maximum must
	 * parse as floats, and the Gear row sets both to 0.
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
	 * At least three values are needed. data[0] above 7, data[1] above 100 or data[2] above 9000 is
	 * rejected. Negative values and NaN are not caught here.
	 */
	@Override
	public boolean isInputValid(float[] data) {
		if (data.length < 3 || data[0] > 7 || data[1] > 100 || data[2] > 9000) return false;
		return true;
	}
	
	@Override
	public String getVehicleName() {
		// The newline makes the name display on two lines.
		return "Kia Optima/K5 2.0 T-GDI\n(TF THETA)";
	}
	
	@Override
	public String[] getGearDisplay(float[] data) {
		String[] names = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
		// Rounding then masking with 7 always yields 0..7, a valid index into names. For example,
		// 0.4 rounds to 0 and shows "P/N/R", and 5.5 rounds to 6 and shows "D6".
		int gear = (Math.round(data[0])) & 7;
		// Negative data[0] displays "-". The second element is always null.
		return new String[] {(data[0] >= 0) ? names[gear] : "-", null};
	}
	
	// Injector duty cycle from pulse width and rpm, capped at 100
	@Override
	public int[] computeGaugeValues(float data[]) {
		int duty = 100;
		float pulseWidth = data[1];
		// Rounds rpm to the nearest integer. Index 1 and 2 are read unchecked, so fewer than three
		// values would throw.
		int rpm = Math.round(data[2]);
		// Negative input gives 0. A NaN product is not caught here, but casting it to int gives 0.
		if (pulseWidth < 0 || rpm < 0) {
			duty = 0;
		} else {
			// The cast drops the fraction: pulseWidth=7 and rpm=2500 give 17500/1200 = 14.
			// Validated inputs keep the product at or below 900000.
			duty = (int) (pulseWidth * rpm / 1200);
		}
		// Clamps high results: 40 at 4500 rpm gives 180000/1200 = 150, which becomes 100.
		if (duty > 100) duty = 100;
		// Slot 0 is always 0, and slot 1 holds the clamped duty.
		return new int[] {0, duty};
	}
	
	@Override
	public String[] getSummaryNames() {
		// Builds a fresh array on each call, one entry per extras row, in table order.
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
			// Unparseable minimum or maximum text in extras would throw NumberFormatException
			// here.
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
			// Both name getters return ProfileFactory.unscramble output, while the other column
			// getters return the table text directly.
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
			// Every pids row must have float text in columns 4 and 5, or these loops throw
			// NumberFormatException.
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
			// The lookup uses the raw column 0 text, so a renamed row stops matching. With
			// duplicate names, the last matching row is kept.
			if (pids[i][0].equals("[KADV] DT1 Calc")) dt1 = pids[i][10];
			if (pids[i][0].equals("[KADV] Injector Pulse Width")) pw = pids[i][10];
		}
		String rpm = "0c";
		// A missing DT1 Calc or Injector Pulse Width row makes the method return null.
		if (dt1.equals("") || pw.equals("") || rpm.equals("")) return null;
		// The result holds three strings: DT1 Calc column 10, Injector Pulse Width column 10, and
		// "0c".
		return new String[]{dt1, pw, rpm};
	}
	
	/**
	 * Nineteen here, the size of every getPid* result.
	 */
	public int getPidCount() {
		return pids.length;
	}
}
