/*
 * Stores and reads values in the private share_data preferences file: Long values go through the
 * long accessors, and anything else is saved as its String.valueOf text.
 */
package com.ixtavik.boost.cleaner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the "share_data" preferences, typed by the value or default passed in.
 */
public class SPUtil {
    public static final String FILE_NAME = "share_data";

    public static void putAndApply(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A null value is stored as the text "null", since that is what String.valueOf returns for
        // a null object.
        if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type chooses the accessor, so a key written as a Long must be read with a
        // Long default.
        if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, String.valueOf(defaultObject));
    }
}
