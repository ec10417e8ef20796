/*
 * Tells whether a timestamp falls on an earlier calendar day than now, in the default time zone.
 */
package com.jh.live.utils;

import java.util.Calendar;

public class DateHelper {

    public static boolean isAfterDay(final long time){
        boolean flg = false;
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int diffYear = now.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        if (diffYear >= 0) {
            if (diffYear > 0) {
                flg = true;
            } else {
                // Same year: timestamp on day 40 and now on day 42 gives 2, so true; the same day
                // gives 0, so false. A later year gives a negative diffYear and false.
                int diffDay = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
                if (diffDay > 0) {
                    flg = true;
                }
            }
        }
        return flg;
    }
}
