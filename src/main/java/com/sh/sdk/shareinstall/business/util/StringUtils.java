/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null string.
 */
package com.sh.sdk.shareinstall.business.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
