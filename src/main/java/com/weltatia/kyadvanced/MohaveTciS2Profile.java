/*
 * Describes a second variant of the same diesel vehicle with fifteen readings across two request
 * ids and two summary rows: a current-gear slot and injector duty cycle. Column getters copy one
 * table column into a fresh array on each call and parse min and max as floats. isInputValid
 * checks a raw sample. Its first value then names the gear through getGearDisplay, and the next
 * three feed the duty percentage in computeGaugeValues. getCustomPidStrings gathers the custom PID
 * strings of four rows in a fixed order.
 */
package com.weltatia.kyadvanced;

/**
 * Kia Mohave/Borrego 3.0 CRDI (HM TCI-S2)
 */
public class MohaveTciS2Profile implements VehicleProfile {
    /**
     * Columns are read by fixed position in the order given below, so moving or inserting a column
     * breaks every getter, and each row needs all eleven cells.
     */
    private static String[][] pids = {
            // name, short name, address, formula, min, max, units, request id, alt id, optional code, custom PID string
            {"[KADV] Fuel Temperature","Fuel Temp","-6e4b8","(NO*5.435847602)-05","-40","145","°P","7E0","","","-20aa,1219660386"},
            {"[KADV] Fuel Rail Pressure","Fuel Pres","-7b1a6","(NU*239.8682700)","0","200175","xCn","7E0","","","-20aa,921443771"},
            {"[KADV] Fuel Rail Valve Duty","Fuel Duty","-54878","(T*5.847602)","0","100","%","7E0","","","-20aa,1840472629"},
            {"[KADV] Pilot Injection Qty","PI Qty","-530e1","(A+B)*5.847601318","0","100","zz8","7E0","","","-20b0,-1487494796"},
            {"[KADV] Main Injection Qty","MI Qty","-80e22","(Z*5.847601318)","0","100","zz8","7E0","","","-20b0,1228628604"},
            {"[KADV] Post Injection Qty","SI Qty","-24199","(D+E)*5.847601318","0","100","zz8","7E0","","","-20b0,-240805906"},
            {"[KADV] EGR Valve Duty","EGR Duty","-5fb1","(V*5.847602)","0","100","%","7E0","","","-20aa,-1753430089"},
            {"[KADV] VGT Valve Duty","VGT Duty","-417be","(NN*5.8476013172)","0","100","%","7E0","","","-20aa,-1105621319"},
            {"[KADV] Glow Plug Duty","Glow Duty","-70d1b","(E*5.847602)","0","100","%","7E0","","","-20aa,-1270028058"},
            {"[KADV] Exhaust Gas Temperature","EG Temp","-3d0c7","(NH*9.254358477)+44","0","980","°P","7E0","","","-20ac,-233441548"},
            {"[KADV] Turbine Speed","Turbine","-4c06b","((W*701)+X)*5.70","0","7000","ecz","7E1","","","-2149,710448260"},
            {"[KADV] Output Speed","Output","-19b82","((Y*701)+Z)*5.70","0","7000","ecz","7E1","","","-2149,1474338372"},
            {"[KADV] Torque Converter Slip","Slip","-6e472","(((D*701)+E)*5.70)-067","-2000","4000","ecz","7E1","","","-2149,747320001"},
            {"[KADV] ATF Temperature","ATF Temp","-62c59","(A-95)","-40","145","°P","7E1","","","-2149,1206591961"},
            {"[KADV] DT1 Calc","DT1","-86915","(I & 60)","0","255","","7E1","","","-2149,-1986537994"},
        };

    // Summary rows: name, short name, units, min, max
    private static String[][] dutyRows = {
            {"[KADV] Current Gear","Gear","","0","0"},
            {"[KADV] Injector Duty Cycle","Inj. DC","%","0","100"},
        };

        /**
         * The two summary rows are matched by position: index 0 is the gear slot and index 1 is
         * the duty cycle. computeGaugeValues and getGearDisplay each return two entries in that
         * order.
         */
        @Override public int getSummaryCount() {
            return dutyRows.length;
        }

        // raw[0]=gear (at most 7), raw[1..3] at most 100
        @Override public boolean isInputValid(float[] raw)
        {
            // Example: {3, 20, 40, 10} passes, while {7.5, 0, 0, 0} fails on the gear. Negative
            // and NaN values pass because the tests reject only values above the limits, so a gear
            // of -1 is accepted and later shown as "-".
            return raw.length >= 4 && !(raw[0] > 7f) && !(raw[1] > 100f) && !(raw[2] > 100f) && !(raw[3] > 100f);
        }

        @Override public String getVehicleName()
        {
            return "Kia Mohave/Borrego 3.0 CRDI\n(HM TCI-S2)";
        }

        @Override
        public String[] getGearDisplay(float[] raw)
        {
            // Low three bits select the gear name; a negative value shows "-"
            int gearId  = Math.round(raw[0]) & 0x07;
            // The mask on gearId keeps the index within 0..7 for any rounded value, so this lookup
            // cannot go out of bounds. Example: 3.4 rounds to 3 and shows "D3", and 6.6 rounds to
            // 7 and shows "R".
            String[] gearNames = { "P/N/R", "D1", "D2", "D3", "D4", "D5", "D6", "R" };
            // The sign test uses the unrounded value, so -0.3 shows "-" even though it would round
            // to 0. NaN also fails the test and shows "-".
            String curGear = raw[0] >= 0 ? gearNames[gearId] : "-";
            // The null second entry lines up with the duty-cycle row, which has no text.
            return new String[]{ curGear, null };
        }

        // Gear slot stays 0; injector duty cycle = raw[1] + raw[2] + raw[3], 0 if any is negative, clamped to 100.
        @Override public int[] computeGaugeValues(float[] raw)
        {
            final int MAX = 100;
            // raw[0], the gear, is ignored here, and the gear slot's value is always 0, which
            // matches that row's 0..0 range. Example: {2, 10.4, 30.5, 5} gives 10 + 31 + 5 = 46,
            // {2, 60, 50, 0} gives 110, which is clamped to 100, and any value that rounds to -1
            // or below forces 0. An array shorter than four throws.
            int pilot = Math.round(raw[1]), main = Math.round(raw[2]), post = Math.round(raw[3]);
            int pct = (pilot < 0 || main < 0 || post < 0) ? 0 : (pilot + main + post);
            if (pct > MAX) pct = MAX;
            return new int[]{ 0, pct };
        }

        @Override public String[] getSummaryNames ()
        {
            String[]    out = new String[getSummaryCount()];
            // Summary getters build a new array on each call from one dutyRows column: 0 name, 1
            // short name, 2 units, 3 min, 4 max.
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
            // Parsing the gear row's "0" cells gives that slot a 0..0 range.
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
            // come back as stored.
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
            // A range cell that does not parse throws NumberFormatException here.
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
            // The first ten rows use request id 7E0 and the last five use 7E1.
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
            String  post = "";
            String  dt1 = "";
            String  pilot  = "";
            String  main  = "";
            // Process the supplied PID list
            for (int i=0; i<getPidCount(); i++) {
                // The lookups match the raw column 0 text, so these literals must stay identical
                // to the names in the table. If a name is duplicated, the later row wins.
                if (pids[i][0].equals("[KADV] DT1 Calc"))            dt1 = pids[i][10];
                if (pids[i][0].equals("[KADV] Pilot Injection Qty")) pilot  = pids[i][10];
                if (pids[i][0].equals("[KADV] Main Injection Qty"))  main  = pids[i][10];
                if (pids[i][0].equals("[KADV] Post Injection Qty"))  post = pids[i][10];
            }
            // Any missing items is a failure
            if (dt1.equals("") || pilot.equals("") || main.equals("") || post.equals(""))
                return null;
            // Reply
            String[]    list = { dt1, pilot, main, post };
            // The returned order is DT1, pilot, main, post, whatever the order of the table.
            return list;
        }

        public int getPidCount () {
            // Every row must hold eleven cells, or the column getters throw
            // ArrayIndexOutOfBoundsException on the short row.
            return pids.length;
        }
    }
