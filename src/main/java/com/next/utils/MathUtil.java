/*
 * Does decimal arithmetic on numeric strings through BigDecimal, rounding results half-up and
 * returning them as strings. Any string that BigDecimal cannot parse throws NumberFormatException.
 * Only chuStr and formatDouble check for null or empty input.
 */
package com.next.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class MathUtil {

    /**
     * Returns -1, 0 or 1; compareTo ignores scale, so "1.0" against "1" gives 0.
     */
    public static int aBiggerThanB(String a, String b) {
        BigDecimal bigDecimalA = new BigDecimal(a);
        BigDecimal bigDecimalB = new BigDecimal(b);
        return bigDecimalA.compareTo(bigDecimalB);
    }


    public static String plusStr(String a, String b) {
        BigDecimal bigDecimalA = new BigDecimal(a);
        BigDecimal bigDecimalB = new BigDecimal(b);
        // The sum is rounded to a whole number: "1.5" plus "1" gives "3".
        return bigDecimalA.add(bigDecimalB).setScale(0, RoundingMode.HALF_UP).toString();
    }


    public static String subtract(String a, String b) {
        BigDecimal bigDecimalA = new BigDecimal(a);
        BigDecimal bigDecimalB = new BigDecimal(b);
        return bigDecimalA.subtract(bigDecimalB).setScale(0, RoundingMode.HALF_UP).toString();
    }

    /**
     * Keeps two decimals at each step: ["1.005", "2"] goes "1.01", then "3.01". An empty list
     * returns "0".
     */
    public static String plusStr(ArrayList<String> strings) {
        String result = "0";
        for (String str : strings) {
            BigDecimal bigDecimalA = new BigDecimal(str);
            BigDecimal bigDecimalB = new BigDecimal(result);
            result = bigDecimalA.add(bigDecimalB).setScale(2, RoundingMode.HALF_UP).toString();
        }
        return result;
    }

    public static String multipleStr(String a, String b) {
        BigDecimal bigDecimalA = new BigDecimal(a);
        BigDecimal bigDecimalB = new BigDecimal(b);
        return bigDecimalA.multiply(bigDecimalB).setScale(0, RoundingMode.HALF_UP).toString();
    }


    /**
     * A null or empty a is returned unchanged. Otherwise the quotient is rounded to an integer, so
     * "7" over "2" gives "4". A zero divisor throws ArithmeticException.
     */
    public static String chuStr(String a, String b) {
        String chuStr = "";

        if (a == null) {
            chuStr = a;
        } else {
            if (a.equals("")) {
                chuStr = a;
            } else {
                BigDecimal bigDecimalA = new BigDecimal(a);
                BigDecimal bigDecimalB = new BigDecimal(b);
                chuStr = bigDecimalA.divide(bigDecimalB, 0, RoundingMode.HALF_UP).toString();
            }

        }
        return chuStr;
    }

    /**
     * Rounds to two decimals and drops a zero fraction: "3.004" gives "3" and "2.456" gives
     * "2.46". Null, empty or the text "null" yield an empty string.
     */
    public static String formatDouble(String value) {
        String val = "";
        if (value == null || value.equals("") || value.equals("null")) {
        } else {
            BigDecimal bga = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
            double dval = bga.doubleValue();
            if (Math.round(dval) - dval == 0) {
                val = String.valueOf((long) dval);
            } else {
                val = String.valueOf(dval);
            }
        }
        return val;
    }


}
