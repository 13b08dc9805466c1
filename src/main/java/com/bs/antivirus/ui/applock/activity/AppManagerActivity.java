/*
 * Hosts two tabbed pages over one ViewPager and logs a start event with the launch source. Both
 * the toolbar up arrow and the back key go through the exit ad before the screen closes.
 */
package com.bs.antivirus.ui.applock.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.ui.applock.fragment.ApkFragment;
import com.bs.antivirus.ui.applock.fragment.UninstallFragment;
import com.bs.common.ui.adapter.VPFragmentAdapter;

import java.util.Arrays;

/**
 * App manager: an "Uninstall" tab with the installed apps and an "APK" tab with the APK files on
 * storage. Back shows the exit ad, then closes.
 */
public class AppManagerActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ViewPager viewPager = findViewById(R.id.vp_app_manager);
        // Page order and title order must match: index 0 pairs UninstallFragment with the
        // uninstall title, and index 1 pairs ApkFragment with the APK title.
        viewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new UninstallFragment(), new ApkFragment()),
                Arrays.asList(getString(R.string.app_manager_uninstall), getString(R.string.app_manager_apk))));
        ((TabLayout) findViewById(R.id.tab_app_manager)).setupWithViewPager(viewPager);
        String 来源 = getIntent().getStringExtra("来源");
        // The source extra is optional; when the caller did not set it, a fixed fallback label is
        // logged so the event always carries a value.
        Firebase.getInstance(this).logEvent("服务_开始_appmanager", "来源", 来源 == null ? "未知" : 来源);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses onBackPressed so it also shows the exit ad.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish is called only from the ad callback, whatever flag it receives, and
        // super.onBackPressed is never called.
        AdFullControl.AppManagerActivityExitFullAd.showFullAd(isShowFullAd -> finish());
    }
}
