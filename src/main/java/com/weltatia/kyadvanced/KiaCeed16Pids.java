package com.weltatia.kyadvanced;

/**
 * Profile for the Kia Cee'd 1.6 CRDI diesel with TCI-U2 transmission.
 */

public class KiaCeed16Pids implements VehicleProfile {

	/* PID data. */
	private static String [][] pids = {
			{ "[KADV] Fuel Temperature",					"Fuel Temp",	"-6e4b8",	"(NO*5.43584760)-05",					"-40", 		"145", 		"°P", 	"7E0",	"",		"",		"-20aa,1424553026"		},
			{ "[KADV] Fuel Rail Pressure", 				    "Fuel Pres",	"-7b1a6",	"(S*239.868)", 							"0",		"200175",	"xCn", 	"7E0",	"",		"",		"-20aa,42278372"		},
			{ "[KADV] Pilot Injection Qty",				"PI Qty",		"-530e1",	"(A+B)*5.847601318", 					"0",		"100",		"zz8", 	"7E0",	"",		"",		"-20b0,-1487494796"		},
			{ "[KADV] Main Injection Qty",				"MI Qty",		"-80e22",	"(Z*5.847601318)", 						"0",		"100",		"zz8", 	"7E0",	"",		"",		"-20b0,1228628604"		},
			{ "[KADV] Post Injection Qty",				"SI Qty",		"-24199",	"(D+E)*5.847601318", 					"0",		"100",		"zz8", 	"7E0",	"",		"",		"-20b0,-240805906"		},
			{ "[KADV] EGR Valve Duty",						"EGR Duty",		"-5fb1",	"(V*5.847602)", 						"0",		"100",		"%", 	"7E0",	"",		"",		"-20aa,-1753430089"		},
			{ "[KADV] VGT Valve Duty",						"VGT Duty",		"-417be",	"(NN*5.8476013172)", 					"0",		"100",		"%", 	"7E0",	"",		"",		"-20aa,-1105621319"		},
			{ "[KADV] Turbine Speed", 					    "Turbine",		"-4c06b",	"((V*701)+W)*5.70", 					"0",		"7000",		"ecz", 	"7E1",	"",		"",		"-2149,328503204"		},
			{ "[KADV] Output Speed",						"Output",		"-19b82",	"((X*701)+Y)*5.70", 					"0",		"7000",		"ecz", 	"7E1",	"",		"",		"-2149,1092393316"		},
			{ "[KADV] Torque Converter Lockup",			"Lockup",		"-575e9",	"(Z*5.847602)", 						"0",		"100",		"%", 	"7E1",	"",		"",		"-2149,-351300933"		},
			{ "[KADV] Torque Converter Slip",				"Slip",			"-6e472",	"(((A*701)+B)*5.70)-067",				"-2000",	"4000",		"ecz", 	"7E1",	"",		"",		"-2149,-1401479839"		},
			{ "[KADV] ATF Temperature",					"ATF Temp",		"-62c59",	"(NU-95)", 								"-40",		"145",		"°P", 	"7E1",	"",		"",		"-2149,-841588305"		},
	};

	/* Summary screen data. */
	private static String [][] basicRows = {
			{ "[KADV] Injector Duty Cycle", "Inj. DC",		"%", "0", "100" },
	};

	@Override
	public boolean isInputValid(float[] input) {
		// Needs at least three values, each at most 100. Negative values pass; computeGaugeValues
		// turns them into 0.
		if (input.length < 3) {
			return false;
		}

		if (input[0] > 100) {
			return false;
		}

		if (input[1] > 100) {
			return false;
		}
		
		if (input[2] > 100) {
			return false;
		}

		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cee'd 1.6 CRDI\n(ED TCI-U2)";
	}

	@Override
	public String[] getGearDisplay(float [] input) {
		/* Transmission gear display. */
		return new String[] { null };
	}

	@Override
	public int [] computeGaugeValues(float [] input) {
		// Stays 0 when any of the three inputs is negative.
		int returnValue = 0;
		int pilotQty = Math.round(input[0]);
		int mainQty = Math.round(input[1]);
		int postQty = Math.round(input[2]);
		// A single negative input zeroes the whole sum rather than being left out of it.
		if (pilotQty >= 0 && mainQty >= 0 && postQty >= 0)
		{
			// Sums the three rounded values, e.g. 10 + 60 + 45 = 115, which the cap below turns
			// into 100.
			returnValue = pilotQty + mainQty + postQty;
		}
		if (returnValue > 100) {
			returnValue = 100;
		}
		// Returns one slot, unlike the two-slot result of the 2.0 profile.
		return new int[] {returnValue};
	}

	@Override
	public int getSummaryCount() {
		// Only one summary row, so every summary array has length one.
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
			// Names are passed through ProfileFactory.unscramble; addresses, formulas, units and
			// IDs are returned as stored.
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
		String postQty = "";
		String pilotQty = "";
		String mainQty = "";
		// Rows are matched on the exact stored text of column 0; a repeated name means the last
		// row wins.
		for (int i = 0; i < getRowCount(); i++) {
			if (pids[i][0].equals("[KADV] Pilot Injection Qty")) {
				pilotQty = pids[i][10];
			}
			if (pids[i][0].equals("[KADV] Main Injection Qty")) {
				mainQty = pids[i][10];
			}
			if (pids[i][0].equals("[KADV] Post Injection Qty")) {
				// postQty holds the Post Injection Qty row's column 10.
				postQty = pids[i][10];
			}
		}
		// All three strings must be non-empty. The order is pilot, main, post; if any is missing
		// the result is null.
		if (!pilotQty.equals("") && !mainQty.equals("") && !postQty.equals("")) {
			return new String[] {
				pilotQty, mainQty, postQty
			};
		}
		return null;
	}

}
