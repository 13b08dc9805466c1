/*
 * Shows running apps from ProcessInfoProvider in a ListView whose adapter shares mProcessInfos.
 * That list is reloaded in place on first start and on each return from another screen. The boost
 * button goes through a full-screen ad, then passes the checked items to BoostAnimActivity and
 * closes this screen. Only the first load shows the scan-finish ad.
 */
package com.bs.antivirus.ui.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.ui.boost.adapter.BoostAdapter;
import com.bs.antivirus.util.boost.ProcessInfoProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 加速：正在运行的应用列表，勾选后加速
 */
public class BoostActivity extends SimpleActivity {

    public TextView tvAbAllsize;
    public Button btAbBoost;
    public TextView tvAbDesCurrentnumber;
    public TextView tvAbDesCurrentdes;
    public ListView lvAbProcess;
    public BoostAdapter mAdapter;
    /**
     * Backing list of the adapter; loadData refills it in place, so the adapter keeps reading the
     * same list object.
     */
    public List<ProcessInfo> mProcessInfos = new ArrayList<>();
    public Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        tvAbAllsize = findViewById(R.id.tv_ab_allsize);
        btAbBoost = findViewById(R.id.bt_ab_boost);
        tvAbDesCurrentnumber = findViewById(R.id.tv_ab_des_currentnumber);
        tvAbDesCurrentdes = findViewById(R.id.tv_ab_des_currentdes);
        lvAbProcess = findViewById(R.id.lv_ab_process);
        mAdapter = new BoostAdapter(mProcessInfos, this, lvAbProcess);
        lvAbProcess.setAdapter(mAdapter);
        // Runs here on the still-empty list and again after every load in loadData.
        mAdapter.initFreeableSize();
        // startBoostAnim runs from the ad callback whatever its flag.
        btAbBoost.setOnClickListener(v -> AdFullControl.BoostActivityBoostButtonFullAd.showFullAd(isAdOpen -> startBoostAnim()));
        findViewById(R.id.tv_ab_ignore_list).setOnClickListener(v -> startActivity(new Intent(this, AddIgnoreListActivity.class)));
        loadData(true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 从忽略名单返回后重新加载，新忽略的应用不再勾选
        loadData(false);
    }

    /**
     * 后台加载正在运行的应用，首次加载完成后展示扫描结束全屏广告
     */
    private void loadData(boolean showAd) {
        // Only the latest subscription is held, so onDestroy disposes the last load started.
        mDisposable = Single.fromCallable(() -> ProcessInfoProvider.loadCurrentData(getApplicationContext(), true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Clear followed by addAll keeps the same list object the adapter reads,
                    // instead of assigning a new one.
                    mProcessInfos.clear();
                    mProcessInfos.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.initFreeableSize();
                    if (showAd) {
                        // The callback ignores the ad outcome; the scan result is already on
                        // screen.
                        AdFullControl.BoostActivityScanFinishFullAd.showFullAd(isAdOpen -> { });
                    }
                }, Throwable::printStackTrace);
    }

    private void startBoostAnim() {
        ArrayList<ProcessInfo> checked = new ArrayList<>();
        for (ProcessInfo processInfo : mProcessInfos) {
            if (processInfo.isChecked()) {
                checked.add(processInfo);
            }
        }
        Intent intent = new Intent(this, BoostAnimActivity.class);
        // Checked ProcessInfo items go as a Parcelable list; with 3 of 5 apps checked, the list
        // holds those 3 and the flag below is true.
        intent.putParcelableArrayListExtra("boost_data", checked);
        // 没有勾选的应用时只播放检查动画
        intent.putExtra("boost_cleanMemoryData", !checked.isEmpty());
        startActivity(intent);
        // This screen closes, so backing out of the animation does not return to it.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // Drops a pending load so its callback does not touch the views of a destroyed
            // activity.
            mDisposable.dispose();
        }
    }
}
