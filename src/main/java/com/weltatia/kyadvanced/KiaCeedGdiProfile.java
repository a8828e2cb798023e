/*
 * Describes one vehicle for the VehicleProfile interface using two static tables: PID rows and two
 * summary gauge rows. Each getter reads one column into a fresh array. Every PID getter walks
 * pidRows in the same order, so index i means the same PID in every returned array. A float array
 * holding gear, injector pulse width and engine speed in slots 0 to 2 is screened by isInputValid,
 * labelled by getGearDisplay and turned into a duty cycle by computeGaugeValues.
 * getCustomPidStrings picks extra strings out of the PID table by row name.
 */
package com.weltatia.kyadvanced;

public class KiaCeedGdiProfile implements VehicleProfile {
	/**
	 * Static and shared by every instance. Each row must keep all eleven cells because the getters
	 * index columns 0 to 10 directly, and columns 4 and 5 must parse as floats. Rows sent to
	 * request id 7E0 are grouped before those sent to 7E1.
	 */
	private static String [][] pidRows = {
		{"[KADV] Idle Control", "Idle CTR", "-2981f", "(C & 6)", "0", "1", "", "7E0", "", "", "-20a9,-1205688110"},
		{"[KADV] Fuel Cut", "FL Cut", "-27fc7", "(Y & 87) > 0", "0", "1", "", "7E0", "", "", "-20a9,1900606095"},
		{"[KADV] Knock Detected", "KN Det", "-4e9fb", "(M & 6)", "0", "1", "", "7E0", "", "", "-20a9,-919396600"},
		{"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(J*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1464096130"},
		{"[KADV] Requested Torque", "REQ Tor", "-73465", "((J*701)+K)*5.556071", "0", "100", "%", "7E0", "", "", "-20bd,-584896897"},
		{"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(NV*5.20)-93", "-40", "145", "°P", "7E0", "", "", "-20aa,1348304527"},
		
		{"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e4c", "(Z*5.20)", "-48", "48", "°", "7E0", "", "", "-20bf,516680250"},
		{"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e4b", "(A*5.20)", "-48", "48", "°", "7E0", "", "", "-20bf,-196075295"},
		{"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e4a", "(B*5.20)", "-48", "48", "°", "7E0", "", "", "-20bf,691428386"},
		{"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e49", "(C*5.20)", "-48", "48", "°", "7E0", "", "", "-20bf,1578932067"},
		
		{"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,710448260"},
		{"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1474338372"},
		{"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001"},
		{"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "°P", "7E1", "", "", "-2149,1206591961"},
		{"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "", "", "-2149,-1033913328"},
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
	
	/**
	 * Needs at least three slots, then rejects only upper outliers: gear over 7, pulse width over
	 * 100 or speed over 9000. So a gear of 7 passes and 7.5 fails. Negative values are not
	 * rejected here.
	 */
	@Override
	public boolean isInputValid(float [] vals) {
		//Checks whether the input values make sense.
		if (vals.length < 3) return false;
		if ((vals[0] > 7) || (vals[1] > 100) || (vals[2] > 9000)) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cee'd 1.6 MPI/GDI\n(JD GAMMA)";
	}
	    
	@Override
	public String [] getGearDisplay(float [] vals) {
		// Rounding and then masking with 7 keeps the index inside the eight labels: 3.4 rounds to
		// 3 and shows D3, 6 shows D6, and 7 shows R.
		int gear = Math.round(vals[0]) & 7;
    	String [] gears = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
    	String [] gearDisplay = {vals[0] >= 0 ? gears[gear] : "-", null};
    	return gearDisplay;
	}

	@Override
	public int [] computeGaugeValues(float [] vals) {
		// Both branches below overwrite this 100. A negative pulse width or speed, which
		// isInputValid accepts, gives 0 rather than a negative duty.
		int duty = 100;
		float pulseWidth = vals[1];
		int rpm = Math.round(vals[2]);
		// The cast truncates: 10 and 3000 give 30000 / 1200 = 25, while 10 and 100 give 0.
		// Within the limits isInputValid accepts, the product stays at or below 900000, far from
		// int overflow.
		if ((pulseWidth < 0) || (rpm < 0)) duty = 0; else duty = (int) (pulseWidth * rpm / 1200);
		// Slot 0 is always 0 and slot 1 carries the duty, in the same order as gaugeRows. For
		// example, 50 and 6000 would give 250 before the cap trims it to 100.
		int [] gauges = {0, duty <= 100 ? duty : 100}; //duty cycle is capped at 100
		return gauges;
	} 
	
	@Override
	public String [] getSummaryNames() {
		String [] out = new String [getSummaryCount()];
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
		// Only names and short names go through ProfileFactory.unscramble; every other text column
		// is handed back exactly as stored.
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
		// The lookup compares the raw stored column 0 text, not the unscrambled name, so editing
		// either name cell makes the method return null. If a name repeated, the last matching row
		// would win.
		String dt1Row = "";
		String pulseWidthRow = "";
		for (int i = 0; i < getPidCount(); i++) {
			if (pidRows[i][0].equals("[KADV] DT1 Calc")) dt1Row = pidRows[i][10];
			if (pidRows[i][0].equals("[KADV] Injector Pulse Width")) pulseWidthRow = pidRows[i][10];
		}
		// Output order is DT1, then pulse width, then 0c, even though the table lists pulse width
		// first. A missing row or an empty column 10 returns null, which callers must allow for.
		if ((!dt1Row.equals("")) && (!pulseWidthRow.equals("")) && (!"0c".equals(""))) {
			String [] out = {dt1Row, pulseWidthRow, "0c"};
			return out;
		} else return null;
	}
	
	public int getPidCount()  {
		return pidRows.length;
	}

	
}
