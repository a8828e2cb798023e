/*
 * Describes one vehicle through VehicleProfile by reading two static string tables, one with a row
 * per PID and one with a row per summary gauge. Most getters copy one column into a fresh array,
 * and the PID getters pass only the name columns through ProfileFactory.unscramble. The float
 * array given to isInputValid, getGearDisplay and computeGaugeValues is read by position: index 0
 * as the gear and 1 to 3 as three injection quantities. getCustomPidStrings picks the custdata
 * cells of four named rows in the same order.
 */
package com.weltatia.kyadvanced;

public class SportageCrdi20Profile implements VehicleProfile {

	// name, shortname, pid, formula, min, max, units, request-id, alt-request-id, optional-code, custdata
	private static String[][] pids = new String[][]{
			{"[KADV] Fuel Temperature","Fuel Temp","-6e4b8","(NO*5.435847602)-05","-40","145","°P","7E0","","","-20aa,1219660386"},
			{"[KADV] Fuel Rail Pressure","Fuel Pres","-7b1a6","(NU*239.8682700)","0","200175","xCn","7E0","","","-20aa,921443771"},
			{"[KADV] Fuel Rail Valve Duty","Fuel Duty","-54878","(T*5.847602)","0","100","%","7E0","","","-20aa,1840472629"},
			{"[KADV] Pilot Injection Qty","PI Qty","-530e1","(A+B)*5.847601318","0","100","zz8","7E0","","","-20b0,-1487494796"},
			{"[KADV] Main Injection Qty","MI Qty","-80e22","(Z*5.847601318)","0","100","zz8","7E0","","","-20b0,1228628604"},
			{"[KADV] Post Injection Qty","SI Qty","-24199","(D+E)*5.847601318","0","100","zz8","7E0","","","-20b0,-240805906"},
			{"[KADV] EGR Valve Duty","EGR Duty","-5fb1","(V*5.847602)","0","100","%","7E0","","","-20aa,-1753430089"},
			{"[KADV] VGT Valve Duty","VGT Duty","-417be","(NN*5.8476013172)","0","100","%","7E0","","","-20aa,-1105621319"},
			{"[KADV] Glow Plug Duty","Glow Duty","-70d1b","(E*5.847602)","0","100","%","7E0","","","-20aa,-1270028058"},
			{"[KADV] Exhaust Gas Temperature","EG Temp","-3d0c7","(NH*9.254358477)+44","0","980","°P","7E0","","","-20ac,-233441548"},
			
			{"[KADV] Requested Torque","REQ Tor","-734f1","(G*5.847602)","0","100","%","7E1","","","-2149,-568963480"},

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
		// The summary getters size their arrays from this count, so each gauges row must keep all
		// five columns filled.
		return gauges.length;
	}
	
	@Override
	public boolean isInputValid(float[] gaugeVals) {
		// Only the length and upper bounds are checked. Negative values pass and are handled
		// later, and NaN passes every test because any comparison with NaN is false.
		if (gaugeVals.length < 4) return false;
		// 7 is the highest index in the eight-entry gear table of getGearDisplay.
		if (gaugeVals[0] > 7) return false;
		if (gaugeVals[1] > 100) return false;
		if (gaugeVals[2] > 100) return false;
		if (gaugeVals[3] > 100) return false;
		return true;
	}

	@Override
	public String getVehicleName() {
		return "Kia Sportage 2.0 CRDI\n(SL TCI-R)";
	}
	
	@Override
	public String[] getGearDisplay(float[] gaugeVals) {
		// Rounding and then masking with 0x7 keeps the index in 0..7. For example, 2.6 rounds to 3
		// and shows D3, and 9 would become 1 and show D1.
		int gearval = Math.round(gaugeVals[0]) & 0x7;
		String[] gears = {"P/N/R","D1","D2","D3","D4","D5","D6","R"};
		// Negative input shows a dash, because the mask alone would map -1 to 7 and show R.
		String gear = (gaugeVals[0] >= 0) ? gears[gearval] : "-";
		// The second slot is always null in this profile.
		return new String[] {gear,null};
	}

	@Override
	public int[] computeGaugeValues(float[] gaugeVals) {
		// The first gauge is always returned as 0.
		int gauge0Val = 0;
		// The gauge starts at 100, so a sum above 100 leaves it pinned there.
		int gauge1Val = 100;
		
		int injDcVal = 0;
		int pilot = Math.round(gaugeVals[1]);
		int main = Math.round(gaugeVals[2]);
		int post = Math.round(gaugeVals[3]);
		// Each quantity is rounded before summing, so 10.4, 20.6 and 5.5 give 10 + 21 + 6 = 37. If
		// any one of them rounds to a negative number, the duty stays 0.
		if (pilot >= 0 && main >= 0 && post >= 0) injDcVal = pilot + main + post;
		// For example, 60, 30 and 20 sum to 110, fail this test, and leave the gauge at 100.
		if (injDcVal <= 100) gauge1Val = injDcVal;
		
		return new int[] {gauge0Val, gauge1Val};
	}
	
	@Override
	public String[] getSummaryNames() {
		// Each call builds a new array, so a caller that changes it does not alter the gauges
		// table.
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
		// Float.parseFloat throws NumberFormatException if a min or max cell is not numeric. The
		// gear row stores 0 for both.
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
		// Names and short names go through ProfileFactory.unscramble, while the other PID getters
		// return their cells as stored.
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
		// Every min and max cell must parse as a float, for example "-40" and "145" in the first
		// row.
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
		String pilot = "";
		String main = "";
		String post = "";
		for (int i = 0; i < getPidCount(); i++) {
			// Rows are matched by exact equality on the stored name column. Changing a name in the
			// table without changing these literals makes the method return null, and if two rows
			// share a name, the later one wins.
			if (pids[i][0].equals("[KADV] DT1 Calc")) dt1calc = pids[i][10];
			if (pids[i][0].equals("[KADV] Pilot Injection Qty")) pilot = pids[i][10];
			if (pids[i][0].equals("[KADV] Main Injection Qty")) main = pids[i][10];
			if (pids[i][0].equals("[KADV] Post Injection Qty")) post = pids[i][10];
		}
		// Null means at least one of the four rows is absent or has an empty custdata cell.
		if (dt1calc.equals("") || pilot.equals("") || main.equals("") || post.equals("")) return null;
		// The DT1 row comes first, then pilot, main and post, which is the order
		// computeGaugeValues reads positions 1 to 3 under those names.
		return new String[]{dt1calc, pilot, main, post};
	}

	public int getPidCount() {
		// This count bounds every PID getter loop, so each returned array has exactly one entry
		// per pids row.
		return pids.length;
	}
}
