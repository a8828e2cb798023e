/*
 * Serves one vehicle's monitored-value table and two summary gauges, a gear and an injector duty
 * cycle. The getPid methods return one column per pidTable row and the summary methods one column
 * per gearRows row, so arrays line up by index. After isInputValid accepts the input,
 * getGearDisplay turns input[0] into a gear label. computeGaugeValues scales input[1] against a
 * fixed maximum quantity into a percentage. getCustomPidStrings returns the custom strings of two
 * named rows, or null when either is missing.
 */
package com.weltatia.kyadvanced;

public class KiaSportageCrdiProfile implements VehicleProfile {
  /**
   * Same eleven-column layout as the other profiles. The first six rows share one request id in
   * column 7 and the rest use another, and the trailing comments list the letters each formula
   * reads.
   */
  private static String pidTable[][]={{"[KADV] Fuel Temperature", "Fuel Temp", "-6e4b8", "(NO*5.239868)-05", "-40", "145", "\u00B0P", "7E0","","","-20aa,540868677"},                //NO
    {"[KADV] Fuel Rail Pressure", "Fuel Pres", "-7b1a6", "(S*435.847)", "0", "200175", "xCn", "7E0","","","-20aa,-881586811"},                 //S
    {"[KADV] Fuel Rail Valve Duty", "Fuel Duty", "-54878", "(T*5.847602)", "0", "100", "%", "7E0","","","-20aa,1840472629"},                  //T
    {"[KADV] Injection Qty", "IJ Qty", "-88e09", "(F*5.847601318)", "0", "100", "zz8", "7E0","","","-20aa,-1545100784"},                  //F
    {"[KADV] EGR Valve Duty", "EGR Duty", "-5fb1", "(V*5.847602)", "0", "100", "%", "7E0","","","-20aa,-1753430089"},                 //V
    {"[KADV] VGT Valve Duty", "VGT Duty", "-417be", "(NN*5.8476013172)", "0", "100", "%", "7E0","","","-20aa,-1105621319"},             //NN        

    {"[KADV] Requested Torque", "REQ Tor", "-734f1", "(U*5.847602)", "0", "100", "%", "7E1","","","-2149,43521270"},                      //U
    {"[KADV] Turbine Speed", "Turbine", "-4c06b", "((V*701)+W)*5.70", "0", "7000", "ecz", "7E1","","","-2149,328503204"},              //V,W
    {"[KADV] Output Speed", "Output", "-19b82", "((X*701)+Y)*5.70", "0", "7000", "ecz", "7E1","","","-2149,1092393316"},                //X,Y
    {"[KADV] Torque Converter Lockup", "Lockup", "-575e9", "(Z*5.847602)", "0", "100", "%", "7E1","","","-2149,-351300933"},                 //Z
    {"[KADV] Torque Converter Slip", "Slip", "-6e472", "(((A*701)+B)*5.70)-067", "-2000", "4000", "ecz", "7E1","","","-2149,-1401479839"},   //A,B
    {"[KADV] ATF Temperature", "ATF Temp", "-62c59", "(NU-95)", "-40", "145", "\u00B0P", "7E1","","","-2149,-841588305"},                //NU
    {"[KADV] DT1 Calc", "DT1", "-86916", "((R > 6) & 60)", "0", "255", "", "7E1","","","-214a,-266994376"},               //R
  };
  
  /**
   * Row 0 is the gear, whose minimum and maximum are both 0; row 1 is the duty percentage from
   * computeGaugeValues.
   */
  private static String gearRows[][]={{"[KADV] Current Gear", "Gear", "", "0", "0"},{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}};

  @Override
  public int getSummaryCount() {
    return gearRows.length;
  }

  @Override
  //index 0 is "Gear"
  public boolean isInputValid(float[] input) {
    // Index 0 is the gear and index 1 the injection quantity. A gear above 15 would fall outside
    // the 16 labels getGearDisplay can show, so {16, 40} is rejected. A negative gear shows "-"
    // and a negative quantity gives duty 0.
    return !(input.length<2 || input[0] > 15 || input[1]>100); //junk or invalid return values 
  }

  @Override
  public String getVehicleName() {
    return "Kia Sportage 2.0 CRDI\n(KM TCI-D)";
  }

  @Override
  //index 0 = Gear
  public String[] getGearDisplay(float input[]) {
    // Masking to the low four bits keeps the index between 0 and 15: 9.6 rounds to 10 and shows
    // "D4", while 3 shows "D2".
    int gear=Math.round(input[0]) & 0x0F;
    String gearnames[]={"P/N/R", "D1", "D2", "D2", "D3", "D3", "D3", "D3", "D4", "D4", "D4", "D4",
        "D4", "D4", "D4", "D4"};
    // A negative gear shows "-"; the second slot is null because the duty row has no text.
    return new String[]{(input[0] >= 0 ? gearnames[gear] : "-"), null};
  }

  @Override
  //index 1 = injectionQty
  public int[] computeGaugeValues(float input[]) {
    //  0   1
    //Gear DC
    int 
    injectionQty=Math.round(input[1]),
    maxQty=102;  /* NB----No Injector Pulse Width PID for CRDI  */
    int maxDC=100;
    // Integer division truncates: a quantity of 51 gives 5100/102 = 50, and the validated maximum
    // of 100 gives 98, so the cap below only matters for unvalidated input. Negative quantities
    // give 0.
    int duty=(injectionQty < 0) ? 0 : (injectionQty * 100 / maxQty);
    // The gear slot is always 0; the gear itself is turned into text by getGearDisplay.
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
      // Parsed on each call; the gear row yields 0 for both limits.
      values[x]=Float.parseFloat(gearRows[x][3]);
    }
    return values;
  }

  @Override
  public float[] getSummaryMaximums() {
    float values[]=new float[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      values[x]=Float.parseFloat(gearRows[x][4]);
    }
    return values;

  }

  @Override
  public String[] getPidNames() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      // Only the name columns are passed through ProfileFactory.unscramble.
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
    //format: DT1, IJ Qty
    String dt1="";
    String ijqty="";
    for(int x=0;x<getRowCount();x++) {
      // If a name appeared twice, the last matching row would win.
      if(pidTable[x][0].equals("[KADV] DT1 Calc")) {
        dt1=pidTable[x][10];
      }
      if(pidTable[x][0].equals("[KADV] Injection Qty")) {
        ijqty=pidTable[x][10];
      }      
    }
    // Both lookups compare raw column-0 text, so both rows must keep these exact names. A missing
    // row leaves its string empty and null goes back to the caller.
    if(!dt1.equals("") && !ijqty.equals("")) {
      return new String[]{dt1, ijqty};
    }    
    return null;
  }
}
