/*
 * Accepts only 11-digit numbers that start with 1, then 3 to 9.
 */
package com.obnedex.pbk.utils;

public class PhoneUtils {

    public static boolean isValidPhone(String phone) {
        return phone.length() == 11 && phone.matches("^[1][3456789][0-9]{9}$");
    }
}
