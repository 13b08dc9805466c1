/*
 * Keeps per-package ad config strings in three private SharedPreferences files: an active store, a
 * backup of originals, and a test store that also holds the boolean inTestMode flag.
 * setLocalTestKey writes a test value and backs up the active one first. setTestMode flips only
 * the flag. reloadConfig then copies test or original values into the active store and asks
 * AdAppHelper to reload. Call reloadConfig after changing the mode, since setTestMode does not
 * touch the active store.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class LocalTestConfig {
    public final static String OURGAME_DEFAULT_CONFG = "ourdefault_game_config";
    public final static String ORIG_AD_CONFIG = "orig_ad_config";
    public final static String TEST_AD_CONFIG = "test_ad_config";

    /**
     * 是否在测试模式里面
     */
    public static boolean inTestMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE);
        return sp.getBoolean("inTestMode", false);


    }

    /**
     * 是否是测试配置
     */
    public static boolean isInLocalTestConfig(Context context, String pkgname) {
        SharedPreferences sp = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE);
        // Any key counts, so the inTestMode flag key also makes this return true.
        return sp.getAll().containsKey(pkgname);

    }

    public static void reloadConfig(Context context) {
        if (inTestMode(context)) {
            SharedPreferences sp = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE);
            Map<String, ?> all = sp.getAll();
            Iterator iterator = all.keySet().iterator();
            while (iterator.hasNext()) {
                String pkg = (String) iterator.next();
                Object value = all.get(pkg);
                // Only String entries are copied, which skips the boolean inTestMode flag kept in
                // the same file.
                if (value instanceof String) {
                    saveOnlineConfig(context, pkg, (String) value);
                }
            }
            // apply() updates the in-memory map at once and writes to disk later, so reads in this
            // process right after see the new values.
            AdAppHelper.getInstance(context).reloadConfig();
            return;
        } else {
            SharedPreferences sp = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE);
            //删除自己的配置
            Map<String, ?> all = sp.getAll();
            Iterator iterator = all.keySet().iterator();
            while (iterator.hasNext()) {
                String pkg = (String) iterator.next();
                // Every key, the flag key included, is first blanked in the active store. Packages
                // with a saved original get it back in the next loop; the rest stay as an empty
                // string.
                saveOnlineConfig(context, pkg, "");
            }
            sp = context.getSharedPreferences(ORIG_AD_CONFIG, Context.MODE_PRIVATE);
            all = sp.getAll();
            iterator = all.keySet().iterator();
            while (iterator.hasNext()) {
                String pkg = (String) iterator.next();
                Object value = all.get(pkg);
                if (value instanceof String) {
                    saveOnlineConfig(context, pkg, (String) value);
                }
            }
            AdAppHelper.getInstance(context).reloadConfig();


        }
    }

    public static void saveOnlineConfig(Context context, String pkg, String configDetail) {
        SharedPreferences sp = context.getSharedPreferences(OURGAME_DEFAULT_CONFG, Context.MODE_PRIVATE);
        sp.edit().putString(pkg, configDetail).apply();

    }

    public static void saveOrigConfig(Context context, String pkg, String configDetail) {
        SharedPreferences sp = context.getSharedPreferences(ORIG_AD_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(pkg, configDetail).apply();
    }

    public static void saveTestConfig(Context context, String pkg, String configDetail) {
        SharedPreferences sp = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(pkg, configDetail).apply();
    }

    //加入一个pkg
    public static void setLocalTestKey(Context context, String pkgname, String configDetail) {
        // Read before saveTestConfig overwrites it, because the check below compares against the
        // previous test value. Example: online "A", no old test value, new "T" stores "A" as the
        // original. After a test reload makes online "T", a later call with "T2" finds online
        // equal to the old "T" and keeps "A".
        String oldTestConfig = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE).getString(pkgname, "");
        //直接加入了
        saveTestConfig(context, pkgname, configDetail);
        //检查在线的, 如果已经有了配置了，需要加入
        SharedPreferences sp = context.getSharedPreferences(OURGAME_DEFAULT_CONFG, Context.MODE_PRIVATE);
        // The online value is kept as the original only when it is non-empty and differs from both
        // the new and the previous test value. After a test-mode reload the active value equals
        // the previous test value, so this check stops a test config from replacing the saved
        // original.
        String onlineConfig = sp.getString(pkgname, "");
        if (!TextUtils.isEmpty(onlineConfig)) {
            if (!onlineConfig.equals(configDetail) && !onlineConfig.equals(oldTestConfig)) {
                saveOrigConfig(context, pkgname, onlineConfig);
            }
        }
    }

    //只是设置测试模式
    public static void setTestMode(Context context, boolean inTestMode) {
        // Returns early when the flag already matches, so no write happens.
        if (inTestMode(context) == inTestMode) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(TEST_AD_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putBoolean("inTestMode", inTestMode).apply();
    }
}
