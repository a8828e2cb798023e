/*
 * Describes one vehicle to the rest of the program through VehicleProfile, using a static table of
 * sensor rows and a small table of summary gauge rows. Each getPid* method copies one column of
 * every sensor row into a new array in row order, so index i means the same sensor in every such
 * array. Each getSummary* method does the same over the gauge rows. isInputValid and
 * computeGaugeValues both take a reading array where index 0 is bounded to 100 and index 1 to
 * 9000, and turn it into one duty-cycle percentage. getCustomPidStrings pairs the column-10 code
 * of the pulse-width row with a fixed code.
 */
package com.weltatia.kyadvanced;

public class CarnivalV6Profile implements VehicleProfile {

    /**
     * Every row must hold 11 columns, because the getters read indexes 0 to 10 with no length
     * check, and a shorter row throws ArrayIndexOutOfBoundsException. Row order sets the index
     * that every getPid* array uses. Columns 4 and 5 must parse as floats. The field is static, so
     * all instances share this one table.
     */
    private static String[][] sensors = {
            {
                    "[KADV] A/C Compressor",
                    "AC Comp",
                    "-57739",
                    "(R & 3) > 8",
                    "0",
                    "1",
                    "",
                    "8211F1",
                    "",
                    "",
                    "-20aa,1834778492"
            },
            {
                    "[KADV] Camshaft Control",
                    "CAM Ctrl",
                    "-2cad8",
                    "(X & 19) > 1",
                    "0",
                    "1",
                    "",
                    "8211F1",
                    "",
                    "",
                    "-20aa,1837257286"
            },
            {
                    "[KADV] Injector Pulse Width",
                    "IJ P.Wdt",
                    "-2673",
                    "((M*701)+NN)*5.560170",
                    "0",
                    "50",
                    "zf",
                    "8211F1",
                    "",
                    "",
                    "-20aa,-569975758"
            },
            {
                    "[KADV] CVVT Oil Temperature",
                    "CVVT Temp",
                    "-77a86",
                    "(OB*5.20)-95",
                    "-40",
                    "145",
                    "\u00b0P",
                    "8211F1",
                    "",
                    "",
                    "-20aa,-813344026"
            },
            {
                    "[KADV] Turbine Speed",
                    "Turbine",
                    "-4c06c",
                    "((R*701)+S)*5.70",
                    "0",
                    "7000",
                    "ecz",
                    "8211F1",
                    "",
                    "",
                    "-214a,-1199277020"
            },
            {
                    "[KADV] Output Speed",
                    "Output",
                    "-19b83",
                    "((T*701)+U)*5.70",
                    "0",
                    "7000",
                    "ecz",
                    "8211F1",
                    "",
                    "",
                    "-214a,-435386908"
            },
            {
                    "[KADV] Torque Converter Lockup",
                    "Lockup",
                    "-575ea",
                    "(V*5.847602)",
                    "0",
                    "100",
                    "%",
                    "8211F1",
                    "",
                    "",
                    "-214a,-1753430089"
            },
            {
                    "[KADV] Torque Converter Slip",
                    "Slip",
                    "-6e473",
                    "(((W*701)+X)*5.70)",
                    "-2000",
                    "4000",
                    "ecz",
                    "8211F1",
                    "",
                    "",
                    "-214a,-679128835"
            },
            {
                    "[KADV] ATF Temperature",
                    "ATF Temp",
                    "-62c5a",
                    "(F-95)",
                    "-40",
                    "145",
                    "\u00b0P",
                    "8211F1",
                    "",
                    "",
                    "-214a,1211209566"
            }
    };

    /**
     * One row per summary gauge. Column 0 is the name, 1 the short name and 2 the unit, while 3
     * and 4 are numeric bounds parsed by getSummaryMinimums and getSummaryMaximums. The single row
     * matches the one value that computeGaugeValues returns.
     */
    private String[][] gauges = {
            {
                    "[KADV] Injector Duty Cycle",
                    "Inj. DC",
                    "%",
                    "0",
                    "100"
            }
    };

    /**
     * Every getSummary* loop uses this count, so adding a gauge row grows all of their arrays
     * together.
     */
    @Override
    public int getSummaryCount() {
        return gauges.length;
    }

    /**
     * Each bound is written as !(x > limit), so a negative value or NaN passes this check, and
     * computeGaugeValues then produces 0 for it. The length test covers the fixed indexes 0 and 1
     * that computeGaugeValues reads. For example, {12.5, 9000} passes because the bound is
     * inclusive, while {12.5, 9001} fails.
     */
    @Override
    public boolean isInputValid(float[] values) {
        return values.length >= 2
                && !(values[0] > 100)
                && !(values[1] > 9000);
    }

    @Override
    public String getVehicleName() {
        return "Kia Carnival/Sedona 3.8 V6\n(VQ-A LAMBDA)";
    }

    /**
     * The array has one slot, the same as the gauge row count. It holds null because this profile
     * builds no gear text.
     */
    @Override
    public String[] getGearDisplay(float[] values) {
        return new String[] {
                null
        };
    }

    /**
     * For example 8 * 3000 / 1200 = 20. The cast truncates, so 5 * 1000 / 1200 = 4.
     */
    @Override
    public int[] computeGaugeValues(float[] values) {
        int value = 0;
        float pulseWidth = values[0];
        // Math.round goes to the nearest whole number, so 2999.6 becomes 3000 before the multiply.
        // A NaN becomes 0, which makes the product 0.
        int engineSpeed = Math.round(values[1]);
        // A negative input leaves the value at 0.
        if (pulseWidth >= 0 && engineSpeed >= 0) {
            value = (int) (pulseWidth * engineSpeed / 1200);
        }
        // Clamps to the gauge's 100 maximum, so 50 * 3000 / 1200 = 125 becomes 100. The arithmetic
        // runs in float, so no int overflow occurs before the cast.
        if (value > 100) {
            value = 100;
        }
        return new int[] {
                value
        };
    }

    @Override
    public String[] getSummaryNames() {
        // The loop re-reads getSummaryCount on each pass. Gauge names come back exactly as stored
        // and, unlike sensor names, are not passed through unscramble.
        String[] names = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            names[i] = gauges[i][0];
        }
        return names;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] names = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            names[i] = gauges[i][1];
        }
        return names;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] units = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            units[i] = gauges[i][2];
        }
        return units;
    }

    /**
     * Float.parseFloat throws NumberFormatException if column 3 is not numeric, so that column
     * must always hold a number.
     */
    @Override
    public float[] getSummaryMinimums() {
        float[] minimums = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            minimums[i] = Float.parseFloat(gauges[i][3]);
        }
        return minimums;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] maximums = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            maximums[i] = Float.parseFloat(gauges[i][4]);
        }
        return maximums;
    }

    /**
     * Only this getter and getPidShortNames run column text through ProfileFactory.unscramble.
     * Every other getPid* method returns the stored text as it is.
     */
    @Override
    public String[] getPidNames() {
        String[] names = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            names[i] = ProfileFactory.unscramble(sensors[i][0]);
        }
        return names;
    }

    @Override
    public String[] getPidShortNames() {
        String[] names = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            names[i] = ProfileFactory.unscramble(sensors[i][1]);
        }
        return names;
    }

    /**
     * Column 2 comes back unchanged, and each entry lines up by index with getPidNames because
     * both walk the table in the same order.
     */
    @Override
    public String[] getPidAddresses() {
        String[] addresses = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            addresses[i] = sensors[i][2];
        }
        return addresses;
    }

    @Override
    public String[] getPidFormulas() {
        String[] formulas = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            formulas[i] = sensors[i][3];
        }
        return formulas;
    }

    /**
     * Columns 4 and 5 give each row's bounds, such as -40 to 145. Both must parse as floats, or
     * NumberFormatException is thrown.
     */
    @Override
    public float[] getPidMinimums() {
        float[] minimums = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            minimums[i] = Float.parseFloat(sensors[i][4]);
        }
        return minimums;
    }

    @Override
    public float[] getPidMaximums() {
        float[] maximums = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            maximums[i] = Float.parseFloat(sensors[i][5]);
        }
        return maximums;
    }

    @Override
    public String[] getPidUnits() {
        String[] units = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            units[i] = sensors[i][6];
        }
        return units;
    }

    /**
     * Column 7 holds the same value in every row of this table, so all entries in the result are
     * equal.
     */
    @Override
    public String[] getPidRequestIds() {
        String[] ids = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            ids[i] = sensors[i][7];
        }
        return ids;
    }

    /**
     * Columns 8 and 9 are empty in every row, so this getter and getPidOptionalCodes return arrays
     * of empty strings.
     */
    @Override
    public String[] getPidAltIds() {
        String[] altIds = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            altIds[i] = sensors[i][8];
        }
        return altIds;
    }

    @Override
    public String[] getPidOptionalCodes() {
        String[] optional = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            optional[i] = sensors[i][9];
        }
        return optional;
    }

    /**
     * Scans every row and keeps the last match, so a duplicated pulse-width row would let the
     * later one win. The match is made on the stored column 0 text, so the literal here must equal
     * the table entry exactly. The result lists the pulse code first and the fixed code second.
     */
    @Override
    public String[] getCustomPidStrings() {
        String pulseCode = "";
        String rpmCode = "0c";
        for (int i = 0; i < getSensorCount(); i++) {
            if (sensors[i][0].equals("[KADV] Injector Pulse Width")) {
                pulseCode = sensors[i][10];
            }
        }
        // rpmCode is a non-empty constant, so null means the pulse row is missing or its column
        // 10 is empty.
        if (!pulseCode.equals("") && !rpmCode.equals("")) {
            return new String[] {
                    pulseCode,
                    rpmCode
            };
        }
        return null;
    }

    /**
     * Not part of the overridden set. It is the bound for every getPid* loop and is 9 for this
     * table.
     */
    public int getSensorCount() {
        return sensors.length;
    }
}
