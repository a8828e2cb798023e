/*
 * Serves one vehicle profile from two constant tables, column by column. The sixteen sensor rows
 * feed the getPid* methods and the two summary rows feed the getSummary* methods. Each getter
 * builds a new array in table order, so index i refers to the same row in every result.
 * isInputValid screens a float array; getGearDisplay turns its slot 0 into a gear label, and
 * computeGaugeValues sums slots 1 to 3 into a gauge value capped at 100. getCustomPidStrings
 * collects column 10 of four named rows and returns them only when all four are found.
 */
package com.weltatia.kyadvanced;

public class SorentoCrdiProfile implements VehicleProfile {

    /**
     * Each row holds the eleven fields of the header, in that order, and every getter reads one
     * column by fixed index, so inserting a field shifts them all. Column 0 is also the lookup key
     * in getCustomPidStrings, so renaming one of its four rows makes that method return null.
     */
    private static String[][] sensors = {
            //Name, Short_Name, Hex_PID, Formula, MIN, MAX, Units, REQ, REQ2, REQ3, CODE
            {"[KADV] Fuel Temperature", "Fuel Temp", "-6e4b8", "(NO*5.435847602)-05", "-40", "145", "°P", "7E0", "", "", "-20aa,1219660386"},
            {"[KADV] Fuel Rail Pressure", "Fuel Pres", "-7b1a6", "(NU*239.8682700)", "0", "200175", "xCn", "7E0", "", "", "-20aa,921443771"},
            {"[KADV] Fuel Rail Valve Duty", "Fuel Duty", "-54878", "(T*5.847602)", "0", "100", "%", "7E0", "", "", "-20aa,1840472629"},

            {"[KADV] Pilot Injection Qty", "PI Qty", "-530e1", "(A+B)*5.847601318", "0", "100", "zz8", "7E0", "", "", "-20b0,-1487494796"},
            {"[KADV] Main Injection Qty", "MI Qty", "-80e22", "(Z*5.847601318)", "0", "100", "zz8", "7E0", "", "", "-20b0,1228628604"},
            {"[KADV] Post Injection Qty", "SI Qty", "-24199", "(D+E)*5.847601318", "0", "100", "zz8", "7E0", "", "", "-20b0,-240805906"},

            {"[KADV] EGR Valve Duty", "EGR Duty", "-5fb1", "(V*5.847602)", "0", "100", "%", "7E0", "", "", "-20aa,-1753430089"},
            {"[KADV] VGT Valve Duty", "VGT Duty", "-417be", "(NN*5.8476013172)", "0", "100", "%", "7E0", "", "", "-20aa,-1105621319"},
            {"[KADV] Glow Plug Duty", "Glow Duty", "-70d1b", "(E*5.847602)", "0", "100", "%", "7E0", "", "", "-20aa,-1270028058"},
            {"[KADV] Exhaust Gas Temperature", "EG Temp", "-3d0c7", "(NH*9.254358477)+44", "0", "980", "°P", "7E0", "", "", "-20ac,-233441548"},

            {"[KADV] Requested Torque", "REQ Tor", "-734f1", "(G*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-568963480"},
            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,710448260"},
            {"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1474338372"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067",
                    "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "°P", "7E1", "", "", "-2149,1206591961"},
            {"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "", "", "-2149,-1033913328"}
    };

    /**
     * Columns 3 and 4 are parsed with Float.parseFloat on every call, so they must stay number
     * text; the gear row has 0 as both minimum and maximum.
     */
    private static String[][] outputs = {
            //Name, Short_Name, Units, MIN, MAX
            {"[KADV] Current Gear", "Gear", "", "0", "0"},
            {"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
    };

    /**
     * Gives 16 for this table; every getPid* method sizes its array and its loop with it.
     */
    public int getSensorCount() {
        return sensors.length;
    }

    @Override
    public int getSummaryCount() {
        return outputs.length;
    }

    @Override
    public boolean isInputValid(float data[]) {
        // The length test runs first and && short-circuits, so an array shorter than four returns
        // false before any slot is read. Only upper limits are tested (slot 0 up to 7, slots 1 to
        // 3 up to 100), so negative values pass and meet the sign tests in the methods below.
        return (data.length >= 4) && !((data[0] > 7.0f) || (data[1] > 100.0f) || (data[2] > 100.0f) || (data[3] > 100.0f));
    }

    @Override
    public String getVehicleName() {
        return "Kia Sorento 2.0/2.2 CRDI\n(XM TCI-R)";
    }

    @Override
    public String[] getGearDisplay(float data[]) {
        // Math.round rounds half up: 2.5 becomes 3 ("D3"), while 2.4 becomes 2 ("D2").
        int gearNum = Math.round(data[0]);
        // The mask keeps the index in 0..7 whatever the rounded value, so gears cannot be overrun. A
        // value of 10 gives 2, which is "D2". Negative inputs still mask (-2 becomes 6), but they
        // show "-".
        gearNum &= 7; //keep only the lower 3 bits
        String gears[] = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
        // The sign test reads the raw value, not the rounded one, so -0.4 rounds to 0 yet still
        // shows "-". The second element is always null.
        return new String[]{(data[0] >= 0 ? gears[gearNum] : "-"), null};
    }

    @Override
    public int[] computeGaugeValues(float data[]) {
        final int MAX = 100;
        // Each amount is rounded before the sum, so 30.4, 40.6 and 20.0 give 30 + 41 + 20 = 91.
        int pilotQty = Math.round(data[1]);
        int mainQty = Math.round(data[2]);
        int postQty = Math.round(data[3]);
        int tmpGauge;
        // One negative amount drops the whole gauge to 0 instead of summing the other two.
        if ((pilotQty >= 0) && (mainQty >= 0) && (postQty >= 0)) {
            tmpGauge = (pilotQty + mainQty + postQty);
        } else {
            tmpGauge = 0;
        }
        // Only the upper end is clamped: 50 + 40 + 20 = 110 is shown as 100. Element 0 is always
        // 0.
        return new int[]{0, (tmpGauge <= MAX ? tmpGauge : MAX)};
    }

    @Override
    public String[] getSummaryNames() {
        // A new array is built on each call from column 0 of outputs.
        String[] ss = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            ss[i] = outputs[i][0];
        }
        return ss;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] ss = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            ss[i] = outputs[i][1];
        }
        return ss;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] ss = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            ss[i] = outputs[i][2];
        }
        return ss;
    }

    @Override
    public float[] getSummaryMinimums() {
        float[] ret = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            // A table entry that is not number text makes Float.parseFloat throw
            // NumberFormatException, and the whole call fails.
            ret[i] = Float.parseFloat(outputs[i][3]);
        }
        return ret;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] ret = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            ret[i] = Float.parseFloat(outputs[i][4]);
        }
        return ret;
    }

    @Override
    public String[] getPidNames() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            // Names and short names go through ProfileFactory.unscramble; every other sensor
            // getter returns the stored text as is.
            ss[i] = ProfileFactory.unscramble(sensors[i][0]);
        }
        return ss;
    }

    @Override
    public String[] getPidShortNames() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ss[i] = ProfileFactory.unscramble(sensors[i][1]);
        }
        return ss;
    }

    @Override
    public String[] getPidAddresses() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ss[i] = sensors[i][2];
        }
        return ss;
    }

    @Override
    public String[] getPidFormulas() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            // Formulas come back as stored text; nothing in this class evaluates them.
            ss[i] = sensors[i][3];
        }
        return ss;
    }

    @Override
    public float[] getPidMinimums() {
        float[] ret = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            // Parsed on each call like the summary limits; the slip row's "-2000" shows that
            // negative minimums must parse too.
            ret[i] = Float.parseFloat(sensors[i][4]);
        }
        return ret;
    }

    @Override
    public float[] getPidMaximums() {
        float[] ret = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ret[i] = Float.parseFloat(sensors[i][5]);
        }
        return ret;
    }

    @Override
    public String[] getPidUnits() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ss[i] = sensors[i][6];
        }
        return ss;
    }

    @Override
    public String[] getPidRequestIds() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ss[i] = sensors[i][7];
        }
        return ss;
    }

    @Override
    public String[] getPidAltIds() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            // Alt ids come from column 8 and optional codes from column 9; both columns are empty
            // in every row, so these calls return arrays of empty strings.
            ss[i] = sensors[i][8];
        }
        return ss;
    }

    @Override
    public String[] getPidOptionalCodes() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ss[i] = sensors[i][9];
        }
        return ss;
    }

    @Override
    public String[] getCustomPidStrings() {
        String pid_name, dt1Calc, pilotQty, mainQty, postQty;
        //Init the array at none, for default behaviour.
        //Otherwise pick the code of each custom PID:
        dt1Calc = "";
        pilotQty = "";
        mainQty = "";
        postQty = "";
        // The match uses the stored column 0 text, and a later row with the same name replaces an
        // earlier match. Column 10 is read nowhere else in this class.
        for (int i = 0; i < getSensorCount(); i++) {
            pid_name = sensors[i][0];
            if (pid_name.equals("[KADV] DT1 Calc")) {
                dt1Calc = sensors[i][10];
            }
            if (pid_name.equals("[KADV] Pilot Injection Qty")) {
                pilotQty = sensors[i][10];
            }
            if (pid_name.equals("[KADV] Main Injection Qty")) {
                mainQty = sensors[i][10];
            }
            if (pid_name.equals("[KADV] Post Injection Qty")) {
                postQty = sensors[i][10];
            }
        }
        //if any are none, default is null (all custom pids disabled)
        //only if all are present do we construct the custom sensors:
        if (dt1Calc.equals("") || pilotQty.equals("") || mainQty.equals("") || postQty.equals("")) {
            // One missing row or one empty column 10 disables all four; with the current table all
            // four rows exist, so the else branch runs.
            return null;
        } else {
            // The order is fixed: DT1 code, then the pilot, main and post injection codes.
            String[] result = new String[4];
            result[0] = dt1Calc;
            result[1] = pilotQty;
            result[2] = mainQty;
            result[3] = postQty;
            return result;
        }
    }

}
