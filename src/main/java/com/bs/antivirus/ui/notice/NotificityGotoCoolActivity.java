/*
 * Cancels the CPU notification but, like the boost trampoline, opens BoostActivity on top of
 * SuperCleanActivity with the same "boost通知" 来源 extra. Only the logged event parameter, "cpu温度",
 * tells this path apart from the memory notification.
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
import com.bs.antivirus.widget.cpu.CpuNotificationView;

public class NotificityGotoCoolActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notificity_goto_other;
    }

    @Override
    public void handleNotification(Bundle savedInstanceState) {

        CpuNotificationView.cancelNotification(this);

        //启动主界面
        Intent mainIntent = new Intent(this, SuperCleanActivity.class);
        mainIntent.putExtra("来源", "boost通知");

        Intent boostActivityIntent = new Intent(this, BoostActivity.class);
        boostActivityIntent.putExtra("来源", "boost通知");
        // NOTIFI_ID is copied from the launching intent, defaulting to 0 when missing.
        boostActivityIntent.putExtra("NOTIFI_ID", getIntent().getIntExtra("NOTIFI_ID", 0));
        boostActivityIntent.putExtra("FROM_NOTIFI", true);

        // BoostActivity is shown with the main screen beneath it; finish() then drops this empty
        // screen from the back stack.
        startActivities(new Intent[]{mainIntent, boostActivityIntent});
        finish();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Firebase.getInstance(this).logEvent("通知_点击_boost", "来源", "cpu温度");
    }
}
