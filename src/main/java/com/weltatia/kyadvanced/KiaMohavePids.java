package com.weltatia.kyadvanced;

/**
 * Profile for the Kia Mohave/Borrego 3.8 V6 (HM Lambda).
 */

public class KiaMohavePids implements VehicleProfile {

	/* PID data. */
	private static String [][] pids = {

			{ "[KADV] Injector Pulse Width",               			"IJ P.Wdt",         "-2674",   "(ND*5.3647)",   "0",	"50",	"zf",	"7E0",	"",		"",  "-20ab,1682732094"	},
			{ "[KADV] Requested Torque",									"REQ Tor",  "-73454",   "((Q*701)+R)*5.556071",                     "0",        "100",      "%",    "7E0",  "",     "",     "-20ac,1331773599" },
			{ "[KADV] CVVT Oil Temperature",                              "CVVT Temp",    "-77a88",   "(NW*5.20)-93",                     "-40",        "145",      "°P",    "7E0",  "",     "",     "-20ac,1151791022" },
			{ "[KADV] Knock Ret Cyl 1",									"KNA C1",  "-13e3a",   "(NN*5.20)",                     "-48",        "48",      "°",    "7E0",  "",     "",     "-20ad,975119472" },
			{ "[KADV] Knock Ret Cyl 2",									"KNA C2",  "-13e39",   "(NO*5.20)",                     "-48",        "48",      "°",    "7E0",  "",     "",     "-20ad,1862623153" },
			{ "[KADV] Knock Ret Cyl 3",									"KNA C3",  "-13e38",   "(NP*5.20)",                     "-48",        "48",      "°",    "7E0",  "",     "",     "-20ad,-1544840462" },
			{ "[KADV] Knock Ret Cyl 4",									"KNA C4",  "-13e37",   "(NQ*5.20)",                     "-48",        "48",      "°",    "7E0",  "",     "",     "-20ad,-657336781" },
			{ "[KADV] Knock Ret Cyl 5",									"KNA C5",  "-13e36",   "(NR*5.20)",                     "-48",        "48",      "°",    "7E0",  "",     "",     "-20ad,230166900" },
			{ "[KADV] Knock Ret Cyl 6",									"KNA C6",  "-13e35",   "(NS*5.20)",                     "-48",        "48",      "°",    "7E0",  "",     "",     "-20ad,1117670581" },
			{ "[KADV] Turbine Speed",										"Turbine",  "-4c06b",     "((W*701)+X)*5.70",                    "0",        "7000",      "ecz",    "7E1",  "",     "",     "-2149,710448260" },
			{ "[KADV] Output Speed",										"Output",  "-19b82",     "((C*701)+D)*5.70",                    "0",        "7000",      "ecz",    "7E1",  "",     "",     "-2149,1661481732" },
			{ "[KADV] Torque Converter Slip",							"Slip",  "-6e472",     "(((E*701)+F)*5.70)-067",                    "-2000",        "4000",      "ecz",    "7E1",  "",     "",     "-2149,31930849" },
			{ "[KADV] ATF Temperature (Fan)",								"ATFR Temp",  "-122f6",     "(NZ-95)",                    "-40",        "145",      "°P",    "7E1",  "",     "",     "-2149,-836970700" },
			{ "[KADV] ATF Temperature (Conv)",								"ATFC Temp",  "-792cd",     "(NA-95)",                    "-40",        "145",      "°P",    "7E1",  "",     "",     "-2149,-860058725" },
	};
	
	/* Summary screen data. */
	private String [][] basicRows = {
			{ "[KADV] Injector Duty Cycle",		"Inj. DC",	"%", "0", "100" },
	};
	
	@Override
	public boolean isInputValid(float[] input) {
		// Needs at least two values. input[0] must be at most 100 and input[1] at most 9000.
		// Negative values pass.
		if (input.length < 2) {
			return false;
		}
		
		if (input[0] > 100) {
			return false;
		}

		if (input[1] > 9000) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public String getVehicleName() {
		return "Kia Mohave/Borrego 3.8 V6\n(HM LAMBDA)";
	}
	
	@Override
	public String[] getGearDisplay(float [] input) {
		/* Transmission gear display. */
		return new String[] { null };
	}
	
	@Override
	public int [] computeGaugeValues(float [] input) {
		int returnValue;
		// The product of the pulse width and the rounded rpm is divided by 1200 with truncation,
		// so the gauge depends on both values.
		float pulseWidth = input[0];
		int rpm = Math.round(input[1]);
		// If either input is negative the gauge reads 0.
		if (pulseWidth >= 0 && rpm >= 0)
		{
			// e.g. 20 * 3000 / 1200 = 50, while 40 * 3000 / 1200 = 100. Anything larger is capped
			// below.
			returnValue = (int) ((pulseWidth * rpm) / 1200);
		}
		else
		{
			returnValue = 0;
		}
		// Caps the result at 100, e.g. 50 * 6000 / 1200 = 250 -> 100.
		if (returnValue > 100) {
			returnValue = 100;
		}
		return new int[] {returnValue};
	}
	
	@Override
	public int getSummaryCount() {
		// basicRows here is per instance rather than static, but it is read the same way: name,
		// short name, unit, minimum, maximum.
		return basicRows.length;
	}
	
	@Override
	public String[] getSummaryNames() {
		String[] summaryNames = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			summaryNames[i] = basicRows[i][0];
		}
		return summaryNames;
	}
	
	@Override
	public String[] getSummaryShortNames() {
		String[] summaryShortNames = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			summaryShortNames[i] = basicRows[i][1];
		}
		return summaryShortNames;
	}
	
	@Override
	public String[] getSummaryUnits() {
		String[] summaryUnits = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			summaryUnits[i] = basicRows[i][2];
		}
		return summaryUnits;
	}
	
	@Override
	public float[] getSummaryMinimums() {
		float[] summaryMinimums = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			// Columns 3 and 4 must parse as numbers, or Float.parseFloat throws
			// NumberFormatException.
			summaryMinimums[i] = Float.parseFloat(basicRows[i][3]);
		}
		return summaryMinimums;
	}
	
	@Override
	public float[] getSummaryMaximums() {
		float[] summaryMaximums = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) {
			summaryMaximums[i] = Float.parseFloat(basicRows[i][4]);
		}
		return summaryMaximums;
	}
	
	/**
	 * Get the number of rows in the table.
	 * @return Number of rows in the table.
	 */
	public int getRowCount() {
		// Every row of pids must keep all eleven columns, because the accessors index columns 0 to
		// 10 directly.
		return pids.length;
	}

	/**
	 * Get an array of the PID names.
	 * @return Array of all PID names.
	 */
	@Override
	public String[] getPidNames() {
		String[] pidNames = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			// Only names and short names go through ProfileFactory.unscramble.
			pidNames[i] = ProfileFactory.unscramble(pids[i][0]);
		}
		return pidNames;
	}

	/**
	 * Get an array of the PID short names.
	 * @return Array of all PID short names.
	 */
	@Override
	public String[] getPidShortNames() {
		String[] pidShortNames = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidShortNames[i] = ProfileFactory.unscramble(pids[i][1]);
		}
		return pidShortNames;
	}
	
	/**
	 * Get an array of string representations of all PID addresses.
	 * @return Array of all PID addresses.
	 */
	@Override
	public String[] getPidAddresses() {
		String[] pidAddresses = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidAddresses[i] = pids[i][2];
		}
		return pidAddresses;
	}

	/**
	 * Get an array with all PID formulas.
	 * @return Array with all PID formulas.
	 */
	@Override
	public String[] getPidFormulas() {
		String[] pidFormulas = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidFormulas[i] = pids[i][3];
		}
		return pidFormulas;
	}

	/**
	 * Get the minimum values of all PIDs.
	 * @return Array of all minimum PID values.
	 */
	@Override
	public float[] getPidMinimums() {
		float[] pidMinimums = new float[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			// Columns 4 and 5 must parse as numbers, or Float.parseFloat throws
			// NumberFormatException.
			pidMinimums[i] = Float.parseFloat(pids[i][4]);
		}
		return pidMinimums;
	}

	/**
	 * Get the maximum values of all PIDs.
	 * @return Array of all maximum PID values.
	 */
	@Override
	public float[] getPidMaximums() {
		float[] pidMaximums = new float[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidMaximums[i] = Float.parseFloat(pids[i][5]);
		}
		return pidMaximums;
	}
	
	/**
	 * Get an array with all PID units.
	 * @return Array with all PID units.
	 */
	@Override
	public String[] getPidUnits() {
		String[] pidUnits = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidUnits[i] = pids[i][6];
		}
		return pidUnits;
	}
	
	/**
	 * Get an array with all PID request IDs.
	 * @return The PID request message header ID.
	 */
	@Override
	public String[] getPidRequestIds() {
		String[] pidRequestIds = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidRequestIds[i] = pids[i][7];
		}
		return pidRequestIds;
	}

	@Override
	public String[] getPidAltIds() {
		String[] pidAltIds = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidAltIds[i] = pids[i][8];
		}
		return pidAltIds;
	}

	@Override
	public String[] getPidOptionalCodes() {
		String[] pidOptionalCodes = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			pidOptionalCodes[i] = pids[i][9];
		}
		return pidOptionalCodes;
	}

	/**
	 * Get the extra definitions of the PIDs used for the calculated values.
	 * @return Extended PID definitions, or null if one is missing.
	 */
	@Override
	public String[] getCustomPidStrings() {
		String pulseWidth = "";
		// The row is found by the exact stored text of column 0; if the name repeats, the last
		// match is used.
		for (int i = 0; i < getRowCount(); i++) {
			if (pids[i][0].equals("[KADV] Injector Pulse Width")) {
				pulseWidth = pids[i][10];
			}
		}
		// Returns null only when no Injector Pulse Width row has a non-empty column 10. Otherwise
		// the result pairs that value with the fixed "0c".
		if (!pulseWidth.equals("") && !"0c".equals("")) {
			return new String[] {
				pulseWidth, "0c"
			};
		}
		return null;
	}

}
