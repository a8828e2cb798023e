/*
 * Serves one vehicle's monitored-value table and two summary gauges, gear and injector duty cycle,
 * computed from a three-value input of gear, pulse width and rpm. The getPid methods return one
 * column per pidTable row and the summary methods one column per gearRows row, so all arrays line
 * up by index. isInputValid checks length and ranges first, since getGearDisplay and
 * computeGaugeValues index the input directly. getCustomPidStrings combines two named rows' custom
 * strings with a fixed code, or returns null when either row is absent.
 */
package com.weltatia.kyadvanced;

public class KiaSportageV6Profile implements VehicleProfile {
  /**
   * Same eleven-column layout as the other profiles. Rows 0 to 9 share one request id and the
   * remaining rows another, and a row's position fixes its index in every returned array.
   */
  private static String pidTable[][]={{"[KADV] A/C Compressor", "AC Comp", "-57739", "(NO & 9) > 7", "0", "1", "", "8211F1","","","-20aa,-395206826"},
    {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2673", "((OO*701)+OP)*5.559", "0", "50", "zf", "8211F1","","","-20aa,-1408255922"},
    {"[KADV] Target Idle Speed", "TGT RPM", "-7d75", "((H*701)+I)*5.0", "0", "2200", "ecz", "8211F1","","","-20aa,-577536443"},
    {"[KADV] Idle Speed Duty", "ISPD Duty", "-12af6", "((OL*701)+OM)*5.556071", "0", "100", "%", "8211F1","","","-20aa,-777331367"},
    {"[KADV] Timing Adv Cyl 1", "ADV C1","-18a16","(NX*-5.820)+27", "-48", "48", "\u00B0", "8211F1","","","-20aa,1092259471"},
    {"[KADV] Timing Adv Cyl 2", "ADV C2","-18a15","(NY*-5.820)+27", "-48", "48", "\u00B0", "8211F1","","","-20aa,1221342190"},
    {"[KADV] Timing Adv Cyl 3", "ADV C3","-18a14","(NZ*-5.820)+27", "-48", "48", "\u00B0", "8211F1","","","-20aa,1350424909"},
    {"[KADV] Timing Adv Cyl 4", "ADV C4","-18a13","(NA*-5.820)+27", "-48", "48", "\u00B0", "8211F1","","","-20aa,-1876643066"},
    {"[KADV] Timing Adv Cyl 5", "ADV C5","-18a12","(NB*-5.820)+27", "-48", "48", "\u00B0", "8211F1","","","-20aa,-1747560347"},
    {"[KADV] Timing Adv Cyl 6", "ADV C6","-18a11","(NC*-5.820)+27", "-48", "48", "\u00B0", "8211F1","","","-20aa,-1618477628"},    
    
    {"[KADV] Turbine Speed", "Turbine", "-4bfcc", "((V*701)+W)*5.70", "0", "7000", "ecz", "8218F1","","","-20aa,328503204"},
    {"[KADV] Output Speed", "Output", "-19ae3", "((X*701)+Y)*5.70", "0", "7000", "ecz", "8218F1","","","-20aa,1092393316"},
    {"[KADV] Torque Converter Lockup", "Lockup", "-5754a", "(Z*5.847602)", "0", "100", "%", "8218F1","","","-20aa,-351300933"},
    {"[KADV] Torque Converter Slip", "Slip", "-6e3d3", "(((A*701)+B)*5.70)", "-2000", "4000", "ecz", "8218F1","","","-20aa,827348029"},        
    {"[KADV] ATF Temperature", "ATF Temp","-62bba","(H-95)", "-40", "145", "\u00B0P", "8218F1","","","-20aa,1213056608"},
    {"[KADV] DT1 Calc", "DT1","-86876","((I > 6) & 60)", "0", "255", "", "8218F1","","","-20aa,-1428738847"},
  };
  
  /**
   * Row 0 is the gear with both limits 0 and row 1 the duty percentage; computeGaugeValues returns
   * one int per row in this order.
   */
  private static String gearRows[][]={{"[KADV] Current Gear", "Gear", "", "0", "0"},{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}};

  @Override
  public int getSummaryCount() {
    return gearRows.length;
  }

  @Override
  //index 0 is "Gear"
  public boolean isInputValid(float[] input) {
    // Needs at least three values. A gear above 15, pulse width above 100 or rpm above 9000 is
    // rejected, so {2, 40, 9500} fails. Negative values pass: the gear shows "-" and the duty
    // becomes 0.
    return !(input.length<3 || input[0] > 15 || input[1]>100 || input[2]>9000); //junk or invalid return values 
  }

  @Override
  public String getVehicleName() {
    return "Kia Sportage 2.7 V6\n(KM DELTA)";
  }

  @Override
  //index 0 = Gear
  public String[] getGearDisplay(float input[]) {
    // Masking keeps the index within the 16 labels: 4.4 rounds to 4 and shows "D3", while 12 shows
    // "D4".
    int gear=Math.round(input[0]) & 0x0F;
    String gearnames[]={"P/N/R", "D1", "D2", "D2", "D3", "D3", "D3", "D3", "D4", "D4", "D4", "D4",
        "D4", "D4", "D4", "D4"};
    // Negative input shows "-" instead of a label; the null slot belongs to the duty row, which
    // has no text.
    return new String[]{(input[0] >= 0 ? gearnames[gear] : "-"), null};
  }

  @Override
  //index 1 = pulseWidth, index 2 = rpm
  public int[] computeGaugeValues(float input[]) {
    //  0   1    2
    //Gear DC  IJ PWM
    float 
    pulseWidth=input[1],
    rpm=Math.round(input[2]);
    int maxDC=100;
    // The cast truncates the result, so duty cycle 30 with pulse width 1000 gives
    // 30000/20/60 = 25. Inputs accepted by isInputValid keep the product at most 100*9000 =
    // 900000, well inside int range. A negative input gives 0.
    int duty=(pulseWidth >= 0 && rpm >= 0) ?(int) (pulseWidth * rpm / 20 / 60) : 0;
    // The gear slot is always 0, since gear text comes from getGearDisplay. Duty is capped at 100,
    // so pulse width 100 at 9000 rpm gives 900000/1200 = 750, which shows as 100.
    return new int[]{
        0, //gear
        (duty <= maxDC ? duty : maxDC)
    };
  }

  @Override
  public String[] getSummaryNames() {
    String names[]=new String[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      names[x]=gearRows[x][0];
    }
    return names;
  }

  @Override
  public String[] getSummaryShortNames() {
    String names[]=new String[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      names[x]=gearRows[x][1];
    }
    return names;
  }

  @Override
  public String[] getSummaryUnits() {
    String names[]=new String[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      names[x]=gearRows[x][2];
    }
    return names;
  }

  @Override
  public float[] getSummaryMinimums() {
    float values[]=new float[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      values[x]=Float.parseFloat(gearRows[x][3]);
    }
    return values;
  }

  @Override
  public float[] getSummaryMaximums() {
    float values[]=new float[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      // Limits are parsed on each call, so a non-numeric cell throws NumberFormatException here.
      values[x]=Float.parseFloat(gearRows[x][4]);
    }
    return values;

  }

  @Override
  public String[] getPidNames() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      // Only the name columns go through ProfileFactory.unscramble; the other columns are returned
      // as stored.
      names[x]=ProfileFactory.unscramble(pidTable[x][0]);
    }
    return names;
  }

  @Override
  public String[] getPidShortNames() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      names[x]=ProfileFactory.unscramble(pidTable[x][1]);
    }
    return names;
  }

  @Override
  public String[] getPidAddresses() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      names[x]=pidTable[x][2];
    }
    return names;    
  }

  @Override
  public String[] getPidFormulas() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      names[x]=pidTable[x][3];
    }
    return names;
  }

  @Override
  public float[] getPidMinimums() {
    float values[]=new float[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      values[x]=Float.parseFloat(pidTable[x][4]);
    }
    return values;    
  }

  @Override
  public float[] getPidMaximums() {
    float values[]=new float[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      values[x]=Float.parseFloat(pidTable[x][5]);
    }
    return values;    
  }

  @Override
  public String[] getPidUnits() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      names[x]=pidTable[x][6];
    }
    return names;
  }

  /**
   * Every getPid method sizes and walks its array by this count.
   */
  public int getRowCount() {
    return pidTable.length;
  }

  @Override
  public String[] getPidRequestIds() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      names[x]=pidTable[x][7];
    }
    return names;    
  }

  @Override
  public String[] getPidAltIds() {
    String ids[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      ids[x]=pidTable[x][8];
    }
    return ids;
  }
  @Override
  public String[] getPidOptionalCodes() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      names[x]=pidTable[x][9];
    }
    return names;    
  }

  @Override
  public String[] getCustomPidStrings() {
    //format: DT1, IJ P.Wdt, P.Wdt Max
    String dt1="";
    String injpwdt="";
    for(int x=0;x<getRowCount();x++) {
      // Compares raw column-0 text, so renaming either row in the table makes the method return
      // null; a duplicate name would let the last row win.
      if(pidTable[x][0].equals("[KADV] DT1 Calc")) {
        dt1=pidTable[x][10];
      }
      if(pidTable[x][0].equals("[KADV] Injector Pulse Width")) {
        injpwdt=pidTable[x][10];
      }
    }
    // On success the order is the DT1 string, then the pulse-width string, then the fixed code;
    // otherwise callers get null.
    if(!dt1.equals("") && !injpwdt.equals("") && !"0c".equals("")) {
      return new String[]{dt1, injpwdt, "0c"};
    }
    return null;
  }
}
