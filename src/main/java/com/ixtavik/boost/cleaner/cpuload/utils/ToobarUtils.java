/*
 * Sets up a toolbar as the activity's action bar with a title, an up arrow and no elevation, and
 * makes the navigation button finish the activity.
 */
package com.ixtavik.boost.cleaner.cpuload.utils;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToobarUtils {

    public static void setToobar(String title, Toolbar toolbar, final AppCompatActivity activity) {
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setElevation(0);
        // View elevation exists only from Lollipop on, so the toolbar's own shadow is cleared only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
