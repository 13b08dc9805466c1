/*
 * Cancels the boost notification through the system NotificationManager; cancel only removes a
 * notification posted under the same id, ID_BOOST_NOTIFICATION.
 */
package com.bs.antivirus.widget.boost;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 加速通知栏
 */
public class BoostNotificationView {
    public static final int ID_BOOST_NOTIFICATION = 1600;

    /**
     * 取消
     */
    public static void cancelNotification(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(ID_BOOST_NOTIFICATION);
    }
}
