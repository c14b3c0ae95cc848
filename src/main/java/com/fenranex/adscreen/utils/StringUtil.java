package com.fenranex.adscreen.utils;

public class StringUtil {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean isMobileNumber(String number) {
        return number.matches("^1[3-9][0-9]{9}$");
    }
}
