/*
 * Annotation type listing integer codes for timed, scheduled and operation-triggered
 * notifications.
 */
package com.bs.common.scope.notification;

public @interface NotificationType {
    /**
     * 定时触发
     */
    int TIMELY_TRIGGER = 0;
    /**
     * 指定时间触发
     */
    int ON_TIME_TRIGGER = 1;

    /**
     * 操作触发
     */
    int OPERATIONAL_TRIGGER = 2;
}
