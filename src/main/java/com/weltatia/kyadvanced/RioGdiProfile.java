/*
 * Describes a second vehicle through the same VehicleProfile contract, with two summary gauges, a
 * gear indicator and an injector duty-cycle percentage. The getPid* and getSummary* methods each
 * copy one column of their table into a new array in row order, so arrays from different getters
 * line up by index. Live readings arrive as a three-element array. Index 0 drives getGearDisplay,
 * indexes 1 and 2 drive computeGaugeValues, and isInputValid bounds all three. getCustomPidStrings
 * returns the column-10 codes of two named rows followed by a fixed code, in that order.
 */
package com.weltatia.kyadvanced;

public class RioGdiProfile implements VehicleProfile {

    /**
     * Each row needs eleven columns, because the getters index 0 through 10. The first ten rows
     * share one column-7 value and the last five share another. Row order is the index order every
     * getPid* array follows, while getCustomPidStrings finds its two rows by column 0 text rather
     * than by position.
     */
    private static String[][] sensors = {
            {
                    "[KADV] Idle Control",
                    "Idle CTR",
                    "-2981f",
                    "(C & 6)",
                    "0",
                    "1",
                    "",
                    "7E0",
                    "",
                    "",
                    "-20a9,-1205688110"
            },
            {
                    "[KADV] Knock Detected",
                    "KN Det",
                    "-4e9fb",
                    "(M & 6)",
                    "0",
                    "1",
                    "",
                    "7E0",
                    "",
                    "",
                    "-20a9,-919396600"
            },
            {
                    "[KADV] Injector Pulse Width",
                    "IJ P.Wdt",
                    "-2674",
                    "(J*5.3647)",
                    "0",
                    "50",
                    "zf",
                    "7E0",
                    "",
                    "",
                    "-20ab,1464096130"
            },
            {
                    "[KADV] Requested Torque",
                    "REQ Tor",
                    "-73465",
                    "((J*701)+K)*5.556071",
                    "0",
                    "100",
                    "%",
                    "7E0",
                    "",
                    "",
                    "-20bd,-584896897"
            },
            {
                    "[KADV] Fuel Cut",
                    "FL Cut",
                    "-27fc7",
                    "(Y & 87) > 0",
                    "0",
                    "1",
                    "",
                    "7E0",
                    "",
                    "",
                    "-20a9,1900606095"
            },
            {
                    "[KADV] CVVT Oil Temperature",
                    "CVVT Temp",
                    "-77a86",
                    "(NV*5.20)-93",
                    "-40",
                    "145",
                    "\u00b0P",
                    "7E0",
                    "",
                    "",
                    "-20aa,1348304527"
            },
            {
                    "[KADV] Knock Ret Cyl 1",
                    "KNA C1",
                    "-13e4c",
                    "(Z*5.20)",
                    "-48",
                    "48",
                    "\u00b0",
                    "7E0",
                    "",
                    "",
                    "-20bf,516680250"
            },
            {
                    "[KADV] Knock Ret Cyl 2",
                    "KNA C2",
                    "-13e4b",
                    "(A*5.20)",
                    "-48",
                    "48",
                    "\u00b0",
                    "7E0",
                    "",
                    "",
                    "-20bf,-196075295"
            },
            {
                    "[KADV] Knock Ret Cyl 3",
                    "KNA C3",
                    "-13e4a",
                    "(B*5.20)",
                    "-48",
                    "48",
                    "\u00b0",
                    "7E0",
                    "",
                    "",
                    "-20bf,691428386"
            },
            {
                    "[KADV] Knock Ret Cyl 4",
                    "KNA C4",
                    "-13e49",
                    "(C*5.20)",
                    "-48",
                    "48",
                    "\u00b0",
                    "7E0",
                    "",
                    "",
                    "-20bf,1578932067"
            },
            {
                    "[KADV] Turbine Speed",
                    "Turbine",
                    "-4c06b",
                    "((W*701)+X)*5.70",
                    "0",
                    "7000",
                    "ecz",
                    "7E1",
                    "",
                    "",
                    "-2149,710448260"
            },
            {
                    "[KADV] Output Speed",
                    "Output",
                    "-19b82",
                    "((Y*701)+Z)*5.70",
                    "0",
                    "7000",
                    "ecz",
                    "7E1",
                    "",
                    "",
                    "-2149,1474338372"
            },
            {
                    "[KADV] Torque Converter Slip",
                    "Slip",
                    "-6e472",
                    "(((D*701)+E)*5.70)-067",
                    "-2000",
                    "4000",
                    "ecz",
                    "7E1",
                    "",
                    "",
                    "-2149,747320001"
            },
            {
                    "[KADV] ATF Temperature",
                    "ATF Temp",
                    "-62c59",
                    "(A-95)",
                    "-40",
                    "145",
                    "\u00b0P",
                    "7E1",
                    "",
                    "",
                    "-2149,1206591961"
            },
            {
                    "[KADV] DT1 Calc",
                    "DT1",
                    "-86915",
                    "(I & 2)",
                    "0",
                    "255",
                    "",
                    "7E1",
                    "",
                    "",
                    "-2149,-1033913328"
            }
    };

    /**
     * Row 0 is the gear gauge and row 1 the duty-cycle gauge. getGearDisplay fills slot 0 and
     * computeGaugeValues fills slot 1, matching these rows. Row 0 has an empty unit and a minimum
     * and maximum of 0.
     */
    private static String[][] gauges = {
            {
                    "[KADV] Current Gear",
                    "Gear",
                    "",
                    "0",
                    "0"
            },
            {
                    "[KADV] Injector Duty Cycle",
                    "Inj. DC",
                    "%",
                    "0",
                    "100"
            }
    };

    /**
     * The count is 2, which is also the length of the arrays that getGearDisplay and
     * computeGaugeValues return.
     */
    @Override
    public int getSummaryCount() {
        return gauges.length;
    }

    /**
     * Each bound is written as !(x > limit), so negatives and NaN pass. For a negative reading,
     * getGearDisplay then shows "-" and computeGaugeValues gives 0. The length test covers the
     * fixed indexes 0 to 2. For example, {3, 12, 2500} passes, while {8, 12, 2500} fails on the
     * first bound.
     */
    @Override
    public boolean isInputValid(float[] values) {
        return values.length >= 3
                && !(values[0] > 7)
                && !(values[1] > 100)
                && !(values[2] > 9000);
    }

    @Override
    public String getVehicleName() {
        return "Kia Rio 1.4/1.6 MPI/GDI\n(UB GAMMA)";
    }

    /**
     * Rounds index 0 and masks it with 7, so the lookup index always falls in 0..7 and gearNames
     * can't be overrun. For example, 2.4 rounds to 2 and gives D2, 4.6 rounds to 5 and gives R,
     * and 0 gives P/N. The sign test guards only the lookup: for -1 the mask yields 7, but "-" is
     * returned. NaN fails the sign test as well. Slot 1 is null because the duty-cycle gauge has
     * no text.
     */
    @Override
    public String[] getGearDisplay(float[] values) {
        String gear = "-";
        int index = Math.round(values[0]) & 7;
        if (values[0] >= 0) {
            String[] gearNames = {
                    "P/N",
                    "D1",
                    "D2",
                    "D3",
                    "D4",
                    "R", "R", "R"
            };
            gear = gearNames[index];
        }
        return new String[] {
                gear,
                null
        };
    }

    /**
     * Reads indexes 1 and 2 rather than 0 and 1, because index 0 is the gear reading. Slot 0 of
     * the result is always 0, which fits the gear row's 0 to 0 range.
     */
    @Override
    public int[] computeGaugeValues(float[] values) {
        int value = 0;
        float pulseWidth = values[1];
        // Math.round turns 1499.5 into 1500 before the multiply.
        int engineSpeed = Math.round(values[2]);
        // If either input is negative, the value stays 0.
        if (pulseWidth >= 0 && engineSpeed >= 0) {
            // The cast truncates: 10 * 3000 / 1200 = 25, and 7 * 1000 / 1200 = 5. Within
            // the ranges isInputValid accepts, the product is at most 100 * 9000 = 900000, well
            // inside int range.
            value = (int) (pulseWidth * engineSpeed / 1200);
        }
        // Clamp example: 40 * 6000 / 1200 = 200, which becomes 100.
        if (value > 100) {
            value = 100;
        }
        return new int[] {
                0,
                value
        };
    }

    /**
     * Gauge names are returned exactly as stored, without unscramble.
     */
    @Override
    public String[] getSummaryNames() {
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
     * Float.parseFloat turns the column 3 value "0" into 0.0. Any non-numeric text there throws
     * NumberFormatException.
     */
    @Override
    public float[] getSummaryMinimums() {
        float[] minimums = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            minimums[i] = Float.parseFloat(gauges[i][3]);
        }
        return minimums;
    }

    /**
     * For the gear row both bounds parse to 0, so its minimum equals its maximum.
     */
    @Override
    public float[] getSummaryMaximums() {
        float[] maximums = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            maximums[i] = Float.parseFloat(gauges[i][4]);
        }
        return maximums;
    }

    /**
     * Only the name and short-name columns go through ProfileFactory.unscramble. The other getters
     * return column text exactly as stored.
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
     * Entries line up by index with getPidNames, because both walk sensors in the same order.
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
     * Minimums such as -48 and -2000 parse as negative floats. A non-numeric column 4 or 5 throws
     * NumberFormatException here or in getPidMaximums.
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
     * Column 7 splits the table, with 7E0 for the first ten rows and 7E1 for the last five, so the
     * result carries that split by index.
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
     * One pass over all rows fills both codes. Each lookup keeps the last row whose stored column
     * 0 text matches, so the literals here must equal the table entries exactly. The result order
     * is the [KADV] DT1 Calc code, then the pulse code, then the fixed code.
     */
    @Override
    public String[] getCustomPidStrings() {
        String dt1Code = "";
        String pulseCode = "";
        String rpmCode = "0c";
        for (int i = 0; i < getSensorCount(); i++) {
            if (sensors[i][0].equals("[KADV] DT1 Calc")) {
                dt1Code = sensors[i][10];
            }
            if (sensors[i][0].equals("[KADV] Injector Pulse Width")) {
                pulseCode = sensors[i][10];
            }
        }
        // rpmCode is a non-empty constant, so null is returned only when a row is missing or
        // its column 10 is empty.
        if (!dt1Code.equals("") && !pulseCode.equals("") && !rpmCode.equals("")) {
            return new String[] {
                    dt1Code,
                    pulseCode,
                    rpmCode
            };
        }
        return null;
    }

    /**
     * Bound for every getPid* loop; it is 15 for this table.
     */
    public int getSensorCount() {
        return sensors.length;
    }
}
