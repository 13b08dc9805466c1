/*
 * Stores and reads app settings, counters and timestamps in one private SharedPreferences file
 * named "config", held in a static field that is opened lazily on first use. Every getter, putter
 * and remove calls getSharedPreference first, so no setup call is needed and any call order works.
 * Key names are grouped as string constants in nested interfaces by feature. addCount builds
 * counters from getInt and putInt, and notiAvailable combines a per-day counter with a minimum
 * time gap to decide whether a notification may be shown.
 */
package com.bs.antivirus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavilio.minicleaner.ad.AdCustomControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.bs.common.scope.notification.NotificationType;

public class SpUtils {
    public static final String FIRST_RUNAPP = "FIRST_RUNAPP";
    public static final String AUTOSTART_APP = "AUTOSTART_APP";

    /**
     * Shared by all methods; stays null until the first accessor runs, and once set it is never
     * replaced, so the context passed to any later call is ignored.
     */
    public static SharedPreferences sp;

    /**
     * Read-increment-write on an int key: a missing key counts from 0, so the first call stores 1.
     * apply() updates the in-memory values at once, so a following getCount already sees the new
     * number.
     */
    public static void addCount(String key) {
        int count = getCount(key);
        count++;
        putInt(key, count);
    }

    /**
     * A key that was never written reads as 0.
     */
    public static int getCount(String key) {
        return getInt(key, 0);
    }

    /**
     * The string values are the keys actually stored on disk, so changing a value leaves data
     * saved under the old key unreachable.
     */
    public interface Antivirus {
        String SP_FULL_SCREEN_IS_USE = "sp_full_screen_is_use";
        String SP_ANTIVIRUS_IS_USE = "sp_antivirus_is_use";
        //病毒扫描次数
        String SP_ANTIVIRUS_COUNT = "sp_antivirus_count";
        //首页功能是否被使用过
        String SP_HAS_ANTIVIRUS = "sp_has_antivirus";

        String SP_ANTIVIRUS_IS_OVER = "sp_antivirus_is_over";
    }

    public interface Clean {
        //清理功能使用
        String SP_CLEAN_IS_USE = "sp_clean_is_use";
        //清理功能是否完成
        String SP_CLEAN_IS_OVER = "sp_clean_is_over";
        //垃圾清理上次清理时间戳
        String SP_CLEAN_TIME = "sp_clean_time";
    }

    public interface Boost {
        String SP_BOOST_FINAL_STATUS_TIME = "isUsedBoostTime";
    }

    public interface Setting {
        //常驻通知栏
        String SP_IS_ResidentNotification = "sp_is_residentnotification";
        //未知包提醒
        String SP_IS_UNKNOWN_REMINDER = "sp_is_unknown_reminder";
        //垃圾包提醒
        String SP_IS_JUNK_REMINDER = "sp_is_junk_reminder";
        //内存提醒
        String SP_IS_RAM_REMINDER = "sp_is_ram_reminder";

    }

    public interface WindowAndNotification {
        //杀毒通知使用次数
        String SP_ANTIVIRUS_NOTIFICATION_COUNT = "sp_antivirus_notification_count";
        //内存栏展示时间
        String SP_MEM_WINDOW_SHOW_TIME = "sp_mem_window_show_time";
        //弹窗展示时间
        String SP_SHOW_WINDOW_TIME = "sp_show_window_time";
        //新安装应用的启动次数
        String SP_APP_OPEN_TODAY_COUNT = "sp_app_open_today_count";
        //计数日期
        String SP_COUNT_DATE = "sp_count_date";
        //应用安装时间
        String SP_APP_INSTALL_TIME = "sp_app_install_time";

        //清理应用弹窗，每天弹窗的次数
        String SP_JUNK_CLEAN_WINDOW_TODAY_COUNT = "sp_junk_clean_window_today_count";
        //清理应用弹窗，每天弹窗的时间
        String SP_JUNK_CLEAN_WINDOW_TODAY_TIME = "sp_junk_clean_window_today_time";
        //CPU 温度通知使用的时间
        String SP_CPU_TEMPERATURE_TIME = "sp_cpu_temperature_time";
        //内存占用率达到百分之70以上，每天使用次数
        String SP_MEM_OVER_70_TODAY_COUNT = "sp_mem_over_70_today_count";
    }

    public interface Common {
        String SP_NOTI_CLEAN_FILE_TIME = "noti_clean_file_show_time";
        String SP_NOTI_CLEAN_FILE_COUNT = "noti_clean_file_show_count";
        //用户最后活跃时间
        String SP_COMMON_ACTIVE_TIME = "sp_common_active_time";
    }

    /**
     * True only when the stored last-active timestamp formats to today's date; a missing key reads
     * 0 (the epoch), which is never today, so the result is false.
     */
    public static boolean isActiveUser() {
        long time = getLong(Common.SP_COMMON_ACTIVE_TIME, 0L);
        return TimeUtils.isSameDay(time);
    }

    /**
     * @param timeKey   sp 存储的时间Key
     * @param countKey  sp 存储的intKey
     * @param MAX_COUNT 最大显示的次数
     */
    public static boolean notiAvailable(String timeKey, String countKey, int MAX_COUNT, @NotificationType int notificationType) {
        // A timestamp not from today resets the day's count to 0 and treats the last show time as
        // 0, so the gap check below passes for any interval. Apart from this reset the method
        // writes nothing; the time and count keys are updated elsewhere.
        long lastTime = getLong(timeKey, 0L);
        if (!TimeUtils.isSameDay(lastTime)) {
            putInt(countKey, 0);
            lastTime = 0;
        }
        // A type matching no case leaves the interval at 0, so only the count limit applies.
        long interval = 0;
        switch (notificationType) {
            case NotificationType.OPERATIONAL_TRIGGER:
                interval = (long) AdCustomControl.NotiOperationalTimeInterval.parseValue();
                break;
            case NotificationType.ON_TIME_TRIGGER:
                // Example: with one hour (3,600,000 ms), a notification last shown today at 10:00
                // and checked at 10:30 gives 1,800,000 < 3,600,000, so the result is false.
                interval = 60 * 60 * 1000;
                break;
            case NotificationType.TIMELY_TRIGGER:
                interval = 30 * 60 * 1000;
                break;
        }


        // Both conditions must hold: fewer than MAX_COUNT shows recorded today, and at least
        // interval milliseconds since the last show.
        return MAX_COUNT > getInt(countKey, 0) && (System.currentTimeMillis() - lastTime) >= interval;
    }

    /**
     * Context overloads only matter for the very first call; after that the cached instance is
     * used.
     */
    public static int getInt(Context context, String key, int defaultValu) {
        getSharedPreference(context);                    //获取到Preference
        return sp.getInt(key, defaultValu);
    }

    public static int getInt(String key, int defaultValue) {
        getSharedPreference(PhotoClearApplication.getApplication());                    //获取到Preference
        return sp.getInt(key, defaultValue);
    }

    /**
     * Opens the preferences only once; a null context falls back to the application object. The
     * file name must stay "config" or all saved values become unreachable.
     */
    public static void getSharedPreference(Context context) {
        if (sp == null) {
            if (context == null) {
                sp = PhotoClearApplication.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
            } else {
                sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            }
        }
    }

    public static void putInt(Context context, String key, int value) {  //保存int类型的数据
        getSharedPreference(context);
        // apply() changes the in-memory map immediately and writes to disk asynchronously, with no
        // success result returned.
        sp.edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {  //保存int类型的数据
        getSharedPreference(PhotoClearApplication.getApplication());
        sp.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        getSharedPreference(PhotoClearApplication.getApplication());
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        getSharedPreference(PhotoClearApplication.getApplication());
        return (sp.getBoolean(key, defaultValue));
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        getSharedPreference(context);
        return (sp.getBoolean(key, defaultValue));
    }

    public static String getString(Context context, String key, String defaultValue) {
        getSharedPreference(context);
        return sp.getString(key, defaultValue);
    }

    /**
     * The Long default is unboxed for the platform call, so passing null throws a
     * NullPointerException.
     */
    public static Long getLong(String key, Long defaultValue) {
        getSharedPreference(PhotoClearApplication.getApplication());
        return sp.getLong(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreference(PhotoClearApplication.getApplication());
        sp.edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreference(context);
        sp.edit().putBoolean(key, value).apply();

    }

    public static Long getLong(Context context, String key, Long defaultValue) {
        getSharedPreference(context);
        return sp.getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, Long value) {
        getSharedPreference(context);
        sp.edit().putLong(key, value).apply();
    }

    /**
     * The value is unboxed before storing, so it must not be null.
     */
    public static void putLong(String key, Long value) {
        getSharedPreference(PhotoClearApplication.getApplication());
        sp.edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSharedPreference(context);
        sp.edit().remove(key).apply();
    }

    public static void remove(String key) {
        getSharedPreference(PhotoClearApplication.getApplication());
        sp.edit().remove(key).apply();
    }

    /**
     * Resets only the cleaning-used flag; the other feature flags keep their values.
     */
    public static void clearFunctionUse() {
        putBoolean(Clean.SP_CLEAN_IS_USE, false);
    }

}
