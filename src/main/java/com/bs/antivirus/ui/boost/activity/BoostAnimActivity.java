/*
 * Runs the boost result screen: it reads the process list and a clean-memory flag from the launch
 * intent, shows a percentage and headline chosen from the time since the last boost, and kills the
 * checked processes on a background task. The package names of those processes, or on newer API
 * levels the user app list, go to the icon view. initActivity must call onNewIntent before
 * initView and initData, because both read the fields it sets. Back navigation either asks for
 * confirmation or shows an exit full-screen ad, depending on whether the final layout rlAbafa is
 * visible. Full-screen ad results can open the WhatsApp or junk clean screens.
 */
package com.bs.antivirus.ui.boost.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.PermissionUtil;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.whatsappclean.WhatsAppActivity;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.Common;
import com.bs.antivirus.util.FileFormatUtil;
import com.bs.antivirus.util.SpUtils;
import com.bs.antivirus.util.threadExecutors.TasksLocalManager;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.boost.IconSlideView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 加速动画
 */
public class BoostAnimActivity extends SimpleActivity implements AdFullControl.OnAdShowResultListener {

    /**
     * Memory figures in whatever unit Common returns. showBottomLayout fills the total, available
     * and used values.
     */
    public long mTotoalMem;
    public long mFreeableMem; // 可清理的内存
    public long mUsedMem;
    public long mAvailMem;
    /**
     * Package names handed to the icon view. killSelectedNormally fills it with the checked
     * packages, and on API 25 and later initData replaces its contents with the user app list.
     */
    public ArrayList<String> mPkS;

    @BindView(R.id.ll_aba)
    public LinearLayout llAba;
    @BindView(R.id.view_confettiview)
    public IconSlideView viewConfettiview;
    /**
     * Taken from the "boost_data" intent extra and null when that extra is absent, in which case
     * killSelectedNormally does nothing.
     */
    public ArrayList<ProcessInfo> boostDataList;

    /**
     * Started and followed by finish() once the storage permission request 101 is granted,
     * provided it is non-null at that time.
     */
    public Intent mClickIntent;
    /**
     * Defaults to true when the intent carries no "boost_cleanMemoryData" extra, which forces the
     * large-percentage branch in initView.
     */
    public boolean isCleanMemory;
    @BindView(R.id.fl_ad_native)
    public FrameLayout mFLAdNative;
    @BindView(R.id.iv_abais_socket)
    public ImageView ivAbaisSocket;
    @BindView(R.id.rl_abais_icon_socket)
    public RelativeLayout rlAbaisIconSocket;
    @BindView(R.id.tv_abacpprogress)
    public TextView tvAbacpprogress;
    @BindView(R.id.tv_abacp_boosttext)
    public TextView tvAbacpBoosttext;
    @BindView(R.id.rl_abacp_anim_cir_progress)
    public RelativeLayout rlAbacpAnimCirProgress;
    @BindView(R.id.rl_abacp_cir_progress_top)
    public RelativeLayout rlAbacpCirProgressTop;
    @BindView(R.id.view_abacp_check)
    public CheckView viewAbacpCheck;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_abacpprogress2)
    public TextView tvAbacpprogress2;
    @BindView(R.id.iv_abafa_final_top_best)
    public ImageView ivAbafaFinalTopBest;
    @BindView(R.id.tv_abacp_boosttext2)
    public TextView tvAbacpBoosttext2;
    @BindView(R.id.tv_anafa_avaliable_memory)
    public TextView tvAnafaAvaliableMemory;

    @BindView(R.id.rl_abafa)
    public LinearLayout rlAbafa;
    @BindView(R.id.bt_ab_igoreist)
    public ImageView btAbIgoreist;

    @BindView(R.id.tv_abais_boosttext)
    public TextView tvAbaisBoosttext;
    @BindView(R.id.iv_abafa_final_top_best2)
    public ImageView ivAbafaFinalTopBest2;
    @BindView(R.id.ll_abafa_final_top_progress)
    public LinearLayout llAbafaFinalTopProgress;
    @BindView(R.id.ll_abafa_final_top_progress2)
    public LinearLayout llAbafaFinalTopProgress2;

    @BindView(R.id.sl_ad_container)
    public ScrollView slAdContainer;
    @BindView(R.id.fl_hidden_ad)
    public FrameLayout flHiddenAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost_anim;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Also called from initActivity with the launch intent, so both fields are set before any
        // view or data setup reads them.
        boostDataList = intent.getParcelableArrayListExtra("boost_data");
        isCleanMemory = intent.getBooleanExtra("boost_cleanMemoryData", true);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Must come first: initView reads isCleanMemory and initData reads boostDataList.
        onNewIntent(getIntent());
        initToolbar(toolbar);
        initView();
        initData();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Logs the end-of-boost event once the activity's creation has finished.
        Firebase.getInstance(this).logEvent("服务_结束_boost");

    }

    private void initView() {
        Random random = new Random();
        // Stays 0 only in the "everything looks good" branch, where the progress layouts are
        // hidden anyway.
        int memoryProgress = 0;
        //如果距离上次加速超过两个小时，或者当前是清理内存，才显示较大的随机百分比
        if (Math.abs(System.currentTimeMillis() - SpUtils.getLong(BoostAnimActivity.this, "isUsedBoostTime", 0L)) >= 2 * 60 * 60 * 1000L || isCleanMemory) {
            memoryProgress = random.nextInt(16) + 82;
            ivAbafaFinalTopBest.setVisibility(View.GONE);
            ivAbafaFinalTopBest2.setVisibility(View.GONE);
            llAbafaFinalTopProgress.setVisibility(View.VISIBLE);
            llAbafaFinalTopProgress2.setVisibility(View.VISIBLE);
            tvAbacpBoosttext.setText(getResources().getString(R.string.speed_boost));
            tvAbacpBoosttext2.setText(getResources().getString(R.string.speed_boost));
        } else {
            //如果上次加速时间在10分钟内，显示手机当前状态良好
            if (Math.abs(System.currentTimeMillis() - SpUtils.getLong(BoostAnimActivity.this, "isUsedBoostTime", 0L)) < 10 * 60 * 1000L) {
                ivAbafaFinalTopBest.setVisibility(View.VISIBLE);
                ivAbafaFinalTopBest2.setVisibility(View.VISIBLE);
                llAbafaFinalTopProgress.setVisibility(View.GONE);
                llAbafaFinalTopProgress2.setVisibility(View.GONE);
                tvAbacpBoosttext.setText(getResources().getString(R.string.every_looks_good));
                tvAbacpBoosttext2.setText(getResources().getString(R.string.every_looks_good));
            } else {
                // nextInt(6) yields 0..5, so the shown value is 6..11.
                memoryProgress = random.nextInt(6) + 6;
                ivAbafaFinalTopBest.setVisibility(View.GONE);
                ivAbafaFinalTopBest2.setVisibility(View.GONE);
                llAbafaFinalTopProgress.setVisibility(View.VISIBLE);
                llAbafaFinalTopProgress2.setVisibility(View.VISIBLE);

                tvAbacpBoosttext.setText(getResources().getString(R.string.speed_boost));
                tvAbacpBoosttext2.setText(getResources().getString(R.string.speed_boost));
            }

        }
        // Written after both reads, so the next visit measures from now. Writing it earlier would
        // make every check see an elapsed time near zero.
        SpUtils.putLong(BoostAnimActivity.this, "isUsedBoostTime", System.currentTimeMillis());
        tvAbacpprogress.setText(memoryProgress + "");
        tvAbacpprogress2.setText(memoryProgress + "");

        // Loads the boost-progress native ad into the hidden frame with no listener.
        AdNativeControl.BoostProgress.showAd(flHiddenAd, null);
    }


    private void initData() {
        mPkS = new ArrayList<>();
        // mPkS must already exist, since killSelectedNormally adds to it.
        killSelectedNormally();
        // From API 25 on, the checked packages are replaced by every key of the user app map, so
        // the icon view shows all user apps rather than only the killed ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mPkS.clear();
            mPkS.addAll(AppsManager.getInstance().getUserAppInfo().keySet());
        }
        viewConfettiview.setDrawableListIcon(mPkS, this, isCleanMemory);
    }


    /**
     * 一般性清理
     */
    @SuppressLint("MissingPermission")
    public void killSelectedNormally() {
        // With no list, nothing is killed and no kill-count event is logged, and mPkS stays empty.
        if (boostDataList == null){
            return;
        }
        // Runs on the calling thread before the background task, so mPkS is filled by the time
        // initData hands it to the icon view.
        for (ProcessInfo processInfo : boostDataList) {
            if (processInfo.isChecked() && processInfo.getPackName() != null) {
                mPkS.add(processInfo.packName);
            }
        }
        // The kill loop runs on an IO thread. onDestroy stops IO tasks, which may cut it short if
        // the screen closes first.
        TasksLocalManager.getInstance().startIOTask(new Runnable() {
            @Override
            public void run() {
                final ActivityManager manager = (ActivityManager) BoostAnimActivity.this.getSystemService(ACTIVITY_SERVICE);
                // Reads the field when the task runs, not when it is queued, so a list replaced by
                // onNewIntent in between is the one iterated.
                ArrayList<ProcessInfo> runningProcesses = boostDataList;
                int killed = 0;
                for (ProcessInfo processInfo : runningProcesses) {
                    // Only entries marked checked and having a package name are killed and
                    // counted.
                    if (processInfo.isChecked() && manager != null && processInfo != null && processInfo.getPackName() != null) {
                        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission;
                        // the lint warning about it is suppressed on this method.
                        manager.killBackgroundProcesses(processInfo.getPackName());
                        killed++;
                    }
                }
                // Logs how many packages were actually passed to the kill call.
                Firebase.getInstance(BoostAnimActivity.this).logEvent("Log","内存清理_真杀死数量",killed);
            }
        });
    }

    @Override
    public void onAdShowResult(AdFullControl adFullControl, boolean isSuccess) {
        // Navigation depends only on which ad finished. isSuccess is ignored, so the target screen
        // opens whether or not the ad was shown.
        switch (adFullControl) {
            case BoostFinishActivityCleanWhatsappRecommendFullAd:
                startActivity(WhatsAppActivity.class);
                break;
            case BoostFinishActivityCleanRecommendFullAd:
                startActivity(JunkCleanActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * An overload of startActivity(Intent) that builds the intent from a class and tags it with a
     * source extra naming this screen.
     */
    private void startActivity(Class<? extends Context> activityClass) {
        Intent intent = new Intent(BoostAnimActivity.this, activityClass);
        intent.putExtra("来源", "boostfinish界面");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request 101 is handled here. If granted, the pending click intent starts and this
        // screen closes; if refused, a toast is shown and the screen stays open.
        if (requestCode == 101) {
            if (PermissionUtil.checkRequestExternalStoragePermissionResult(permissions, grantResults)) {
                if (mClickIntent != null) {
                    startActivity(mClickIntent);
                    finish();
                }
            } else {
                Toast.makeText(this, R.string.need_rand, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through the same dialog-or-ad logic as the back key. The
        // super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // While the final layout is not yet visible, exit needs confirmation. Once it is visible,
        // the exit ad shows directly.
        if (rlAbafa.getVisibility() != View.VISIBLE) {
            showDialog();
        } else {
            AdFullControl.BoostFinishActivityExitFullAd.showFullAd(new AdFullControl.OnAdResultListener() {
                @Override
                public void onAdResult(boolean isSuccess) {
                    // Finishes whether or not the ad was shown.
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops queued or running IO tasks, including a kill loop that has not finished.
        TasksLocalManager.getInstance().stopIOTask(null);
    }


    public void showBottomLayout() {
        mTotoalMem = Common.getTotalMemory(BoostAnimActivity.this);
        mAvailMem = Common.getAvailMemory(BoostAnimActivity.this);

        // abs keeps the value positive if the available reading ever exceeds the total. Example:
        // total 4 and available 1.5 give used 2.5, shown as "used/total".
        mUsedMem = Math.abs(mTotoalMem - mAvailMem);
        // Spaces are stripped from both formatted sizes before they are joined with "/" and put
        // into the available_memory_s format.
        String usedMemory = FileFormatUtil.fileFormatString(mUsedMem).replace(" ", "");
        String totalMemory = FileFormatUtil.fileFormatString(mTotoalMem).replace(" ", "");
        tvAnafaAvaliableMemory.setText(String.format(getResources().getString(R.string.available_memory_s), usedMemory + "/" + totalMemory));
        // The ad container is cleared once the memory summary is shown.
        hideAd();
    }

    public void hideAd(){
        // Child views are removed before hiding, so the ScrollView no longer keeps the ad views it
        // held.
        slAdContainer.removeAllViews();
        slAdContainer.setVisibility(View.GONE);
    }

    public void showDialog() {
        new AlertDialog.Builder(this).
                setTitle(null).
                setMessage(R.string.scaning_do_you_want_to_exit).
                setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Cancel only dismisses the dialog. Confirm shows the exit ad and finishes
                    // when its result arrives.
                    AdFullControl.BoostFinishActivityExitFullAd.showFullAd(new AdFullControl.OnAdResultListener() {
                        @Override
                        public void onAdResult(boolean isSuccess) {
                            finish();
                        }
                    });
                }).create().show();

    }

    @OnClick({R.id.bt_ab_igoreist})
    public void onViewClicked() {
        // Opens the ignore-list screen without finishing this one.
        startActivity(new Intent(this, AddIgnoreListActivity.class));
    }

}
