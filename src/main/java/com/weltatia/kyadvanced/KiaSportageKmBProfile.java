/*
 * Provides a vehicle profile whose 24 PID rows and two gauge rows are exposed through per-column
 * getters, each returning a new array aligned by row index. The live path runs on a float array of
 * gear, injector pulse width and engine speed. isInputValid bounds it, getGearDisplay maps slot 0
 * to a label, and computeGaugeValues derives a capped duty cycle from slots 1 and 2.
 * getCustomPidStrings assembles a three-string result from two named rows.
 */
package com.weltatia.kyadvanced;

public class KiaSportageKmBProfile implements VehicleProfile {
	/**
	 * Rows for request id 7E0 precede the 7E1 rows. Every row needs eleven cells, since the
	 * getters index up to column 10, and the min and max cells must be numeric text or parsing
	 * throws.
	 */
	private static String [][] pidRows = {
		{"[KADV] Knock Detected", "KN Det", "-4e9fc", "(X & 6)", "0", "1", "", "7E0", "", "", "-20aa,-604475939"},
		{"[KADV] Idle Control", "Idle CTR", "-29820", "(Z & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,434445357"},
		{"[KADV] Fuel Cut", "FL Cut", "-27fc8", "(V & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,1220499377"},
		{"[KADV] EVAP Purge Duty", "EVAP Duty", "-5bee9", "((NW*701)+NX)*5.556071", "0", "100", "%", "7E0", "", "", "-20ab,511525681"},
		{"[KADV] EVAP Relative Fuel", "EVAP Fuel", "-82de1", "((NA*701)+NB)*5.556071", "0", "100", "%", "7E0", "", "", "-20ab,-1506705403"},
		{"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(ND*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1682732094"},
		{"[KADV] Engine Torque", "Torque", "-d8f5", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
		{"[KADV] Target Idle Speed", "TGT RPM", "-7d77", "(NN*65)", "0", "2200", "ecz", "7E0", "", "", "-20ac,-848145208"},	
		{"[KADV] Idle Speed Duty", "ISPD Duty", "-12af8", "((NN*701)+NO)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,-1485469025"},
		{"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a88", "(NW*5.20)-93", "-40", "145", "°P", "7E0", "", "", "-20ac,1151791022"},
		{"[KADV] Timing Adv Cyl 1", "ADV C1", "-18a18", "(NZ*5.20)", "-48", "48", "°", "7E0", "", "", "-20ac,-1259738244"},
		{"[KADV] Timing Adv Cyl 2", "ADV C2", "-18a17", "(NA*5.20)", "-48", "48", "°", "7E0", "", "", "-20ac,-1972493789"},
		{"[KADV] Timing Adv Cyl 3", "ADV C3", "-18a16", "(NB*5.20)", "-48", "48", "°", "7E0", "", "", "-20ac,-1084990108"},
		{"[KADV] Timing Adv Cyl 4", "ADV C4", "-18a15", "(NC*5.20)", "-48", "48", "°", "7E0", "", "", "-20ac,-197486427"},
		{"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e3a", "(NN*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,975119472"},
		{"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e39", "(NO*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,1862623153"},
		{"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e38", "(NP*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,-1544840462"},
		{"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e37", "(NQ*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,-657336781"},
				
		{"[KADV] Turbine Speed", "Turbine", "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
		{"[KADV] Output Speed", "Output", "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
		{"[KADV] Torque Converter Lockup", "Lockup", "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
		{"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
		{"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(NU-95)", "-40", "145", "°P", "7E1", "", "", "-2149,-841588305"},
		{"[KADV] DT1 Calc", "DT1", "-86916", "(R & 2)", "0", "255", "", "7E1", "", "", "-214a,-776250969"},
	}; //Column order: Name, Short name, Address, Formula, Min, Max, Unit, Request id, Alt id, Optional code, Custom PID string

	//Summary gauges
	private static String [][] gaugeRows = {
		{"[KADV] Current Gear", "Gear", "", "0", "0"},
		{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
	};
	
	
	//------------------------------------------------
	@Override
	public int getSummaryCount() {
		return gaugeRows.length;
	}
	
	@Override
	public boolean isInputValid(float [] vals) {
		//Checks whether the input values make sense.
		if (vals.length < 3) return false;
		// Exceeding any one bound rejects the whole array: 8000 in slot 2 passes, while 9001
		// fails. Lower bounds are left to getGearDisplay and computeGaugeValues.
		if ((vals[0] > 7) || (vals[1] > 100) || (vals[2] > 9000)) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Sportage 2.0 MPI\n(KM-B BETA)";
	}
	    
	@Override
	public String [] getGearDisplay(float [] vals) {
		int gear = Math.round(vals[0]) & 7;
    	// Labels 5 to 7 are all R, so after rounding and masking only 1 to 4 read as drive gears;
    	// 2.5 rounds to 3 and shows D3.
    	String [] gears = {"P/N/R", "D1", "D2", "D3", "D4", "R", "R", "R"};
    	String [] gearDisplay = {vals[0] >= 0 ? gears[gear] : "-", null};
    	return gearDisplay;
	}

	@Override
	public int [] computeGaugeValues(float [] vals) {
		// Overwritten on both branches. A negative pulse width or speed, which isInputValid does
		// not reject, gives 0.
		int duty = 100;
		float pulseWidth = vals[1];
		int rpm = Math.round(vals[2]);
		// The cast drops the fraction: 15 and 2000 give 30000 / 1200 = 25. The
		// isInputValid limits keep the product at most 900000, well inside int range.
		if ((pulseWidth < 0) || (rpm < 0)) duty = 0; else duty = (int) (pulseWidth * rpm / 1200);
		// The second slot is clamped at 100, so 60 and 3000 give 150 and show 100; the first slot
		// is always 0.
		int [] gauges = {0, duty <= 100 ? duty : 100}; //duty cycle is capped at 100
		return gauges;
	}
	
	@Override
	public String [] getSummaryNames() {
		String [] out = new String [getSummaryCount()];
		// Index order follows gaugeRows, gear then duty cycle, the same order computeGaugeValues
		// fills.
		for (int i = 0; i < getSummaryCount(); i++) out[i] = gaugeRows[i][0];
		return out;
	}

	@Override
	public String [] getSummaryShortNames() {
		String [] out = new String [getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) out[i] = gaugeRows[i][1];
		return out;
	}

	@Override
	public String [] getSummaryUnits() {
		String [] out = new String [getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) out[i] = gaugeRows[i][2];
		return out;
	}

	@Override
	public float [] getSummaryMinimums() {
		float [] out = new float [getSummaryCount()];
		// Parses the min column on every call. Both gear bounds are 0, so the gear row's range
		// comes out as 0 to 0.
		for (int i = 0; i < getSummaryCount(); i++) out[i] = Float.parseFloat(gaugeRows[i][3]);
		return out;
	}

	
	
	@Override
	public float [] getSummaryMaximums() {
		float [] out = new float [getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) out[i] = Float.parseFloat(gaugeRows[i][4]);
		return out;
	}

	@Override
	public String [] getPidNames() {
		String [] out = new String [getPidCount()];
		// Columns 0 and 1 are the only ones passed through ProfileFactory.unscramble; addresses,
		// formulas and units come back unchanged.
		for (int i = 0; i < getPidCount(); i++) out[i] = ProfileFactory.unscramble(pidRows[i][0]);
		return out;
	}

	@Override
	public String [] getPidShortNames() {
		String [] out = new String [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = ProfileFactory.unscramble(pidRows[i][1]);
		return out;
	}
	
	@Override
	public String [] getPidAddresses() {
		String [] out = new String [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = pidRows[i][2];
		return out;
	}
	
	@Override
	public String [] getPidFormulas() {
		String [] out = new String [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = pidRows[i][3];
		return out;
	}

	@Override
	public float [] getPidMinimums() {
		float [] out = new float [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = Float.parseFloat(pidRows[i][4]);
		return out;
	}

	@Override
	public float [] getPidMaximums() {
		float [] out = new float [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = Float.parseFloat(pidRows[i][5]);
		return out;
	}
	
	@Override
	public String [] getPidUnits() {
		String [] out = new String [getPidCount()];
		// Units are passed through as stored, so rows with no unit yield an empty string.
		for (int i = 0; i < getPidCount(); i++) out[i] = pidRows[i][6];
		return out;
	}

	@Override
	public String [] getPidRequestIds() {
		String [] out = new String [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = pidRows[i][7];
		return out;
	}

	@Override
	public String [] getPidAltIds() {
		String [] out = new String [getPidCount()];
		// Columns 8 and 9 are empty in every row of this table, so the alt id and optional code
		// arrays hold only empty strings.
		for (int i = 0; i < getPidCount(); i++) out[i] = pidRows[i][8];
		return out;
	}
	
	@Override
	public String [] getPidOptionalCodes() {
		String [] out = new String [getPidCount()];
		for (int i = 0; i < getPidCount(); i++) out[i] = pidRows[i][9];
		return out;
	}
	
	
	@Override
	public String [] getCustomPidStrings() {
		String dt1Row = "";
		String pulseWidthRow = "";
		for (int i = 0; i < getPidCount(); i++) {
			// Both matches read the stored column 0 text, so renaming either row's name cell
			// leaves its variable empty and the method returns null.
			if (pidRows[i][0].equals("[KADV] DT1 Calc")) dt1Row = pidRows[i][10];
			if (pidRows[i][0].equals("[KADV] Injector Pulse Width")) pulseWidthRow = pidRows[i][10];
		}
		// When non-null, the result lists DT1 first, pulse width second and 0c third, wherever the
		// rows sit in the table.
		if ((!dt1Row.equals("")) && (!pulseWidthRow.equals("")) && (!"0c".equals(""))) {
			String [] out = {dt1Row, pulseWidthRow, "0c"};
			return out;
		} else return null;
	}
	
	/**
	 * Gives 24 for this table and bounds every PID loop, so all PID arrays share that length.
	 */
	public int getPidCount()  {
		return pidRows.length;
	}

	
}
