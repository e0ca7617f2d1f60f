package com.gardanex.utils;

/**
 * String checks used by the recognition classes.
 */
public class StringUtil {

    /**
     * @return true when s is null or has no characters
     */
    public static boolean isEmpty(String s) {
        // Only length counts: a string of spaces is not empty.
        return s == null || s.length() == 0;
    }
}
