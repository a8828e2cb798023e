/*
 * Describes another vehicle with eighteen readings from two request ids, three of them on/off
 * values with a 0 to 1 range, and one summary row for injector duty cycle. Column getters copy a
 * table column into a fresh array on each call and parse the range cells as floats. Unlike the two
 * Mohave profiles, computeGaugeValues derives duty by multiplying two readings rather than summing
 * them, after isInputValid bounds each one. getCustomPidStrings returns the custom PID string of
 * the pulse-width row followed by a fixed second string.
 */
package com.weltatia.kyadvanced;

/**
 * Kia Rio 1.4/1.6 MPI (JB ALPHA)
 */
public class RioMpiProfile implements VehicleProfile {
        /**
         * This table has no column comment, but it uses the same eleven positions as the other
         * profiles, from name through custom PID string, and every getter reads by those
         * positions.
         */
        private static String[][] pids = {
            {"[KADV] Knock Detected","KN Det","-4e9fc","(X & 6)","0","1","","7E7","","","-20aa,-604475939"},
            {"[KADV] Idle Control","Idle CTR","-29820","(Z & 9) > 7","0","1","","7E7","","","-20aa,434445357"},
            {"[KADV] Fuel Cut","FL Cut","-27fc8","(V & 9) > 7","0","1","","7E7","","","-20aa,1220499377"},
            {"[KADV] EVAP Purge Duty","EVAP Duty","-5bee9","((NW*701)+NX)*5.556071","0","100","%","7E7","","","-20ab,511525681"},
            {"[KADV] Injector Pulse Width","IJ P.Wdt","-2674","(ND*5.559)","0","50","zf","7E7","","","-20ab,-84206891"},
            {"[KADV] Engine Torque","Torque","-d8f5","((S*701)+T)*5.556071","0","100","%","7E7","","","-20ac,38693471"},
            {"[KADV] Target Idle Speed","TGT RPM","-7d77","(NN*65)","0","2200","ecz","7E7","","","-20ac,-848145208"},
            {"[KADV] Idle Speed Duty","ISPD Duty","-12af8","((NN*701)+NO)*5.556071","0","100","%","7E7","","","-20ac,-1485469025"},
            {"[KADV] CVVT Oil Temperature","CVVT Temp","-77a88","(NW*5.20)-93","-40","145","°P","7E7","","","-20ac,1151791022"},
            {"[KADV] Knock Ret Cyl 1","KNA C1","-13e3a","(NN*5.20)","-48","48","°","7E7","","","-20ad,975119472"},
            {"[KADV] Knock Ret Cyl 2","KNA C2","-13e39","(NO*5.20)","-48","48","°","7E7","","","-20ad,1862623153"},
            {"[KADV] Knock Ret Cyl 3","KNA C3","-13e38","(NP*5.20)","-48","48","°","7E7","","","-20ad,-1544840462"},
            {"[KADV] Knock Ret Cyl 4","KNA C4","-13e37","(NQ*5.20)","-48","48","°","7E7","","","-20ad,-657336781"},
            {"[KADV] Turbine Speed","Turbine","-4c06b","((V*701)+W)*5.70","0","7000","ecz","7E1","","","-2149,328503204"},
            {"[KADV] Output Speed","Output","-19b82","((X*701)+Y)*5.70","0","7000","ecz","7E1","","","-2149,1092393316"},
            {"[KADV] Torque Converter Lockup","Lockup","-575e9","(Z*5.847602)","0","100","%","7E1","","","-2149,-351300933"},
            {"[KADV] Torque Converter Slip","Slip","-6e472","(((A*701)+B)*5.70)-067","-2000","4000","ecz","7E1","","","-2149,-1401479839"},
            {"[KADV] ATF Temperature","ATF Temp","-62c59","(NU-95)","-40","145","°P","7E1","","","-2149,-841588305"},
        };

        // Summary rows: name, short name, units, min, max
        private static String[][] dutyRows = {
            {"[KADV] Injector Duty Cycle","Inj. DC","%","0","100"},
        };

        /**
         * The single summary row pairs with the one-entry arrays returned by computeGaugeValues
         * and getGearDisplay.
         */
        @Override public int getSummaryCount() {
            return dutyRows.length;
        }

        // raw[0] at most 100, raw[1] at most 9000
        @Override public boolean isInputValid(float[] raw)
        {
            // Example: {4.2, 3000} passes and {4.2, 9500} fails. Negative and NaN values pass,
            // because only values above the limits are rejected.
            return raw.length >= 2 && !(raw[0] > 100f) && !(raw[1] > 9000f);
        }

        @Override public String getVehicleName()
        {
            return "Kia Rio 1.4/1.6 MPI\n(JB ALPHA)";
        }

        @Override
        public String[] getGearDisplay(float[] raw)
        {
            // Holds one null entry for the single summary row, because no gear text is shown.
            return new String[]{ null };
        }

        // Injector duty cycle = raw[0] * raw[1] / 1200, 0 if either is negative, clamped to 100.
        @Override public int[] computeGaugeValues(float[] raw)
        {
            // Needs at least two entries. The cast truncates: {60,
            // 2000} gives 120000 / 1200 = 100, {10, 100} gives 0, and {50, 3000} gives 125, which
            // is clamped to 100.
            final int MAX = 100;
            // Pulse width stays a float and only rpm is rounded, so fractional widths still count.
            float pulseWidth = raw[0];
            int rpm = Math.round(raw[1]);
            // Example: {2.5, 2999.6} rounds rpm to 3000 and gives 7500 / 1200 = 6.25, which is
            // cast to 6. The largest accepted input, {100, 9000}, gives 750 before clamping, well
            // within int range.
            int duty = (pulseWidth < 0 || rpm < 0) ? 0 : (int) (pulseWidth * rpm / 1200);
            if (duty > MAX) duty = MAX;
            return new int[]{ duty };
        }

        @Override public String[] getSummaryNames ()
        {
            String[]    out = new String[getSummaryCount()];
            // Summary columns are 0 name, 1 short name, 2 units, 3 min, 4 max, and each call
            // builds a new array.
            for (int i=0; i<getSummaryCount(); i++) out[i] = dutyRows[i][0];
            return out;
        }

        @Override public String[] getSummaryShortNames ()
        {
            String[]    out = new String[getSummaryCount()];
            for (int i=0; i<getSummaryCount(); i++) out[i] = dutyRows[i][1];
            return out;
        }

        @Override public String[] getSummaryUnits ()
        {
            String[]    out = new String[getSummaryCount()];
            for (int i=0; i<getSummaryCount(); i++) out[i] = dutyRows[i][2];
            return out;
        }

        @Override public float[] getSummaryMinimums ()
        {
            float[] out = new float[getSummaryCount()];
            // Range cells must parse as floats, or this throws NumberFormatException.
            for (int i=0; i<getSummaryCount(); i++) out[i] = Float.parseFloat(dutyRows[i][3]);
            return out;
        }

        @Override public float[] getSummaryMaximums ()
        {
            float[] out = new float[getSummaryCount()];
            for (int i=0; i<getSummaryCount(); i++) out[i] = Float.parseFloat(dutyRows[i][4]);
            return out;
        }

        @Override public String[] getPidNames ()
        {
            String[]    out = new String[getPidCount()];
            // Only names and short names pass through ProfileFactory.unscramble; the other columns
            // are returned unchanged.
            for (int i=0; i<getPidCount(); i++) out[i] = ProfileFactory.unscramble(pids[i][0]);
            return out;
        }

        @Override public String[] getPidShortNames ()
        {
            String[]    out = new String[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = ProfileFactory.unscramble(pids[i][1]);
            return out;
        }

        @Override public String[] getPidAddresses ()
        {
            String[]    out = new String[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = pids[i][2];
            return out;
        }

        @Override public String[] getPidFormulas ()
        {
            String[]    out = new String[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = pids[i][3];
            return out;
        }

        @Override public float[] getPidMinimums ()
        {
            float[] out = new float[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = Float.parseFloat(pids[i][4]);
            return out;
        }

        @Override public float[] getPidMaximums ()
        {
            float[] out = new float[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = Float.parseFloat(pids[i][5]);
            return out;
        }

        @Override public String[] getPidUnits ()
        {
            String[]    out = new String[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = pids[i][6];
            return out;
        }

        @Override public String[] getPidRequestIds ()
        {
            String[]    out = new String[getPidCount()];
            // The first thirteen rows use request id 7E7 and the last five use 7E1.
            for (int i=0; i<getPidCount(); i++) out[i] = pids[i][7];
            return out;
        }

        @Override public String[] getPidAltIds ()
        {
            String[]    out = new String[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = pids[i][8];
            return out;
        }

        @Override public String[] getPidOptionalCodes ()
        {
            String[]    out = new String[getPidCount()];
            for (int i=0; i<getPidCount(); i++) out[i] = pids[i][9];
            return out;
        }

        /**
         * Get the custom PID strings of the required entries, or null if any is missing
         */
        @Override public String[] getCustomPidStrings ()
        {
            String  ipw = "";
            // Process the supplied PID list
            for (int i=0; i<getPidCount(); i++) {
                // The match is against the stored column 0 literal, so renaming that row without
                // updating this string makes the method return null. If the name is duplicated,
                // the later row wins.
                if (pids[i][0].equals("[KADV] Injector Pulse Width")) ipw = pids[i][10];
            }
            // Any missing items is a failure
            if (ipw.equals("") || "0c".equals(""))
                return null;
            // Reply
            String[]    list = { ipw, "0c" };
            // The second entry is the fixed literal "0c" and is not looked up in the table, so
            // only the pulse-width row decides whether this returns null.
            return list;
        }

        public int getPidCount () {
            // Each row must hold eleven cells, or the column getters throw
            // ArrayIndexOutOfBoundsException on the short row.
            return pids.length;
        }
    }
