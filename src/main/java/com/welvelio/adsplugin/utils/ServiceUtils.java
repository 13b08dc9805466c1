/*
 * Starts services from a Context, and on Android O and later queues the intent instead of starting
 * it when the context is not an Activity. Queued intents sit in one shared static list until
 * startAllPendingIntents starts them with a later context. Adding to and draining the queue are
 * synchronized on the class, so they do not overlap.
 */
package com.welvelio.adsplugin.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class ServiceUtils {

    public static final int FORGROUND_BG_NOTIFICATION_ID = 12034;

    /**
     * Shared queue of intents that startService deferred; it is filled by addPendingIntent and
     * emptied only by a complete run of startAllPendingIntents.
     */
    public static ArrayList<Intent> pendingIntents = new ArrayList<>();

    public ServiceUtils() {

    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void startForeground(Service service) {
    }

    public synchronized static void addPendingIntent(Intent intent) {
        pendingIntents.add(intent);
    }

    public synchronized static void startAllPendingIntents(Context context) {
        // Below O nothing is started or cleared, so intents queued there stay in the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                for (Intent intent : pendingIntents) {
                    Log.d("ServiceUtils", "startService, " + intent);
                    context.startService(intent);
                }
                // Clearing happens only after every intent in the loop started; if any start
                // throws, the clear is skipped and the whole list, including intents already
                // started, stays queued.
                pendingIntents.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void startService(Context context, Intent service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later only an Activity context starts the service at once; any other
                // context defers the intent to the queue.
                if (context instanceof Activity){
                    context.startService(service);
                }else {
                    addPendingIntent(service);
                }
            } else {
                context.startService(service);
            }

        } catch (Exception e) {
        }
    }
}
