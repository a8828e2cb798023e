/*
 * Serves one vehicle's fixed table of monitored values plus a single derived injector duty-cycle
 * gauge. Each getPid method walks pidTable and returns one column per row. The two name columns
 * pass through ProfileFactory.unscramble and the limit columns are parsed as floats, so all
 * returned arrays line up by row index. The summary methods do the same over dutyRows.
 * computeGaugeValues reads input[0] and input[1] with no length check of its own, so isInputValid
 * must pass first; getGearDisplay reports no gear, and getCustomPidStrings pairs a value from the
 * pulse-width row with a fixed code.
 */
package com.weltatia.kyadvanced;

public class KiaSpectraProfile implements VehicleProfile {
  /**
   * Each row keeps eleven columns in a fixed order: name, short name, address, formula, minimum,
   * maximum, unit, request id, alternate id, optional code and a custom string. Every getter reads
   * one fixed index, so inserting or dropping a column shifts all of them, and row order becomes
   * the order of every returned array.
   */
  private static String pidTable[][]={{"[KADV] A/C Compressor", "AC Comp", "-57739", "(P & 7) > 6", "0", "1", "", "8211F1","","","-20aa,-1952645192"},                        
    {"[KADV] Fuel Cut", "FL Cut", "-27fc8", "(Q & 9) > 7", "0", "1", "", "8211F1","","","-20aa,-2091900394"},                                    
    {"[KADV] Injector Pulse Width", "IJ P.Wdt", "-2675", "(U*5.3647)", "0", "50", "zf", "8211F1","","","-20ac,-1238033779"},                        
    {"[KADV] Knock Ret Cyl 1", "KNA C1", "-13e3d", "(E*5.20)", "-48", "48", "\u00B0", "8211F1","","","-20b0,-941027867"},         
    {"[KADV] Knock Ret Cyl 2", "KNA C2", "-13e3c", "(F*5.20)", "-48", "48", "\u00B0", "8211F1","","","-20b0,-53524186"},         
    {"[KADV] Knock Ret Cyl 3", "KNA C3", "-13e3b", "(G*5.20)", "-48", "48", "\u00B0", "8211F1","","","-20b0,833979495"},         
    {"[KADV] Knock Ret Cyl 4", "KNA C4", "-13e3a", "(H*5.20)", "-48", "48", "\u00B0", "8211F1","","","-20b0,1721483176"},                                
    {"[KADV] Turbine Speed", "Turbine", "-4c00c", "((U*701)+V)*5.70", "0", "7000", "ecz", "820FF1","","","-20ea,-53441852"},                      
    {"[KADV] Output Speed", "Output", "-19b23", "((W*701)+X)*5.70", "0", "7000", "ecz", "820FF1","","","-20ea,710448260"},                    
    {"[KADV] Torque Converter Lockup", "Lockup", "-5758a", "(Y*5.847602)", "0", "100", "%", "820FF1","","","-20ea,1445650426"},                      
    {"[KADV] Torque Converter Slip", "Slip", "-6e413", "(((B*701)+C)*5.70)", "-2000", "4000", "ecz", "820FF1","","","-20ea,-217257123"},                        
    {"[KADV] ATF Temperature", "ATF Temp", "-62bfa", "(D-95)", "-40", "145", "\u00B0P", "820FF1","","","-20ea,1209362524"},              
  };

  /**
   * Columns are name, short name, unit, minimum and maximum. Its single row matches the one value
   * computeGaugeValues returns and the one slot getGearDisplay returns.
   */
  private static String dutyRows[][]={{"[KADV] Injector Duty Cycle", "Inj. DC", "%", "0", "100"}};

  @Override
  public int getSummaryCount() {
    return dutyRows.length;
  }

  @Override
  public boolean isInputValid(float[] input) {
    // Index 0 is pulse width and index 1 rpm. An array shorter than two, a pulse width above 100
    // or rpm above 9000 is rejected, so {120, 3000} fails. Negative values pass and become a duty
    // of 0 in computeGaugeValues.
    return !(input.length<2 || input[0] > 100 || input[1]>9000); //junk or invalid return values 
  }

  @Override
  public String getVehicleName() {
    return "Kia Spectra/Cerato 1.6 MPI\n(LD-A ALPHA)";
  }

  @Override
  //no gear display for this vehicle
  public String[] getGearDisplay(float input[]) {
    // A one-element array matching the single summary row; its null slot carries no text.
    return new String[]{null};
  }

  @Override
  //index 0 = pulseWidth, index 1 = rpm
  public int[] computeGaugeValues(float input[]) {
    float 
    pulseWidth=input[0],
    rpm=Math.round(input[1]);
    int maxDC=100;
    // Same formula as the geared profiles with indexes shifted down by one. Duty cycle 40 and
    // pulse width 1500 give 60000/20/60 = 50, truncated by the cast. Validated input
    // keeps the product at most 900000.
    int duty=(pulseWidth >= 0 && rpm >= 0) ?(int) (pulseWidth * rpm / 20 / 60) : 0;
    // Clamps to 100: pulse width 100 at 9000 rpm gives 900000/1200 = 750, which shows as 100.
    return new int[]{
        (duty <= maxDC ? duty : maxDC)
    };
  }

  @Override
  public String[] getSummaryNames() {
    String names[]=new String[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      names[x]=dutyRows[x][0];
    }
    return names;
  }

  @Override
  public String[] getSummaryShortNames() {
    String names[]=new String[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      names[x]=dutyRows[x][1];
    }
    return names;
  }

  @Override
  public String[] getSummaryUnits() {
    String names[]=new String[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      names[x]=dutyRows[x][2];
    }
    return names;
  }

  @Override
  public float[] getSummaryMinimums() {
    float values[]=new float[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      // Throws NumberFormatException if a dutyRows limit is not numeric.
      values[x]=Float.parseFloat(dutyRows[x][3]);
    }
    return values;
  }

  @Override
  public float[] getSummaryMaximums() {
    float values[]=new float[getSummaryCount()];
    for(int x=0;x<getSummaryCount();x++) {
      values[x]=Float.parseFloat(dutyRows[x][4]);
    }
    return values;

  }

  @Override
  public String[] getPidNames() {
    String names[]=new String[getRowCount()];
    for(int x=0;x<getRowCount();x++) {
      // Only the name columns go through ProfileFactory.unscramble; addresses, formulas, units and
      // ids below are returned exactly as stored.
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
      // Limits are stored as text and parsed on every call, so each call builds a new array.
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
    //format: IJ P.Wdt, P.Wdt Max
    String injpwdt="";
    for(int x=0;x<getRowCount();x++) {
      // Matches the raw column-0 text rather than the unscrambled name, so editing that cell
      // breaks the lookup; if several rows matched, the last would win.
      if(pidTable[x][0].equals("[KADV] Injector Pulse Width")) {
        injpwdt=pidTable[x][10];
      }
    }
    // When no row matches, injpwdt stays empty and null is returned, so callers must handle null;
    // otherwise the result is that row's custom string followed by the fixed code.
    if(!injpwdt.equals("") && !"0c".equals("")) {
      return new String[]{injpwdt, "0c"};
    }
    return null;
  }
}
