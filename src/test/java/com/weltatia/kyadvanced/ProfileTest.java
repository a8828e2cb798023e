/*
 * Unit tests call ProfileFactory.createProfile for groups of vehicle ids that share gear and duty
 * rules, and run the same checks on each id through three helpers. gears sets only data[0] in an
 * array sized by getCustomPidStrings, duty reads the last slot of computeGaugeValues, and valid
 * calls isInputValid. Each expected value comes from the group's rule, so an id whose rule changes
 * must move to another group. Further tests check that every profile's getters agree in length,
 * that ids outside 1 to 45 give null, and how the ProfileFactory text helpers handle their input.
 */
package com.weltatia.kyadvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The vehicle profiles, their gear and gauge rules, and ProfileFactory's text helpers. */
public class ProfileTest {
    private static void gears(int[] ids, float[] raw, String... expected) {
        for (int id : ids) {
            VehicleProfile profile = ProfileFactory.createProfile(id);
            for (int i = 0; i < raw.length; i++) {
                // Sizing by getCustomPidStrings gives each profile an array as long as its own
                // input, with only data[0] set and the rest 0, so reading past that length throws.
                float[] values = new float[profile.getCustomPidStrings().length];
                values[0] = raw[i];
                assertEquals("vehicle " + id + " gear " + raw[i], expected[i], profile.getGearDisplay(values)[0]);
            }
        }
    }

    /** The duty gauge, the last summary value, for the given inputs. */
    private static void duty(int[] ids, int expected, float... values) {
        for (int id : ids) {
            int[] gauges = ProfileFactory.createProfile(id).computeGaugeValues(values);
            // The last slot is the duty; for two-slot profiles the first slot is ignored.
            assertEquals("vehicle " + id, expected, gauges[gauges.length - 1]);
        }
    }

    private static void valid(int[] ids, boolean expected, float... values) {
        for (int id : ids)
            assertEquals("vehicle " + id, expected, ProfileFactory.createProfile(id).isInputValid(values));
    }

    @Test
    public void everyProfileAgreesWithItselfAndOtherIdsGiveNone() {
        // Every id from 1 to 45 must yield a profile whose pid arrays all share one length, whose
        // summary arrays share another, and whose custom pid strings are not null.
        for (int id = 1; id <= 45; id++) {
            VehicleProfile p = ProfileFactory.createProfile(id);
            int pids = p.getPidNames().length;
            for (int length : new int[] {p.getPidShortNames().length, p.getPidAddresses().length,
                    p.getPidFormulas().length, p.getPidMinimums().length, p.getPidMaximums().length,
                    p.getPidUnits().length, p.getPidRequestIds().length, p.getPidAltIds().length,
                    p.getPidOptionalCodes().length})
                assertEquals("vehicle " + id, pids, length);
            int rows = p.getSummaryCount();
            for (int length : new int[] {p.getSummaryNames().length, p.getSummaryShortNames().length,
                    p.getSummaryUnits().length, p.getSummaryMinimums().length, p.getSummaryMaximums().length})
                assertEquals("vehicle " + id, rows, length);
            assertNotNull("vehicle " + id, p.getCustomPidStrings());
        }
        // Ids just outside the range give null rather than a profile.
        assertNull(ProfileFactory.createProfile(0));
        assertNull(ProfileFactory.createProfile(46));
    }

    @Test
    public void unscrambleRotatesLettersAndDigitsAndIsItsOwnInverse() {
        assertEquals("Nop-KLM 504\u00b0", ProfileFactory.unscramble("Abc-XYZ 059\u00b0"));
        // Applying it twice gives the input back, so one function serves both directions; the
        // degree sign, space and hyphen pass through unchanged.
        assertEquals("Abc-XYZ 059\u00b0", ProfileFactory.unscramble(ProfileFactory.unscramble("Abc-XYZ 059\u00b0")));
    }

    @Test
    public void decryptAesTakesOnlyWholeHexBlocks() {
        // Thirty hex digits make fifteen bytes, not a whole 16-byte block, so the result is null;
        // the next input has 32 characters but a non-hex pair, also null.
        assertNull(ProfileFactory.decryptAes("da0f2dbe992d9095d00d0a0848f5fe"));
        assertNull(ProfileFactory.decryptAes("zz0f2dbe992d9095d00d0a0848f5fe03"));
        // decryptTrimmed on one whole block returns text with no spaces left in it.
        String text = ProfileFactory.decryptTrimmed("da0f2dbe992d9095d00d0a0848f5fe03");
        assertFalse(text.contains(" "));
    }

    // P/N/R, D1..D4 and R; duty = pulse width x rpm / 1200, capped at 100
    private static final int[] FOUR_SPEED = {1, 12, 16, 19, 23, 27, 33, 34};

    @Test
    public void fourSpeedRpmDuty() {
        gears(FOUR_SPEED, new float[] {0, 4, 5, 7, -1}, "P/N/R", "D4", "R", "R", "-");
        // 20*3000/1200 = 50; 4.5*2400/1200 = 9; 50*3000/1200 = 125, capped at 100; a negative
        // pulse width gives 0.
        duty(FOUR_SPEED, 50, 0, 20, 3000);
        duty(FOUR_SPEED, 9, 0, 4.5f, 2400);
        duty(FOUR_SPEED, 100, 0, 50, 3000);
        duty(FOUR_SPEED, 0, 0, -1, 3000);
        // The limits are inclusive: exactly 7, 100 and 9000 pass, 0.1 above any of them fails, and
        // two values fail for length alone.
        valid(FOUR_SPEED, true, 7, 100, 9000);
        valid(FOUR_SPEED, false, 7.1f, 0, 0);
        valid(FOUR_SPEED, false, 0, 100.1f, 0);
        valid(FOUR_SPEED, false, 0, 0, 9000.1f);
        valid(FOUR_SPEED, false, 0, 0);
    }

    private static final int[] SIX_SPEED = {2, 3, 4, 6, 7, 8, 9, 22, 24, 25, 42, 43, 44};

    @Test
    public void sixSpeedRpmDuty() {
        // Six-speed tables show D5 and D6 before 7 maps to R.
        gears(SIX_SPEED, new float[] {0, 5, 6, 7, -1}, "P/N/R", "D5", "D6", "R", "-");
        duty(SIX_SPEED, 50, 0, 20, 3000);
        duty(SIX_SPEED, 9, 0, 4.5f, 2400);
        duty(SIX_SPEED, 100, 0, 50, 3000);
        duty(SIX_SPEED, 0, 0, 20, -1);
        valid(SIX_SPEED, true, 7, 100, 9000);
        valid(SIX_SPEED, false, 7.1f, 0, 0);
        valid(SIX_SPEED, false, 0, 0, 9000.1f);
    }

    private static final int[] PARK_NEUTRAL = {5, 45};

    @Test
    public void parkNeutralFourSpeedRpmDuty() {
        // These ids show "P/N" rather than "P/N/R" for 0.
        gears(PARK_NEUTRAL, new float[] {0, 4, 5, -1}, "P/N", "D4", "R", "-");
        duty(PARK_NEUTRAL, 50, 0, 20, 3000);
        duty(PARK_NEUTRAL, 9, 0, 4.5f, 2400);
        duty(PARK_NEUTRAL, 100, 0, 50, 3000);
        duty(PARK_NEUTRAL, 0, 0, -1, 3000);
        valid(PARK_NEUTRAL, true, 7, 100, 9000);
        valid(PARK_NEUTRAL, false, 7.1f, 0, 0);
        valid(PARK_NEUTRAL, false, 0, 100.1f, 0);
    }

    // One summary row: duty = first value x rpm / 1200
    private static final int[] NO_GEAR_RPM = {10, 11, 17, 18, 31, 32, 35, 36, 37, 39, 40};

    @Test
    public void noGearRpmDuty() {
        // The cast makes the varargs array hold one null element instead of passing a null array;
        // profiles without a gear show null.
        gears(NO_GEAR_RPM, new float[] {3}, (String) null);
        // With two values, the first is the pulse width and the second rpm, so 20*3000/1200 = 50.
        duty(NO_GEAR_RPM, 50, 20, 3000);
        duty(NO_GEAR_RPM, 9, 4.5f, 2400);
        duty(NO_GEAR_RPM, 100, 50, 3000);
        duty(NO_GEAR_RPM, 0, -1, 3000);
        valid(NO_GEAR_RPM, true, 100, 9000);
        valid(NO_GEAR_RPM, false, 100.1f, 0);
        valid(NO_GEAR_RPM, false, 0, 9000.1f);
        valid(NO_GEAR_RPM, false, 0);
    }

    @Test
    public void sixteenEntryGearTableRpmDuty() {
        int[] ids = {13};
        // A mask of 15 wraps 16 back to 0, which shows "P/N/R" again, and input up to 15 is valid.
        gears(ids, new float[] {0, 3, 7, 15, 16, -1}, "P/N/R", "D2", "D3", "D4", "P/N/R", "-");
        duty(ids, 50, 0, 20, 3000);
        duty(ids, 9, 0, 4.5f, 2400);
        duty(ids, 100, 0, 50, 3000);
        duty(ids, 0, 0, 20, -1);
        valid(ids, true, 15, 100, 9000);
        valid(ids, false, 15.1f, 0, 0);
        valid(ids, false, 0, 0, 9000.1f);
    }

    @Test
    public void sixteenEntryGearTableDutyOf102() {
        int[] ids = {14};
        gears(ids, new float[] {0, 3, 15, -1}, "P/N/R", "D2", "D4", "-");
        // 51 gives 50 and 100 gives 98, which fits value*100/102 truncated.
        duty(ids, 50, 0, 51);
        duty(ids, 98, 0, 100);
        duty(ids, 0, 0, -1);
        valid(ids, true, 15, 100);
        valid(ids, false, 15.1f, 0);
        valid(ids, false, 0, 100.1f);
        valid(ids, false, 0);
    }

    // Gear, then pilot, main and post injection quantities, summed and capped at 100
    private static final int[] SIX_SPEED_DIESEL = {15, 26, 30, 41};

    @Test
    public void sixSpeedDieselQuantitySum() {
        gears(SIX_SPEED_DIESEL, new float[] {6, 7, -1}, "D6", "R", "-");
        // 10+20+30 = 60; three 40s sum to 120, capped at 100; one negative quantity makes the duty
        // 0.
        duty(SIX_SPEED_DIESEL, 60, 0, 10, 20, 30);
        duty(SIX_SPEED_DIESEL, 100, 0, 40, 40, 40);
        duty(SIX_SPEED_DIESEL, 0, 0, 10, -1, 30);
        valid(SIX_SPEED_DIESEL, true, 7, 100, 100, 100);
        valid(SIX_SPEED_DIESEL, false, 7.1f, 0, 0, 0);
        valid(SIX_SPEED_DIESEL, false, 0, 0, 0, 100.1f);
        valid(SIX_SPEED_DIESEL, false, 0, 0, 0);
    }

    @Test
    public void fiveSixSpeedDutyOf102() {
        int[] ids = {20};
        gears(ids, new float[] {0, 5, 6, -1}, "P/N/R", "D5/6", "R", "-");
        duty(ids, 50, 0, 51);
        // 102 gives exactly 100, and 51, half of it, gives 50.
        duty(ids, 100, 0, 102);
        duty(ids, 0, 0, -1);
        valid(ids, true, 7, 100);
        valid(ids, false, 7.1f, 0);
        valid(ids, false, 0, 100.1f);
        valid(ids, false, 0);
    }

    @Test
    public void noGearDieselQuantitySum() {
        int[] ids = {21};
        gears(ids, new float[] {3}, (String) null);
        duty(ids, 60, 10, 20, 30);
        duty(ids, 100, 40, 40, 40);
        duty(ids, 0, 10, 20, -1);
        valid(ids, true, 100, 100, 100);
        valid(ids, false, 0, 0, 100.1f);
        valid(ids, false, 0, 0);
    }

    @Test
    public void fourSpeedDieselQuantitySum() {
        int[] ids = {28};
        gears(ids, new float[] {4, 5, -1}, "D4", "R", "-");
        duty(ids, 60, 0, 10, 20, 30);
        duty(ids, 100, 0, 40, 40, 40);
        duty(ids, 0, 0, -1, 20, 30);
        valid(ids, true, 7, 100, 100, 100);
        valid(ids, false, 7.1f, 0, 0, 0);
        valid(ids, false, 0, 100.1f, 0, 0);
    }

    @Test
    public void noGearPilotAndMainSum() {
        int[] ids = {29};
        gears(ids, new float[] {3}, (String) null);
        duty(ids, 50, 20, 30);
        // 30.4 + 80.6 = 111, capped at 100.
        duty(ids, 100, 30.4f, 80.6f);
        duty(ids, 0, -1, 30);
        valid(ids, true, 100, 100);
        valid(ids, false, 100.1f, 0);
        valid(ids, false, 0, 100.1f);
        valid(ids, false, 0);
    }

    @Test
    public void eightSpeedRpmDuty() {
        int[] ids = {38};
        // 9 and 15 both show R, and 15 is the highest valid gear input.
        gears(ids, new float[] {0, 8, 9, 15, -1}, "P/N", "D8", "R", "R", "-");
        duty(ids, 50, 0, 20, 3000);
        duty(ids, 9, 0, 4.5f, 2400);
        duty(ids, 100, 0, 50, 3000);
        duty(ids, 0, 0, -1, 3000);
        valid(ids, true, 15, 100, 9000);
        valid(ids, false, 15.1f, 0, 0);
        valid(ids, false, 0, 0, 9000.1f);
    }
}
