/*
 * Works like KiaCarnivalCrdiProfile with a different set of rows: getPid* methods copy columns of
 * the static pidTable, getSummary* methods copy columns of channelTable, and getCustomPidStrings
 * returns the codes of two rows found by name plus a fixed third entry. Here channelTable is an
 * instance field, so each profile object holds its own array, while pidTable is shared by all of
 * them. The values array is read as [gear, pulse width, rpm]. isInputValid bounds it,
 * getGearDisplay turns index 0 into a label, and computeGaugeValues turns indices 1 and 2 into a
 * reading from 0 to 100.
 */
package com.weltatia.kyadvanced;

public class KiaCarnivalV6Profile implements VehicleProfile {

	/* Names and short names are unscrambled when read through their get* methods;
	 * all other columns are returned as stored.
	 */
		/**
	 * [String name,
	 * String shortname,
	 * String intaddress,
	 * String formula,
	 * String minimum,
	 * String maximum,
	 * String units,
	 * String request id,
	 * String alternate id,
	 * String optional code,
	 * String custom pid code]
	 */
	private static String [][] pidTable = {
		{"[KADV] Wide Open Throttle",
		"WOT",
		"-3e680",
		"(R & 7) > 6",
		"0",
		"1",
		"",
		"7E0",
		"", "",
		"-20ad,1949295094"},
		{"[KADV] Fuel Cut",
		"FL Cut",
		"-27fcb",
		"(R & 9) > 7",
		"0",
		"1",
		"",
		"7E0",
		"", "",
		"-20ad,2006553397"},
		{"[KADV] Knock Detected",
		"KN Det",
		"-4e9ff",
		"(T & 6)",
		"0",
		"1",
		"",
		"7E0",
		"", "",
		"-20ad,-718992543"},
		{"[KADV] Injector Pulse Width",
			"IJ P.Wdt",
			"-2679",
			"((Q*701)+R)*5.55217406",
			"0",
			"50",
			"zf",
			"7E0",
			"", "",
			"-20b0,-179414227"},
		{"[KADV] CVVT Oil Temperature",
			"CVVT Temp",
			"-77a86",
			"(NV*5.20)-93",
			"-40",
			"145",
			"°P",
			"7E0",
			"", "",
			"-20aa,1348304527"},
		{ "[KADV] Knock Ret Cyl 1",
			"KNA C1",
			"-13e3d",
			"(OE*5.20)",
			"-48",
			"48",
			"°",
			"7E0",
			"", "", "-20b0,-974636026"},
		{ "[KADV] Knock Ret Cyl 2",
			"KNA C2",
			"-13e3c",
			"(OF*5.20)",
			"-48",
			"48",
			"°",
			"7E0",
			"", "", "-20b0,-87132345"},
		{ "[KADV] Knock Ret Cyl 3",
			"KNA C3",
			"-13e3b",
			"(OG*5.20)",
			"-48",
			"48",
			"°",
			"7E0",
			"", "", "-20b0,800371336"},
		{ "[KADV] Knock Ret Cyl 4",
			"KNA C4",
			"-13e3a",
			"(OH*5.20)",
			"-48",
			"48",
			"°",
			"7E0",
			"", "", "-20b0,1687875017"},
		{ "[KADV] Knock Ret Cyl 5",
			"KNA C5",
			"-13e39",
			"(OI*5.20)",
			"-48",
			"48",
			"°",
			"7E0",
			"", "", "-20b0,-1719588598"},
		{ "[KADV] Knock Ret Cyl 6",
			"KNA C6",
			"-13e38",
			"(OJ*5.20)",
			"-48",
			"48",
			"°",
			"7E0",
			"", "", "-20b0,-832084917"},
		{ "[KADV] Turbine Speed",
			"Turbine",
			"-4c06b",
			"((W*701)+X)*5.70",
			"0",
			"7000",
			"ecz",
			"7E1",
			"", "", "-2149,710448260"},
		{ "[KADV] Output Speed",
			"Output",
			"-19b82",
			"((Y*701)+Z)*5.70",
			"0",
			"7000",
			"ecz",
			"7E1",
			"", "", "-2149,1474338372"},
		{ "[KADV] Torque Converter Slip",
			"Slip",
			"-6e472",
			"(((D*701)+E)*5.70)-067",
			"-2000",
			"4000",
			"ecz",
			"7E1",
			"", "", "-2149,747320001"},
		{ "[KADV] ATF Temperature",
			"ATF Temp",
			"-62c59",		//AT oil temperature
			"(A-95)",
			"-40",
			"145",
			"°P",
			"7E1",
			"", "", "-2149,1206591961"},
	 	{ "[KADV] DT1 Calc",
			"DT1",
			"-86915",
			"(I & 60)",
			"0",
			"255",
			"",
			"7E1",
			"", "", "-2149,-1986537994"}

	};
		
	// [name, short name, units, minimum, maximum]
	private String [][] channelTable = {
		{ "[KADV] Current Gear",
			"Gear",
			"",
			"0",
			"0"},
		{ "[KADV] Injector Duty Cycle", 
			"Inj. DC",
			"%",
			"0",
			"100"},
	};	
	
	/**
	 * Sizes every getSummary* array from this instance's channelTable.
	 */
	@Override
	public int getSummaryCount() { return channelTable.length; }

	/**
	 * Expects values as [gear, pulse width, rpm], so fewer than three entries is rejected. Only upper
	 * bounds are checked here; negative values pass, and the gear and gauge methods handle them.
	 */
	@Override
	public boolean isInputValid(float[] values) {
		if ( values.length < 3 ) return false;

		// Fifteen is the top index of the sixteen labels in getGearDisplay, which masks the
		// rounded gear with 0xF.
		if (values[0] > 15) { return false; } // Gear max
		if (values[1] > 100) { return false; } // Pulse width max

		// This cap also keeps pulseWidth * rpm in computeGaugeValues at or below 100 * 9000, far inside
		// int range.
		if (values[2] > 9000) { return false; } // RPM max
		
		return true;
	}
	
	@Override
	public String getVehicleName() { return "Kia Carnival/Sedona 3.5 V6\n(VQ-C LAMBDA)"; }
	
	@Override
	public String[] getGearDisplay(float[] values) {
		// Masking with 0xF gives an index from 0 to 15; 8 shows "D8" and every index from 9 to 15
		// shows "R". A negative gear also masks to a valid index (-1 gives 15), so the sign test
		// below is what shows "-" for it.
		int gear = Math.round(values[0]) & 0xF;
		String[]	gears = {"P/N","D1","D2","D3","D4","D5","D6","D7","D8","R","R","R","R","R","R","R"};
		// The second slot is always null; only the gear label is filled.
		return new String[] {
				values[0] >= 0?gears[gear]:"-",
				null
		};
	}
	
	@Override
	public int[] computeGaugeValues(float[] values) {
		float pulseWidth = values[1];
		// Only rpm is rounded. Pulse width stays a float, so 2.5 at 1200 rpm gives 2.5 before
		// truncation to 2.
		int rpm = Math.round(values[2]);
		// The cast truncates the result. For example, pulseWidth 50 and rpm 2400 give 50 * 2400
		// / 1200 = 100. Either input negative gives 0.
		int gauge = (pulseWidth >= 0 && rpm >= 0)?(int) (pulseWidth * rpm / 1200):0;
		// The first slot is always 0. The second is clipped to 100, so pulse width 60 at 3000 rpm,
		// which gives 150, shows 100.
		return new int [] { 0, (gauge <= 100)?gauge:100 }; 
	}
	
	@Override
	public String[] getSummaryNames() {
		String[] out = new String[getSummaryCount()];
		for ( int i = 0; i < getSummaryCount(); i++ ) out[i] = channelTable[i][0];
		return out;
	}
	
	@Override
	public String[] getSummaryShortNames() {
		String[] out = new String[getSummaryCount()];
		for ( int i = 0; i < getSummaryCount(); i++) out[i] = channelTable[i][1];
		return out;
	}
	
	@Override
	public String[] getSummaryUnits() {
		String[] out = new String[getSummaryCount()];
		for ( int i = 0; i < getSummaryCount(); i++) out[i] = channelTable[i][2];
		return out;
	}	
	
	@Override
	public float[] getSummaryMinimums() {
		float[] out = new float[getSummaryCount()];
		// Parses on each call. The gear row stores "0" as both minimum and maximum, and a
		// non-numeric entry would throw NumberFormatException.
		for ( int i = 0; i < getSummaryCount(); i++) out[i] = Float.parseFloat(channelTable[i][3]);
		return out;
	}
	
	@Override
	public float[] getSummaryMaximums() {
		float[] out = new float[getSummaryCount()];
		for ( int i = 0; i < getSummaryCount(); i++) out[i] = Float.parseFloat(channelTable[i][4]);
		return out;
	}	
	
	@Override
	public String[] getPidNames() {
		// Arrays follow pidTable row order, so index i here matches index i from every other
		// getPid* method.
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = ProfileFactory.unscramble(pidTable[i][0]);
		return out;
	}

	@Override
	public String[] getPidShortNames() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = ProfileFactory.unscramble(pidTable[i][1]);
		return out;
	}
	
	@Override
	public String[] getPidAddresses() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = pidTable[i][2];
		return out;
	}

	@Override
	public String[] getPidFormulas() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = pidTable[i][3];
		return out;
	}

	@Override
	public float[] getPidMinimums() {
		float[] out = new float[getPidCount()];
		// Column 4 is parsed on each call, so a stored value that is not a number throws
		// NumberFormatException.
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = Float.parseFloat(pidTable[i][4]);
		return out;
	}

	@Override
	public float[] getPidMaximums() {
		float[] out = new float[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = Float.parseFloat(pidTable[i][5]);
		return out;
	}
	
	@Override
	public String[] getPidUnits() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = pidTable[i][6];
		return out;
	}
	
	@Override
	public String[] getPidRequestIds() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = pidTable[i][7];
		return out;
	}
	
	@Override
	public String[] getPidAltIds() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = pidTable[i][8];
		return out;
	}
	
	@Override
	public String[] getPidOptionalCodes() {
		String[] out = new String[getPidCount()];
		for ( int i = 0; i < getPidCount(); i++ ) out[i] = pidTable[i][9];
		return out;
	}
	@Override
	public String[] getCustomPidStrings() {
		String dt1Code = "";
		String ipwCode = "";
		// rpmCode starts non-empty and the loop never sets it, so only the two looked-up codes can
		// make the result null.
		String rpmCode = "0c";
		for ( int i = 0; i < getPidCount(); i++ ) 
			{
			// Rows are matched on the raw column 0 string, not the unscrambled name. A later row
			// with the same name overrides an earlier one.
			if (pidTable[i][0].equals("[KADV] DT1 Calc")) dt1Code = pidTable[i][10];
			if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) ipwCode = pidTable[i][10];
			}
		// Returns null unless both rows were found with a non-empty column 10. Otherwise the order
		// is DT1, pulse width, then rpmCode.
		return (dt1Code.equals("") || ipwCode.equals("") || rpmCode.equals(""))?null:new String[] { dt1Code, ipwCode, rpmCode };
	}

	
	
	/**
	 * Sizes every getPid* array and bounds the search in getCustomPidStrings.
	 */
	public int getPidCount() {  return pidTable.length; }
} // END KiaCarnivalV6Profile class
