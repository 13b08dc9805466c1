/*
 * Cancels the boost notification, then replaces itself with a two-screen stack: SuperCleanActivity
 * below and BoostActivity on top. Both are tagged with a 来源 extra of "boost通知". After creation it
 * logs a boost click event whose 来源 parameter is "内存不足".
 */
package com.bs.antivirus.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quavilio.minicleaner.Firebase;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.ui.boost.activity.BoostActivity;
import com.bs.antivirus.widget.boost.BoostNotificationView;

public class NotificityGotoBoostActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notificity_goto_other;
    }

    @Override
    public void handleNotification(Bundle savedInstanceState) {

        BoostNotificationView.cancelNotification(this);

        //启动主界面
        Intent mainIntent = new Intent(this, SuperCleanActivity.class);
        mainIntent.putExtra("来源", "boost通知");
        Intent boostActivityIntent = new Intent(this, BoostActivity.class);
        boostActivityIntent.putExtra("来源", "boost通知");
        boostActivityIntent.putExtra("FROM_NOTIFI", true);
        // NOTIFI_ID is copied from the launching intent, defaulting to 0 when missing.
        boostActivityIntent.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));

        // The last intent becomes the visible activity and the first sits beneath it; finish()
        // then drops this empty screen from the back stack.
        startActivities(new Intent[]{mainIntent, boostActivityIntent});
        finish();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Firebase.getInstance(this).logEvent("通知_点击_boost", "来源", "内存不足");
    }
}
