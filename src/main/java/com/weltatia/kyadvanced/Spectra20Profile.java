/*
 * Supplies a fixed vehicle profile from a 20-row sensorDefs table and a two-row summary table
 * whose rows are gear, then injector duty. A live values array is read as gear input, injector
 * input and rpm. isInputValid bounds all three, getGearDisplay maps the first to a label, and
 * computeGaugeValues returns a pair whose second entry is the clamped duty. The getPid and
 * getSummary getters each copy one table column into a fresh array, so index i lines up across
 * them. getCustomPidStrings collects column 10 of two named sensor rows.
 */
package com.weltatia.kyadvanced;

/**
 * Holds no state of its own beyond its static, non-final tables, which all instances share.
 */
public class Spectra20Profile implements VehicleProfile {
    // initialize the sensor definitions
    private static String[][] sensorDefs = {
            // ID, short name, addr, formula, min, max, unit, reqid, reqidalt, optcode, custom
            {"[KADV] Knock Detected", "KN Det", "-4e9fc", "(X & 6)", "0", "1", "", "7E0", "", "", "-20aa,-604475939"},
            {"[KADV] Idle Control", "Idle CTR", "-29820", "(Z & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,434445357"},
            {"[KADV] Fuel Cut", "FL Cut", "-27fc8", "(V & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,1220499377"},
            {"[KADV] EVAP Purge Duty", "EVAP Duty", "-5bee9", "((NW*701)+NX)*5.556071", "0", "100", "%", "7E0", "", "", "-20ab,511525681"},
            {"[KADV] EVAP Relative Fuel", "EVAP Fuel", "-82de1", "((NA*701)+NB)*5.556071", "0", "100", "%", "7E0", "", "", "-20ab,-1506705403"},
            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(ND*5.3647)", "0", "50", "zf", "7E0", "", "", "-20ab,1682732094"},
            {"[KADV] Engine Torque", "Torque", "-d8f5", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
            {"[KADV] Target Idle Speed", "TGT RPM", "-7d77", "(NN*65)", "0", "2200", "ecz", "7E0", "", "", "-20ac,-848145208"},
            {"[KADV] Idle Speed Duty", "ISPD Duty", "-12af8", "((NN*701)+NO)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,-1485469025"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a88", "(NW*5.20)-93", "-40", "145", "\u00b0P", "7E0", "", "", "-20ac,1151791022"},
            {"[KADV] Timing Adv Cyl 1", "ADV C1", "-18a18", "(NZ*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ac,-1259738244"},
            {"[KADV] Timing Adv Cyl 2", "ADV C2", "-18a17", "(NA*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ac,-1972493789"},
            {"[KADV] Timing Adv Cyl 3", "ADV C3", "-18a16", "(NB*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ac,-1084990108"},
            {"[KADV] Timing Adv Cyl 4", "ADV C4", "-18a15", "(NC*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ac,-197486427"},
            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
            {"[KADV] Output Speed", "Output", "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
            {"[KADV] Torque Converter Lockup", "Lockup", "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(NU-95)", "-40", "145", "\u00b0P", "7E1", "", "", "-2149,-841588305"},
            {"[KADV] DT1 Calc", "DT1", "-86916", "(R & 2)", "0", "255", "", "7E1", "", "", "-214a,-776250969"}
    };

    /**
     * Row order sets slot order: slot 0 is the gear and slot 1 the injector duty, matching the
     * two-element arrays from getGearDisplay and computeGaugeValues. The gear row's empty unit and
     * zero maximum are returned exactly as stored.
     */
    private static String[][] gearInjectorDefs = {
            // current gear and injector duty cycle
            {"[KADV] Current Gear", "Gear", "", "0", "0"},
            {"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}
    };

    public Spectra20Profile() {}

    @Override
    public int getSummaryCount() { return gearInjectorDefs.length; }

    /**
     * Bounds are upper-only and negated, so negatives and NaN pass. For example {3, 12, 2500} and
     * {-1, NaN, 800} are valid, but {8, 12, 2500} is not. The three reads in computeGaugeValues
     * have no length check of their own.
     */
    @Override
    public boolean isInputValid(float[] values) { return (values.length >= 3) && !(values[0] > 7.0f) && !(values[1] > 100.0f) && !(values[2] > 9000.0f); }

    @Override
    public String getVehicleName() {
        return "Kia Spectra/Cerato 2.0 MPI\n(LD-B BETA)";
    }

    /**
     * Rounds the first value and keeps its low three bits, so any rounded value indexes one of the
     * eight labels: 3.4 gives 3 and "D3", and 9 gives 9 & 7 = 1 and "D1". A negative value shows
     * "-" instead. NaN rounds to 0 but fails the >= 0 test, so it also shows "-". The second
     * element is always null.
     */
    @Override
    public String[] getGearDisplay(float[] values) {
        int index = Math.round(values[0]) & 0x07;
        String[] gears = { "P/N/R", "D1", "D2", "D3", "D4", "R", "R", "R" };

        return new String[] { values[0] >= 0 ? gears[index] : "-", null };
    }

    /**
     * Reads only values[1] and values[2]; the gear value is not used here, and its gauge slot is
     * always 0.
     */
    @Override
    public int[] computeGaugeValues(float[] values) {
        int screenValue, calcValue;

        float injector = values[1];
        int rpm = Math.round(values[2]);

        // Negative input gives 0. Otherwise the cast truncates, e.g. 12 and 2500 give 30000
        // / 1200 = 25.
        if (injector < 0 || rpm < 0) calcValue = 0;
        else calcValue = (int) ((injector * rpm) / 1200);

        // Caps at 100: 20 and 6500 give 108 before the cap. Inside isInputValid's limits the raw
        // duty can reach 750, so the cap is what keeps the gauge within the summary row's 0 to 100
        // range.
        screenValue = calcValue <= 100 ? calcValue : 100;

        // Slot order follows gearInjectorDefs: a fixed 0 for the gear slot, then the duty.
        return new int[] { 0, screenValue };
    }

    /**
     * Each summary getter copies one column of gearInjectorDefs into a new array sized by
     * getSummaryCount, so a row added there extends all five.
     */
    @Override
    public String[] getSummaryNames() {
        String[] data = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = gearInjectorDefs[i][0];
        return data;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] data = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = gearInjectorDefs[i][1];
        return data;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] data = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = gearInjectorDefs[i][2];
        return data;
    }

    /**
     * The bounds are parsed on every call with Float.parseFloat, and a non-numeric entry throws
     * NumberFormatException.
     */
    @Override
    public float[] getSummaryMinimums() {
        float[] data = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = Float.parseFloat(gearInjectorDefs[i][3]);
        return data;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] data = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = Float.parseFloat(gearInjectorDefs[i][4]);
        return data;
    }

    /**
     * Names and short names pass through ProfileFactory.unscramble; the other Pid getters return
     * their column's stored text unchanged.
     */
    @Override
    public String[] getPidNames() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = ProfileFactory.unscramble(sensorDefs[i][0]);
        return data;
    }

    @Override
    public String[] getPidShortNames() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = ProfileFactory.unscramble(sensorDefs[i][1]);
        return data;
    }

    @Override
    public String[] getPidAddresses() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = sensorDefs[i][2];
        return data;
    }

    @Override
    public String[] getPidFormulas() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = sensorDefs[i][3];
        return data;
    }

    @Override
    public float[] getPidMinimums() {
        float[] data = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = Float.parseFloat(sensorDefs[i][4]);
        return data;
    }

    @Override
    public float[] getPidMaximums() {
        float[] data = new float[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = Float.parseFloat(sensorDefs[i][5]);
        return data;
    }

    @Override
    public String[] getPidUnits() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = sensorDefs[i][6];
        return data;
    }

    @Override
    public String[] getPidRequestIds() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = sensorDefs[i][7];
        return data;
    }

    @Override
    public String[] getPidAltIds() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = sensorDefs[i][8];
        return data;
    }

    @Override
    public String[] getPidOptionalCodes() {
        String[] data = new String[getSensorCount()];
        for (int i = 0; i < getSensorCount(); ++i) data[i] = sensorDefs[i][9];
        return data;
    }
    
    /**
     * Scans every row, comparing the stored column 0 text with two literal names and keeping
     * column 10 of the last row that matches each. If either name is missing, null is returned
     * rather than a partial array. Otherwise the result is DT1's value, then the pulse-width
     * value, then a constant.
     */
    @Override
    public String[] getCustomPidStrings() {
        String pidDT1="", pidIJPW="";

        for (int i = 0; i < getSensorCount(); ++i) {
            if (sensorDefs[i][0].equals("[KADV] DT1 Calc")) pidDT1 = sensorDefs[i][10];
            if (sensorDefs[i][0].equals("[KADV] Injector Pulse Width")) pidIJPW = sensorDefs[i][10];
        }

        if (pidDT1.equals("") || pidIJPW.equals("") || "0c".equals("")) return null;
        return new String[] { pidDT1, pidIJPW, "0c" };
    }

    /**
     * Sizes every Pid getter's output, so each row added to sensorDefs appears in all of them at
     * the same index.
     */
    public int getSensorCount() {
        return sensorDefs.length;
    }
}
