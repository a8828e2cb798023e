/*
 * Supplies the Cerato/Forte TD-A definition as two static row tables that the getters read one
 * column at a time into new arrays. Every getPid* method walks pidTable in row order, so index i
 * in each returned array refers to the same row; the getSummary* methods do the same over
 * extraChannelTable. isInputValid bounds a float sample of gear, load and rpm, which
 * getGearDisplay and computeGaugeValues then index without their own length check.
 * getCustomPidStrings finds two rows by their raw label and returns their last column plus a fixed
 * code, or null.
 */
package com.weltatia.kyadvanced;

/** Vehicle definition: Kia Cerato/Forte 1.6 (TD-A) */
public class KiaCeratoForteTdAProfile implements VehicleProfile {
	/**
	 * Each row needs 11 entries: label, short label, address, formula, minimum, maximum, unit,
	 * request id, two columns left empty in every row here, and a string read only by
	 * getCustomPidStrings. The minimum and maximum must be numeric text for Float.parseFloat, and
	 * a short row throws ArrayIndexOutOfBoundsException once getPidOptionalCodes reads column 9.
	 */
	private static String[][] pidTable = {
		{ "[KADV] Idle Control",            "Idle CTR",  "-29820", "(Z & 9) > 7",              "0",     "1",    "",    "7E0", "", "", "-20aa,434445357" },
		{ "[KADV] Fuel Cut",                "FL Cut",    "-27fc8", "(V & 9) > 7",              "0",     "1",    "",    "7E0", "", "", "-20aa,1220499377" },
		{ "[KADV] Knock Detected",          "KN Det",    "-4e9fc", "(X & 6)",                  "0",     "1",    "",    "7E0", "", "", "-20aa,-604475939" },
		{ "[KADV] Injector Pulse Width",    "IJ P.Wdt",  "-2674",  "(ND*5.3647)",              "0",     "50",   "zf",  "7E0", "", "", "-20ab,1682732094" },
		{ "[KADV] Requested Torque",        "REQ Tor",   "-73454", "((S*701)+T)*5.556071",     "0",     "100",  "%",   "7E0", "", "", "-20ac,38693471" },
		{ "[KADV] CVVT Oil Temperature",    "CVVT Temp", "-77a88", "(NW*5.20)-93",             "-40",   "145",  "°P",  "7E0", "", "", "-20ac,1151791022" },
		{ "[KADV] Knock Ret Cyl 1",         "KNA C1",    "-13e3a", "(NN*5.20)-646.70",         "-48",   "48",   "°",   "7E0", "", "", "-20ad,-1117249716" },
		{ "[KADV] Knock Ret Cyl 2",         "KNA C2",    "-13e39", "(NO*5.20)-646.70",         "-48",   "48",   "°",   "7E0", "", "", "-20ad,-1622808341" },
		{ "[KADV] Knock Ret Cyl 3",         "KNA C3",    "-13e38", "(NP*5.20)-646.70",         "-48",   "48",   "°",   "7E0", "", "", "-20ad,-2128366966" },
		{ "[KADV] Knock Ret Cyl 4",         "KNA C4",    "-13e37", "(NQ*5.20)-646.70",         "-48",   "48",   "°",   "7E0", "", "", "-20ad,1661041705" },
		{ "[KADV] Turbine Speed",           "Turbine",   "-4c06b", "((W*701)+X)*5.70",         "0",     "7000", "ecz", "7E1", "", "", "-2149,710448260" },
		{ "[KADV] Output Speed",            "Output",    "-19b82", "((Y*701)+Z)*5.70",         "0",     "7000", "ecz", "7E1", "", "", "-2149,1474338372" },
		{ "[KADV] Torque Converter Slip",   "Slip",      "-6e472", "(((D*701)+E)*5.70)-067",   "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001" },
		{ "[KADV] ATF Temperature",         "ATF Temp",  "-62c59", "(A-95)",                   "-40",   "145",  "°P",  "7E1", "", "", "-2149,1206591961" },
		{ "[KADV] DT1 Calc",                "DT1",       "-86915", "(I & 2)",                  "0",     "255",  "",    "7E1", "", "", "-2149,-1033913328" },
	};

	private static String[][] extraChannelTable = {
		{ "[KADV] Current Gear",            "Gear",      "",    "0", "0"   },
		{ "[KADV] Injector Duty Cycle",     "Inj. DC",   "%",   "0", "100" },
	};

	public int pidCount() {
		return pidTable.length;
	}

	@Override
	public int getSummaryCount() {
		return extraChannelTable.length;
	}

	@Override
	public boolean isInputValid(float[] data) {
		// Rejecting arrays shorter than three protects the fixed indexes 0 to 2 read by the
		// display and gauge methods. Only upper limits follow: gear above 7, load above 100 or rpm
		// above 9000 fail, while negative values pass and are handled downstream.
		if (data.length < 3) return false;
		if (data[0] > 7) return false;
		if (data[1] > 100) return false;
		if (data[2] > 9000) return false; // RPM
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Cerato/Forte 1.6\n(TD-A GAMMA)";
	}

	@Override
	public String[] getGearDisplay(float[] data) {
		// Rounding and then masking with 7 keeps the index inside the eight labels; for example
		// 2.6 rounds to 3 and shows "D3", and -1 masks to 7.
		int gear = Math.round(data[0]);
		gear = gear & 7;
		String[] gears = { "P/N/R", "D1", "D2", "D3", "D4", "R", "R", "R" };
		// The sign test uses the raw float, so any negative reading, even -0.3 which rounds to 0,
		// shows "-" instead of a table label.
		String gs = (data[0] >= 0) ? gears[gear] : "-";
		return new String[] { gs, null };
	}

	@Override
	public int[] computeGaugeValues(float[] data) {
		float load = data[1];
		// Only rpm is rounded; load keeps its fraction, so the product is computed in float and
		// truncated just once by the cast on return.
		int rpm = Math.round(data[2]);
		// Scaling by rpm/1200, e.g. load 50 at 2400 rpm gives 100 and load 10 at 1000 rpm
		// gives 8 (10000/1200 truncated). A negative load or rpm gives 0.
		if (load >= 0 && rpm >= 0) load = load * rpm / 1200;
		else load = 0;
		// Caps large products, e.g. load 60 at 3000 rpm gives 150 and is held at 100.
		if (load > 100) load = 100;
		return new int[] { 0, (int) load };
	}

	@Override
	public String[] getSummaryNames() {
		String[] sn = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			sn[i] = extraChannelTable[i][0];
		return sn;
	}

	@Override
	public String[] getSummaryShortNames() {
		String[] ssn = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			ssn[i] = extraChannelTable[i][1];
		return ssn;
	}

	@Override
	public String[] getSummaryUnits() {
		String[] su = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			su[i] = extraChannelTable[i][2];
		return su;
	}

	@Override
	public float[] getSummaryMinimums() {
		float[] sm = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			sm[i] = Float.parseFloat(extraChannelTable[i][3]);
		return sm;
	}

	@Override
	public float[] getSummaryMaximums() {
		float[] sm = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++)
			sm[i] = Float.parseFloat(extraChannelTable[i][4]);
		return sm;
	}

	@Override
	public String[] getPidNames() {
		String[] pn = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pn[i] = ProfileFactory.unscramble(pidTable[i][0]);
		return pn;
	}

	@Override
	public String[] getPidShortNames() {
		String[] pn = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pn[i] = ProfileFactory.unscramble(pidTable[i][1]);
		return pn;
	}

	@Override
	public String[] getPidAddresses() {
		String[] pa = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pa[i] = pidTable[i][2];
		return pa;
	}

	@Override
	public String[] getPidFormulas() {
		String[] pf = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pf[i] = pidTable[i][3];
		return pf;
	}

	@Override
	public float[] getPidMinimums() {
		float[] pm = new float[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pm[i] = Float.parseFloat(pidTable[i][4]);
		return pm;
	}

	@Override
	public float[] getPidMaximums() {
		float[] pm = new float[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pm[i] = Float.parseFloat(pidTable[i][5]);
		return pm;
	}

	@Override
	public String[] getPidUnits() {
		String[] pu = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			pu[i] = pidTable[i][6];
		return pu;
	}

	@Override
	public String[] getPidRequestIds() {
		String[] pid = new String[pidCount()];
		// The first ten rows use "7E0" and the last five use "7E1".
		for (int i = 0; i < pidCount(); i++)
			pid[i] = pidTable[i][7];
		return pid;
	}

	@Override
	public String[] getPidAltIds() {
		String[] ai = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			ai[i] = pidTable[i][8];
		return ai;
	}

	@Override
	public String[] getPidOptionalCodes() {
		String[] ai = new String[pidCount()];
		for (int i = 0; i < pidCount(); i++)
			ai[i] = pidTable[i][9];
		return ai;
	}

	@Override
	public String[] getCustomPidStrings() {
		// Find the DT1 and injector pulse width custom PIDs
		String dt1 = "";
		String pwm = "";
		// The lookup uses the stored label text, so changing either label makes the method return
		// null; if a label appeared twice, the later row would win.
		for (int i = 0; i < pidCount(); i++) {
			if (pidTable[i][0].equals("[KADV] DT1 Calc")) dt1 = pidTable[i][10];
			if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) pwm = pidTable[i][10];
		}
		// dt1 and pwm start empty, so the method returns null unless both rows were found with a
		// non-empty column 10.
		if ((!dt1.equals("")) && (!pwm.equals("")) && (!"0c".equals(""))) {
			return new String[] { dt1, pwm, "0c" };
		}
		// No custom PIDs
		return null;
	}
}
