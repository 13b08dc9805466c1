/*
 * Provides a shared singleton whose init, lifecycle and logEvent methods take their arguments and
 * return without doing anything.
 */
package com.welvelio.adsplugin.ads.logger;

import android.app.Activity;
import android.content.Context;

public class EventLogger {
    public static EventLogger instance = new EventLogger();

    public void init(Context context, String packageName){

    }

    public void onCreate(Activity activity){

    }

    public void onStart(Activity activity){

    }

    public void onStop() {
    }

    public void logEvent(String screenName,String eventName,String eventValue){

    }
}
