package com.next.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** MathUtil's rounding drives the sleep timer's minutes and the search list's trial numbers. */
public class MathUtilTest {

    @Test
    public void roundsHalfUpToWholeNumbers() {
        assertEquals("3", MathUtil.plusStr("1.5", "1"));
        assertEquals("1", MathUtil.subtract("2.5", "1.5"));
        assertEquals("4", MathUtil.chuStr("7", "2"));
        assertEquals("", MathUtil.chuStr("", "2"));
        assertEquals("3", MathUtil.multipleStr("1.5", "2"));
    }

    @Test
    public void formatsPricesWithoutTrailingZeros() {
        assertEquals("3", MathUtil.formatDouble("3.00"));
        assertEquals("3.46", MathUtil.formatDouble("3.456"));
        assertEquals("", MathUtil.formatDouble("null"));
    }

    @Test
    public void comparesIgnoringScale() {
        assertEquals(0, MathUtil.aBiggerThanB("2.0", "2"));
        assertEquals(1, MathUtil.aBiggerThanB("10", "9"));
    }
}
