/*
 * Decides whether an update dialog or notification may be shown, using limits from
 * AdConfig.UpdateCtrl and counters in the update_config SharedPreferences file. updateConfig
 * resets those counters when the update id or the calendar day changes. The enable methods read
 * the counters, and the update count methods record each showing. Run updateConfig before the
 * checks: until it stores update_start_time, that value is 0 and the max_day check rejects every
 * request.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelio.adsplugin.utils.DeviceInfo;

import java.util.Calendar;
import java.util.Locale;

public class SelfUpdateConfig {

    public final static String UPDATE_CONFIG = "update_config";
    /**
     * 是否可以显示dialog
     */
    public static boolean enableDialog(Context context, AdConfig.UpdateCtrl config) {
        // The first failing check returns false. exe must be 1, and the local hour must reach
        // start_hour. The daily count must be under dialog_day_count, and dialog_interval seconds
        // must have passed since the last dialog. The start must be within max_day days, and the
        // installed version code must be below dialog_version_code.
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPDATE_CONFIG, Context.MODE_PRIVATE);
        int dailyCount = sharedPreferences.getInt("last_dialog_daily_count", 0);
        long last = sharedPreferences.getLong("last_dialog_time", 0);
        long start = sharedPreferences.getLong("update_start_time", 0);
        Calendar instance = Calendar.getInstance();
        if (config.exe != 1) {
            return false;

        }

        //1、 还没到开始的小时
        if (instance.get(Calendar.HOUR_OF_DAY) < config.start_hour) {
            return false;
        }

        //2、当天的超过了就返回
        if (dailyCount >= config.dialog_day_count) {
            return false;
        }

        //弹框间隔
        if (System.currentTimeMillis() - last < config.dialog_interval * 1000) {
            // Example: with dialog_interval 3600 and a dialog shown 10 minutes ago, 600000 ms is
            // below 3600000 ms, so this returns false; a stored time of 0 passes at once.
            return false;
        }
        if (System.currentTimeMillis() - start > config.max_day * 24 * 60 * 60 * 1000) {
            return false;


        }
        if (DeviceInfo.getVersionCode(context) >= config.dialog_version_code) {
            return false;
        }


        return true;

    }


    /**
     * 是否可以显示通知
     */
    public static boolean enableNotification(Context context, AdConfig.UpdateCtrl config) {
        // Mirrors enableDialog step for step, using the notification_ count, interval, daily limit
        // and version code instead.
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPDATE_CONFIG, Context.MODE_PRIVATE);
        int dailyCount = sharedPreferences.getInt("last_notification_daily_count", 0);
        long last  = sharedPreferences.getLong("last_notification_time", 0);
        long start = sharedPreferences.getLong("update_start_time", 0);
        Calendar instance = Calendar.getInstance();
        if (config.exe != 1) {
            return false;

        }

        //1、 还没到开始的小时
        if (instance.get(Calendar.HOUR_OF_DAY) < config.start_hour) {
            return false;
        }

        //2、当天的超过了就返回
        if (dailyCount >= config.notification_day_count) {
            return false;
        }

        //通知间隔
        if (System.currentTimeMillis() - last < config.notification_interval * 1000) {
            return false;
        }
        if (System.currentTimeMillis() - start > config.max_day * 24 * 60 * 60 * 1000) {
            return false;


        }
        if (DeviceInfo.getVersionCode(context) >= config.notification_version_code) {
            return false;
        }


        return true;
    }


    /**
     * 更新配置，看看是不是有了新的
     */
    public static void updateConfig(Context context, AdConfig.UpdateCtrl updateCtrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPDATE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Calendar now = Calendar.getInstance();
        // Eight-digit year, month and day; Calendar months start at 0, hence the +1.
        String dayCode = String.format(Locale.US, "%04d%02d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        int lastUpdateId = sharedPreferences.getInt("update_id", 0);
        String lastDayCode = sharedPreferences.getString("last_date", "");
        // A new update_id also resets update_start_time. A new day alone keeps it, so the max_day
        // window runs from when this id was first seen.
        if (updateCtrl.update_id != lastUpdateId) {
            //全部清零，同时更新日期和和更新ID
            edit.putInt("update_id", updateCtrl.update_id);
            edit.putLong("update_start_time", System.currentTimeMillis());
            edit.putString("last_date", dayCode);
            edit.putLong("last_notification_time", 0);
            edit.putLong("last_dialog_time", 0);
            edit.putInt("last_notification_daily_count", 0);
            edit.putInt("last_dialog_daily_count", 0);
            edit.commit();

        } else {
            if (!lastDayCode.equals(dayCode)) {
                //日期变了才更新次数
                edit.putString("last_date", dayCode);
                // Zeroing the last times lets the interval check pass at once on a new day.
                edit.putLong("last_notification_time", 0);
                edit.putLong("last_dialog_time", 0);
                edit.putInt("last_notification_daily_count", 0);
                edit.putInt("last_dialog_daily_count", 0);
                edit.commit();
            }


        }

    }

    public static void updateDialogCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPDATE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Adds one to the day's dialog count and stamps the time the interval is measured from;
        // updateConfig zeroes both on the next day or update id.
        int oldCount = sharedPreferences.getInt("last_dialog_daily_count", 0);
        edit.putInt("last_dialog_daily_count",oldCount+1);
        edit.putLong("last_dialog_time",System.currentTimeMillis());
        edit.commit();


    }
    public static void updateNotificationCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPDATE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        int oldCount = sharedPreferences.getInt("last_notification_daily_count", 0);
        edit.putInt("last_notification_daily_count",oldCount+1);
        edit.putLong("last_notification_time",System.currentTimeMillis());
        edit.commit();


    }

}
