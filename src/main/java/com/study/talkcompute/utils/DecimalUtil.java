package com.study.talkcompute.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on number texts.
 */
public class DecimalUtil {

    /**
     * a times b, rounded half up to the given number of places: ("0.8765", "100", 2) gives "87.65".
     */
    public static String multiplyWithScale(String a, String b, int scale) {
        // Throws NumberFormatException when a or b is not a number. ROUND_HALF_UP takes 0.005 to
        // 0.01.
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
