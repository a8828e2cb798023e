/*
 * Supplies a fixed vehicle profile from two static string tables. The getPid getters split
 * sensorDefs, whose rows have 11 columns, into parallel arrays, one column per getter. The summary
 * getters read the single five-column row of injectorDefs the same way. Every getter builds a
 * fresh array on each call, so index i refers to the same row across all of them. Live readings
 * arrive as a values array: isInputValid checks values[0] (read as injector input) and values[1]
 * (rounded as rpm), and computeGaugeValues turns that pair into one injector-duty gauge value from
 * 0 to 100.
 */
package com.weltatia.kyadvanced;

/**
 * Holds no instance state; both tables are static and not final, so any change to them is seen by
 * every instance.
 */
public class Spectra16Profile implements VehicleProfile {
    // initialize the sensor definitions
    private static String[][] sensorDefs = {
            // ID, short name, addr, formula, min, max, unit, reqid, reqidalt, optcode, custom
            {"[KADV] Knock Detected", "KN Det", "-4e9fc", "(X & 6)", "0", "1", "", "7E0", "", "", "-20aa,-604475939"},
            {"[KADV] Idle Control", "Idle CTR", "-29820", "(Z & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,434445357"},
            {"[KADV] Fuel Cut", "FL Cut", "-27fc8", "(V & 9) > 7", "0", "1", "", "7E0", "", "", "-20aa,1220499377"},
            {"[KADV] EVAP Purge Duty", "EVAP Duty", "-5bee9", "((NW*701)+NX)*5.556071", "0", "100", "%", "7E0", "", "", "-20ab,511525681"},
            {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2674", "(ND*5.559)", "0", "50", "zf", "7E0", "", "", "-20ab,-84206891"},
            {"[KADV] Engine Torque", "Torque", "-d8f5", "((S*701)+T)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,38693471"},
            {"[KADV] Target Idle Speed", "TGT RPM", "-7d77", "(NN*65)", "0", "2200", "ecz", "7E0", "", "", "-20ac,-848145208"},
            {"[KADV] Idle Speed Duty", "ISPD Duty", "-12af8", "((NN*701)+NO)*5.556071", "0", "100", "%", "7E0", "", "", "-20ac,-1485469025"},
            {"[KADV] CVVT Oil Temperature", "CVVT Temp", "-77a88", "(NW*5.20)-93", "-40", "145", "\u00b0P", "7E0", "", "", "-20ac,1151791022"},
            {"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e3a", "(NN*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,975119472"},
            {"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e39", "(NO*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,1862623153"},
            {"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e38", "(NP*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,-1544840462"},
            {"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e37", "(NQ*5.20)", "-48", "48", "\u00b0", "7E0", "", "", "-20ad,-657336781"},
            {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,328503204"},
            {"[KADV] Output Speed", "Output", "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1", "", "", "-2149,1092393316"},
            {"[KADV] Torque Converter Lockup", "Lockup", "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1", "", "", "-2149,-351300933"},
            {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1", "", "", "-2149,-1401479839"},
            {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(NU-95)", "-40", "145", "\u00b0P", "7E1", "", "", "-2149,-841588305"}
    };

    /**
     * Its columns are name, short name, unit, minimum and maximum, read at indexes 0 to 4. The
     * bounds must stay parseable by Float.parseFloat, or the bound getters throw
     * NumberFormatException. Its single row lines up with the single value computeGaugeValues
     * returns.
     */
    private static String[][] injectorDefs = {
            // injector duty cycle only
            {"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}};

    public Spectra16Profile() {}

    @Override
    public int getSummaryCount() { return injectorDefs.length; }

    /**
     * Only upper bounds are checked, each through a negated greater-than, so negative values and
     * NaN pass. For example {NaN, -5} is valid while {101, 800} is not. computeGaugeValues reads
     * two elements without a length check of its own.
     */
    @Override
    public boolean isInputValid(float[] values) { return (values.length >= 2) && !(values[0] > 100.0f) && !(values[1] > 9000.0f); }

    @Override
    public String getVehicleName() {
        return "Kia Spectra/Cerato 1.6 MPI\n(LD-B ALPHA)";
    }

    /**
     * Returns one element, matching the one summary slot, and it is null because there is no gear
     * text.
     */
    @Override
    public String[] getGearDisplay(float[] values) {
        // 1.6 MPI has no gear processing
        return new String[] { null };
    }

    @Override
    public int[] computeGaugeValues(float[] values) {
        int screenValue, calcValue;

        // Only rpm is rounded; the injector input keeps its fraction, and NaN fails the sign test
        // below.
        float injector = values[0];
        int rpm = Math.round(values[1]);

        // Either input negative gives 0 instead of a negative duty. Otherwise duty is injector *
        // rpm / 1200 truncated by the cast, e.g. 10 and 3000 give 30000 / 1200 = 25, and 7 and
        // 1000 give 5 (5.83 truncated).
        if (injector < 0 || rpm < 0) calcValue = 0;
        else calcValue = (int) ((injector * rpm) / 1200);

        // Caps the duty at 100: 20 and 7000 give 116 before the cap. Inside isInputValid's limits
        // the raw value can reach 750 (100 * 9000 / 1200). An infinite product casts to
        // Integer.MAX_VALUE and is capped the same way.
        screenValue = calcValue <= 100 ? calcValue : 100;

        return new int[] { screenValue };
    }

    /**
     * The five summary getters share one pattern: each sizes its array by getSummaryCount and
     * copies one column of injectorDefs per row.
     */
    @Override
    public String[] getSummaryNames() {
        String[] data = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = injectorDefs[i][0];
        return data;
    }

    @Override
    public String[] getSummaryShortNames() {
        String[] data = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = injectorDefs[i][1];
        return data;
    }

    @Override
    public String[] getSummaryUnits() {
        String[] data = new String[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = injectorDefs[i][2];
        return data;
    }

    /**
     * Parses on every call, since the bounds are stored only as text.
     */
    @Override
    public float[] getSummaryMinimums() {
        float[] data = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = Float.parseFloat(injectorDefs[i][3]);
        return data;
    }

    @Override
    public float[] getSummaryMaximums() {
        float[] data = new float[getSummaryCount()];
        for (int i = 0; i < getSummaryCount(); ++i) data[i] = Float.parseFloat(injectorDefs[i][4]);
        return data;
    }

    /**
     * Each Pid getter copies one column of sensorDefs into a new array of getSensorCount entries.
     * Names and short names go through ProfileFactory.unscramble, while the other text columns are
     * returned as stored.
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

    /**
     * Both bound getters parse on every call, and a non-numeric entry in column 4 or 5 throws
     * NumberFormatException.
     */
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
     * Compares the stored column 0 text, not the unscrambled name, with a literal and keeps column
     * 10 of the last matching row. If no row matches, pidIJPW stays empty and null is returned;
     * otherwise the result is that value followed by a constant second element.
     */
    @Override
    public String[] getCustomPidStrings() {
        String pidIJPW = "";

        for (int i = 0; i < getSensorCount(); ++i) {
            if (sensorDefs[i][0].equals("[KADV] Injector Pulse Width")) pidIJPW = sensorDefs[i][10];
        }

        if (pidIJPW.equals("") || "0c".equals("")) return null;
        return new String[] { pidIJPW, "0c" };
    }

    /**
     * Not an override; it sizes every Pid getter's output, so a row added to sensorDefs shows up
     * in all of them at the same index.
     */
    public int getSensorCount() {
        return sensorDefs.length;
    }
}
