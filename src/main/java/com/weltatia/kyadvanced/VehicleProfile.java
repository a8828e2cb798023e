/*
 * Declares what each vehicle profile supplies: checks on a float array of readings, a gear label
 * and gauge numbers from that array, and per-column views of a summary table and a PID table.
 */
package com.weltatia.kyadvanced;

interface VehicleProfile {
    int getSummaryCount();
    boolean isInputValid(float[] inputRead);
    String getVehicleName();
    String[] getGearDisplay(float[] summaryRead);
    int[] computeGaugeValues(float[] summaryRead);

    String[] getSummaryNames();
    String[] getSummaryShortNames();
    String[] getSummaryUnits();
    float[] getSummaryMinimums();
    float[] getSummaryMaximums();

    String[] getPidNames();
    String[] getPidShortNames();
    String[] getPidAddresses();
    String[] getPidFormulas();
    float[] getPidMinimums();
    float[] getPidMaximums();
    String[] getPidUnits();
    String[] getPidRequestIds();
    String[] getPidAltIds();
    String[] getPidOptionalCodes();
    /**
     * The profiles in this package return null here when either required PID row is missing.
     */
    String[] getCustomPidStrings();
}
