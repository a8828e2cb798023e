/*
 * Describes one vehicle for the host app from two static string tables: pidTable rows are the PIDs
 * sent to the host, and customPidTable rows are the two summary values this class computes. The
 * pid and summary getters each copy one column, row by row, so arrays from the same family line up
 * by index. getCustomPidStrings picks three column-10 values, and the data arrays passed in later
 * are read by position in that order. isInputValid screens that data, then getGearDisplay and
 * computeGaugeValues fill slot 0 (the gear text) and slot 1 (the duty number) of the two summary
 * rows.
 */
package com.weltatia.kyadvanced;

/**
 * Every getter builds a new array from the static tables, so callers may modify what they get
 * back.
 */
public class KiaSpectra20LdAProfile implements VehicleProfile {

    // One row per PID; each getter below returns one column of this table.
    private static final String pidTable[][] = {

        {
            "[KADV] A/C Compressor",
            "AC Comp",
            "-57739",
            "(NX & 9) > 7",
            "0",
            "1",
            "",
            "8211F1",
            "",
            "",
            "-20aa,2131138925"               
        },
        {
            "[KADV] Injector Pulse Width",
            "IJ P.Wdt",
            "-2673",
            "((OJ*701)+OK)*5.559",
            "0",
            "50",
            "zf",
            "8211F1",
            "",
            "",
            "-20aa,1020297880"               
        },
        {
            "[KADV] Target Idle Speed",
            "TGT RPM",
            "-7d75",
            "((NS*701)+NT)*6.555",
            "0",
            "2200",
            "ecz",
            "8211F1",
            "",
            "",
            "-20aa,-319050303"               
        },
        {
            "[KADV] CVVT Oil Temperature",
            "CVVT Temp",
            "-77a86",
            "(S*6.55)-93",
            "-40",
            "145",
            "\u00b0P",
            "8211F1",
            "",
            "",
            "-20aa,-1827473419"               
        },
        {
            "[KADV] Timing Adv Cylinders",
            "ADV Cyls",
            "-e7ed",
            "(OS*-5.870)+27",
            "-48",
            "48",
            "\u00b0",
            "8211F1",
            "",
            "",
            "-20aa,296588624"               
        },
        {
            "[KADV] Turbine Speed",
            "Turbine",
            "-4bfcc",
            "((V*701)+W)*5.70",
            "0",
            "7000",
            "ecz",
            "8218F1",
            "",
            "",
            "-20aa,328503204"               
        },
        {
            "[KADV] Output Speed",
            "Output",
            "-19ae3",
            "((X*701)+Y)*5.70",
            "0",
            "7000",
            "ecz",
            "8218F1",
            "",
            "",
            "-20aa,1092393316"               
        },
        {
            "[KADV] Torque Converter Lockup",
            "Lockup",
            "-5754a",
            "(Z*5.847602)",
            "0",
            "100",
            "%",
            "8218F1",
            "",
            "",
            "-20aa,-351300933"               
        },
        {
            "[KADV] Torque Converter Slip",
            "Slip",
            "-6e3d3",
            "(((A*701)+B)*5.70)",
            "-2000",
            "4000",
            "ecz",
            "8218F1",
            "",
            "",
            "-20aa,827348029"               
        },
        {
            "[KADV] ATF Temperature",
            "ATF Temp",
            "-62bba",
            "(H-95)",
            "-40",
            "145",
            "\u00b0P",
            "8218F1",
            "",
            "",
            "-20aa,1213056608"               
        },
        {
            "[KADV] DT1 Calc",
            "DT1",
            "-86876",
            "((I > 6) & 2)",
            "0",
            "255",
            "",
            "8218F1",
            "",
            "",
            "-20aa,-877372475"               
        }
    };
    
    // Values computed by the plugin itself: name, short name, unit, minimum, maximum.
    private static final String customPidTable[][] = {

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
     * Requires at least three values with data[0] ≤ 7, data[1] ≤ 100 and data[2] ≤ 9000. NaN
     * passes, because every comparison with NaN is false.
     */
    @Override
    public boolean isInputValid(float data[]){
        // The length test comes first, so the short-circuit returns false for one or two values
        // before any index is read; for example {0, 0} is rejected. There are no lower bounds, so
        // negative values pass and are handled by getGearDisplay and computeGaugeValues instead.
        return !(data.length < 3
            || data[0] > 7f
            || data[1] > 100f
            || data[2] > 9000f);
    }

    /**
     * pidTable columns: 0 name, 1 short name, 2 address, 3 formula, 4 minimum, 5 maximum, 6 unit,
     * 7 request id, 8 alt id, 9 optional code. Column 10 is read only by getCustomPidStrings.
     */
    public int getPidCount() {
        // Every pid getter sizes its array and bounds its loop with this, which keeps all pid
        // arrays the same length as the table.
        return pidTable.length;
    }

    @Override
    public String getVehicleName() {
        // Returned as written, with an embedded line break, and not passed through unscramble as
        // pid names are.
        return "Kia Spectra/Cerato 2.0 MPI\n(LD-A BETA)";
    }

    @Override
    public int getSummaryCount() {
        // Two rows, matching the two slots that getGearDisplay and computeGaugeValues return; the
        // scan tests publish slot 0 as text and slot 1 as a value.
        return customPidTable.length;
    }

    @Override
    public String[] getGearDisplay(float data[]) {
        // Eight entries match the three-bit mask below, so every index is in range; 5 to 7 all
        // show R.
        String gears[] = { "P/N/R", "D1", "D2", "D3", "D4", "R", "R", "R" };
        // Stays "-" when data[0] is negative or NaN, since NaN >= 0 is false even though
        // isInputValid lets NaN through.
        String ret = "-";
        // Rounds, then keeps the low three bits. For example, 9.6 rounds to 10, and 10 & 7 = 2
        // shows "D2".
        int gear = Math.round(data[0]) & 0x7;
        // Negative input shows "-", even when it rounds to 0.
        if (data[0] >= 0) {
            // Because isInputValid caps data[0] at 7, the mask only matters for input it would
            // reject; 6.6 rounds to 7 and shows "R".
            ret = gears[gear];
        }
        // The second slot is always null.
        return new String[] {
            ret,
            null
        };
    }

    /**
     * Reads data[1] and data[2], so data needs at least three entries.
     */
    @Override
    public int[] computeGaugeValues(float data[]) {
        int duty = 0;
        // Pulse width keeps its fraction while rpm is rounded first; with 4.5 and 2500 the product
        // is 11250, divided by 1200 gives 9.375, truncated to 9.
        float pulseWidth = data[1];
        int rpm = Math.round(data[2]);
        // A NaN pulse width fails this test and leaves 0; a NaN rpm rounds to 0, which passes but
        // still gives a duty of 0.
        if (pulseWidth >= 0 && rpm >= 0) {
            // Truncated by the cast, capped at 100. For example, 600*100/1200 = 50, while
            // 800*600/1200 = 400 is clamped to 100. Negative input leaves 0.
            duty = (int) (pulseWidth * rpm / 1200);
            if (duty > 100) duty = 100;
        }
        // The first slot is always 0.
        return new int[] { 0, duty };
    }

    @Override
    public String[] getSummaryNames() {
        String result[] = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            // Summary names are returned as stored; only pid names and short names go through
            // unscramble.
            result[i] = customPidTable[i][0];
        }
        return result;
    }

    @Override
    public String[] getSummaryShortNames() {
        String result[] = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            result[i] = customPidTable[i][1];
        }
        return result;
    }

    @Override
    public String[] getSummaryUnits() {
        String result[] = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            result[i] = customPidTable[i][2];
        }
        return result;
    }

    @Override
    public float[] getSummaryMinimums() {
        float result[] = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            // The Current Gear row stores 0 for both bounds, so its minimum and maximum are both
            // 0; the duty row gives 0 and 100.
            result[i] = Float.parseFloat(customPidTable[i][3]);
        }
        return result;
    }

    @Override
    public float[] getSummaryMaximums() {
        float result[] = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            result[i] = Float.parseFloat(customPidTable[i][4]);
        }
        return result;
    }



    @Override
    public String[] getPidNames() {
        String result[] = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Only names and short names pass through unscramble; the other columns are returned
            // as stored.
            result[i] = ProfileFactory.unscramble(pidTable[i][0]);
        }
        return result;
    }

    @Override
    public String[] getPidShortNames() {
        String result[] = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            result[i] = ProfileFactory.unscramble(pidTable[i][1]);
        }
        return result;
    }

    @Override
    public String[] getPidAddresses() {
        String result[] = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            result[i] = pidTable[i][2];
        }
        return result;
    }

    @Override
    public String[] getPidFormulas() {
        String result[] = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            result[i] = pidTable[i][3];
        }
        return result;
    }

    @Override
    public float[] getPidMinimums() {
        float[] result = new float[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // A non-numeric minimum or maximum cell throws NumberFormatException.
            result[i] = Float.parseFloat(pidTable[i][4]);
        }
        return result;
    }

    @Override
    public float[] getPidMaximums() {
        float[] result = new float[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            result[i] = Float.parseFloat(pidTable[i][5]);
        }
        return result;
    }

    @Override
    public String[] getPidUnits() {
        String[] result = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            result[i] = pidTable[i][6];
        }
        return result;
    }

    @Override
    public String[] getPidRequestIds() {
        String[] result = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // The first five rows carry one request id and the last six another.
            result[i] = pidTable[i][7];
        }
        return result;
    }
    
    @Override
    public String[] getPidAltIds() {
        String[] result = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Every row stores an empty string here, as in column 9, so this and
            // getPidOptionalCodes return arrays of empty strings, one per row.
            result[i] = pidTable[i][8];
        }
        return result;
    }
    
    @Override
    public String[] getPidOptionalCodes() {
        String[] result = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            result[i] = pidTable[i][9];
        }
        return result;
    }

    // Returns the last-column values of the DT1 and injector pulse width rows, plus "0c"; null if either is missing.
    @Override
    public String[] getCustomPidStrings() {
        // An empty string stands for a row that was not found.
        String dt1 = "";
        String pulseWidth = "";
        // The loop never breaks, so if a name appeared in two rows, the later row's value would be
        // used.
        for (int i = 0; i < getPidCount(); i++) {
            // Matches the stored column-0 text exactly, not the unscrambled name.
            if (pidTable[i][0].equals("[KADV] DT1 Calc")) {
                // Column 10 is the last one in each row and is read nowhere else in this class.
                dt1 = pidTable[i][10];
            }
            if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) {
                pulseWidth = pidTable[i][10];
            }
        }
        String rpm = "0c";
        
        // rpm is a constant, so only a missing row can make this return null.
        if (dt1.equals("") || pulseWidth.equals("") || rpm.equals("")) return null;
        
        // The order dt1, pulse width, "0c" matches the positions data[0], data[1] and data[2] read
        // by the methods above; ProfileTest sizes its input arrays by this length.
        return new String[] {
            dt1,
            pulseWidth,
            rpm
        };
    }
}
