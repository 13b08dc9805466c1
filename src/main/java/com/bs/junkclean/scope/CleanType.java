package com.bs.junkclean.scope;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 清理类型定义
 */
@IntDef({CleanType.SYSTEM_JUNK,CleanType.CACHE_JUNK,CleanType.AD_JUNK,
        CleanType.RESIDUAL_JUNK,CleanType.APK_JUNK,CleanType.APP_PROCESS,CleanType.CLEAN_MORE})
@Retention(RetentionPolicy.SOURCE)
public @interface CleanType {

    /**
     * 系统垃圾(系统缓存)
     */
    int SYSTEM_JUNK = 0;
    /**
     * 缓存垃圾
     */
    int CACHE_JUNK = 1;
    /**
     * 广告垃圾
     */
    int AD_JUNK = 2;
    /**
     * 遗留垃圾
     */
    int RESIDUAL_JUNK = 3;
    /**
     * 安装包垃圾
     */
    int APK_JUNK = 4;

    /**
     * 杀进程
     */
    int APP_PROCESS = 5;
    /**
     * 更多清理
     */
    int CLEAN_MORE = 6;
}
