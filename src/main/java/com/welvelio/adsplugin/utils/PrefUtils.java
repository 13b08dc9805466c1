/*
 * Typed get/set wrappers over the app's default SharedPreferences, reached through
 * AdAppHelper.getContext(), plus counters built on top of them. Each setter writes with commit,
 * which blocks until the value is stored and returns whether it succeeded. Each counter reads the
 * stored value, changes it, and writes it back. increaseEnterCount keeps a per-day entry count
 * keyed by the Los Angeles calendar day and resets the hot-restart count when that day changes, so
 * the two counters share a daily reset.
 */
package com.welvelio.adsplugin.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvelio.adsplugin.ads.AdAppHelper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PrefUtils {
    public static boolean setBoolean(String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(key, value);
        return ed.commit();
    }

    public static boolean getBoolean(String key, boolean _default) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        return sp.getBoolean(key, _default);
    }

    public static boolean setString(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        return ed.commit();
    }

    public static String getString(String key, String _default) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        return sp.getString(key, _default);
    }

    public static boolean setInt(String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(key, value);
        return ed.commit();
    }

    public static int getInt(String key, int _default) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        return sp.getInt(key, _default);
    }

    public static boolean setLong(String key, long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(key, value);
        return ed.commit();
    }

    public static long getLong(String key, long _default) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
        return sp.getLong(key, _default);
    }

    /**
     * A missing key reads as 0, so the first call stores and returns 1.
     */
    public static int increaseTotalFullAdCount() {
        int total = getTotalFullAdCount();
        total += 1;
        setInt("total_full_ad_count", total);
        return total;
    }

    public static int getTotalFullAdCount() {
        return getInt("total_full_ad_count", 0);
    }

    public static int getEnterCount() {
        return getInt("current_enter_count", 0);
    }

    public static long getEnterTime() {
        return getLong("last_enter_time", 0l);
    }

    public static int getHotRestartCount() {
        return getInt("current_hot_start", 0);
    }

    /**
     * Works like the full-ad counter; increaseEnterCount sets this back to 0 on the first entry of
     * a new day.
     */
    public static int increaseHotRestart() {
        int count = getHotRestartCount();
        ++count;
        setInt("current_hot_start", count);
        return count;
    }

    public static void increaseEnterCount() {
        String lastDate = getString("last_enter_date", "");
        // This named zone follows daylight saving, so the day rolls over at local Los Angeles
        // midnight; the date is yyyyMMdd, with the zero-based month shifted by one.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
        String currDate = String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), cal.get(Calendar.DAY_OF_MONTH));
        // On first use lastDate is empty and never equals a date string, so the count starts at 1.
        if (!lastDate.equals(currDate)) {
            setString("last_enter_date", currDate);
            setInt("current_enter_count", 1);
            setInt("current_hot_start", 0);
        } else {
            int count = getEnterCount();
            count += 1;
            setInt("current_enter_count", count);
        }
        // Stamped on every entry, whether or not the day changed.
        setLong("last_enter_time", System.currentTimeMillis());
        // Logged after the writes, so enterCount shows the updated value.
        AdAppHelper.getInstance(null).debugLog("lastDate=" + lastDate + ", currDate=" + currDate + ", enterCount=" + getEnterCount());
    }
}
