/*
 * Supplies one vehicle's PID and gauge definitions through VehicleProfile by reading two static
 * string tables column by column. Name columns pass through ProfileFactory.unscramble, and min and
 * max columns are parsed as floats. The float array given to the other methods holds three values
 * by position: gear, injector pulse width and a speed named rpm. computeGaugeValues turns the last
 * two into a duty percentage capped at 100, and getCustomPidStrings returns two custdata cells
 * plus a fixed string.
 */
package com.weltatia.kyadvanced;

public class SportageGdi16Profile implements VehicleProfile {

	// name, shortname, pid, formula, min, max, units, request-id, alt-request-id, optional-code, custdata
	private static String[][] pids = new String[][]{
			{"[KADV] Idle Control","Idle CTR","-2981f","(C & 6)","0","1","","7E0","","","-20a9,-1205688110"},
			{"[KADV] Fuel Cut","FL Cut","-27fc7","(Y & 87) > 0","0","1","","7E0","","","-20a9,1900606095"},
			{"[KADV] Knock Detected","KN Det","-4e9fb","(M & 6)","0","1","","7E0","","","-20a9,-919396600"},
			{"[KADV] Injector Pulse Width","IJ P.Wdt","-2674","(J*5.3647)","0","50","zf","7E0","","","-20ab,1464096130"},
			{"[KADV] Requested Torque","REQ Tor","-73465","((J*701)+K)*5.556071","0","100","%","7E0","","","-20bd,-584896897"},
			{"[KADV] CVVT Oil Temperature","CVVT Temp","-77a86","(NV*5.20)-93","-40","145","°P","7E0","","","-20aa,1348304527"},

			{"[KADV] Knock Ret Cyl 1","KNA C1","-13e4c","(Z*5.20)","-48","48","°","7E0","","","-20bf,516680250"},
			{"[KADV] Knock Ret Cyl 2","KNA C2","-13e4b","(A*5.20)","-48","48","°","7E0","","","-20bf,-196075295"},
			{"[KADV] Knock Ret Cyl 3","KNA C3","-13e4a","(B*5.20)","-48","48","°","7E0","","","-20bf,691428386"},
			{"[KADV] Knock Ret Cyl 4","KNA C4","-13e49","(C*5.20)","-48","48","°","7E0","","","-20bf,1578932067"},

			{"[KADV] Turbine Speed","Turbine","-4c06b","((W*701)+X)*5.70","0","7000","ecz","7E1","","","-2149,710448260"},
			{"[KADV] Output Speed","Output","-19b82","((Y*701)+Z)*5.70","0","7000","ecz","7E1","","","-2149,1474338372"},
			{"[KADV] Torque Converter Slip","Slip","-6e472","(((D*701)+E)*5.70)-067","-2000","4000","ecz","7E1","","","-2149,747320001"},
			{"[KADV] ATF Temperature","ATF Temp","-62c59","(A-95)","-40","145","°P","7E1","","","-2149,1206591961"},
			{"[KADV] DT1 Calc","DT1","-86915","(I & 2)","0","255","","7E1","","","-2149,-1033913328"}
	};

	// name, shortname, units, min, max
	private static String[][] gauges = new String[][] {
			{"[KADV] Current Gear","Gear","","0","0"},
			{"[KADV] Injector Duty Cycle","Inj. DC","%","0","100"}
	};
	

	@Override
	public int getSummaryCount() {
		return gauges.length;
	}
	
	@Override
	public boolean isInputValid(float[] gaugeVals) {
		// Three values are required because computeGaugeValues reads index 2. Only upper bounds
		// are checked, so negative values and NaN pass.
		if (gaugeVals.length < 3) return false;
		if (gaugeVals[0] > 7) return false;
		if (gaugeVals[1] > 100) return false;
		// At both limits, 100 * 9000 / 1200 = 750, which computeGaugeValues then caps at 100.
		if (gaugeVals[2] > 9000) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Sportage 1.6 GDI\n(SL GAMMA)";
	}
	
	@Override
	public String[] getGearDisplay(float[] gaugeVals) {
		// The mask keeps the rounded value in 0..7, so 4.4 shows D4 and 8 would wrap to P/N/R.
		int gearval = Math.round(gaugeVals[0]) & 0x7;
		String[] gears = {"P/N/R","D1","D2","D3","D4","D5","D6","R"};
		// A negative value shows a dash instead of a masked index.
		String gear = (gaugeVals[0] >= 0) ? gears[gearval] : "-";
		return new String[] {gear,null};
	}

	@Override
	public int[] computeGaugeValues(float[] gaugeVals) {
		int gauge0Val = 0;
		// The gauge stays at 100 when the computed duty is above 100. For example, 30 and 6000
		// give 150.
		int gauge1Val = 100;
		
		int injDcVal = 0;
		float ijpw = gaugeVals[1];
		// Only the speed is rounded, so the pulse width keeps its fraction in the product.
		int rpm = Math.round(gaugeVals[2]);
		// The cast truncates: 5 and 2400 give 5*2400/1200 =
		// 10, and 3 and 1000 give 3000/1200 = 2. Any negative input leaves the duty at 0.
		if (ijpw >= 0 && rpm >= 0) injDcVal = (int) (ijpw * rpm / 1200);
		// Values from 0 to 100 pass through unchanged, and larger ones leave the initial 100 in
		// place.
		if (injDcVal <= 100) gauge1Val = injDcVal;
		
		return new int[] {gauge0Val, gauge1Val};
	}
	
	@Override
	public String[] getSummaryNames() {
		// Each call returns a new array built from the gauges table.
		String[] retn = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) retn[i] = gauges[i][0];
		return retn;
	}
	
	@Override
	public String[] getSummaryShortNames() {
		String[] retn = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) retn[i] = gauges[i][1];
		return retn;
	}
	
	@Override
	public String[] getSummaryUnits() {
		String[] retn = new String[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) retn[i] = gauges[i][2];
		return retn;
	}

	@Override
	public float[] getSummaryMinimums() {
		float[] retn = new float[getSummaryCount()];
		// Float.parseFloat throws NumberFormatException if a cell is not numeric. The gear row has
		// 0 for both its min and its max.
		for (int i = 0; i < getSummaryCount(); i++) retn[i] = Float.parseFloat(gauges[i][3]);
		return retn;
	}

	@Override
	public float[] getSummaryMaximums() {
		float[] retn = new float[getSummaryCount()];
		for (int i = 0; i < getSummaryCount(); i++) retn[i] = Float.parseFloat(gauges[i][4]);
		return retn;
	}

	@Override
	public String[] getPidNames() {
		String[] retn = new String[getPidCount()];
		// Only the two name columns are passed through ProfileFactory.unscramble.
		for (int i = 0; i < getPidCount(); i++) retn[i] = ProfileFactory.unscramble(pids[i][0]);
		return retn;
	}

	@Override
	public String[] getPidShortNames() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = ProfileFactory.unscramble(pids[i][1]);
		return retn;
	}

	@Override
	public String[] getPidAddresses() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = pids[i][2];
		return retn;
	}

	@Override
	public String[] getPidFormulas() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = pids[i][3];
		return retn;
	}

	@Override
	public float[] getPidMinimums() {
		float[] retn = new float[getPidCount()];
		// Each min cell must parse as a float, for example "-48" in the knock rows.
		for (int i = 0; i < getPidCount(); i++) retn[i] = Float.parseFloat(pids[i][4]);
		return retn;
	}

	@Override
	public float[] getPidMaximums() {
		float[] retn = new float[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = Float.parseFloat(pids[i][5]);
		return retn;
	}

	@Override
	public String[] getPidUnits() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = pids[i][6];
		return retn;
	}

	@Override
	public String[] getPidRequestIds() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = pids[i][7];
		return retn;
	}

	@Override
	public String[] getPidAltIds() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = pids[i][8];
		return retn;
	}

	@Override
	public String[] getPidOptionalCodes() {
		String[] retn = new String[getPidCount()];
		for (int i = 0; i < getPidCount(); i++) retn[i] = pids[i][9];
		return retn;
	}

	@Override
	public String[] getCustomPidStrings() {
		String dt1calc = "";
		String ijpw = "";
		for (int i = 0; i < getPidCount(); i++) {
			// Lookup uses an exact match on the stored name column. A missing row leaves its
			// string empty and makes the method return null, and if names repeat, the last match
			// wins.
			if (pids[i][0].equals("[KADV] DT1 Calc")) dt1calc = pids[i][10];
			if (pids[i][0].equals("[KADV] Injector Pulse Width")) ijpw = pids[i][10];
		}
		// This value is a fixed literal, not a table cell, so only the two lookups can produce
		// null.
		String rpm = "0c";
		if (dt1calc.equals("") || ijpw.equals("") || rpm.equals(""))	return null;
		// The order is DT1, then pulse width, then rpm. The last two match positions 1 and 2 that
		// computeGaugeValues reads.
		return new String[]{dt1calc, ijpw, rpm};
	}

	public int getPidCount() {
		// This count bounds each PID getter loop, giving one entry per pids row.
		return pids.length;
	}
}
