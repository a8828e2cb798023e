/*
 * Gives another vehicle profile through a table-driven pattern: column getters copy pidRows or
 * gaugeRows into new arrays, and three methods work on a live float array of gear, pulse width and
 * speed. Request ids here are 8211F1 and 8218F1, and the gear table has only four drive labels.
 */
package com.weltatia.kyadvanced;

public class KiaSportageKmAProfile implements VehicleProfile {
	/**
	 * All eleven rows share one static table, with the 8211F1 rows first and then the 8218F1 rows.
	 * getCustomPidStrings depends on the DT1 and pulse width rows keeping their exact name text.
	 */
	private static String [][] pidRows = {
		{"[KADV] A/C Compressor", "AC Comp", "-57739", "(NX & 9) > 7", "0", "1", "", "8211F1", "", "", "-20aa,2131138925"},
		{"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2673", "((OJ*701)+OK)*5.559", "0", "50", "zf", "8211F1", "", "", "-20aa,1020297880"},
		{"[KADV] Target Idle Speed", "TGT RPM", "-7d75", "((NS*701)+NT)*6.555", "0", "2200", "ecz", "8211F1", "", "", "-20aa,-319050303"},
		{"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(S*6.55)-93", "-40", "145", "°P", "8211F1", "", "", "-20aa,-1827473419"},
		{"[KADV] Timing Adv Cylinders", "ADV Cyls", "-e7ed", "(OS*-5.870)+27", "-48", "48", "°", "8211F1", "", "", "-20aa,296588624"},

		{"[KADV] Turbine Speed", "Turbine", "-4bfcc", "((V*701)+W)*5.70", "0", "7000", "ecz", "8218F1", "", "", "-20aa,328503204"},
		{"[KADV] Output Speed", "Output", "-19ae3", "((X*701)+Y)*5.70", "0", "7000", "ecz", "8218F1", "", "", "-20aa,1092393316"},
		{"[KADV] Torque Converter Lockup", "Lockup", "-5754a", "(Z*5.847602)", "0", "100", "%", "8218F1", "", "", "-20aa,-351300933"},
		{"[KADV] Torque Converter Slip", "Slip", "-6e3d3", "(((A*701)+B)*5.70)", "-2000", "4000", "ecz", "8218F1", "", "", "-20aa,827348029"},
		{"[KADV] ATF Temperature", "ATF Temp", "-62bba", "(H-95)", "-40", "145", "°P", "8218F1", "", "", "-20aa,1213056608"},
		{"[KADV] DT1 Calc", "DT1", "-86876", "((I > 6) & 2)", "0", "255", "", "8218F1", "", "", "-20aa,-877372475"},
	}; //Column order: Name, Short name, Address, Formula, Min, Max, Unit, Request id, Alt id, Optional code, Custom PID string

	//Summary gauges
	private static String [][] gaugeRows = {
		{"[KADV] Current Gear", "Gear", "", "0", "0"},
		{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
	};
	
	
	//------------------------------------------------
	@Override
	public int getSummaryCount() {
		// Sizes every summary array, so the gauge getters stay aligned with gaugeRows when a row
		// is added.
		return gaugeRows.length;
	}
	
	@Override
	public boolean isInputValid(float [] vals) {
		//Checks whether the input values make sense.
		if (vals.length < 3) return false;
		if ((vals[0] > 7) || (vals[1] > 100) || (vals[2] > 9000)) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Sportage 2.0 MPI\n(KM-A BETA)";
	}
	    
	@Override
	public String [] getGearDisplay(float [] vals) {
		// Masking the rounded value with 7 bounds the index to 0..7. Entries 5 to 7 all read R, so
		// 4.6 rounds to 5 and shows R, while 4 shows D4.
		int gear = Math.round(vals[0]) & 7;
    	String [] gears = {"P/N/R", "D1", "D2", "D3", "D4", "R", "R", "R"};
    	String [] gearDisplay = {vals[0] >= 0 ? gears[gear] : "-", null};
    	return gearDisplay;
	}

	@Override
	public int [] computeGaugeValues(float [] vals) {
		int duty = 100;
		float pulseWidth = vals[1];
		int rpm = Math.round(vals[2]);
		// Duty is pulse width times speed over 1200, truncated by the int cast: 4.8 and 2500 give
		// 12000 / 1200 = 10, while 0.5 and 1000 give about 0.42, which becomes 0. Either input
		// negative gives 0.
		if ((pulseWidth < 0) || (rpm < 0)) duty = 0; else duty = (int) (pulseWidth * rpm / 1200);
		int [] gauges = {0, duty <= 100 ? duty : 100}; //duty cycle is capped at 100
		return gauges;
	}
	
	@Override
	public String [] getSummaryNames() {
		String [] out = new String [getSummaryCount()];
		// Returns one entry per gauge row in table order, so index 0 is the gear gauge and index 1
		// the duty cycle, matching the slots computeGaugeValues fills.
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
		// Float.parseFloat turns the text bounds into numbers and throws NumberFormatException on
		// a malformed cell.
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
		// Parsed fresh on each call, so changing the returned array leaves pidRows untouched; -48
		// becomes -48.0.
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
		String dt1Row = "";
		String pulseWidthRow = "";
		for (int i = 0; i < getPidCount(); i++) {
			// Matched on the raw column 0 text. When a name repeats, the later row overwrites the
			// earlier value.
			if (pidRows[i][0].equals("[KADV] DT1 Calc")) dt1Row = pidRows[i][10];
			if (pidRows[i][0].equals("[KADV] Injector Pulse Width")) pulseWidthRow = pidRows[i][10];
		}
		// Null is returned unless both rows were found with a non-empty column 10; otherwise the
		// order is DT1, pulse width, 0c.
		if ((!dt1Row.equals("")) && (!pulseWidthRow.equals("")) && (!"0c".equals(""))) {
			String [] out = {dt1Row, pulseWidthRow, "0c"};
			return out;
		} else return null;
	}
	
	/**
	 * Bounds every PID loop, giving arrays of 11 entries for this table.
	 */
	public int getPidCount()  {
		return pidRows.length;
	}

	
}
