/*
 * Runs the splash screen: it plays three entrance animations, loads the installed-app list on a
 * worker thread and starts ad loading. On the first launch it shows the start panel and waits for
 * the start button; on later launches a delayed message 1000 opens SuperCleanActivity after one
 * second. The start, terms and privacy buttons each show a full-screen ad first, and
 * onAdShowResult then does the real action: opening the main screen or the matching URL. When the
 * app-list thread finishes it posts message 1009, and the handler moves ignored apps from the
 * shared appList into ingoreList.
 */
package com.ixtavik.boost.cleaner.controller;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.PermissionUtil;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.ixtavik.boost.cleaner.clean.activity.ignoreentity.AppItem;
import com.ixtavik.boost.cleaner.clean.activity.utils.LoadAppInfo;
import com.welvelio.adsplugin.ads.activity.ShowAdFilter;
import com.bs.antivirus.util.AppsManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class SuperStartActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ShowAdFilter, AdFullControl.OnAdShowResultListener {

    public ImageView mIvIcon;
    public TextView  mTvOne;
    public TextView  mTvTwo;
    public long      enterTime = -1;
    public GoogleApiClient mClient;


    /**
     * Created by the no-argument constructor while the activity is built, so its messages run on
     * the main thread; this is how the worker thread hands its result back.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1000: // 非首次打开，延时后进入主界面
                    launchSuperActivity(SuperStartActivity.this);
                    break;
                case 1009: // 应用列表加载完成，分出忽略的应用
                    PhotoClearApplication.ingoreList.clear();
                    String ignoreStrData = PhotoClearApplication.application.getIgnoreApp();
                    List<AppItem> appList = PhotoClearApplication.appList;
                    // Skips the split when loading left appList null or empty.
                    if(appList!=null&&appList.size()>0){
                        // Walks backwards so removing index i never shifts entries not yet
                        // visited, and inserts at index 0 so ingoreList keeps the original order.
                        // Matching is a substring test on the stored ignore string, so a package
                        // name found anywhere in it counts as ignored.
                        for(int i=PhotoClearApplication.appList.size()-1;i>=0;i--){
                            if(ignoreStrData.contains(PhotoClearApplication.appList.get(i).getPackageName())){
                                PhotoClearApplication.ingoreList.add(0,PhotoClearApplication.appList.get(i));
                                PhotoClearApplication.appList.remove(i);
                            }
                        }
                    }
                    break;
            }
        }
    };


    private void animationIcon() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.start_icon_animation);
        animation.setDuration(1000);
        // Holds the view at its final animated state once the 1000 ms run ends; the two text
        // animations below do the same.
        animation.setFillAfter(true);
        mIvIcon.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void animationTvOne() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.start_one_animation);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        mTvOne.startAnimation(animation);
    }


    private void animationTvTwo() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.start_two_animation);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        mTvTwo.startAnimation(animation);
    }


    private void initView() {
        mIvIcon = (ImageView) findViewById(R.id.iv_start_icon);
        mTvOne = (TextView) findViewById(R.id.tv_start_one);
        mTvTwo = (TextView) findViewById(R.id.tv_start_two);

        animationIcon();// 定制动画
        animationTvOne();
        animationTvTwo();
    }


    private boolean isFirstOpen() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first open.
        return sp.getBoolean(getString(R.string.IS_FIRST_OPEN), true);
    }


    private void setNotFirstOpen() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() writes to disk asynchronously, but the in-memory value changes at once.
        sp.edit().putBoolean(getString(R.string.IS_FIRST_OPEN), false).apply();
    }


    public void onClickStart(View view) {
        // No navigation happens here; it follows in onAdShowResult once the ad flow reports back.
        AdFullControl.StartActivityStartButtonFullAd.showFullAd(this);
        setNotFirstOpen();
        Firebase.getInstance(this).logEvent("闪屏_点击_开始");
    }

    private void startBackgroundService() {
        PermissionUtil.checkExternalStoragePermission(this);
        AppsManager.getInstance().updateAllAppInfo();
    }


    private void startSuperActivcity() {
        Intent intent = new Intent(this, SuperCleanActivity.class);
        intent.putExtra("来源", "冷启动");
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }


    @Override
    public void onAdShowResult(AdFullControl adFullControl, boolean isSuccess) {
        // Each case acts whether isSuccess is true or false, so a failed ad still lets the user
        // through.
        switch (adFullControl) {
            case StartActivityStartButtonFullAd:
                startSuperActivcity();
                break;
            case StartActivityPrivatePolicyFullAd: {
                Uri uri = Uri.parse(getString(R.string.privacy_policy_url));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            case StartActivityTermOfServiceFullAd: {
                Uri uri = Uri.parse(getString(R.string.terms_of_service_url));
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            default:
                break;
        }
    }

    public void initApplist(){
        appLoader = new LoadAppInfo();
        // Loading runs off the main thread. The result is handed back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Catches every Throwable so message 1009 is still sent if loading fails; appList
                // then keeps whatever it held before.
                try {
                    PhotoClearApplication.appList = appLoader.LoadAppInfo();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1009);
            }
        }).start();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Returns early when neither fine nor coarse location permission is granted.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initApplist();

        // If inflation runs out of memory, a toast is shown and start-up carries on without the
        // layout, which is why the start_ll lookup below is null-checked.
        try {
            setContentView(R.layout.activity_super_start);
        } catch (OutOfMemoryError e) {
            Toast.makeText(this,"Pelase Wait .....", Toast.LENGTH_SHORT).show();
        }


        AdFullControl.loadFullAd();
        if (isFirstOpen()) {
            View view = findViewById(R.id.start_ll);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            handler.sendEmptyMessageDelayed(1000,1000);
        }

        initView();
        startBackgroundService();
    }


    public void onClickTermsOfService(View view) {
        AdFullControl.StartActivityTermOfServiceFullAd.showFullAd(this);
        Firebase.getInstance(this).logEvent("闪屏_点击_服务条款");
    }

    public void onClickPrivacyPolicy(View view) {
        AdFullControl.StartActivityPrivatePolicyFullAd.showFullAd(this);
        Firebase.getInstance(this).logEvent("闪屏_点击_隐私政策");
    }

    @Override
    public boolean allowShowAd() {
        return false;
    }

    /**
     * Static entry that the handler uses to open the main screen and finish this activity.
     */
    public static void launchSuperActivity(SuperStartActivity activity) {
        activity.startSuperActivcity();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed launch so it cannot start SuperCleanActivity after this activity
        // is destroyed.
        handler.removeMessages(1000);
        super.onDestroy();
    }

    public static Handler getHandler(SuperStartActivity activity){
        return activity.handler;
    }

    public LoadAppInfo appLoader;
    public int count = 0;
}
