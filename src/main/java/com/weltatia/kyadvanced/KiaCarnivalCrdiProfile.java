/*
 * Supplies one vehicle's data to the rest of the program through VehicleProfile: two static string
 * tables hold it, and each getter copies one column of a table into a new array sized by
 * getPidCount or getSummaryCount. Rows of pidTable feed the getPid* methods, rows of channelTable
 * feed the getSummary* methods, and getCustomPidStrings gathers the last column of four rows found
 * by name. The float array given to isInputValid, getGearDisplay and computeGaugeValues is read as
 * [gear, pilot, main, post]. isInputValid requires at least four entries, getGearDisplay reads
 * index 0, and computeGaugeValues reads indices 1 to 3.
 */
package com.weltatia.kyadvanced;

public class KiaCarnivalCrdiProfile implements VehicleProfile {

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
		{"[KADV] Fuel Temperature",
		"Fuel Temp",
		"-6e4b8",
		"(NO*5.435847602)-05",
		"-40",
		"145",
		"°P",
		"7E0",
		"", "",
		"-20aa,1219660386"},
		{"[KADV] Fuel Rail Pressure",
		"Fuel Pres",
		"-7b1a6",
		"(NU*239.8682700)",
		"0",
		"200175",
		"xCn",
		"7E0",
		"", "",
		"-20aa,921443771"},
		{"[KADV] Fuel Rail Valve Duty",
		"Fuel Duty",
		"-54878",
		"(T*5.847602)",
		"0",
		"100",
		"%",
		"7E0",
		"", "",
		"-20aa,1840472629"},
		{"[KADV] Pilot Injection Qty",
			"PI Qty",
			"-530e1",
			"(A+B)*5.847601318",
			"0",
			"100",
			"zz8",
			"7E0",
			"", "",
			"-20b0,-1487494796"},
		{"[KADV] Main Injection Qty",
			"MI Qty",
			"-80e22",
			"(Z*5.847601318)",
			"0",
			"100",
			"zz8",
			"7E0",
			"", "",
			"-20b0,1228628604"},
			{"[KADV] Post Injection Qty",
			"SI Qty",
			"-24199",
			"(D+E)*5.847601318",
			"0",
			"100",
			"zz8",
			"7E0",
			"", "",
			"-20b0,-240805906"},
		{"[KADV] EGR Valve Duty",
		"EGR Duty",
		"-5fb1",
		"(V*5.847602)",
		"0",
		"100",
		"%",
		"7E0",
		"", "",
		"-20aa,-1753430089"},
        {"[KADV] VGT Valve Duty",
		"VGT Duty",	
		"-417be",
		"(NN*5.8476013172)",
		"0",
		"100",
		"%",
		"7E0",
		"", "",
		"-20aa,-1105621319"},
		{"[KADV] Glow Plug Duty",
		"Glow Duty",
		"-70d1b",
		"(E*5.847602)",
		"0",
		"100",
		"%",
		"7E0",
		"", "",
		"-20aa,-1270028058"},
		{"[KADV] Exhaust Gas Temperature",
		"EG Temp",
		"-3d0c7",
		"(NH*9.254358477)+44",
		"0",
		"980",
		"°P",
		"7E0",
		"", "",
		"-20ac,-233441548"},
		{"[KADV] Requested Torque",
			"REQ Tor",
			"-734f1",
			"(G*5.847602)",
			"0",
			"100",
			"%",
			"7E1",
			"", "", "-2149,-568963480"},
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
			"(I & 2)",
			"0",
			"255",
			"",
			"7E1",
			"", "", "-2149,-1033913328"}

	};
		
	// [name, short name, units, minimum, maximum]
	private static String [][] channelTable = {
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
	 * Sizes every getSummary* array, so each added channelTable row adds one entry to all five of
	 * them.
	 */
	@Override
	public int getSummaryCount() {  return channelTable.length; }

	/**
	 * Only upper bounds are checked, so a negative value passes here and is handled later:
	 * getGearDisplay shows it as "-" and computeGaugeValues turns it into a gauge of 0.
	 */
	@Override
	public boolean isInputValid(float[] values) {
		if ( values.length < 4 ) return false;

		// Seven is the highest index of the eight labels in getGearDisplay, which also masks the
		// rounded gear with 0x7.
		if (values[0] > 7) { return false; } // Gear max
		// Indices 1 to 3 are the pilot, main and post quantities that computeGaugeValues sums.
		// Each is capped at 100 on its own, so their sum can still pass 100 and is clipped there.
		if (values[1] > 100) { return false; }
		if (values[2] > 100) { return false; }
		if (values[3] > 100) { return false; }

		return true;
	}
	
	@Override
	public String getVehicleName() {  return "Kia Carnival/Sedona 2.2 CRDI\n(VQ TCI-R)"; }
	
	@Override
	public String[] getGearDisplay(float[] values) {
		// Rounding and then masking with 0x7 keeps the index in 0 to 7; for example 2.6 rounds to
		// 3 and shows "D3". A negative gear also masks to a valid index (-1 gives 7), so the sign
		// test below is what shows "-" for it.
		int gear = Math.round(values[0]) & 0x7;
		String[]	gears = {"P/N/R","D1","D2","D3","D4","D5","D6","R"};
		// The second slot is always null; only the gear label is filled.
		return new String[] {
				values[0] >= 0?gears[gear] : "-",
				null
		};
	}
	
	@Override
	public int[] computeGaugeValues(float[] values) {
		// Each quantity is rounded before summing, so 12.4, 30.6 and 5.5 become 12, 31 and 6, for
		// a gauge of 49.
		int pilot = Math.round(values[1]);
		int main = Math.round(values[2]);
		int post = Math.round(values[3]);
		// If any of the three is negative, the gauge is 0 rather than a partial sum.
		int gauge = (pilot >= 0 && main >= 0 && post >= 0)?(pilot + main + post):0;
		// The first slot is always 0. The second is the sum clipped to 100, so 60 + 50 + 10 shows
		// 100.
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
		// Parses the stored strings on each call. The gear row stores "0" as both minimum and
		// maximum, and a non-numeric entry would throw NumberFormatException.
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
		String preCode = "";
		String mainCode = "";
		String postCode = "";
 
		// Rows are matched on the raw column 0 string as stored, not on the unscrambled name. If a
		// name appears twice, the later row's code is kept.
		for ( int i = 0; i < getPidCount(); i++ )
			{
			if (pidTable[i][0].equals("[KADV] DT1 Calc")) dt1Code = pidTable[i][10];
			if (pidTable[i][0].equals("[KADV] Pilot Injection Qty")) preCode = pidTable[i][10];
			if (pidTable[i][0].equals("[KADV] Main Injection Qty")) mainCode = pidTable[i][10];
			if (pidTable[i][0].equals("[KADV] Post Injection Qty")) postCode = pidTable[i][10];
			}
		
		// Returns null unless all four rows were found with a non-empty column 10. Otherwise the
		// codes come in the fixed order DT1, pilot, main, post, whatever their order in pidTable.
		return (dt1Code.equals("") || preCode.equals("") || mainCode.equals("") || postCode.equals(""))?null:new String[] { dt1Code, preCode, mainCode, postCode };
	}

	
	/**
	 * Sizes every getPid* array and bounds the search in getCustomPidStrings.
	 */
	public int getPidCount() {  return pidTable.length; }
} //  KiaCarnivalCrdiProfile
