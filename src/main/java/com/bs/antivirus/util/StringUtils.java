/*
 * Upper-cases a string with English locale rules, passing null through.
 */
package com.bs.antivirus.util;

import java.util.Locale;

public class StringUtils {

    public static String upperCase(String str) {
        return str == null ? null : str.toUpperCase(Locale.ENGLISH);
    }
}
