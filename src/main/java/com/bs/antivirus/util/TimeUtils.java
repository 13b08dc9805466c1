/*
 * Formats epoch-millisecond timestamps as date strings and tests whether a timestamp falls on
 * today by comparing "yyyy.MM.dd" strings in the default time zone.
 */
package com.bs.antivirus.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String TimeStamp2Date(long timeStamp, String format) {
        // Null or empty falls back to "yyyy.MM.dd", the same pattern getYYYYMMdd uses, which
        // isSameDay relies on.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy.MM.dd";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

        return sdf.format(new Date(timeStamp));
    }

    public static String format(long time) {

        // Zero or negative times give an empty string instead of a 1970 date.
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    public static String formatPackgeInfo(long time) {

        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("MM dd,yyyy").format(time);
    }

    public static String getYYYYMMdd(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(time);
    }

    public static boolean isSameDay(long time) {
        // Example: time 0 formats as the epoch's date, which never equals today, so an unset
        // timestamp yields false.
        String s = TimeUtils.TimeStamp2Date(time, null);
        Log.d("dupli", "isSameDay: ");
        if (s.equals(TimeUtils.getYYYYMMdd(System.currentTimeMillis()))) {
            return true;
        } else {
            return false;
        }
    }
}
