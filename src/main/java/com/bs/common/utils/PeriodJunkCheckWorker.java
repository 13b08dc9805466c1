/*
 * A background worker that checks how long ago the last clean was and may post a reminder
 * notification. doWork reads the last clean time from SpUtils; when it is set and more than 48
 * hours old, checkIsNeedShowNoti also requires an inactive user and a remaining notification quota
 * before it calls showNotification. That method builds a custom-layout, high-priority notification
 * whose tap and dismissal each broadcast to NotificationBroadReceiver. It records the show time
 * and count only after a successful post.
 */
package com.bs.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdCustomControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.util.SpUtils;
import com.bs.common.scope.notification.NotificationName;

public class PeriodJunkCheckWorker extends Worker {

    public PeriodJunkCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A stored 0 means no clean has been recorded, and such users never get this notice.
        long lastCleanTime = SpUtils.getLong("sp_clean_is_over", 0L);
        // 172800000 ms is 48 h. For example, a clean at time T checked at T plus 49 h gives
        // 176400000, which passes.
        if (lastCleanTime != 0L && (System.currentTimeMillis() - lastCleanTime) > 172800000L){
            checkIsNeedShowNoti();
        }
        // Success is returned whether or not a notice was posted, so a skipped check is never
        // retried.
        return Result.success();
    }

    /**
     * 非活跃用户距离上次清理超过48小时且通知次数未用完时推送系统通知
     */
    private void checkIsNeedShowNoti() {
        // The time is read again, and taking the absolute value with >= means a stored time in the
        // future can also pass. Because of short-circuiting, notiAvailable is only called once the
        // first two checks are true.
        boolean needShowFileClean = !SpUtils.isActiveUser() && Math.abs(System.currentTimeMillis() - SpUtils.getLong("sp_clean_is_over", 0L)) >= 172800000L && SpUtils.notiAvailable("noti_clean_file_show_time", "noti_clean_file_show_count", (int) AdCustomControl.NotiOperationalMaxCount.parseValue(), 2);
        if (needShowFileClean) {
            showNotification();
        }
    }
    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) PhotoClearApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // The explicit component makes the broadcast reach only NotificationBroadReceiver.
        Intent intentContent = new Intent("com.bs.common.notification.cleanapp.goto");
        intentContent.putExtra("notificationName", NotificationName.CLEAN_FILE);
        intentContent.putExtra("notificationValue", "");
        intentContent.setComponent(new ComponentName(PhotoClearApplication.getApplication().getPackageName(), "com.bs.common.ui.receiver.NotificationBroadReceiver"));
        // The current time, cut to an int, is used as the request code.
        PendingIntent pendingIntentContent = PendingIntent.getBroadcast(PhotoClearApplication.getApplication(), (int) System.currentTimeMillis(), intentContent, PendingIntent.FLAG_UPDATE_CURRENT);

        // This intent becomes the delete intent, so it fires when the user dismisses the notice.
        Intent intentCancel = new Intent("com.bs.common.notification.cleanapp.cancel");
        intentCancel.putExtra("notificationName", NotificationName.CLEAN_FILE);
        intentCancel.putExtra("notificationValue", "");
        intentCancel.setComponent(new ComponentName(PhotoClearApplication.getApplication().getPackageName(), "com.bs.common.ui.receiver.NotificationBroadReceiver"));
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(PhotoClearApplication.getApplication(), (int) System.currentTimeMillis(), intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);

        // The same RemoteViews is used for both the collapsed view and the heads-up view.
        RemoteViews remoteViews = new RemoteViews(PhotoClearApplication.getApplication().getPackageName(), R.layout.remote_notification);
        remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.noti_clen_file);
        remoteViews.setTextViewText(com.welvelio.adsplugin.R.id.tv_title, PhotoClearApplication.getApplication().getResources().getString(R.string.noti_clen_file));
        remoteViews.setTextViewText(com.welvelio.adsplugin.R.id.tv_goto, PhotoClearApplication.getApplication().getResources().getString(R.string.clean_small));
        remoteViews.setOnClickPendingIntent(com.welvelio.adsplugin.R.id.ll_root, pendingIntentContent);
        remoteViews.setOnClickPendingIntent(com.welvelio.adsplugin.R.id.tv_goto, pendingIntentContent);
        if ("MIUI".equals(RomUtils.getRomName())) {
            remoteViews.setTextViewTextSize(com.welvelio.adsplugin.R.id.tv_title, TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // From Android O a notification needs a channel. Creating a channel again with the same id
        // does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notiChannelId = "notiChannelId" + NotificationName.CLEAN_FILE;
            String notiChannelName = "notiChannelName" + NotificationName.CLEAN_FILE;
            NotificationChannel channel = new NotificationChannel(notiChannelId, notiChannelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // This channel id has to match the one created above, or the notice is not shown on O and
        // later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PhotoClearApplication.getApplication(), "notiChannelId" + NotificationName.CLEAN_FILE);
        mBuilder.setSmallIcon(R.mipmap.notice_anti)
                .setContent(remoteViews)
                .setCustomHeadsUpContentView(remoteViews)
                .setAutoCancel(true)
                .setChannelId("notiChannelId" + NotificationName.CLEAN_FILE)
                .setTicker("")
                .setContentIntent(pendingIntentContent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_MAX)
                .setDeleteIntent(pendingIntentCancel);

        Notification notification = mBuilder.build();
        // Auto-cancel is set directly on the built notification as well.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        try {
            // The fixed id 113 makes each new notice replace the previous one. The event is logged
            // and the show time and count for notiAvailable are saved only if notify did not throw.
            notificationManager.notify(113, notification);
            SpUtils.putLong("noti_clean_file_show_time", System.currentTimeMillis());
            SpUtils.addCount("noti_clean_file_show_count");
            Firebase.getInstance(PhotoClearApplication.getApplication()).logEvent("通知栏垃圾清理界面");
        } catch (Exception e) {
            // A failed post is only printed, and nothing is recorded.
            e.printStackTrace();
        }

    }
}
