package com.jh.qgp.utils;

import java.util.Locale;

public class NumberUtils {

    public static String getMoneySymbol() {
        return "¥";
    }

    /** Two decimals, e.g. 12.5 gives "12.50". */
    public static String getShowPrice(double price) {
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.2f", price);
    }

    /** The number in the text, 0 for an empty or bad one. */
    public static double strToDoulbe(String text) {
        try {
            // trim accepts spaces around the number.
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
