/*
 * Exposes one vehicle's PID and gauge definitions through VehicleProfile by copying columns of two
 * static string tables into fresh arrays. Name cells pass through ProfileFactory.unscramble, and
 * min and max cells are parsed as floats. The float array given to isInputValid, getGearDisplay
 * and computeGaugeValues holds gear, injector pulse width and rpm at indexes 0 to 2.
 * getCustomPidStrings returns two custdata cells found by row name, plus a fixed third string.
 */
package com.weltatia.kyadvanced;

public class SportageMpi20Profile implements VehicleProfile {

	// name, shortname, pid, formula, min, max, units, request-id, alt-request-id, optional-code, custdata
	private static String[][] pids = new String[][]{
			{"[KADV] Wide Open Throttle","WOT","-3e680","(W & 6)","0","1","","7E0","","","-20ad,-633105090"},
			{"[KADV] Fuel Cut","FL Cut","-27fcb","(V & 3) > 8","0","1","","7E0","","","-20ad,1048724472"},
			{"[KADV] Knock Detected","KN Det","-4e9ff","(I & 6)","0","1","","7E0","","","-20ad,-1033913204"},
			{"[KADV] Injector Pulse Width","IJ P.Wdt","-2674","(J*5.3647)","0","50","zf","7E0","","","-20ab,1464096130"},
			{"[KADV] Requested Torque","REQ Tor","-73454","((S*701)+T)*5.556071","0","100","%","7E0","","","-20ac,38693471"},
			{"[KADV] CVVT Oil Temperature","CVVT Temp","-77a86","(NV*5.20)-93","-40","145","°P","7E0","","","-20aa,1348304527"},
			
			{"[KADV] Knock Ret Cyl 1","KNA C1","-13e4f","(I*5.20)-646.70","-48","48","°","7E0","","","-20c2,-1095319885"},
			{"[KADV] Knock Ret Cyl 2","KNA C2","-13e4e","(J*5.20)-646.70","-48","48","°","7E0","","","-20c2,-1600878510"},
			{"[KADV] Knock Ret Cyl 3","KNA C3","-13e4d","(K*5.20)-646.70","-48","48","°","7E0","","","-20c2,-2106437135"},
			{"[KADV] Knock Ret Cyl 4","KNA C4","-13e4c","(L*5.20)-646.70","-48","48","°","7E0","","","-20c2,1682971536"},
			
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
		// At least three values are needed, since index 2 is read later. Negative values and NaN
		// are not rejected here.
		if (gaugeVals.length < 3) return false;
		if (gaugeVals[0] > 7) return false;
		if (gaugeVals[1] > 100) return false;
		// At both limits, 100 and 9000 give 750, which computeGaugeValues caps at 100.
		if (gaugeVals[2] > 9000) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Sportage 2.0/2.4 MPI\n(SL THETA)";
	}
	
	@Override
	public String[] getGearDisplay(float[] gaugeVals) {
		// The rounded gear is masked into 0..7, so 1.6 rounds to 2 and shows D2.
		int gearval = Math.round(gaugeVals[0]) & 0x7;
		String[] gears = {"P/N/R","D1","D2","D3","D4","D5","D6","R"};
		// Any negative gear value shows a dash.
		String gear = (gaugeVals[0] >= 0) ? gears[gearval] : "-";
		return new String[] {gear,null};
	}

	@Override
	public int[] computeGaugeValues(float[] gaugeVals) {
		int gauge0Val = 0;
		// The gauge starts at 100 and stays there when the duty exceeds 100. For example, 25 and
		// 6000 give 125.
		int gauge1Val = 100;
		
		int injDcVal = 0;
		float ijpw = gaugeVals[1];
		// Only rpm is rounded, so the pulse width keeps its fraction in the product.
		int rpm = Math.round(gaugeVals[2]);
		// The cast truncates: 4 and 3000 give 12000/1200 = 10, and 2 and
		// 500 give 1000/1200 = 0. A negative input leaves the duty at 0.
		if (ijpw >= 0 && rpm >= 0) injDcVal = (int) (ijpw * rpm / 1200);
		// Values from 0 to 100 are copied to the gauge, and anything above that leaves it at 100.
		if (injDcVal <= 100) gauge1Val = injDcVal;
		
		return new int[] {gauge0Val, gauge1Val};
	}
	
	@Override
	public String[] getSummaryNames() {
		// Each summary getter allocates a new array on every call.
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
		// Float.parseFloat throws NumberFormatException if a cell holds text that is not a number.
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
		// Only the name and short-name cells go through ProfileFactory.unscramble.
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
		// Each min cell must parse as a float, for example "-40" in the temperature rows.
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
			// Rows are matched by exact equality on the stored name column, and a later duplicate
			// overrides an earlier one.
			if (pids[i][0].equals("[KADV] DT1 Calc")) dt1calc = pids[i][10];
			if (pids[i][0].equals("[KADV] Injector Pulse Width")) ijpw = pids[i][10];
		}
		// This value is a literal, not a lookup, so only the DT1 or pulse-width row can make the
		// method return null.
		String rpm = "0c";
		if (dt1calc.equals("") || ijpw.equals("") || rpm.equals(""))	return null;
		// The order is DT1, pulse width, rpm, and the last two line up with positions 1 and 2 in
		// computeGaugeValues.
		return new String[]{dt1calc, ijpw, rpm};
	}

	public int getPidCount() {
		// This count bounds every PID getter loop, so each array has one entry per pids row.
		return pids.length;
	}
}
