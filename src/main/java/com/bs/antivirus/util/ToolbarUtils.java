/*
 * Sets a toolbar's title, installs it as the activity's action bar, then shows the up arrow when
 * the action bar is available.
 */
package com.bs.antivirus.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarUtils {

    public static void setToolbar(String title, Toolbar toolbar, AppCompatActivity activity) {
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
