/*
 * Describes one vehicle's diagnostic readings as two fixed tables and derives a single estimated
 * injector duty-cycle gauge from two live inputs. The static PID table holds nine rows of eleven
 * text columns. Each getPid* method copies one column into a new array, so index i in every
 * returned array refers to the same row. The summary getters do the same over the one-row
 * dutyCycleTable, whose single entry matches the single value computeGaugeValues returns. Callers
 * are expected to check isInputValid before computeGaugeValues, because only isInputValid checks
 * the array length.
 */
package com.weltatia.kyadvanced;

public class KiaCarnival27V6VqaMuProfile implements VehicleProfile {

    // The following is the PID table.
    // Columns: name, short name, address, formula, gauge min, gauge max, units, request id, alt id, optional code, custom string
    // If it doesn't have gauge units put an empty string "" in that column
    private static String pidTable[][] = {
            {"[KADV] A/C Compressor", "AC Comp", "-57739", "(R & 3) > 8", "0", "1", "", "8211F1", "", "", "-20aa,1834778492"},
            {"[KADV] Camshaft Control", "CAM Ctrl", "-2cad8", "(X & 19) > 1", "0", "1", "", "8211F1", "", "", "-20aa,1837257286"},
            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2673", "((M*701)+NN)*5.560170", "0", "50", "zf", "8211F1", "", "", "-20aa,-569975758"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a86", "(OB*5.20)-95", "-40", "145", "°P", "8211F1", "", "", "-20aa,-813344026"},
            {"[KADV] Turbine Speed", "Turbine", "-4c06c", "((R*701)+S)*5.70", "0", "7000", "ecz", "8211F1", "", "", "-214a,-1199277020"},
            {"[KADV] Output Speed", "Output", "-19b83", "((T*701)+U)*5.70", "0", "7000", "ecz", "8211F1", "", "", "-214a,-435386908"},
            {"[KADV] Torque Converter Lockup", "Lockup", "-575ea", "(V*5.847602)", "0", "100", "%", "8211F1", "", "", "-214a,-1753430089"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e473", "(((W*701)+X)*5.70)", "-2000", "4000", "ecz", "8211F1", "", "", "-214a,-679128835"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c5a", "(F-95)", "-40", "145", "°P", "8211F1", "", "", "-214a,1211209566"},
    };

    /**
     * Each row has five columns: name, short name, units, gauge minimum and gauge maximum. Unlike
     * pidTable, it is a per-instance field.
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
        // A length check is needed because computeGaugeValues reads input[0] and input[1] without
        // one. Negative values still pass here; computeGaugeValues maps them to 0 instead.
        if (input.length < 2) return false;
        // realistic pedal = 0-100%; realistic engine speed = 0-9000 rpm
        return (input[0] > 100 || input[1] > 9000) ? false : true;
    }

    @Override
    public String getVehicleName() {
        return "Kia Carnival/Sedona 2.7 V6\n(VQ-A MU)";
    }

    @Override
    public String[] getGearDisplay(float[] input) {
        // Returns a one-element array holding null, so this profile supplies no gear text.
        return new String[]{null};
    }

    // estimated injector duty cycle, capped at 100
    @Override
    public int[] computeGaugeValues(float[] input) {
        int dutyCycle = 0, dutyCap = 100;
        float pulseWidth;
        int engineSpeed;

        pulseWidth = input[0];
        // Rounding happens before the sign check. For example, 1999.6 becomes 2000 and -0.4
        // becomes 0, which then counts as non-negative.
        engineSpeed = Math.round(input[1]);
        // If either input is below zero the result is 0, never a negative duty cycle.
        if (pulseWidth < 0 || engineSpeed < 0) {
            dutyCycle = 0;
        } else {
            // The cast truncates. Pedal 30 at 2000 rpm gives 60000 / 1200 = 50. Pedal 50
            // at 3000 rpm gives 125, which is capped to 100 below. Inputs that pass isInputValid
            // keep the product at or below 100 * 9000 = 900000, well inside int range.
            dutyCycle = (int) ((pulseWidth * engineSpeed) / 1200);
        }
        // A value of exactly 100 is returned as it is; only values above 100 are replaced by
        // dutyCap.
        if (dutyCycle <= dutyCap) {
            return new int[]{dutyCycle};
        } else {
            return new int[]{dutyCap};
        }
    }

    @Override
    public String[] getSummaryNames() {
        // Each summary getter sizes its array from getSummaryCount and copies one column of
        // dutyCycleTable, here column 0.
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
            // Columns 3 and 4 store numbers as text. Float.parseFloat turns "0" into 0.0 and
            // throws NumberFormatException on non-numeric text.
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
            // Only the name and short-name columns go through ProfileFactory.unscramble. Address,
            // formula, units and id columns are returned exactly as stored.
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
            // The formula is handed back as text and is not evaluated in this class.
            pidFormulas[i] = pidTable[i][3];
        }
        return pidFormulas;
    }

    @Override
    public float[] getPidMinimums() {
        float[] pidMins = new float[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Gauge bounds come from columns 4 and 5. For example, the Torque Converter Slip row
            // yields -2000 and 4000.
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
            // Every row here stores the same request id, so this array repeats one value nine
            // times.
            pidRequestIds[i] = pidTable[i][7];
        }
        return pidRequestIds;
    }

    @Override
    public String[] getPidAltIds() {
        String[] altIds = new String[getPidCount()];
        for (int i = 0; i < getPidCount(); i++) {
            // Columns 8 and 9 are empty in every row, so alt ids and optional codes come back as
            // arrays of empty strings rather than null.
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
        // pulseWidthCode stays empty unless a row's raw column 0 exactly equals the searched text.
        // The comparison uses stored names, not the unscrambled ones from getPidNames.
        String pulseWidthCode = "";
        String rpmCode = "0c";
        for (int i = 0; i < getPidCount(); i++) {
            // If several rows matched, the last match's column 10 would win; this table has
            // exactly one matching row.
            if (pidTable[i][0].equals("[KADV] Injector Pulse Width")) pulseWidthCode = pidTable[i][10];
        }
        // When the row is found, the result is two strings: that row's column 10, then "0c".
        if (pulseWidthCode.equals("") || rpmCode.equals("")) return null;
        else return new String[]{pulseWidthCode, rpmCode};
    }

    /**
     * The length of the static table; every getPid* loop uses it as both bound and array size.
     */
    public int getPidCount() {
        return pidTable.length;
    }
}
