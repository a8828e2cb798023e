/*
 * Describes a third vehicle through VehicleProfile, with ten sensor rows and one injector
 * duty-cycle gauge. Every getPid* and getSummary* method copies one column of its table into a new
 * array in row order, so entries from different getters line up by index. computeGaugeValues reads
 * index 0 and index 1 of the readings, the same positions that isInputValid bounds.
 * getCustomPidStrings returns the pulse-width row's column-10 code followed by a fixed code.
 */
package com.weltatia.kyadvanced;

public class RioKappaProfile implements VehicleProfile {

    /**
     * Each row needs eleven columns, read by index 0 to 10, and every row here shares one column-7
     * value. getCustomPidStrings finds its row by column 0 text, so reordering rows changes only
     * the index order of the getPid* arrays.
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
            }
    };

    /**
     * There is a single gauge row, so computeGaugeValues and getGearDisplay each return one slot
     * to match it.
     */
    private static String[][] gauges = {
            {
                    "[KADV] Injector Duty Cycle",
                    "Inj. DC",
                    "%",
                    "0",
                    "100"
            }
    };

    @Override
    public int getSummaryCount() {
        return gauges.length;
    }

    /**
     * !(x > limit) lets negatives and NaN through, and computeGaugeValues then gives 0 for them.
     * For example, {25, 9000} passes because the bound is inclusive, while {25, 9000.5} fails.
     */
    @Override
    public boolean isInputValid(float[] values) {
        return values.length >= 2
                && !(values[0] > 100)
                && !(values[1] > 9000);
    }

    @Override
    public String getVehicleName() {
        return "Kia Rio 1.2 MPI\n(UB KAPPA)";
    }

    /**
     * There is one null slot, because this profile has no gear gauge and builds no gear text.
     */
    @Override
    public String[] getGearDisplay(float[] values) {
        return new String[] {
                null
        };
    }

    /**
     * Engine speed is rounded first. For example, 12.5 and 2000.4 give (int)(12.5 * 2000 / 1200) =
     * (int)20.83 = 20.
     */
    @Override
    public int[] computeGaugeValues(float[] values) {
        int value = 0;
        float pulseWidth = values[0];
        int engineSpeed = Math.round(values[1]);
        // A negative input leaves the value at 0.
        if (pulseWidth >= 0 && engineSpeed >= 0) {
            // The cast truncates. With inputs isInputValid accepts, the product stays at
            // or below 900000, inside int range.
            value = (int) (pulseWidth * engineSpeed / 1200);
        }
        // Clamp example: 60 * 2500 / 1200 = 125, which becomes 100.
        if (value > 100) {
            value = 100;
        }
        return new int[] {
                value
        };
    }

    /**
     * Summary names skip unscramble, unlike getPidNames.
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
     * Column 3 must parse as a float, or NumberFormatException is thrown.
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
     * Only this getter and getPidShortNames pass column text through ProfileFactory.unscramble;
     * the rest return it as stored.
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

    @Override
    public String[] getPidAddresses() {
        String[] addresses = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            addresses[i] = sensors[i][2];
        }
        return addresses;
    }

    /**
     * Formula text is handed back exactly as stored in column 3.
     */
    @Override
    public String[] getPidFormulas() {
        String[] formulas = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); i++) {
            formulas[i] = sensors[i][3];
        }
        return formulas;
    }

    /**
     * Columns 4 and 5 give range bounds such as -48 to 48, and both must parse as floats.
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
     * Column 7 is the same in every row here, so all entries in the result are equal.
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
     * Column 8 is empty in every row, as is column 9, so both getters return arrays of empty
     * strings.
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
     * Keeps the last pulse-width row found, matched on its stored column 0 text, and returns the
     * pulse code followed by the fixed code.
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
        // rpmCode is a non-empty constant, so only a missing pulse row or an empty column 10
        // yields null.
        if (!pulseCode.equals("") && !rpmCode.equals("")) {
            return new String[] {
                    pulseCode,
                    rpmCode
            };
        }
        return null;
    }

    /**
     * Loop bound for every getPid* method; 10 for this table.
     */
    public int getSensorCount() {
        return sensors.length;
    }
}
