/*
 * Constant strings shared across the package, each equal to its own name except IS_ALL, whose
 * value is "ISALL".
 */
package com.ixtavik.boost.cleaner;

public class IsClick {
    /**
     * These first six are non-final, so any code can reassign them at runtime; the constants from
     * WHATS_DELETE_TIME on are fixed at compile time.
     */
    public static String UN_NOTIFICATION = "UN_NOTIFICATION";
    public static String IS_LOCK = "IS_LOCK";
    public static String IS_ALL = "ISALL";
    public static String LAST_TIME = "LAST_TIME";
    public static String CPU_LAST_TIME = "CPU_LAST_TIME";
    public static String PHOTO_NEWTIME = "PHOTO_NEWTIME";
    public static final String WHATS_DELETE_TIME = "WHATS_DELETE_TIME";
    public static final String WHATS_DELETE_FILE_ALL = "WHATS_DELETE_FILE_ALL";
    public static final String WHATS_JUNK_CLEAN_LASTTIME = "WHATS_JUNK_CLEAN_LASTTIME";
    public static final String CPU_NOTI_SHOW_LAST_TIME_38 = "CPU_NOTI_SHOW_LAST_TIME_38";
    public static final String JUNK_LAST_TIME = "JUNK_LAST_TIME";
    public static final String PHOTO_DUMP_DELETE_TIME = "PHOTO_DUMP_DELETE_TIME";
    public static final String PHOTO_DUMP_ALL = "PHOTO_DUMP_ALL";
    public static final String JUNK_FILE_SIZE = "JUNK_FILE_SIZE";
    public static final String NETWORK_ISSHOW = "NETWORK_ISSHOW";

}
