package com.dramerex.lib_coremodel.tracking;

/**
 * A phone number as the app shows it: the middle four digits masked (13812345678 -> 138****5678).
 */
public class StringUtils {

    public static String format(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        int end = phone.length() - 4;
        return phone.substring(0, Math.max(0, end - 4)) + "****" + phone.substring(end);
    }
}
