/*
 * Handles taps on the app's cleaning notification. When an intent carries a notification name, the
 * receiver dismisses the matching notification and collapses the status bar. For a go-to action on
 * the clean-file notification it also opens the junk-clean screen on top of a fresh main screen.
 * Control runs onReceive → gotoCleanFile → gotoJunkCleanActivity, which builds a two-screen back
 * stack from getMainActivityIntent.
 */
package com.bs.common.ui.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quavilio.minicleaner.Firebase;
import com.ixtavik.boost.cleaner.AndroidUtils;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.common.scope.notification.NotificationName;

/**
 * 通知栏消息广播接收者
 */

public class NotificationBroadReceiver extends BroadcastReceiver {

    public static final String TAG = NotificationBroadReceiver.class.getSimpleName();

    public static final String ACTION_GOTO = "com.bs.common.notification.cleanapp.goto";//消息点击
    public static final String ACTION_CANCEL = "com.bs.common.notification.cleanapp.cancel";//消息取消
    public static final String EXTRA_NOTIFICATION_NAME = "notificationName";
    public static final String EXTRA_NOTIFICATION_VALUE = "notificationValue";
    public static final String EXTRA_NOTIFICATION_AUTO_CANCEL = "notificationAutoCancel"; //自动取消

    public NotificationBroadReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The passed context is replaced by the application object, so every later call, the
        // activity starts included, uses an application context; that is why each started intent
        // carries FLAG_ACTIVITY_NEW_TASK.
        context = PhotoClearApplication.getApplication();
        Log.d(TAG, "onReceive: " + intent.getAction());
        // Intents without the name extra are only logged; nothing is cancelled or opened for them.
        if (intent.hasExtra(EXTRA_NOTIFICATION_NAME)) {
            int name = intent.getIntExtra(EXTRA_NOTIFICATION_NAME, 0);
            String value = intent.getStringExtra(EXTRA_NOTIFICATION_VALUE);
            boolean cancelAuto = intent.getBooleanExtra(EXTRA_NOTIFICATION_AUTO_CANCEL, false);
            NotificationManager notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The cancelled id is the name plus 100, e.g. name 3 cancels id 103; this runs for the
            // cancel action as well as the go-to action.
            notificationManager.cancel(name + 100);
            AndroidUtils.collapseStatusBar(context);
            if (ACTION_GOTO.equals(intent.getAction()) && name == NotificationName.CLEAN_FILE) {
                // Failures while logging or navigating are caught and printed, so onReceive still
                // returns normally.
                try {
                    Firebase.getInstance(context).logEvent("通知栏垃圾清理界面", "进入按钮");
                    gotoCleanFile(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards the app's existing task, so this main screen
     * becomes the root of a fresh one.
     */
    private Intent getMainActivityIntent(Context context) {
        Intent mainIntent = new Intent(context, SuperCleanActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return mainIntent;
    }

    private void gotoCleanFile(Context context) {
        gotoJunkCleanActivity(context);
    }

    private void gotoJunkCleanActivity(Context context) {
        Intent mainIntent = getMainActivityIntent(context);
        Intent junkIntent = new Intent(context, JunkCleanActivity.class);
        junkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting both intents in one call places the junk-clean screen on top of the main
        // screen, so pressing back from it lands on the main screen.
        context.startActivities(new Intent[]{mainIntent, junkIntent});

    }

}
