/*
 * Runs the junk scan and clean screen: once storage permission is granted the presenter scans,
 * reporting progress through scanFile and sizes through setJunkSize, setCleanUnit and
 * setCacheSize, then scanFinish swaps the scanning view for the result list. The clean button
 * hands mDataTrees and mCacheSize to the presenter and shows a full-screen ad, whose result
 * callback switches to the spinning cleaning layout. cleanFinish counts the size display down and
 * opens the finish screen. If every group was fully checked it records a timestamp, and initView
 * uses that timestamp to skip straight to the finish screen when reopened within five minutes.
 */
package com.bs.antivirus.ui.clean.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.PermissionUtil;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.base.BaseActivity;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.contract.clean.JunkCleanContract;
import com.bs.antivirus.model.bean.clean.CheckState;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.antivirus.presenter.clean.JunkCleanPresenter;
import com.bs.antivirus.ui.clean.adapter.ExpandableRecyclerAdapter;
import com.bs.antivirus.util.FileFormatUtil;
import com.bs.antivirus.util.SpUtils;
import com.bs.antivirus.util.StatusColorUtils;
import com.bs.antivirus.util.ToolbarUtils;
import com.bs.antivirus.widget.clean.JunkCleanBottomLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 垃圾清理
 */

public class JunkCleanActivity extends BaseActivity<JunkCleanPresenter> implements JunkCleanContract.View, AdFullControl.OnAdShowResultListener {
    public static String CLEAN_DATA_SIZE = "clean_data_size";
    /**
     * 标记名
     */
    public String logTag = "JunkCleanActivity";

    /**
     * 扇叶动画
     */
    @BindView(R.id.iv_scan_fan)
    public ImageView mIvScanFan;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBar;
    @BindView(R.id.rv_scan_result)
    public RecyclerView mRvScanResult;
    @BindView(R.id.rl_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_scan_finish_rate)
    public TextView mTvScanFinishRate;
    @BindView(R.id.tv_clean_size)
    public TextView mTvCleanSize;
    @BindView(R.id.tv_clean_unit)
    public TextView mTvCleanUnit;
    @BindView(R.id.bl_item_state)
    public JunkCleanBottomLayout mBlItemState;
    @BindView(R.id.btn_stop)
    public Button mBtnStop;
    @BindView(R.id.btn_clean)
    public Button mBtnClean;
    @BindView(R.id.collapse_toobar_layout)
    public CollapsingToolbarLayout mCollapseToolbarLayout;
    @BindView(R.id.rl_data)
    public RelativeLayout mRlData;
    @BindView(R.id.fl_header)
    public FrameLayout mFlHeader;
    @BindView(R.id.tv_junk_size)
    public TextView mTvJunkSize;
    @BindView(R.id.tv_junk_unit)
    public TextView mTvJunkUnit;
    @BindView(R.id.tv_selected_size)
    public TextView mTvSelectedSize;
    @BindView(R.id.bottom_btn)
    public FrameLayout mBottomBtnFL;
    @BindView(R.id.fl_data)
    public LinearLayout mFlData;
    @BindView(R.id.scan_fl)
    public FrameLayout mScanFL;
    @BindView(R.id.clean_finish_rl)
    public RelativeLayout mCleanFinishRL;
    @BindView(R.id.tv_scan)
    public TextView mTvScan;

    @BindView(R.id.iv_progress)
    public ImageView mIvProgress;
    /**
     * Scan result groups from scanFinish; cleanJunk receives them and the post-clean check reads
     * them, so both need a completed scan first.
     */
    public List<DataTree<CleanGroupItem, CleanSubItem>> mDataTrees;
    /**
     * Total size reported by the presenter through setCacheSize; it is passed to cleanJunk and
     * drives the count-down, the logged size and the finish screen text.
     */
    public long mCacheSize;
    public ExpandableRecyclerAdapter mExpandableAdapter;
    /**
     * Created in onPostCreate and attached to the app bar only by startHeaderAnim after the scan
     * finishes, so the header fade starts with the result view.
     */
    public AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    public String mJunkCleanString;
    public String mJunkCleanUnit;
    /**
     * Set when the clean button is pressed; cleanFinish measures elapsed time from it to stretch
     * short cleans to about three seconds.
     */
    public long mStartCleanTime = 0;
    /**
     * Starts as orange in initBgColor and becomes red in scanFinish; it feeds the status bar in
     * initView and the app bar after the scan.
     */
    public int mBgColor = 0;
    @BindView(R.id.scanning_bootomsheet)
    public FrameLayout scanning_bottom_sheet; // 扫描的动画广告
    @BindView(R.id.bootomsheet)
    public FrameLayout bottom_sheet;
    @Override
    public int getLayoutId() {
        return R.layout.activity_junk_clean;
    }


    /**
     * True from onPostCreate until scanFinish; while true, the toolbar home button asks for
     * confirmation before leaving.
     */
    public boolean mShowScanDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Overridden by the status colour set from mBgColor a few lines below.
        StatusColorUtils.setColor(this, mActivity.getResources().getColor(R.color.color_red_ee4743));
        ToolbarUtils.setToolbar(getResources().getString(R.string.junk_clean), mToolbar, this);
        // Must run before the status colour is applied from mBgColor, otherwise that colour would
        // still be 0.
        initBgColor();
        mExpandableAdapter = new ExpandableRecyclerAdapter();

        mRvScanResult.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvScanResult.setAdapter(mExpandableAdapter);
        boolean fromNotification = getIntent().getBooleanExtra("FROM_NOTIFI", false);
        onNewIntent(getIntent());
        StatusColorUtils.setColor(this, mBgColor);
        initBottomNative();
        // Redirects when the last full clean is under five minutes old unless opened from a
        // notification; for example, a timestamp saved two minutes ago gives 120000 ms < 300000 ms
        // and the finish screen opens instead, while the default 0 always gives a large difference
        // and the scan proceeds. Math.abs also treats a stored time in the future as recent.
        if (fromNotification || Math.abs(System.currentTimeMillis() - SpUtils.getLong(this, "sp_clean_is_over", 0L)) > 1000 * 60 * 5){
            // 正常进入
        }else {
            Intent intent = new Intent(mActivity, JunkCleanFinishActivity.class);
            // The finish screen is started after finish() so this screen does not stay in the back
            // stack.
            finish();
            startActivity(intent);
        }
    }

    private void initBgColor() {
        mBgColor = getResources().getColor(R.color.orange);
    }

    private void initBottomNative() {
        // Loads the native ad into the sheet shown during scanning; the other sheet gets an empty
        // slide callback.
        AdNativeControl.JunkScanningNative.showAd(scanning_bottom_sheet, null);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottom_sheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void startHeaderAnim() {
        // Reads the header's size and unit texts, so it must run after setJunkSize and
        // setCleanUnit have filled them.
        mTvSelectedSize.setText(getResources().getString(R.string.selected) + mTvJunkSize.getText().toString() + mTvJunkUnit.getText().toString());
        mTvCleanUnit.setText(mTvJunkUnit.getText().toString() + " | " + mActivity.getResources().getString(R.string.trash));
        // Removing before adding keeps a single registration if this runs more than once.
        mAppBar.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        mAppBar.addOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    @OnClick({R.id.btn_stop, R.id.btn_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_stop:
                mPresenter.stopScan();
                break;
            case R.id.btn_clean:
                // Timing trace started here is stopped in cleanFinish; the scan trace from
                // onPostCreate is stopped in scanFinish.
                Firebase.getInstance(this).logEvent("F漏斗_文件清理_清理开始");
                Firebase.startTrace("文件清理_清理时长");
                mPresenter.cleanJunk(mDataTrees,mCacheSize);
                // The cleaning layout appears only when this ad reports its result through
                // onAdShowResult, not directly from the click.
                AdFullControl.JunkCleanActivityBoostButtonFullAd.showFullAd(this);
                mStartCleanTime = System.currentTimeMillis();
                SpUtils.putLong("sp_clean_time", System.currentTimeMillis());
                break;
        }
    }

    /**
     * Switches the lower area from scan progress (status text, item list, stop button) to the
     * result list and clean button.
     */
    private void startBottomAnim() {
        startHeaderAnim();
        mTvScan.setVisibility(View.GONE);
        mBlItemState.setVisibility(View.GONE);
        mBtnStop.setVisibility(View.GONE);
        mTvSelectedSize.setVisibility(View.VISIBLE);
        mRvScanResult.setVisibility(View.VISIBLE);
        mBtnClean.setVisibility(View.VISIBLE);
    }

    @Override
    public void scanFile(String path) {
        // Called for each scanned path to show live progress.
        mTvScan.setText(getResources().getString(R.string.scan_m) + path);
    }

    @Override
    public void scanFinish(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees) {
        mDataTrees = dataTrees;
        // All five item indicators are marked finished at once, whatever order the scan covered
        // them in.
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.CACHE_FILES);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.AD_JUNK);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.APK_FILE);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.MEMORY);
        mBlItemState.setItemFinish(JunkCleanBottomLayout.Item.CLEAN_MORE);

        startBottomAnim();
        mBgColor = getResources().getColor(R.color.color_red);
        mAppBar.setBackgroundColor(mBgColor);
        mExpandableAdapter.setDataTrees(mDataTrees);
        Firebase.getInstance(this).logEvent("F漏斗_文件清理_扫描结束");
        Firebase.stopTrace();
        // Once the scan is done, home leaves without the confirmation dialog.
        mShowScanDialog = false;
    }

    @Override
    public void setJunkSize(String cleanSize) {
        mTvJunkSize.setText(cleanSize);
        mJunkCleanString = cleanSize;
        // Also copied to the cleaning view, whose text cleanFinish later animates down to zero.
        mTvCleanSize.setText(cleanSize);
    }

    @Override
    public void setCleanUnit(String unit) {
        mTvJunkUnit.setText(unit);
        mJunkCleanUnit = unit;
        Log.e(logTag, "setCleanUnit: " + mJunkCleanUnit);

    }

    @Override
    public void setCacheSize(long cacheSize) {
        mCacheSize = cacheSize;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Request code 1 must match the case handled in onRequestPermissionsResult, which starts
        // the scan once permission is granted.
        if (!PermissionUtil.checkExternalStoragePermission(this)) {
            PermissionUtil.requestExternalStoragePermission(this, 1);
            mBlItemState.setVisibility(View.INVISIBLE);
        } else {
            mBlItemState.setVisibility(View.VISIBLE);
            super.mPresenter.getScanData(mActivity);
        }

        mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fade uses the data panel height as its range; verticalOffset is 0 when
                // expanded and negative as the bar collapses. With height 200: offset 0 gives
                // alpha 1, -50 gives 0.5, and -100 or less gives 0 after the clamp, so the panel
                // is gone by half its height.
                float totalScrollRange = mRlData.getHeight();
                float currentAlpha = (verticalOffset * 2 + totalScrollRange) / totalScrollRange;
                mRlData.setAlpha(currentAlpha < 0 ? 0 : currentAlpha);
            }
        };
        // Launch source for the analytics event, falling back to a fixed label when the extra is
        // absent.
        String 来源 = getIntent().getStringExtra("来源");
        if (来源 == null){
            来源="未知";
        }
        Firebase.getInstance(this).logEvent("服务_开始_clean","来源",来源);
        Firebase.getInstance(this).logEvent("F漏斗_文件清理_开始");
        Firebase.startTrace("文件清理_扫描时长");
        mShowScanDialog =true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Consumes the home press and shows the dialog while scanning; otherwise the base
            // class handles it.
            if (mShowScanDialog)showDialog();
            else {
                return super.onOptionsItemSelected(item);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void showDialog(){
        // Cancel only dismisses the dialog; confirm closes the screen while the scan is still
        // running.
        new AlertDialog.Builder(this).setTitle(null).setMessage(R.string.scaning_do_you_want_to_exit).setNegativeButton(R.string.cancel, (d, i) -> {
            d.dismiss();
        }).setPositiveButton(R.string.confirm, (d, i) -> {
            finish();
        }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A denied storage permission closes the screen, since scanning needs it; granting
                // starts the same scan path as onPostCreate.
                if (!PermissionUtil.checkRequestExternalStoragePermissionResult(permissions, grantResults)) {
                    Firebase.getInstance(this).logEvent("权限拒绝_存储", "来源",logTag);
                    finish();
                }else {
                    mBlItemState.setVisibility(View.VISIBLE);
                    super.mPresenter.getScanData(mActivity);
                }
                break;
        }
    }

    @Override
    public void onAdShowResult(AdFullControl adFullControl, boolean showAd) {
        // Only the clean button's full-screen ad switches the layout; the showAd flag is ignored,
        // so the cleaning view appears whether or not the ad was shown.
        switch (adFullControl){
            case JunkCleanActivityBoostButtonFullAd:
                showCleaningLayout();
                break;
        }
    }

    /**
     * Hides the scan and result panels and both ad sheets, then shows the cleaning panel with two
     * indicators each turning once per second forever around their centres.
     */
    private void showCleaningLayout(){
        mAppBar.setBackgroundColor(Color.TRANSPARENT);
        mBottomBtnFL.setVisibility(View.GONE);
        mFlData.setVisibility(View.GONE);
        mScanFL.setVisibility(View.GONE);
        bottom_sheet.setVisibility(View.GONE);
        scanning_bottom_sheet.setVisibility(View.GONE);
        mCleanFinishRL.setVisibility(View.VISIBLE);
        StatusColorUtils.setColor(this, getResources().getColor(android.R.color.transparent));

        RotateAnimation rotateAnimation = new RotateAnimation(0,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);// 动画
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvScanFan.startAnimation(rotateAnimation);

        RotateAnimation rotateAnimation2 = new RotateAnimation(0,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(1000);// 动画
        rotateAnimation2.setRepeatMode(Animation.RESTART);
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        mIvProgress.startAnimation(rotateAnimation2);
    }

    @Override
    public void cleanFinish() {
        // When the clean took under three seconds, size is replaced by the remaining time in ms;
        // for example, elapsed 1200 gives 1800, so the count-down runs 1600 ms and the finish
        // screen opens after 1800 ms. From three seconds on, size keeps the converted cache size,
        // and that value sets both durations.
        long elapsed = System.currentTimeMillis() - mStartCleanTime;
        float size = FileFormatUtil.getByte(mCacheSize);
        if (elapsed < 3000){
            size = 3000 - elapsed;
        }
        boolean showAnim = size > 0;
        if (showAnim){
            ValueAnimator animator = ValueAnimator.ofFloat(FileFormatUtil.getByte(mCacheSize), 0);
            animator.setTarget(mTvCleanSize);
            animator.setDuration(Math.max((int) size - 200, 0));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Shows the falling value with exactly two decimals, for example 12.5 becomes
                    // "12.50".
                    DecimalFormat df   = new DecimalFormat("0.00");
                    float value = (float) animation.getAnimatedValue();
                    mTvCleanSize.setText(df.format(value));

                }
            });
            animator.start();
        }
        mIvScanFan.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean allChecked = true;
                // Fully cleaned only if every group is AllCheck; an empty list also counts as
                // fully cleaned and saves the timestamp.
                for (DataTree dataTree : mDataTrees) {
                    CleanGroupItem groupItem = (CleanGroupItem) dataTree.getGroupItem();
                    if (!groupItem.checkState.equals(CheckState.AllCheck)){
                        allChecked = false;
                    }
                }
                if (allChecked) {
                    // This timestamp is the one initView compares against for its five-minute
                    // redirect.
                    SpUtils.putLong(mActivity, "sp_clean_is_over", System.currentTimeMillis());
                }
                // Logs the size divided by 1024 twice with integer division; for example 5,500,000
                // gives 5.
                Firebase.getInstance(JunkCleanActivity.this).logEvent("Log", "文件清理_清理掉大小", mCacheSize / 1024 / 1024);
                JunkCleanFinishActivity.startActivity(JunkCleanActivity.this, AdFullControl.JunkCleanFinishEnterFull, FileFormatUtil.fileFormatString(mCacheSize), false, null, 0, true);
            }
        }, showAnim ? (int) size : 0);
        Firebase.getInstance(this).logEvent("F漏斗_文件清理_清理结束");
        Firebase.stopTrace();
    }



    /**
     * With showFullAd the target starts only from the ad's completion callback; otherwise it
     * starts at once and showAd is called afterwards. A null ad falls back to DefaultNoFull, and
     * nothing happens for a null or finishing caller.
     */
    public static void startActivity(SimpleActivity activity, AdFullControl fullAd, boolean showFullAd, boolean onlyShowSystemJunk, boolean systemJunkCheckAll, boolean finishActivity){
        if (fullAd == null) fullAd = AdFullControl.DefaultNoFull;
        if (activity != null && !activity.isFinishing()) {
            final AdFullControl finalFullAd = fullAd;
            activity.postRunnableInApp(() -> {
                Intent intent = new Intent(activity, JunkCleanActivity.class);
                intent.putExtra("onlyShowSystemJunk", onlyShowSystemJunk);
                intent.putExtra("systemJunkCheckAll", systemJunkCheckAll);
                if (showFullAd){
                    finalFullAd.showFullAd(adShown -> {
                        activity.startActivity(intent);
                        if (finishActivity) activity.finish();
                    });
                }else {
                    activity.startActivity(intent);
                    finalFullAd.showAd();
                    if (finishActivity) activity.finish();

                }
            });
        }
    }
    public static void startActivity(View view, AdFullControl fullAd, boolean showFullAd, boolean onlyShowSystemJunk, boolean systemJunkCheckAll){
        if (fullAd == null) fullAd = AdFullControl.DefaultNoFull;
        if (view != null && view.getContext() != null){
            Context context = view.getContext();
            Intent intent = new Intent(context, JunkCleanActivity.class);
            intent.putExtra("onlyShowSystemJunk", onlyShowSystemJunk);
            intent.putExtra("systemJunkCheckAll", systemJunkCheckAll);
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (showFullAd){
                fullAd.showFullAd(adShown -> context.startActivity(intent));
            }else {
                context.startActivity(intent);
                fullAd.showAd();
            }
        }
    }
}
