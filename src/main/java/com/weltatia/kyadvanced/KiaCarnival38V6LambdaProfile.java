/*
 * Describes one vehicle's diagnostic readings as fixed tables and derives one estimated injector
 * duty-cycle gauge from two live inputs. The static PID table has fourteen rows, and each getPid*
 * method returns one of its columns as a new array aligned by row index. The summary getters
 * expose the single row of dutyCycleTable, which pairs with the one value computeGaugeValues
 * produces. Since computeGaugeValues reads two indexes without checking length, isInputValid is
 * meant to be called first.
 */
package com.weltatia.kyadvanced;

public class KiaCarnival38V6LambdaProfile implements VehicleProfile {

    // The following is the PID table.
    // Columns: name, short name, address, formula, gauge min, gauge max, units, request id, alt id, optional code, custom string
    // If it doesn't have gauge units put an empty string "" in that column
    private static String pidTable[][] = {
            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(ND*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1682732094"},
            {"[KADV] Requested Torque", "REQ Tor", "-73454", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a88", "(NW*5.20)-93", "-40", "145", "°P", "7E0", "", "", "-20ac,1151791022"},
            {"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e3a", "(NN*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,975119472"},
            {"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e39", "(NO*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,1862623153"},
            {"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e38", "(NP*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,-1544840462"},
            {"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e37", "(NQ*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,-657336781"},
            {"[KADV] Knock Ret Cyl 5", "KNA C5", "-13e36", "(NR*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,230166900"},
            {"[KADV] Knock Ret Cyl 6", "KNA C6", "-13e35", "(NS*5.20)", "-48", "48", "°", "7E0", "", "", "-20ad,1117670581"},
            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
            {"[KADV] Output Speed", "Output", "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
            {"[KADV] Torque Converter Lockup", "Lockup", "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(NU-95)", "-40", "145", "°P", "7E1", "", "", "-2149,-841588305"},
    };

    /**
     * Holds five columns: name, short name, units, gauge minimum and gauge maximum. It is an
     * instance field, whereas pidTable is shared by all instances.
     */
    private String dutyCycleTable[][] = {
            {"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
    };

    @Override
    public int getSummaryCount() {
        return dutyCycleTable.length;
    }

    @Override
    public boolean isInputValid(float[] input) {
        // Arrays with fewer than two entries fail here, which guards input[1] later. Negative
        // entries are allowed through and become 0 in computeGaugeValues.
        if (input.length < 2) return false;
        // realistic pedal = 0-100%; realistic engine speed = 0-9000 rpm
        return (input[0] > 100 || input[1] > 9000) ? false : true;
    }

    @Override
    public String getVehicleName() {
        // The newline splits the name so the engine code in parentheses sits on its own line.
        return "Kia Carnival/Sedona 3.8 V6\n(VQ-B LAMBDA)";
    }

    @Override
    public String[] getGearDisplay(float[] input) {
        // A one-element array containing null, so no gear text is supplied.
        return new String[]{null};
    }

    // estimated injector duty cycle, capped at 100
    @Override
    public int[] computeGaugeValues(float[] input) {
        int dutyCycle = 0, dutyCap = 100;
        float pulseWidth;
        int engineSpeed;

        pulseWidth = input[0];
        // The value is rounded before the sign test, so 1500.5 becomes 1501 and -0.2 becomes 0,
        // which is treated as valid.
        engineSpeed = Math.round(input[1]);
        // Either input below zero forces the result to 0.
        if (pulseWidth < 0 || engineSpeed < 0) {
            dutyCycle = 0;
        } else {
            // The cast truncates toward zero. Pedal 20 at 1500 rpm gives 30000 / 1200 =
            // 25. Pedal 80 at 4000 rpm gives 266, which is capped to 100 below. Within the
            // isInputValid limits the product is at most 900000.
            dutyCycle = (int) ((pulseWidth * engineSpeed) / 1200);
        }
        // A result of exactly 100 is returned unchanged; only values above 100 are clamped to
        // dutyCap.
        if (dutyCycle <= dutyCap) {
            return new int[]{dutyCycle};
        } else {
            return new int[]{dutyCap};
        }
    }

    @Override
    public String[] getSummaryNames() {
        // Like the other summary getters, this builds an array of getSummaryCount entries from one
        // dutyCycleTable column, here the name.
        String[] pidNames = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            pidNames[i] = dutyCycleTable[i][0];
        }
        return pidNames;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] pidShortNames = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            pidShortNames[i] = dutyCycleTable[i][1];
        }
        return pidShortNames;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] pidUnits = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            pidUnits[i] = dutyCycleTable[i][2];
        }
        return pidUnits;
    }

    @Override
    public float[] getSummaryMinimums() {
        float[] pidMins = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            // The stored texts "0" and "100" parse to 0.0 and 100.0. Any non-numeric cell would
            // throw NumberFormatException.
            pidMins[i] = Float.parseFloat(dutyCycleTable[i][3]);
        }
        return pidMins;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] pidMaxes = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); i++) {
            pidMaxes[i] = Float.parseFloat(dutyCycleTable[i][4]);
        }
        return pidMaxes;
    }

    @Override
    public String[] getPidNames() {
        String[] pidNames = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Names and short names are passed through ProfileFactory.unscramble; all other
            // columns are returned as stored.
            pidNames[i] = ProfileFactory.unscramble(pidTable[i][0]);
        }
        return pidNames;
    }

    @Override
    public String[] getPidShortNames() {
        String[] pidShortNames = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            pidShortNames[i] = ProfileFactory.unscramble(pidTable[i][1]);
        }
        return pidShortNames;
    }

    @Override
    public String[] getPidAddresses() {
        String[] pidAddresses = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            pidAddresses[i] = pidTable[i][2];
        }
        return pidAddresses;
    }

    @Override
    public String[] getPidFormulas() {
        String[] pidFormulas = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Formula strings are returned as text and are never evaluated in this class.
            pidFormulas[i] = pidTable[i][3];
        }
        return pidFormulas;
    }

    @Override
    public float[] getPidMinimums() {
        float[] pidMins = new float[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Bounds come from columns 4 and 5. For example, the ATF Temperature row yields -40
            // and 145.
            pidMins[i] = Float.parseFloat(pidTable[i][4]);
        }
        return pidMins;
    }

    @Override
    public float[] getPidMaximums() {
        float[] pidMaxes = new float[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            pidMaxes[i] = Float.parseFloat(pidTable[i][5]);
        }
        return pidMaxes;
    }

    @Override
    public String[] getPidUnits() {
        String[] pidUnits = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            pidUnits[i] = pidTable[i][6];
        }
        return pidUnits;
    }

    @Override
    public String[] getPidRequestIds() {
        String[] pidRequestIds = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Rows 0 to 8 share one request id and rows 9 to 13 share another, so callers see the
            // value change at index 9.
            pidRequestIds[i] = pidTable[i][7];
        }
        return pidRequestIds;
    }

    @Override
    public String[] getPidAltIds() {
        String[] altIds = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Every row stores an empty alt id and optional code, so these arrays contain empty
            // strings, never null.
            altIds[i] = pidTable[i][8];
        }
        return altIds;
    }

    @Override
    public String[] getPidOptionalCodes() {
        String[] codes = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            codes[i] = pidTable[i][9];
        }
        return codes;
    }

    //returns any custom strings used by this profile, returns null if none
    @Override
    public String[] getCustomPidStrings() {
        // pulseWidthCode is filled only when a row's stored column 0 exactly equals the searched
        // text. It is compared against raw table text, not the output of getPidNames.
        String pulseWidthCode = "";
        String rpmCode = "0c";
        for (int i = 0; i < getPidCount(); i++) {
            // The last matching row would win if more than one matched; in this table only the
            // first row does.
            if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) pulseWidthCode = pidTable[i][10];
        }
        // With the first row matching, this returns that row's column 10 followed by "0c". It
        // returns null only if no row matched.
        if (pulseWidthCode.equals("") || rpmCode.equals("")) return null;
        else return new String[]{pulseWidthCode, rpmCode};
    }

    /**
     * Number of rows in the static table; it is both the loop bound and the result length for
     * every getPid* method.
     */
    public int getPidCount() {
        return pidTable.length;
    }
}
