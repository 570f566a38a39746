// Stand-in for the XUtil utility library: null-safe string helpers.
package com.xuexiang.xutil.common;

public final class StringUtils {
    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null || b == null ? a == b : a.toString().contentEquals(b);
    }
}
