/*
 * Trampoline activity for a notification tap: it opens AppManagerActivity on top of the main
 * SuperCleanActivity screen and then closes itself, so Back from the app manager lands on the main
 * screen.
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.bs.antivirus.ui.applock.activity.AppManagerActivity;

public class NotifiGotoAppManagerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notificity_goto_other);

        //启动主界面
        Intent mainIntent = new Intent(this, SuperCleanActivity.class);

        Intent appManagerIntent = new Intent(this, AppManagerActivity.class);
        appManagerIntent.putExtra("FROM_NOTIFI", true);
        // NOTIFI_ID is copied from the launching intent, defaulting to 0 when missing, alongside
        // FROM_NOTIFI set to true.
        appManagerIntent.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));
        startActivities(new Intent[]{mainIntent, appManagerIntent});
        finish();
    }
}
