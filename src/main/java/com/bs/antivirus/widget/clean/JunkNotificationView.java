/*
 * Builds and posts a custom-layout notification that shows a junk size and opens the clean
 * activity when tapped, and can remove it again by the same id. The create method first records a
 * daily count and timestamp in shared preferences, then prepares a builder: on Android O and later
 * it first creates a low-importance channel. It then fills a RemoteViews layout, attaches one
 * PendingIntent to two views and to the notification body, and posts the result under
 * ID_JUNK_NOTIFICATION. Any exception while building or posting is sent to Crashlytics and not
 * rethrown, and the preference writes run before that try block.
 */
package com.bs.antivirus.widget.clean;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.quavilio.minicleaner.Firebase;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.service.DisplayNoticeService;
import com.bs.antivirus.ui.notice.NotificityGotoCleanActivity;
import com.bs.antivirus.util.SpUtils;
import com.crashlytics.android.Crashlytics;

/**
 * 垃圾清理自定义通知栏
 */
public class JunkNotificationView {

    /**
     * Id used both for posting and for cancelling, so cancelNotification removes only what was
     * posted under it; it also travels to the activity as the NOTIFI_ID extra.
     */
    public static final int ID_JUNK_NOTIFICATION = 1800;
    public static final int ID_JUNK_UNISTALL_NOTIFICATION = 18001;
    public static final String FIREBASE_TAG = "显示junkclean通知";

    /*-------------清理通知提醒-----------------------------*/
    public static void createAppUnistallNotification(Context mContext, float allSize) {
        SpUtils.addCount("sp_junk_clean_window_today_count");
        SpUtils.putLong("sp_junk_clean_window_today_time", System.currentTimeMillis());
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // change the importance it already has, so each call reuses the first one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DisplayNoticeService.channelId, DisplayNoticeService.channelName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(mContext, DisplayNoticeService.channelId);
        } else {
            // Before API 26 there are no channels, so the builder takes only a context.
            builder = new NotificationCompat.Builder(mContext);
        }
        try {
            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notifi_junk_clean_app_unistall);
            // The pattern comes from the string resource, so its placeholder must accept a float.
            // The formatted text is parsed as HTML, so any markup in the resource renders in the
            // TextView.
            remoteViews.setTextViewText(R.id.tv_junk_clean_text, Html.fromHtml(String.format(mContext.getResources().getString(R.string.scan_notification_junkclean_unistall), allSize)));

            Intent notifityJunkCleanIntent = new Intent(mContext, NotificityGotoCleanActivity.class);
            notifityJunkCleanIntent.putExtra("NOTIFI_ID", ID_JUNK_NOTIFICATION);
            // NEW_TASK is needed to start an activity from a non-activity context; together with
            // CLEAR_TASK, any existing task for that activity is cleared before it launches.
            notifityJunkCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notifityJunkCleanIntent.putExtra("FROM_NOTIFI", true);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any PendingIntent made earlier for
            // the same intent, so only the newest one stays valid and carries the current extras.
            PendingIntent junkCleanIntent = PendingIntent.getActivity(mContext, 0, notifityJunkCleanIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // The same intent is set on the button, on the layout root and as the content intent,
            // so a tap anywhere opens the clean screen.
            remoteViews.setOnClickPendingIntent(R.id.tv_check_junk, junkCleanIntent);

            //点击内容
            remoteViews.setOnClickPendingIntent(R.id.ll_njc_junk, junkCleanIntent);

            builder.setSmallIcon(R.mipmap.notice_anti);
            builder.setContent(remoteViews);
            builder.setContentIntent(junkCleanIntent);
            builder.setTicker("");
            // On Android O and later, sound and priority come from the channel's IMPORTANCE_LOW;
            // these two settings take effect only on older versions.
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setAutoCancel(true);

            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting again under the same id replaces the visible notification instead of adding
            // a second one.
            manager.notify(ID_JUNK_NOTIFICATION, notification);

            Firebase.getInstance(mContext).logEvent("通知_显示_clean", "来源", "冗余文件");
        } catch (Exception e) {
            // Failures are only logged, so the caller never sees an exception, and in that case no
            // notification appears.
            Crashlytics.logException(e);
        }
    }

    /**
     * 取消
     */
    public static void cancelNotification(Context mContext) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling when nothing is shown under this id has no effect.
        notificationManager.cancel(ID_JUNK_NOTIFICATION);
    }
}
