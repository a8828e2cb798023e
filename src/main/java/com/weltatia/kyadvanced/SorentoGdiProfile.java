/*
 * Serves a fourteen-row sensor table and a two-row summary table through per-column getters, each
 * in the same row order. isInputValid screens an array of at least three floats. getGearDisplay
 * reads slot 0 as a gear index, and computeGaugeValues multiplies slot 1 by the rounded slot 2 to
 * get a duty gauge capped at 100. getCustomPidStrings pairs column 10 of the DT1 and injector
 * pulse width rows with a fixed rpm code.
 */
package com.weltatia.kyadvanced;

public class SorentoGdiProfile implements VehicleProfile {

    /**
     * Eleven fields per row, read by fixed column index. Column 0 is also the key in
     * getCustomPidStrings, so renaming the DT1 or pulse width row makes that method return null.
     */
    private static String[][] sensors = {
            //Name, Short_Name, Hex_PID, Formula, MIN, MAX, Units, REQ, REQ2, REQ3, CODE
            {"[KADV] Wide Open Throttle", "WOT", "-3e680", "(W & 6)", "0", "1", "", "7E0", "", "", "-20ad,-633105090"},
            {"[KADV] Fuel Cut", "FL Cut", "-27fcb", "(V & 3) > 8", "0", "1", "", "7E0", "", "", "-20ad,1048724472"},
            {"[KADV] Knock Detected", "KN Det", "-4e9ff", "(I & 6)", "0", "1", "", "7E0", "", "", "-20ad,-1033913204"},
            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(J*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1464096130"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(NV*5.20)-93", "-40", "145", "°P", "7E0", "", "", "-20aa,1348304527"},
            {"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e4f", "(I*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20c2,-1095319885"},
            {"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e4e", "(J*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20c2,-1600878510"},
            {"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e4d", "(K*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20c2,-2106437135"},
            {"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e4c", "(L*5.20)-646.70", "-48", "48", "°", "7E0", "", "", "-20c2,1682971536"},

            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,710448260"},
            {"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1474338372"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067",
                    "-2000", "4000", "ecz", "7E1", "", "", "-2149,747320001"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "°P", "7E1", "", "", "-2149,1206591961"},
            {"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "", "", "-2149,-1033913328"}

    };

    private static String[][] outputs = {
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
        // The length test runs first, so an array shorter than three returns false before any slot
        // is read. Slot 2 may reach 9000 while slot 1 stops at 100; negative values pass here and
        // meet the sign tests below.
        return (data.length >= 3) && !((data[0] > 7.0f) || (data[1] > 100.0f) || (data[2] > 9000.0f));
    }

    @Override
    public String getVehicleName() {
        return "Kia Sorento 2.4 GDI\n(XM THETA)";
    }

    @Override
    public String[] getGearDisplay(float data[]) {
        // Rounding is half up, so 5.5 becomes 6 and shows "D6".
        int gearNum = Math.round(data[0]);
        // The mask bounds the index to 0..7, so gears is never overrun; 8.0 becomes 0, which is
        // "P/N/R". Negative inputs are masked as well but display "-".
        gearNum &= 7; //keep only the lower 3 bits
        String gears[] = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R"};
        // The raw value, not the rounded index, decides the "-" case, and the second element is
        // always null.
        return new String[]{(data[0] >= 0 ? gears[gearNum] : "-"), null};
    }

    @Override
    public int[] computeGaugeValues(float data[]) {
        final int MAX = 100;
        // Pulse width stays a float so fractions count; only rpm is rounded.
        float pulseWidth = data[1];
        int rpm = Math.round(data[2]);
        int inj_dc;
        // Both inputs must be non-negative, or the gauge is 0. Otherwise the float product over
        // 1200 is cast down to int: 2.5 and 1000 give 2.08, shown as 2, while 10 and 3000 give 25.
        if ((pulseWidth >= 0) && (rpm >= 0))
            inj_dc = (int) ((pulseWidth * rpm) / 1200);
        else
            inj_dc = 0;

        // Clamped only from above, so 50 and 3000 give 125 and show 100; element 0 is always 0.
        return new int[]{0, (inj_dc <= MAX ? inj_dc : MAX)};
    }

    @Override
    public String[] getSummaryNames() {
        // These loops have no braces, so a second statement added under the for would run once
        // after the loop, not once per row.
        String[] ss = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++)
            ss[i] = outputs[i][0];
        return ss;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] ss = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++)
            ss[i] = outputs[i][1];
        return ss;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] ss = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++)
            ss[i] = outputs[i][2];
        return ss;
    }

    @Override
    public float[] getSummaryMinimums() {
        // Each limit is parsed on every call, and a non-numeric entry throws
        // NumberFormatException.
        float[] ret = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++)
            ret[i] = Float.parseFloat(outputs[i][3]);
        return ret;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] ret = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++)
            ret[i] = Float.parseFloat(outputs[i][4]);
        return ret;
    }

    @Override
    public String[] getPidNames() {
        // Only columns 0 and 1 go through ProfileFactory.unscramble; the other sensor getters
        // return stored text.
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = ProfileFactory.unscramble(sensors[i][0]);
        return ss;
    }

    @Override
    public String[] getPidShortNames() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = ProfileFactory.unscramble(sensors[i][1]);
        return ss;
    }

    @Override
    public String[] getPidAddresses() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = sensors[i][2];
        return ss;
    }

    @Override
    public String[] getPidFormulas() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = sensors[i][3];
        return ss;
    }

    @Override
    public float[] getPidMinimums() {
        // The knock rows list -48 as their minimum, so negative limits must parse.
        float[] ret = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ret[i] = Float.parseFloat(sensors[i][4]);
        return ret;
    }

    @Override
    public float[] getPidMaximums() {
        float[] ret = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ret[i] = Float.parseFloat(sensors[i][5]);
        return ret;
    }

    @Override
    public String[] getPidUnits() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = sensors[i][6];
        return ss;
    }

    @Override
    public String[] getPidRequestIds() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = sensors[i][7];
        return ss;
    }

    @Override
    public String[] getPidAltIds() {
        // Columns 8 and 9 are empty in every row, so alt ids and optional codes come back as
        // arrays of empty strings.
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = sensors[i][8];
        return ss;
    }

    @Override
    public String[] getPidOptionalCodes() {
        String[] ss = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++)
            ss[i] = sensors[i][9];
        return ss;
    }

    @Override
    public String[] getCustomPidStrings() {
        String pid_name, dt1, pulseWidth, rpm;
        //Init at none
        dt1 = "";
        pulseWidth = "";
        // rpm is fixed and non-empty, so only dt1 and pulseWidth can make this return null.
        rpm = "0c";
        // The match uses the stored column 0 text, and a later row with the same name replaces an
        // earlier match.
        for (int i = 0; i < getSensorCount(); i++) {
            pid_name = sensors[i][0];
            if (pid_name.equals("[KADV] DT1 Calc"))
                dt1 = sensors[i][10];
            if (pid_name.equals("[KADV] Injector Pulse Width"))
                pulseWidth = sensors[i][10];
        }
        //if any are none, default is null (all custom pids disabled)
        //only if all are present do we construct the custom sensors:
        if ((dt1.equals("") || pulseWidth.equals("") || (rpm.equals("")))) {
            // With the current table both named rows exist, so this branch is not taken and a
            // three-element array is returned.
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
