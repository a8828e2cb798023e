package com.weltatia.kyadvanced;

/**
 * Profile for the Kia Cee'd 2.0 CRDI diesel with TCI-D transmission.
 */

public class KiaCeed20Pids implements VehicleProfile {

	/* PID data. */
	private static String [][] pids = {
			{ "[KADV] Fuel Temperature",					"Fuel Temp",	"-6e4b8",	"(NO*5.239868)-05",						"-40", 		"145", 		"°P", 	"7E0",	"",		"",		"-20aa,540868677"		},
			{ "[KADV] Fuel Rail Pressure", 				    "Fuel Pres",	"-7b1a6",	"(S*435.847)", 							"0",		"200175",	"xCn", 	"7E0",	"",		"",		"-20aa,-881586811"		},
			{ "[KADV] Fuel Rail Valve Duty",				"Fuel Duty",	"-54878",	"(T*5.847602)", 						"0",		"100",		"%", 	"7E0",	"",		"",		"-20aa,1840472629"		},
			{ "[KADV] Injection Qty",						"IJ Qty",		"-88e09",	"(F*5.847601318)", 						"0",		"100",		"zz8", 	"7E0",	"",		"",		"-20aa,-1545100784"		},
			{ "[KADV] EGR Valve Duty",						"EGR Duty",		"-5fb1",	"(V*5.847602)", 						"0",		"100",		"%", 	"7E0",	"",		"",		"-20aa,-1753430089"		},
			{ "[KADV] VGT Valve Duty",						"VGT Duty",		"-417be",	"(NN*5.8476013172)", 					"0",		"100",		"%", 	"7E0",	"",		"",		"-20aa,-1105621319"		},
			{ "[KADV] Requested Torque",					"REQ Tor",		"-734f1",	"(U*5.847602)", 						"0",		"100",		"%", 	"7E1",	"",		"",		"-2149,43521270"		},
			{ "[KADV] Turbine Speed", 					    "Turbine",		"-4c06b",	"((V*701)+W)*5.70", 					"0",		"7000",		"ecz", 	"7E1",	"",		"",		"-2149,328503204"		},
			{ "[KADV] Output Speed",						"Output",		"-19b82",	"((X*701)+Y)*5.70", 					"0",		"7000",		"ecz", 	"7E1",	"",		"",		"-2149,1092393316"		},
			{ "[KADV] Torque Converter Lockup",			"Lockup",		"-575e9",	"(Z*5.847602)", 						"0",		"100",		"%", 	"7E1",	"",		"",		"-2149,-351300933"		},
			{ "[KADV] Torque Converter Slip",				"Slip",			"-6e472",	"(((A*701)+B)*5.70)-067",				"-2000",	"4000",		"ecz", 	"7E1",	"",		"",		"-2149,-1401479839"		},
			{ "[KADV] ATF Temperature",					"ATF Temp",		"-62c59",	"(NU-95)", 								"-40",		"145",		"°P", 	"7E1",	"",		"",		"-2149,-841588305"		},
			{ "[KADV] DT1 Calc",							"DT1",			"-86916",	"(R & 2)", 								"0",		"255",		"", 	"7E1",	"",		"",		"-214a,-776250969"		},
	};

	/* Summary screen data. */
	private static String [][] basicRows = {
			{ "[KADV] Current Gear",       	"Gear",			"",  "0", "0"   },
			{ "[KADV] Injector Duty Cycle", "Inj. DC",		"%", "0", "100" },
	};

	/**
	 * Needs at least two values. input[0] must be at most 7 and input[1] at most 100. Negative
	 * values pass here; the gear display and gauge code below handle them.
	 */
	@Override
	public boolean isInputValid(float[] input) {
		if (input.length < 2) {
			return false;
		}

		if (input[0] > 7) {
			return false;
		}

		if (input[1] > 100) {
			return false;
		}

		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cee'd 2.0 CRDI\n(ED TCI-D)";
	}

	@Override
	public String[] getGearDisplay(float [] input) {
		/* Transmission gear display. */
		int gearIndex;
		// The mask keeps the index in 0..7 for any rounded value, negatives included (e.g. -1 & 7
		// = 7), so the table lookup never goes out of bounds.
		gearIndex = Math.round(input[0]) & 7;
		// Exactly eight entries, ordered by code; codes 6 and 7 both show "R". Removing an entry
		// would let a masked index run past the end.
		String[] gears = {"P/N/R","D1","D2","D3","D4","D5/6","R","R"};
		String gear_state = "-";
		// A negative code shows "-" instead of the entry its masked index would pick.
		if (input[0] >= 0) {
			gear_state = gears[gearIndex];
		}
		// Two slots are returned; the second is always null.
		return new String[] {gear_state, null};
	}

	@Override
	public int [] computeGaugeValues(float [] input) {
		// Returns two slots: slot 0 is always 0 and slot 1 is the rounded input[1] scaled into
		// 0..100.
		int returnValue;
		int injectionQty = Math.round(input[1]);
		// A negative duty cycle gives 0 rather than a negative gauge value.
		if (injectionQty < 0)
		{
			returnValue = 0;
		}
		else
		{
			// Scales by 100/102 with truncating integer division, e.g. 51 -> 5100 / 102 = 50, 100
			// -> 98, 102 -> 100.
			returnValue = (injectionQty * 100) / 102;
		}
		// Caps inputs above 102, e.g. 110 -> 107 -> 100, so the result stays in 0..100 even if
		// isInputValid was not consulted.
		if (returnValue > 100) {
			returnValue = 100;
		}
		return new int[] {0, returnValue};
	}

	@Override
	public int getSummaryCount() {
		// basicRows drives every summary accessor. Each row holds name, short name, unit, minimum
		// and maximum, in that order.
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
			// Columns 3 and 4 must parse as numbers; otherwise Float.parseFloat throws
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
		// Every PID accessor reads a fixed column from 0 to 10, so each row of pids must keep all
		// eleven columns in this order.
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
			// Only names and short names go through ProfileFactory.unscramble; the other columns
			// are returned exactly as stored.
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
			// Columns 4 and 5 must hold parseable numbers, or this throws NumberFormatException.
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
		String DT1Calc = "";
		String injectionQty = "";
		// Rows are matched on the exact stored text of column 0; if a name repeats, the last row
		// wins.
		for (int i = 0; i < getRowCount(); i++) {
			if (pids[i][0].equals("[KADV] DT1 Calc")) {
				DT1Calc = pids[i][10];
			}
			if (pids[i][0].equals("[KADV] Injection Qty")) {
				injectionQty = pids[i][10];
			}
		}
		// Both column-10 strings must be non-empty. They come back in the order DT1 Calc,
		// Injection Qty; otherwise the result is null.
		if (!DT1Calc.equals("") && !injectionQty.equals("")) {
			return new String[] {
				DT1Calc, injectionQty
			};
		}
		return null;
	}

}
