/*
 * Supplies one vehicle's fixed data through the VehicleProfile methods: a two-row summary table
 * and a fifteen-row PID table, both static and shared by every instance. Each table getter walks
 * one column of its table and returns a newly built array. Arrays from different getters of the
 * same table line up by row index. Readings arrive as one float array whose slots 0, 1 and 2 are
 * gear, injector pulse width and RPM. isInputValid checks their upper limits, and getGearDisplay
 * and computeGaugeValues turn them into a gear label and gauge numbers. getCustomPidStrings picks
 * two PID rows by name and pairs their last column with a fixed code.
 */
package com.weltatia.kyadvanced;

public class CeratoForte18MpiProfile implements VehicleProfile {
    /**
     * Each row holds the name, short name, unit, minimum and maximum as text. The last two are
     * parsed on every call to getSummaryMinimums and getSummaryMaximums, so an entry that
     * Float.parseFloat can't read makes those methods throw NumberFormatException. Row order fixes
     * each summary value's index in all summary getters.
     */
    private static String[][] summaryTable = new String[][] {{"[KADV] Current Gear", "Gear", "", "0", "0"},{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}};

    @Override
    public int getSummaryCount(){
        // Sizes and bounds the loop in every summary getter, so a new row in summaryTable widens
        // all of them together.
        return summaryTable.length;
    }

    @Override
    public boolean isInputValid(float[] inputRead) {
        // Only upper limits are checked, and the limits themselves pass: gear 7, pulse width 100
        // and RPM 9000 all return true. The length test short-circuits, so an array shorter than
        // three returns false before any slot is read. Negative values are left to getGearDisplay
        // and computeGaugeValues.
        return inputRead.length >= 3 && !(inputRead[0] > 7) && !(inputRead[1] > 100) && !(inputRead[2] > 9000); // numbers more than this are wrong
    }

    @Override
    public String getVehicleName() {
        return "Kia Cerato/Forte 1.8/2.0 MPI\n(YD-A NU)";
    }

    @Override
    public String[] getGearDisplay(float[] summaryRead) {
        // Math.round takes the nearest whole number before the mask. For example, 2.6 becomes 3
        // and selects D3, 7.4 becomes 7 and selects R, and 9 would wrap to 1 and select D1.
        int gearIdx = Math.round(summaryRead[0]) & 7; // keeps the index inside gearList

        String[] gearList = new String[] {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
        // The sign test looks at the raw reading, so -0.3 shows "-" even though it rounds to index
        // 0.
        String selectedGear = summaryRead[0] >= 0 ? gearList[gearIdx] : "-";

        // The second slot of the returned pair is always null in this profile.
        String[] gearLetter = new String[] {selectedGear, null};
        return gearLetter;
    }

    @Override
    public int[] computeGaugeValues(float[] summaryRead) {
        // Slot 0 of the result stays 0 here; only the duty slot depends on the readings.
        int gearValue = 0;
        int injDuty = 0;

        // Injector duty scaled by RPM, capped at 100
        float pulseWidth = summaryRead[1];
        // RPM is rounded before the multiply, but the pulse width keeps its fraction. For example,
        // 10.5 at 999.6 uses 1000 and gives 8.75, which truncates to 8.
        int rpmInt = Math.round(summaryRead[2]);
        // A negative value on either side leaves the duty at 0. The cast truncates: 50 at
        // 3000 gives 125, which is capped to 100, and 10 at 1000 gives 8. Within isInputValid's
        // limits the product is at most 900000, so it fits in an int.
        if(pulseWidth >= 0 && rpmInt >= 0)
            injDuty = (int) (pulseWidth * rpmInt / 1200);
        if(injDuty > 100)
            injDuty = 100;

        return new int[]{gearValue, injDuty};
    }

    @Override
    public String[] getSummaryNames(){
        String[] result = new String[getSummaryCount()];
        for(int i=0;i<getSummaryCount();i++){
            result[i] = summaryTable[i][0];
        }
        return result;
    }

    @Override
    public String[] getSummaryShortNames(){
        String[] result = new String[getSummaryCount()];
        for(int i=0;i<getSummaryCount();i++){
            result[i] = summaryTable[i][1];
        }
        return result;
    }

    @Override
    public String[] getSummaryUnits(){
        String[] result = new String[getSummaryCount()];
        for(int i=0;i<getSummaryCount();i++){
            result[i] = summaryTable[i][2];
        }
        return result;
    }

    @Override
    public float[] getSummaryMinimums(){
        float[] result = new float[getSummaryCount()];
        for(int i=0;i<getSummaryCount();i++){
            result[i] = Float.parseFloat(summaryTable[i][3]);
        }
        return result;
    }

    @Override
    public float[] getSummaryMaximums(){
        float[] result = new float[getSummaryCount()];
        for(int i=0;i<getSummaryCount();i++){
            result[i] = Float.parseFloat(summaryTable[i][4]);
        }
        return result;
    }

    /**
     * Columns in order are name, short name, address, formula, minimum, maximum, unit, request ID,
     * alternate ID, optional code, and a last entry that only getCustomPidStrings reads. Each
     * getPid getter returns one column in row order, so index i names the same PID in all of them.
     * The first ten rows share one request ID and the last five another. Minimum and maximum must
     * stay numeric text for Float.parseFloat.
     */
    private static String[][] pidTable = new String[][] {
            {"[KADV] Wide Open Throttle","WOT","-3e680", "(W & 6)","0","1","","7E0","","","-20ad,-633105090"},
            {"[KADV] Fuel Cut","FL Cut","-27fcb", "(V & 3) > 8","0","1","","7E0","","","-20ad,1048724472"},
            {"[KADV] Knock Detected","KN Det","-4e9ff", "(I & 6)","0","1","","7E0","","","-20ad,-1033913204"},
            {"[KADV] Injector Pulse Width","IJ P.Wdt","-2674", "(J*5.3647)","0","50","zf","7E0","","","-20ab,1464096130"},
            {"[KADV] Requested Torque","REQ Tor","-73454", "((S*701)+T)*5.556071","0","100","%","7E0","","","-20ac,38693471"},
            {"[KADV] CVVT Oil Temperature","CVVT Temp","-77a86", "(NV*5.20)-93","-40","145","°P","7E0","","","-20aa,1348304527"},
            {"[KADV] Knock Ret Cyl 1","KNA C1","-13e4f","(I*5.20)-646.70","-48","48","°","7E0","","","-20c2,-1095319885"},
            {"[KADV] Knock Ret Cyl 2","KNA C2","-13e4e","(J*5.20)-646.70","-48","48","°","7E0","","","-20c2,-1600878510"},
            {"[KADV] Knock Ret Cyl 3","KNA C3","-13e4d","(K*5.20)-646.70","-48","48","°","7E0","","","-20c2,-2106437135"},
            {"[KADV] Knock Ret Cyl 4","KNA C4","-13e4c","(L*5.20)-646.70","-48","48","°","7E0","","","-20c2,1682971536"},

            {"[KADV] Turbine Speed","Turbine","-4c06b","((W*701)+X)*5.70","0","7000","ecz","7E1","","","-2149,710448260"},
            {"[KADV] Output Speed","Output","-19b82","((Y*701)+Z)*5.70","0","7000","ecz","7E1","","","-2149,1474338372"},
            {"[KADV] Torque Converter Slip","Slip","-6e472","(((D*701)+E)*5.70)-067","-2000","4000","ecz","7E1","","","-2149,747320001"},
            {"[KADV] ATF Temperature","ATF Temp","-62c59","(A-95)","-40","145","°P","7E1","","","-2149,1206591961"},
            {"[KADV] DT1 Calc","DT1","-86915", "(I & 2)","0","255","","7E1","","","-2149,-1033913328"},
    };

    // Returns the DT1 and injector pulse width codes plus "0c", or null if one of them is missing
    @Override
    public String[] getCustomPidStrings(){
        // An empty string marks a row not found yet. If a name matched more than one row, the
        // later row's value would be kept.
        String dt1Str = "";
        String pulseWidthStr = "";
        for(int i=0;i<getPidCount();i++){
            // The comparison uses the stored name, not the unscrambled form from getPidNames, so
            // renaming this row's first column makes the lookup fail and the method return null.
            if(pidTable[i][0].equals("[KADV] DT1 Calc")){
                dt1Str = pidTable[i][10];
            }
            if(pidTable[i][0].equals("[KADV] Injector Pulse Width")){
                pulseWidthStr = pidTable[i][10];
            }
        }
        String rpmStr = "0c";
        if(!dt1Str.equals("") && !pulseWidthStr.equals("") && !rpmStr.equals(""))
            return new String[]{dt1Str, pulseWidthStr, rpmStr};
        else
            return null;
    }

    @Override
    public String[] getPidNames(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            // Names and short names pass through ProfileFactory.unscramble before they are
            // returned; all other string columns come back exactly as stored.
            result[i] = ProfileFactory.unscramble(pidTable[i][0]);
        }
        return result;
    }

    @Override
    public String[] getPidShortNames(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = ProfileFactory.unscramble(pidTable[i][1]);
        }
        return result;
    }

    @Override
    public String[] getPidAddresses(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = pidTable[i][2];
        }
        return result;
    }

    @Override
    public String[] getPidFormulas(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = pidTable[i][3];
        }
        return result;
    }

    @Override
    public float[] getPidMinimums(){
        float[] result = new float[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            // The bounds are parsed again on each call, because the table keeps only their text.
            result[i] = Float.parseFloat(pidTable[i][4]);
        }
        return result;
    }

    @Override
    public float[] getPidMaximums(){
        float[] result = new float[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = Float.parseFloat(pidTable[i][5]);
        }
        return result;
    }

    @Override
    public String[] getPidUnits(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = pidTable[i][6];
        }
        return result;
    }

    @Override
    public String[] getPidRequestIds(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = pidTable[i][7];
        }
        return result;
    }

    @Override
    public String[] getPidAltIds(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = pidTable[i][8];
        }
        return result;
    }

    @Override
    public String[] getPidOptionalCodes(){
        String[] result = new String[getPidCount()];
        for(int i=0;i<getPidCount();i++){
            result[i] = pidTable[i][9];
        }
        return result;
    }

    /**
     * Declared only here, not in VehicleProfile; it sizes and bounds the loop in every PID getter
     * and in getCustomPidStrings.
     */
    public int getPidCount(){
        return pidTable.length;
    }
}
