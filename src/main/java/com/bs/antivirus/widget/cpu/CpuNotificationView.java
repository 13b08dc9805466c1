/*
 * Posts and removes one CPU-temperature notification that uses a custom layout. createNotification
 * saves the current time in shared preferences and makes sure the channel exists on Android O and
 * later. It then fills a RemoteViews hint with the caller's text and posts the result under a
 * fixed id. cancelNotification removes that same id. The static isShow flag is set true after a
 * successful post and false after a cancel. Exceptions thrown while building or posting are logged
 * to Crashlytics instead of being thrown to the caller.
 */
package com.bs.antivirus.widget.cpu;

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
import com.bs.antivirus.ui.notice.NotificityGotoCoolActivity;
import com.bs.antivirus.util.SpUtils;
import com.crashlytics.android.Crashlytics;

public class CpuNotificationView {
    public static final String FIREBASE_TAG = "cpu_notification";
    /**
     * notify, cancel and the NOTIFI_ID extra all use this one id, so posting again replaces the
     * shown notification rather than adding a second one.
     */
    public static final int ID_CPU_NOTIFICATION = 1300;
    /**
     * Set only by the two methods here: true after notify returns, false after cancel. Nothing in
     * this class clears it when the notification is tapped or swiped away.
     */
    public static boolean isShow;

    public static void createNotification(Context context, String str) {
        // The timestamp is saved before the try block, so it is stored even when building or
        // posting the notification fails.
        SpUtils.putLong("sp_cpu_temperature_time", System.currentTimeMillis());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again on each call does not change its importance.
            notificationManager.createNotificationChannel(new NotificationChannel(DisplayNoticeService.channelId, DisplayNoticeService.channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Below O the constructor without a channel id is used, because notification channels
        // exist only from O onward.
        NotificationCompat.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new NotificationCompat.Builder(context, DisplayNoticeService.channelId) : new NotificationCompat.Builder(context);
        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notifi_cpu_cooler);
            // The caller's text is put into the string resource with String.format, and the result
            // is then parsed as HTML. Tags in either the resource or the caller's text therefore
            // become styling.
            remoteViews.setTextViewText(R.id.tv_cpu_cooler_hint, Html.fromHtml(String.format(context.getResources().getString(R.string.scan_notification_temperature_38), str)));
            Intent intent = new Intent(context, NotificityGotoCoolActivity.class);
            // The extras travel to the opened activity along with the notification id, so the
            // activity can tell which notification launched it.
            intent.putExtra("NOTIFI_ID", ID_CPU_NOTIFICATION);
            // The target opens in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("FROM_NOTIFI", true);
            intent.putExtra("from", "Cpu通知栏");
            // The request code is the current time truncated to int, so each call gets its own
            // pending intent slot.
            PendingIntent activity = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The layout root and the button both fire the same pending intent, so a tap anywhere
            // in the notification opens the cooling screen.
            remoteViews.setOnClickPendingIntent(R.id.ll_cpu_cooler_notifi_root, activity);
            remoteViews.setOnClickPendingIntent(R.id.tv_cpu_cooler, activity);
            builder.setSmallIcon(R.mipmap.notice_anti);
            builder.setContent(remoteViews);
            builder.setContentIntent(activity);
            builder.setTicker("");
            builder.setDefaults(Notification.DEFAULT_SOUND);
            // On O and later the channel's low importance governs how the notification is shown,
            // and this priority applies only on older versions.
            builder.setPriority(Notification.PRIORITY_MAX);
            Notification build = builder.build();
            // A tap removes the notification.
            build.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(ID_CPU_NOTIFICATION, build);
            isShow = true;
            // The display event is logged only after notify returns, so a failed post records no
            // event.
            Firebase.getInstance(context).logEvent("通知_显示_temperature", "来源", "cpu温度");
        } catch (Exception e) {
            // On failure isShow keeps its previous value, and the exception goes only to
            // Crashlytics.
            Crashlytics.getInstance();
            Crashlytics.logException(e);
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(ID_CPU_NOTIFICATION);
        }
        isShow = false;
    }
}
