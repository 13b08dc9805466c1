/*
 * Main dashboard screen: a header with RAM and storage usage, a row of tool shortcuts and a
 * navigation drawer, with each tap routed to a feature screen. Most taps first call showFullAd on
 * an AdFullControl constant, and onAdShowResult maps that constant back to a destination activity.
 * One Handler serves both the animation listener and the back button: it repeats the RAM shake
 * every five seconds once usage is above 70 percent on resume, and it closes the two-second
 * double-back exit window. onCreate must create readSystemMemory before initUi, because initUi
 * looks up views and fills the header from it; onPause cancels the animation chain and pending
 * messages, and onResume restarts them.
 */
package com.ixtavik.boost.cleaner.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.activity.AboutActivity;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.ReadSystemMemory;
import com.ixtavik.boost.cleaner.clean.sdutils.SDCardInfo;
import com.ixtavik.boost.cleaner.clean.sdutils.StorageUtil;
import com.ixtavik.boost.cleaner.depthcleanup.activity.DepthcleanupActivityNew;
import com.ixtavik.boost.cleaner.deviceinfo.DeviceInfoActivity;
import com.ixtavik.boost.cleaner.whatsappclean.WhatsAppActivity;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.ui.applock.activity.AppManagerActivity;
import com.bs.antivirus.ui.boost.activity.BoostActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanFinishActivity;
import com.bs.antivirus.util.SpUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SuperCleanActivity extends SimpleActivity implements
        NavigationView.OnNavigationItemSelectedListener, Animation.AnimationListener,
        Handler.Callback, AdFullControl.OnAdShowResultListener
{
    /**
     * Created in onCreate before initUi, since initHeader and onResume both read from it.
     */
    public ReadSystemMemory readSystemMemory;
    public Toolbar mToolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public RelativeLayout mRlRam;
    public RelativeLayout mRlStorage;
    public TextView mTvShowRam, mTvShowStorage, mTvShowRamMsg, mTvShowStorageMsg;
    public LinearLayout mLlSpuerJunk;
    public LinearLayout mLlSpuerAppManger;
    public LinearLayout mLlSpuerAdvance;
    public LinearLayout mLlSuperWhatsApp;
    /**
     * Set by randomNext to a two-decimal string between 1.00 and 20.00.
     */
    public String size;
    public Handler mHandler;
    /**
     * Message codes for mHandler, dispatched in handleMessage.
     */
    public static final int MSG_RAM_SHAKE = 1;
    public static final int MSG_RESET_EXIT = 2;
    public View mJunkCleanRedSpot;
    public Animation mShakeAnimation;
    /**
     * True only during the window after a first back press in which a second press finishes the
     * activity.
     */
    public boolean isExit = false;
    public int flag;

    /**
     * One listener shared by the RAM and storage cards and the four shortcut rows, switching on
     * the clicked view's id.
     */
    public View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.rl_super_ram:
                    // The boost screen opens in onAdShowResult for this constant.
                    AdFullControl.CleanActivitySuperRAMFullAd.showFullAd(SuperCleanActivity.this);
                    break;
                // Junk and storage taps share this branch, so a storage tap logs its own source
                // event here and then the toolbar event further down.
                case R.id.ll_super_junk:
                case R.id.rl_super_storage:
                    if (v.getId() == R.id.rl_super_storage) {
                        Firebase.getInstance(v.getContext()).logEvent("主界面_点击_clean", "来源", "存储占用");
                    }
                    // A stored value of 0 means no recorded finish, which makes the time
                    // difference huge and takes the full-scan path.
                    long cleanOverTime = SpUtils.getLong(getActivity(SuperCleanActivity.this), "sp_clean_is_over", 0L);

                    long fiveMinutes = 5 * 60 * 1000;
                    // Example: a finish stored 120000 ms ago gives 120000 < 300000, so the finish
                    // screen opens. Math.abs also counts a stored time up to five minutes in the
                    // future as recent.
                    boolean over = Math.abs(System.currentTimeMillis() - cleanOverTime) < fiveMinutes;
                    if (over)
                    {
                        JunkCleanFinishActivity.startActivity(SuperCleanActivity.this, null, null, false, null, 0,false);
                    } else
                    {
                        // Opens the junk scan directly and hands it the ad constant, instead of
                        // going through showFullAd and onAdShowResult.
                        JunkCleanActivity.startActivity(SuperCleanActivity.this, AdFullControl.CleanActivityJunkCleanFullAd, true, false, false, false);
                    }

                    Firebase.getInstance(v.getContext()).logEvent("主界面_点击_clean", "来源", "底部工具栏");
                    break;
                case R.id.ll_super_appmanager:
                    AdFullControl.CleanActivityAppManagerFullAd.showFullAd(SuperCleanActivity.this);

                    Firebase.getInstance(v.getContext()).logEvent("主界面_点击_appmanager", "来源", "底部工具栏");
                    break;
                case R.id.ll_super_advanced:
                    AdFullControl.CleanActivityAdvancedCleanFullAd.showFullAd(SuperCleanActivity.this);

                    Firebase.getInstance(v.getContext()).logEvent("主界面_点击_advancedclean", "来源", "底部工具栏");
                    break;
                case R.id.ll_super_whats:
                    AdFullControl.CleanActivityCleanWhatsappFullAd.showFullAd(SuperCleanActivity.this);

                    Firebase.getInstance(v.getContext()).logEvent("主界面_点击_cleanwhatsapp", "来源", "底部工具栏");
                    break;
            }
        }
    };

    /**
     * Reads the inherited mActivity field so the anonymous listener can pass an Activity.
     */
    public static Activity getActivity(SuperCleanActivity activity) {
        return activity.mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_clean);
        readSystemMemory = new ReadSystemMemory(this);
        // Must follow setContentView and the readSystemMemory assignment, since initUi finds views
        // and reads memory values.
        initUi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_clean;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private void initUi() {
        randomNext();
        // Must run before initNavigationView, which builds the drawer toggle from mToolbar.
        initToolbar();

        mRlRam = (RelativeLayout) findViewById(R.id.rl_super_ram);
        mRlStorage = (RelativeLayout) findViewById(R.id.rl_super_storage);
        mTvShowRam = (TextView) findViewById(R.id.tv_show_super_ram);
        mTvShowStorage = (TextView) findViewById(R.id.tv_show_super_storage);
        mTvShowRamMsg = (TextView) findViewById(R.id.tv_show_ram_msg);
        mTvShowStorageMsg = (TextView) findViewById(R.id.tv_show_storage_msg);
        mLlSpuerJunk = (LinearLayout) findViewById(R.id.ll_super_junk);
        // Three shortcut rows are made visible here, while the WhatsApp row's visibility is left
        // to isShown on each resume.
        mLlSpuerJunk.setVisibility(View.VISIBLE);
        mLlSpuerAppManger = (LinearLayout) findViewById(R.id.ll_super_appmanager);
        mLlSpuerAppManger.setVisibility(View.VISIBLE);
        mLlSpuerAdvance = (LinearLayout) findViewById(R.id.ll_super_advanced);
        mLlSpuerAdvance.setVisibility(View.VISIBLE);
        mLlSuperWhatsApp = (LinearLayout) findViewById(R.id.ll_super_whats);
        mLlSpuerJunk.setOnClickListener(viewClick);
        mLlSpuerAppManger.setOnClickListener(viewClick);
        mLlSpuerAdvance.setOnClickListener(viewClick);
        mLlSuperWhatsApp.setOnClickListener(viewClick);
        mRlRam.setOnClickListener(viewClick);
        mRlStorage.setOnClickListener(viewClick);
        initNavigationView();
        initHeader(SuperCleanActivity.this);

        View rocketBtn = findViewById(R.id.rocket_btn);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rocketBtn.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide screen, the right margin is -20 px (1080 / 54) and the bottom margin
        // is 720 px. The negative margin pushes the button slightly past the right edge.
        lp.rightMargin = -width / 54;
        lp.bottomMargin = width * 2 / 3;
        rocketBtn.setLayoutParams(lp);

        mJunkCleanRedSpot = findViewById(R.id.junk_clean_red_spot);

        mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The listener lets onAnimationEnd schedule the next shake.
        mShakeAnimation.setAnimationListener(this);

        // Created on the main thread, so messages are handled there through handleMessage.
        mHandler = new Handler(this);
    }

    private void initHeader(Context context) {
        // The header is filled once at creation; onResume re-reads only the percentage, for the
        // shake check.
        int ramPercent = readSystemMemory.getUsedPercentValue();
        long totalMemory = readSystemMemory.getTotal();
        long availableMemory = readSystemMemory.getAvailMemory();
        // Concatenating with "" passes a String, because setText with an int would be taken as a
        // string resource id.
        mTvShowRam.setText("" + ramPercent);
        mTvShowRamMsg.setText(Formatter.formatFileSize(context, totalMemory - availableMemory) + "  Used / " +
                Formatter.formatFileSize(context, totalMemory));

        SDCardInfo sdCard = StorageUtil.getSDCardInfo();
        SDCardInfo systemSpace = StorageUtil.getSystemSpaceInfo(context);

        long freeStorageSize;
        long totalStorageSize;
        // Without an SD card only internal storage is counted; with one, both free and total sizes
        // are summed.
        if (sdCard != null)
        {
            freeStorageSize = sdCard.free + systemSpace.free;
            totalStorageSize = sdCard.total + systemSpace.total;
        } else
        {
            freeStorageSize = systemSpace.free;
            totalStorageSize = systemSpace.total;
        }
        long usedStorageSize = totalStorageSize - freeStorageSize;

        // The double cast avoids long division, which would yield 0 for any partial use. Example:
        // 48 GB used of 64 GB gives 75. A zero total gives NaN, which the int cast turns into 0.
        int percent = (int) (((double) usedStorageSize / totalStorageSize) * 100);

        mTvShowStorage.setText(percent + "");
        mTvShowStorageMsg.setText(Formatter.formatFileSize(context, usedStorageSize) + "  Used / " +
                Formatter.formatFileSize(context, totalStorageSize));
    }

    private void initNavigationView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer, and syncState draws the
        // icon to match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        //去除图标着色
        navigationView.setItemIconTintList(null);
        MenuItem navWhats = navigationView.getMenu().findItem(R.id.nav_whats);
        // Set once here from the install check, and set again on every resume by isShown.
        if (PhotoClearApplication.getApplication().isWhatsappInstalled()) {
            navWhats.setVisible(true);
        } else {
            navWhats.setVisible(false);
        }

        navigationView.setNavigationItemSelectedListener(SuperCleanActivity.this);
        disableNavigationViewScrollbars(navigationView);
    }

    /**
     * 隐藏NavigationView默认的滚动条
     */
    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // Takes the NavigationView's first child to be its menu list and skips the change if
            // that child is absent.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.super_toolbar);
        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);
        // Flattens the action bar shadow; on API 21 and above the toolbar's own elevation is
        // cleared as well.
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toobar_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_advanced:
                AdFullControl.CleanActivitySidebarAdvancedCleanFullAd.showFullAd(this);

                Firebase.getInstance(this).logEvent("侧边栏_点击_advancedclean");
                break;
            case R.id.nav_whats:
                AdFullControl.CleanActivitySidebarCleanWhatsappFullAd.showFullAd(this);

                Firebase.getInstance(this).logEvent("侧边栏_点击_cleanwhatsapp");
                break;
            case R.id.nav_appmanager:
                AdFullControl.CleanActivitySidebarAppManagerFullAd.showFullAd(this);

                Firebase.getInstance(this).logEvent("侧边栏_点击_appmanager");
                break;
            case R.id.nav_network_manager:
                downloadOrOpenRecommandPackage("com.quavilio.miniwifi");

                Firebase.getInstance(this).logEvent("侧边栏_点击_miniwifi");
                break;
            case R.id.nav_battery_saver:
                downloadOrOpenRecommandPackage("com.quavilio.minibattery");

                Firebase.getInstance(this).logEvent("侧边栏_点击_minibattery");
                break;
            case R.id.nav_device:
                AdFullControl.CleanActivitySidebarDeviceInfoFullAd.showFullAd(this);

                Firebase.getInstance(this).logEvent("侧边栏_点击_deviceinfo");
                break;
            case R.id.nav_about:
                AdFullControl.CleanActivitySidebarAboutFullAd.showFullAd(this);

                Firebase.getInstance(this).logEvent("侧边栏_点击_about");
                break;
        }

        // Runs for every selection, including ids no case matches.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {

        // A back press first closes an open drawer and only then counts toward exiting.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (isExit) {
                finish();
            } else {
                isExit = true;
                Toast.makeText(this, R.string.click_again_back, Toast.LENGTH_SHORT).show();
                // MSG_RESET_EXIT clears isExit after two seconds. onPause removes this pending
                // message, so if the screen pauses inside the window, isExit stays true until the
                // next back press.
                mHandler.sendEmptyMessageDelayed(MSG_RESET_EXIT, TimeUnit.SECONDS.toMillis(2));
            }
        }
    }

    @Override
    public void onAdShowResult(AdFullControl adFullControl, boolean adShowSuccess) {
        // adShowSuccess is not read, so the destination opens whether or not the ad was shown.
        switch (adFullControl) {
            case CleanActivitySuperRAMFullAd:
                startActivity(BoostActivity.class);
                break;
            case CleanActivityStorageFullAd:
                startActivity(JunkCleanActivity.class);
                break;
            case CleanActivityJunkCleanFullAd:
                startActivity(JunkCleanActivity.class);
                break;
            case CleanActivityAppManagerFullAd:
                startActivity(AppManagerActivity.class);
                break;
            case CleanActivityAdvancedCleanFullAd:
                startActivity(DepthcleanupActivityNew.class);
                break;
            case CleanActivityCleanWhatsappFullAd:
                startActivity(WhatsAppActivity.class);
                break;
            case CleanActivitySidebarAdvancedCleanFullAd:
                startActivity(DepthcleanupActivityNew.class);
                break;
            case CleanActivitySidebarCleanWhatsappFullAd:
                startActivity(WhatsAppActivity.class);
                break;
            case CleanActivitySidebarAppManagerFullAd:
                startActivity(AppManagerActivity.class);
                break;
            case CleanActivitySidebarDeviceInfoFullAd:
                startActivity(DeviceInfoActivity.class);
                break;
            case CleanActivitySidebarAboutFullAd:
                startActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * Tags each launch with source "主界面" under the same "来源" key that onPostCreate reads here.
     */
    private void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("来源", "主界面");
        startActivity(intent);
    }

    private void downloadOrOpenRecommandPackage(String packageName) {
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, which leads to the store page instead.
        Intent it = packageManager.getLaunchIntentForPackage(packageName);
        if (it != null) {
            startActivity(it);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //通过Uri的方式
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent.setData(uri);
            // With no app to handle the market: URI, startActivity throws
            // ActivityNotFoundException; it is caught here and logged to Crashlytics.
            try {
                startActivity(intent);
            } catch (Throwable t) {
                Crashlytics.logException(t);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each finished shake schedules the next one five seconds later, so the chain runs until
        // onPause removes the listener and pending messages.
        mHandler.sendEmptyMessageDelayed(MSG_RAM_SHAKE, TimeUnit.SECONDS.toMillis(5));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RAM_SHAKE:
                mTvShowRam.startAnimation(mShakeAnimation);
                break;
            case MSG_RESET_EXIT:
                isExit = false;
                break;
        }
        // Returning true marks the message as handled.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is cleared before cancel, because cancelling a running animation fires
        // onAnimationEnd, which would otherwise queue another shake.
        mShakeAnimation.setAnimationListener(null);
        mShakeAnimation.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String from = getIntent().getStringExtra("来源");
        if (from == null)
        {
            // Intents without a source extra are logged as "未知".
            from = "未知";
        }
        Firebase.getInstance(this).logEvent("打开应用", "来源", from);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // A default of 0 falls in 1970, so isToday is false and the red spot shows until a junk
        // clean is recorded for the current local day.
        Long cleanTime = SpUtils.getLong("sp_clean_time", 0L);
        boolean todayJunkClean = DateUtils.isToday(cleanTime);
        if (todayJunkClean) {
            mJunkCleanRedSpot.setVisibility(View.GONE);
        } else {
            mJunkCleanRedSpot.setVisibility(View.VISIBLE);
        }
        // Re-checked on each resume so the WhatsApp row and drawer item follow install changes
        // made while away; the battery and network items are hidden each time.
        isShown();

        int memoryUsedPercent = readSystemMemory.getUsedPercentValue();
        // Strictly above 70: a value of 71 shakes the RAM figure and 70 does not. reset allows a
        // finished animation to start again, and the listener is reattached because onPause
        // cleared it.
        if (memoryUsedPercent > 70)
        {
            mShakeAnimation.reset();
            mShakeAnimation.setAnimationListener(SuperCleanActivity.this);
            mTvShowRam.startAnimation(mShakeAnimation);
        }
    }

    private void isShown() {
        MenuItem navWhats = navigationView.getMenu().findItem(R.id.nav_whats);
        if (PhotoClearApplication.getApplication().isWhatsappInstalled()) {
            mLlSuperWhatsApp.setVisibility(View.VISIBLE);
            navWhats.setVisible(true);
        } else {
            mLlSuperWhatsApp.setVisibility(View.GONE);
            navWhats.setVisible(false);
        }
        MenuItem navBattrey = navigationView.getMenu().findItem(R.id.nav_battery_saver);
        navBattrey.setVisible(false);
        MenuItem navNetwork = navigationView.getMenu().findItem(R.id.nav_network_manager);
        navNetwork.setVisible(false);
    }

    private void randomNext() {
        // nextDouble lies in [0, 1), so the value lies in [1, 20); for example 0.5 gives 10.5,
        // formatted as "10.50".
        double randomSize = new Random().nextDouble() * 19 + 1;
        DecimalFormat df = new DecimalFormat("#.00");
        size = df.format(randomSize);
    }

    @Override
    public void onDestroy() {
        System.out.println("SuperCleanActivity.onDestroy>>>>>>>>>>");
        SpUtils.clearFunctionUse();
        super.onDestroy();
    }

    public void onClickRocket(View v) {
    }

}
