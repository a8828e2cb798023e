/*
 * Describes one vehicle profile for the VehicleProfile interface from two static string tables,
 * with eleven columns per sensor row and five per summary row. Every getter walks one table and
 * copies a single column into a new array. Sensor name columns go through
 * ProfileFactory.unscramble, and limit columns are parsed with Float.parseFloat. A float data
 * array drives the rest: isInputValid checks its first three entries, data[0] picks the gear text,
 * and data[1] with data[2] give the second gauge. getCustomPidStrings finds two sensor rows by
 * their stored name and returns their last column plus a fixed third string.
 */
package com.weltatia.kyadvanced;

/**
 * Sensor and summary tables for the Kia Soul 1.6 MPI/GDI (Gamma engine).
 */

public class Soul16Profile implements VehicleProfile {

    /**
     * Columns by position, as the getters read them: 0 name and 1 short name (both unscrambled), 2
     * address, 3 formula, 4 minimum, 5 maximum, 6 units, 7 request id, 8 alternate id, 9 optional
     * code, and 10 the string getCustomPidStrings returns. Columns 4 and 5 must parse as floats.
     * Every row needs all eleven entries, or a getter throws ArrayIndexOutOfBoundsException. A
     * trailing comma after a row adds no element.
     */
    private static String[][] sensorTable = {
            {"[KADV] Idle Control", "Idle CTR", "-2981f", "(C & 6)", "0", "1", "", "7E0",
                    "", "", "-20a9,-1205688110"},

            {"[KADV] Fuel Cut", "FL Cut", "-27fc7", "(Y & 87) > 0", "0", "1", "", "7E0",
                    "", "", "-20a9,1900606095"},
            {"[KADV] Knock Detected", "KN Det", "-4e9fb", "(M & 6)", "0", "1", "", "7E0",
                    "", "", "-20a9,-919396600",},

            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(J*5.3647)", "0", "50",
                    "zf", "7E0", "", "", "-20ab,1464096130"},
            {"[KADV] Requested Torque", "REQ Tor", "-73465", "((J*701)+K)*5.556071", "0",
                    "100", "%", "7E0", "", "", "-20bd,-584896897"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(NV*5.20)-93", "-40", "145",
                    "\u00b0P", "7E0", "", "", "-20aa,1348304527"},

            {"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e4c", "(Z*5.20)", "-48", "48", "\u00b0", "7E0",
                    "", "", "-20bf,516680250"},

            {"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e4b", "(A*5.20)", "-48", "48", "\u00b0", "7E0",
                    "", "", "-20bf,-196075295"},

            {"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e4a", "(B*5.20)", "-48", "48", "\u00b0", "7E0",
                    "", "", "-20bf,691428386"},

            {"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e49", "(C*5.20)", "-48", "48", "\u00b0", "7E0",
                    "", "", "-20bf,1578932067"},

            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((W*701)+X)*5.70", "0", "7000", "ecz"
                    , "7E1", "", "", "-2149,710448260"},
            {"[KADV] Output Speed", "Output", "-19b82", "((Y*701)+Z)*5.70", "0", "7000", "ecz",
                    "7E1", "", "", "-2149,1474338372",},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((D*701)+E)*5.70)-067", "-2000",
                    "4000", "ecz", "7E1", "", "", "-2149,747320001",},

            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(A-95)", "-40", "145", "\u00b0P", "7E1",
                    "", "", "-2149,1206591961"},
            {"[KADV] DT1 Calc", "DT1", "-86915", "(I & 2)", "0", "255", "", "7E1", "",
                    "", "-2149,-1033913328",},
    };

    // {Display Name, Short Name, units, min, max}
    private static String[][] summaryTable = {{"[KADV] Current Gear", "Gear", "", "0", "0"},
            {"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"},};

    /**
     * The count is two, one for each summary row.
     */
    @Override
    public int getSummaryCount() {
        return summaryTable.length;
    }

    @Override
    public boolean isInputValid(float[] data) {
        boolean result = false;

        // Only upper limits are tested, and through negated comparisons, so negative values and
        // NaN both pass. {3, 50, 2500} is valid, while {8, 50, 2500} or any array shorter than
        // three is not.
        if (data.length >= 3 && !(data[0] > 7f) && !(data[1] > 100f)
                && !(data[2] > 9000f))
            result = true;

        return result;
    }

    @Override
    public String getVehicleName() {
        return "Kia Soul 1.6 MPI/GDI"
                + "\n"
                + "(AM GAMMA)";
    }

    @Override
    public String[] getGearDisplay(float[] data) {
        // Rounding and then masking with 7 keeps the low three bits, so 2.6 rounds to 3 for "D3"
        // and 9 wraps to 1 for "D1". NaN rounds to 0, but the sign test below still shows "-" for
        // NaN and for any negative value.
        int gear = 7 & Math.round(data[0]); // bound to 0-7
        String[] gearStr = {"P/N/R", "D1", "D2", "D3", "D4", "D5", "D6",
                "R",
        };
        // The second entry is always null.
        return new String[]{(data[0] >= 0 ? gearStr[gear] : "-"), null};
    }

    /**
     * The second gauge is data[1] * data[2] / 1200, capped at 100.
     */
    @Override
    public int[] computeGaugeValues(float[] data) {
        final int scale = 100;
        int gauge2 = 0;

        // NaN inputs fail the sign test below, so they give a gauge of 0 rather than an exception.
        float pulseWidth = data[1];
        // Only this value is rounded; pulseWidth stays a float, so 2.5 and 1000 give 2500 / 1200 =
        // 2.08, which truncates to 2.
        int rpm = Math.round(data[2]);

        if (pulseWidth >= 0 && rpm >= 0) {
            // The cast truncates. Values 60 and 3000 give 180000 / 1200 = 150, which is
            // capped to 100, while 10 and 100 give 0. Within the isInputValid limits the product
            // is at most 900000, well inside int range.
            gauge2 = (int) (pulseWidth * rpm / 1200);

            if (gauge2 > scale) gauge2 = scale;
        }

        // The first gauge is always 0.
        return new int[]{0, gauge2};
    }

    @Override
    public String[] getSummaryNames() {
        // Summary names are copied as stored, without unscrambling, unlike the sensor names in
        // getPidNames.
        String[] result = new String[getSummaryCount()];

        for (int i = 0; i < getSummaryCount(); i++)
            result[i] = summaryTable[i][0];

        return result;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] result = new String[getSummaryCount()];

        for (int i = 0; i < getSummaryCount(); i++)
            result[i] = summaryTable[i][1];

        return result;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] result = new String[getSummaryCount()];

        for (int i = 0; i < getSummaryCount(); i++)
            result[i] = summaryTable[i][2];

        return result;
    }

    @Override
    public float[] getSummaryMinimums() {
        float[] result = new float[getSummaryCount()];

        // A summary limit that is not a number string would make parseFloat throw
        // NumberFormatException; the gear row has 0 for both of its limits.
        for (int i = 0; i < getSummaryCount(); i++)
            result[i] = Float.parseFloat(summaryTable[i][3]);

        return result;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] result = new float[getSummaryCount()];

        for (int i = 0; i < getSummaryCount(); i++)
            result[i] = Float.parseFloat(summaryTable[i][4]);

        return result;
    }

    @Override
    public String[] getPidNames() {
        String[] result = new String[getSensorCount()];

        // Each stored name goes through the ROT13/ROT5 rotation, which leaves brackets, spaces and
        // the degree sign unchanged.
        for (int i = 0; i < getSensorCount(); i++)
            result[i] = ProfileFactory.unscramble(sensorTable[i][0]);

        return result;
    }

    @Override
    public String[] getPidShortNames() {
        String[] result = new String[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = ProfileFactory.unscramble(sensorTable[i][1]);

        return result;
    }

    @Override
    public String[] getPidAddresses() {
        String[] result = new String[getSensorCount()];

        // Addresses, and every other sensor column read by the getters below, are returned exactly
        // as stored.
        for (int i = 0; i < getSensorCount(); i++)
            result[i] = sensorTable[i][2];

        return result;
    }

    @Override
    public String[] getPidFormulas() {
        String[] result = new String[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = sensorTable[i][3];

        return result;
    }

    @Override
    public float[] getPidMinimums() {
        float[] result = new float[getSensorCount()];

        // parseFloat accepts the signed entries such as "-40" and "-2000".
        for (int i = 0; i < getSensorCount(); i++)
            result[i] = Float.parseFloat(sensorTable[i][4]);

        return result;
    }

    @Override
    public float[] getPidMaximums() {
        float[] result = new float[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = Float.parseFloat(sensorTable[i][5]);

        return result;
    }

    @Override
    public String[] getPidUnits() {
        String[] result = new String[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = sensorTable[i][6];

        return result;
    }

    @Override
    public String[] getPidRequestIds() {
        String[] result = new String[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = sensorTable[i][7];

        return result;
    }

    @Override
    public String[] getPidAltIds() {
        String[] result = new String[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = sensorTable[i][8];

        return result;
    }

    @Override
    public String[] getPidOptionalCodes() {
        String[] result = new String[getSensorCount()];

        for (int i = 0; i < getSensorCount(); i++)
            result[i] = sensorTable[i][9];

        return result;
    }

    @Override
    public String[] getCustomPidStrings() {
        // The lookup compares the stored column 0, not the unscrambled name, so the literal text
        // must match exactly. If two rows matched, the later one would win.
        String dt1Str = "";
        String pulseWidthStr = "";

        String dt1 = "";
        String pulseWidth = "";
        String rpm = "0c";

        for (int i = 0; i < getSensorCount(); i++) {
            if (sensorTable[i][0].equals("[KADV] DT1 Calc"))
                dt1Str = sensorTable[i][10];
            if (sensorTable[i][0].equals("[KADV] Injector Pulse Width"))
                pulseWidthStr = sensorTable[i][10];
        }

        // Both rows must be found; if either is missing, dt1 stays empty and the method returns
        // null.
        if (!dt1Str.equals("") && !pulseWidthStr.equals("")) {

            dt1 = dt1Str;
            pulseWidth = pulseWidthStr;
        }

        // rpm is a fixed non-empty string, so the result depends only on the two lookups above.
        if (!dt1.equals("") && !pulseWidth.equals("") && !rpm.equals(""))
            return new String[]{dt1, pulseWidth, rpm};
        else
            return null;
    }

    /**
     * Fifteen rows; every sensor getter uses this as both its array size and its loop bound.
     */
    public int getSensorCount() {
        return sensorTable.length;
    }
}
