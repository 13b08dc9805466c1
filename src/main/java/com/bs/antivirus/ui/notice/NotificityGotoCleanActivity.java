/*
 * Cancels the junk notification, then replaces itself with a two-screen stack: SuperCleanActivity
 * below and JunkCleanActivity on top. Both are tagged with a 来源 extra of "clean通知". After creation
 * it logs a clean click event whose 来源 parameter is "冗余文件".
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quavilio.minicleaner.Firebase;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.widget.clean.JunkNotificationView;

public class NotificityGotoCleanActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notificity_goto_other;
    }

    @Override
    public void handleNotification(Bundle savedInstanceState) {

        JunkNotificationView.cancelNotification(this);

        //启动主界面
        Intent mainIntent = new Intent(this, SuperCleanActivity.class);
        mainIntent.putExtra("来源", "clean通知");
        Intent junkCleanIntent = new Intent(this, JunkCleanActivity.class);
        junkCleanIntent.putExtra("来源", "clean通知");
        // NOTIFI_ID is copied from the launching intent, defaulting to 0 when missing.
        junkCleanIntent.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));
        junkCleanIntent.putExtra("FROM_NOTIFI", true);

        // JunkCleanActivity is shown with the main screen beneath it; finish() then drops this
        // empty screen from the back stack.
        startActivities(new Intent[]{mainIntent, junkCleanIntent});
        finish();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Firebase.getInstance(this).logEvent("通知_点击_clean", "来源", "冗余文件");
    }
}
