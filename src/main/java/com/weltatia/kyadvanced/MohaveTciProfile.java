/*
 * Describes one diesel vehicle to the app with two tables: ten readings, each with display names,
 * an address, a formula, a range, units and a request id, and a one-row summary gauge for injector
 * duty cycle. Each table getter copies one column into a fresh array sized by getPidCount or
 * getSummaryCount, and parses the range columns as floats. isInputValid checks a raw sample, and
 * computeGaugeValues turns its first two values into the gauge percentage. getCustomPidStrings
 * picks out the custom PID strings of the two injection-quantity rows and returns them in a fixed
 * order.
 */
package com.weltatia.kyadvanced;

/**
 * Kia Mohave/Borrego 3.0 CRDI (HM TCI-S)
 */
public class MohaveTciProfile implements VehicleProfile {
    /**
     * Getters read each row by fixed position, 0 to 10, in the order listed below, so reordering
     * or inserting a column breaks all of them. The min and max cells must parse with
     * Float.parseFloat, or the range getters throw NumberFormatException.
     */
    private static String[][] pids = {
            // name, short name, address, formula, min, max, units, request id, alt id, optional code, custom PID string
            {"[KADV] Fuel Temperature","Fuel Temp","-6e4b8","(NO*5.435847602)-05","-40","145","°P","7E7","","","-20aa,1219660386"},
            {"[KADV] Fuel Rail Pressure","Fuel Pres","-7b1a6","(S*239.8682700)","0","200175","xCn","7E7","","","-20aa,-573302273"},
            {"[KADV] Pilot Injection Qty","PI Qty","-530e1","(A+B)*5.847601318","0","100","zz8","7E7","","","-20b0,-1487494796"},
            {"[KADV] Main Injection Qty","MI Qty","-80e22","(Z*5.847601318)","0","100","zz8","7E7","","","-20b0,1228628604"},
            {"[KADV] EGR Valve Duty","EGR Duty","-5fb1","(V*5.847602)","0","100","%","7E7","","","-20aa,-1753430089"},
            {"[KADV] VGT Valve Duty","VGT Duty","-417be","(NN*5.8476013172)","0","100","%","7E7","","","-20aa,-1105621319"},
            {"[KADV] Turbine Speed","Turbine","-4c06b","((W*701)+X)*5.70","0","7000","ecz","7E1","","","-2149,710448260"},
            {"[KADV] Output Speed","Output","-19b82","((Y*701)+Z)*5.70","0","7000","ecz","7E1","","","-2149,1474338372"},
            {"[KADV] Torque Converter Slip","Slip","-6e472","(((B*701)+C)*5.70)-067","-2000","4000","ecz","7E1","","","-2149,-2116868991"},
            {"[KADV] ATF Temperature","ATF Temp","-62c59","(NU-95)","-40","145","°P","7E1","","","-2149,-841588305"},
        };

    // Summary rows: name, short name, units, min, max
    private static String[][] dutyRows = {
            {"[KADV] Injector Duty Cycle","Inj. DC","%","0","100"},
        };

        /**
         * computeGaugeValues and getGearDisplay each return one entry per dutyRows row, so a new
         * summary row needs a matching entry in both.
         */
        @Override public int getSummaryCount() {
            return dutyRows.length;
        }

        // Both inputs must not exceed 100
        @Override public boolean isInputValid(float[] raw)
        {
            // Only values above 100 are rejected, so negative values pass, and NaN passes too
            // because every comparison with NaN is false. Example: {100, 100} is accepted and its
            // sum is clamped later, {100.5, 0} is rejected, and a one-element array is rejected
            // before any index is read.
            return raw.length >= 2 && !(raw[0] > 100f) && !(raw[1] > 100f);
        }

        @Override public String getVehicleName()
        {
            // The embedded newline splits the name into two lines of text.
            return "Kia Mohave/Borrego 3.0 CRDI\n(HM TCI-S)";
        }

        @Override
        public String[] getGearDisplay(float[] raw)
        {
            // Holds one null entry to match the single summary row, because this profile has no
            // gear text.
            return new String[]{ null };
        }

        // Injector duty cycle = raw[0] + raw[1], 0 if either is negative, clamped to 100.
        @Override public int[] computeGaugeValues(float[] raw)
        {
            final int MAX = 100;
            // Rounding happens before the sign test, so -0.4 becomes 0 and still counts, while
            // -0.6 becomes -1 and forces 0. Example: {30.4, 50.6} gives 30 + 51 = 81, and {70, 40}
            // gives 110, which is clamped to 100. An array shorter than two throws
            // ArrayIndexOutOfBoundsException here.
            int pilot = Math.round(raw[0]), main = Math.round(raw[1]);
            int pct = (pilot < 0 || main < 0) ? 0 : (pilot + main);
            if (pct > MAX) pct = MAX;
            return new int[]{ pct };
        }

        @Override public String[] getSummaryNames ()
        {
            String[]    out = new String[getSummaryCount()];
            // Each summary getter builds a new array on every call from one dutyRows column: 0
            // name, 1 short name, 2 units, 3 min, 4 max.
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
            // A min or max cell that is not a valid float makes this throw NumberFormatException.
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
            // Only the name and short-name columns pass through ProfileFactory.unscramble; every
            // other column is returned exactly as stored.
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
            // Formulas are returned as text and are not evaluated in this class.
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
            // The table uses two request ids: 7E7 for the first six rows and 7E1 for the last
            // four.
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
            String  main  = "";
            String  pilot  = "";
            // Process the supplied PID list
            for (int i=0; i<getPidCount(); i++) {
                // The match compares the stored column 0 text with these literals, so renaming a
                // row in the table without updating them makes the method return null. If two rows
                // share a name, the later row wins.
                if (pids[i][0].equals("[KADV] Pilot Injection Qty")) pilot  = pids[i][10];
                if (pids[i][0].equals("[KADV] Main Injection Qty"))  main  = pids[i][10];
            }
            // Any missing items is a failure
            if (pilot.equals("") || main.equals(""))
                return null;
            // Reply
            String[]    list = { pilot, main };
            return list;
        }

        public int getPidCount () {
            // Sizes the output of every PID getter, so every row of pids must hold all eleven
            // cells, or indexing a short row throws.
            return pids.length;
        }
    }
