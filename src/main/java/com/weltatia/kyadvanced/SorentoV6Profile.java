/*
 * Serves a sixteen-row sensor table and a two-row summary table through per-column getters that
 * keep table order, so one index names the same row in every result. isInputValid screens an array
 * of at least three floats. getGearDisplay maps slot 0 to a gear label, and computeGaugeValues
 * turns slot 1 times the rounded slot 2 into a duty value capped at 100. getCustomPidStrings
 * returns the column 10 codes of the DT1 and pulse width rows plus a fixed rpm code, or null if
 * either is missing.
 */
package com.weltatia.kyadvanced;

public class SorentoV6Profile implements VehicleProfile {

    /**
     * Eleven fields per row, read by fixed column index; six knock rows follow the CVVT row.
     * Column 0 also serves as the key in getCustomPidStrings, so renaming the DT1 or pulse width
     * row makes it return null.
     */
    private static String[][] sensors = {
            //Name, Short_Name, Hex_PID, Formula, MIN, MAX, Units, REQ, REQ2, REQ3, CODE
            {"[KADV] Wide Open Throttle", "WOT", "-3e680", "(R & 7) > 6", "0", "1", "", "7E0", "", "", "-20ad,1949295094"},
            {"[KADV] Fuel Cut", "FL Cut", "-27fcb", "(R & 9) > 7", "0", "1", "", "7E0", "", "", "-20ad,2006553397"},
            {"[KADV] Knock Detected", "KN Det", "-4e9ff", "(T & 6)", "0", "1", "", "7E0", "", "", "-20ad,-718992543"},
            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2679", "((Q*701)+R)*5.552174", "0", "50", "zf", "7E0", "", "", "-20b0,1331655399"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(NV*5.20)-93", "-40", "145", "°P", "7E0", "", "", "-20aa,1348304527"},
            {"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e3d", "(OW*5.20)", "-48", "48", "°", "7E0", "", "", "-20b0,2115528344"},
            {"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e3c", "(OX*5.20)", "-48", "48", "°", "7E0", "", "", "-20b0,-1291935271"},
            {"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e3b", "(OY*5.20)", "-48", "48", "°", "7E0", "", "", "-20b0,-404431590"},
            {"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e3a", "(OZ*5.20)", "-48", "48", "°", "7E0", "", "", "-20b0,483072091"},
            {"[KADV] Knock Ret Cyl 5", "KNA C5", "-13e39", "(OA*5.20)", "-48", "48", "°", "7E0", "", "", "-20b0,-229683454"},
            {"[KADV] Knock Ret Cyl 6", "KNA C6", "-13e38", "(OB*5.20)", "-48", "48", "°", "7E0", "", "", "-20b0,657820227"},

            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,710448260"},
            {"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1474338372"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067",
                    "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "°P", "7E1", "", "", "-2149,1206591961"},
            {"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "", "", "-2149,-1033913328"}

    };

    /**
     * Unlike sensors, this is an instance field, so each profile object builds its own table; the
     * getters read it the same way.
     */
    private String[][] outputs = {
            //Name, Short_Name, Units, MIN, MAX
            {"[KADV] Current Gear", "Gear", "", "0", "0"},
            {"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
    };

    public int getSensorCount() {
        return sensors.length;
    }

    @Override
    public int getSummaryCount() {
        return outputs.length;
    }

    @Override
    public boolean isInputValid(float data[]) {
        // && short-circuits, so an array shorter than three returns false before any slot is read.
        // Only upper limits are tested, so negative values pass and reach the sign tests below.
        return (data.length >= 3) && !((data[0] > 7.0f) || (data[1] > 100.0f) || (data[2] > 9000.0f));
    }

    @Override
    public String getVehicleName() {
        return "Kia Sorento 3.5 V6\n(XM LAMBDA)";
    }

    @Override
    public String[] getGearDisplay(float data[]) {
        // Math.round rounds half up, so 6.6 becomes 7, which shows "R".
        int gearNum = Math.round(data[0]);
        // For any rounded value the mask keeps the index in 0..7, so gears is never overrun. For
        // example, 9.0 rounds to 9 and shows "D1". A negative input is masked too (-1 becomes 7),
        // but the sign test below shows "-" instead.
        gearNum &= 7; //keep only the lower 3 bits
        String gears[] = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
        // The "-" case depends on the raw value, not the rounded index; the second element is
        // always null.
        return new String[]{(data[0] >= 0 ? gears[gearNum] : "-"), null};
    }

    @Override
    public int[] computeGaugeValues(float data[]) {
        final int MAX = 100;
        // Only rpm is rounded, so 2999.5 counts as 3000 while the pulse width keeps its fraction.
        float pulseWidth = data[1];
        int rpm = Math.round(data[2]);
        int inj_dc;
        // rpm is tested after rounding, so -0.4 becomes 0 and passes, which still yields 0.
        if ((pulseWidth >= 0) && (rpm >= 0)) {
            // The cast truncates. 40 and 3000 give 120000 / 1200 = 100, while 50 and 3000
            // give 125, which is clamped to MAX.
            inj_dc = (int) ((pulseWidth * rpm) / 1200);
        } else {
            // A negative input sets the gauge to 0 rather than being clamped.
            inj_dc = 0;
        }
        // Element 0 is always 0; only element 1 carries the duty value.
        return new int[]{0, (inj_dc <= MAX ? inj_dc : MAX)};
    }

    @Override
    public String[] getSummaryNames() {
        // A new array is built on each call from column 0 of outputs, in row order.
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
            // A non-numeric entry makes Float.parseFloat throw NumberFormatException and fails the
            // whole call.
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
            // Only columns 0 and 1 pass through ProfileFactory.unscramble; every other sensor
            // getter returns stored text.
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
            ss[i] = sensors[i][3];
        }
        return ss;
    }

    @Override
    public float[] getPidMinimums() {
        float[] ret = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            // The knock rows use -48 as their minimum and the slip row uses -2000, so negative
            // limits must parse.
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
            // Columns 8 and 9 are empty in every row, so alt ids and optional codes come back as
            // arrays of empty strings.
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
        String pid_name, dt1, pulseWidth, rpm;
        //Init at none
        dt1 = "";
        pulseWidth = "";
        // rpm is fixed and non-empty, so only dt1 and pulseWidth decide whether null comes back.
        rpm = "0c";
        // The match uses the stored column 0 text, and a later row with the same name replaces an
        // earlier match. Column 10 is read only here.
        for (int i = 0; i < getSensorCount(); i++) {
            pid_name = sensors[i][0];
            if (pid_name.equals("[KADV] DT1 Calc")) {
                dt1 = sensors[i][10];
            }
            if (pid_name.equals("[KADV] Injector Pulse Width")) {
                pulseWidth = sensors[i][10];
            }
        }
        //if any are none, default is null (all custom pids disabled)
        //only if all are present do we construct the custom sensors:
        if (dt1.equals("") || pulseWidth.equals("") || (rpm.equals(""))) {
            // With the current table both named rows exist, so this branch is not taken.
            return null;
        } else {
            // Fixed order: DT1 code, injector pulse width code, then rpm.
            String[] result = new String[3];
            result[0] = dt1;
            result[1] = pulseWidth;
            result[2] = rpm;
            return result;
        }
    }

}
