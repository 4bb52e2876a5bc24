/*
 * Checks an ID number by its shape and, for the 18-character form, by its check character; a
 * 15-digit number passes on shape alone.
 */
package com.renlara.sdk.utils;

import java.util.regex.Pattern;

/**
 * Mainland resident ID number check.
 */
public class IdcardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 15 digits, or 17 digits plus the check character of the 18-digit form.
     */
    public static boolean isIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (Pattern.matches("^\\d{15}$", idcard)) {
            return true;
        }
        if (!Pattern.matches("^\\d{17}[\\dXx]$", idcard)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; a remainder of 2, for example, requires X,
        // and a lowercase x is accepted too.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
