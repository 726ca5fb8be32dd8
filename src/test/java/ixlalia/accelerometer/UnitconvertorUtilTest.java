/*
 * Multiplies one mile in centimetres by getmultiplierFactorwheninputisCMS for each unit and
 * compares the result with the mile's length in that unit, within a 1e-6 relative tolerance. An
 * unknown unit must behave like CMs.
 */
package ixlalia.accelerometer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitconvertorUtilTest {

    @Test
    public void centimetresToEachUnit() {
        String[] units = {"CMs", "FEET", "KMs", "METER", "MILES", "INCHES", "YARD", "unknown"};
        double[] oneMileIn = {160934.4, 5280, 1.609344, 1609.344, 1, 63360, 1760, 160934.4};
        for (int i = 0; i < units.length; i++) {
            assertEquals(units[i], oneMileIn[i],
                    160934.4 * UnitconvertorUtil.getmultiplierFactorwheninputisCMS(units[i]), oneMileIn[i] * 1e-6);
        }
    }
}
