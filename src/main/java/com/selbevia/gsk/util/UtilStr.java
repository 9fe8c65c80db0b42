/*
 * Tests strings for being null or empty; isNotNull is the exact negation, so an empty string
 * counts as null.
 */
package com.selbevia.gsk.util;

/**
 * String 관련 유틸
 */
public class UtilStr {
    public static boolean isNull(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
