/*
 * Starts one daemon thread running UpdateThread on the first start call; later calls do nothing
 * while mThread is set.
 */
package com.welvelio.adsplugin.ads.service;

import android.content.Context;

public class WorkerThread {
    public static Thread mThread = null;

    public static void start(Context context) {
        if (mThread == null) {
            mThread = new Thread(new UpdateThread(context),"UpdateThread");
            mThread.setPriority(Thread.NORM_PRIORITY);
            mThread.setDaemon(true);
            mThread.start();
        }
    }
}
