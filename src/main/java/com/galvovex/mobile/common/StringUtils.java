/*
 * Treats null, empty and whitespace-only text as blank, trimming before the length check.
 */
package com.galvovex.mobile.common;

public class StringUtils {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
