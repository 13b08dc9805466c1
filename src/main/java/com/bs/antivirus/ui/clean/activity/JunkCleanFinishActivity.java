/*
 * Shows the screen that follows a junk clean. It plays a check mark, then after a pause slides and
 * shrinks the logo and the cleaned-size text into one row, then requests a full-screen ad whose
 * result reaches onAdShowResult and reveals the recommendation panel. Ad results for the boost and
 * WhatsApp slots open those screens instead. Leaving by back or by the toolbar home button waits
 * for the exit ad's callback before finishing. Two static helpers launch screens from elsewhere:
 * the first always defers its launch to an ad callback, the second only when needTranslucentStatus
 * is set.
 */
package com.bs.antivirus.ui.clean.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.whatsappclean.WhatsAppActivity;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.ui.boost.activity.BoostActivity;
import com.bs.antivirus.util.PxUtil;
import com.bs.antivirus.util.StringUtils;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.clean.StarsTwinkleView;
import com.bs.common.scope.recommend.RecommendFunctionWitch;
import com.bs.common.ui.widget.RecommendFinishFunctionView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class JunkCleanFinishActivity extends SimpleActivity implements AdFullControl.OnAdShowResultListener {
    @BindView(R.id.cv_check)
    public CheckView mCvCheck;
    @BindView(R.id.rl_root_layout)
    public RelativeLayout mRlRootLayout;
    @BindView(R.id.tv_no_trash)
    public TextView mTvNoTrash;
    @BindView(R.id.fl_recommend)
    public RecommendFinishFunctionView mFlRecommend;
    @BindView(R.id.stars_twinkle_bg)
    public RelativeLayout mStarsTwinkleView;
    @BindView(R.id.stars)
    public StarsTwinkleView mStars;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    ///View的margin值 ,单位dp
    public int mSpaceMarginTop = 90, mSpaceLogo2Text = 20;
    ///缩放大小
    public float mLogoTranslationPercent = 0.3f;
    /**
     * End scale of the text: at 1 the text only moves, while the logo ends at 0.3 of its size.
     * Both factors also feed the translation math in getCheckFinishAnimator.
     */
    public float mTextTranslationPercent = 1f;

    /**
     * Builds one 800 ms set in which the logo and text move and scale at once, so that at the end
     * the shrunken logo and the text sit side by side, centred horizontally, mSpaceMarginTop dp
     * from the top. It reads on-screen positions and sizes, and it is called from a delayed post
     * after the check animation ends.
     */
    private AnimatorSet getCheckFinishAnimator() {
        getStateBarHeight();
        int top = PxUtil.dip2px(mContext, 0);
        int[] location = new int[2];
        // One array serves both lookups, so the logo coordinates are copied out before the text
        // lookup overwrites it.
        mStarsTwinkleView.getLocationOnScreen(location);
        int Logox = location[0];
        int Logoy = location[1];
        mTvNoTrash.getLocationOnScreen(location);
        int Textx = location[0];
        int Texty = location[1];
        //属性动画移动距离
        float logoTranslationY = Logoy - top - PxUtil.dip2px(mContext, mSpaceMarginTop) + (mStarsTwinkleView.getHeight() - mStarsTwinkleView.getHeight() * mLogoTranslationPercent) / 2;
        // Scaling pivots on the view centre by default, so a logo shrunk to 0.3 has its top (h -
        // 0.3h) / 2 lower; for a 300 px logo that is 105 px, added so that the shrunken top, not
        // the old one, lands at the margin. The text target puts its centre on the shrunken logo's
        // centre: up by half the scaled logo height, then down by half the text height.
        float textTranslationY = Texty - top - PxUtil.dip2px(mContext, mSpaceMarginTop) - (mStarsTwinkleView.getHeight() * mLogoTranslationPercent / 2) + (mTvNoTrash.getHeight() * mTextTranslationPercent / 2);
        //移动后边距
        float paddingLeft = (mRlRootLayout.getWidth() -
                mStarsTwinkleView.getWidth() * mLogoTranslationPercent - mTvNoTrash.getWidth() * mTextTranslationPercent - PxUtil.dip2px(mContext, mSpaceLogo2Text)) / 2;
        //对齐间距 + logo伸缩缩减大小 + x平移

        float logoTranslationX = paddingLeft - Logox - (mStarsTwinkleView.getHeight() - mStarsTwinkleView.getHeight() * mLogoTranslationPercent) / 2;
        // paddingLeft centres the row of scaled logo, gap and text within the root. With a 1080 px
        // root, a 300 px logo (90 px scaled), 400 px of text and a 60 px gap, it is (1080 - 90 -
        // 400 - 60) / 2 = 265. The logo shift also removes the centre-pivot shrink offset, which
        // is taken here from the height. The text starts right after the scaled logo and the gap.
        float textTranslationX = paddingLeft + mStarsTwinkleView.getWidth() * mLogoTranslationPercent + PxUtil.dip2px(mContext, mSpaceLogo2Text) - Textx;

        //logo移动--> 缩小
        ObjectAnimator logoAnimatorX = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationX", 0, logoTranslationX);
        // The Y distances are negated so that both views move up.
        ObjectAnimator logoAnimatorY = ObjectAnimator.ofFloat(mStarsTwinkleView, "translationY", 0, -logoTranslationY);
        ObjectAnimator logoAnimatorScaleX = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleX", 1.0f, mLogoTranslationPercent);
        ObjectAnimator logoAnimatorScaleY = ObjectAnimator.ofFloat(mStarsTwinkleView, "scaleY", 1.0f, mLogoTranslationPercent);
        //text 缩小-->移动
        ObjectAnimator textAnimatorX = ObjectAnimator.ofFloat(mTvNoTrash, "translationX", 0, textTranslationX);
        ObjectAnimator textAnimatorY = ObjectAnimator.ofFloat(mTvNoTrash, "translationY", 0, -textTranslationY);
        ObjectAnimator textAnimatorScaleX = ObjectAnimator.ofFloat(mTvNoTrash, "scaleX", 1f, mTextTranslationPercent);
        ObjectAnimator textAnimatorScaleY = ObjectAnimator.ofFloat(mTvNoTrash, "scaleY", 1f, mTextTranslationPercent);

        AnimatorSet animatorSet = new AnimatorSet();
        // Chaining with() on a single play builder starts all eight animators together.
        animatorSet.play(logoAnimatorX).with(logoAnimatorY).with(logoAnimatorScaleX).with(logoAnimatorScaleY).
                with(textAnimatorX).with(textAnimatorY).with(textAnimatorScaleX).with(textAnimatorScaleY);
        animatorSet.setDuration(800);
        return animatorSet;
    }

    private int getStateBarHeight() {
        // Looks up the platform's status bar dimension by name and returns its size in pixels, or
        // -1 when no such resource exists.
        int temp = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return temp > 0 ? getResources().getDimensionPixelSize(temp) : -1;
    }

    /**
     * Reveals the recommendation panel and loads its native ad slot; it is reached only through
     * onAdShowResult after the check-animation ad.
     */
    private void showBootomLayout() {
        mFlRecommend.setVisibility(View.VISIBLE);
        mFlRecommend.initDate(0, true);
        mFlRecommend.initDynamicNative(AdNativeControl.JunkCleanFinishNative);
    }


    public static void startActivity(SimpleActivity selfActivity,
                                     AdFullControl showFullAd, String cleanDataSize, boolean showSystemJunk,
                                     String systemJunkSize, @RecommendFunctionWitch int functionWitch, boolean isFinish) {
        // A null ad falls back to the default slot, so the callback below still runs and the
        // screen still opens.
        if (null == showFullAd) showFullAd = AdFullControl.DefaultNoFull;
        // For a null or finishing caller nothing runs: no ad is shown and no screen is launched.
        if (selfActivity != null && !selfActivity.isFinishing()) {
            // showFullAd is reassigned above and so cannot be captured by the lambda; this final
            // copy can.
            final AdFullControl finalShowFullAd = showFullAd;
            selfActivity.postRunnableInApp(() -> finalShowFullAd.showFullAd(isShowFullAd -> {
                Intent intent = new Intent(selfActivity, JunkCleanFinishActivity.class);
                intent.putExtra(JunkCleanActivity.CLEAN_DATA_SIZE, StringUtils.upperCase(cleanDataSize));
                intent.putExtra("system_junk", false);
                intent.putExtra("function_witch", functionWitch);
                intent.putExtra("system_junk_size", systemJunkSize);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                selfActivity.startActivity(intent);
                // The caller closes only after the launch, and only when isFinish is set.
                if(isFinish)selfActivity.finish();
            }));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_junk_clean_finish;
    }


    @Override
    public void onAdShowResult(AdFullControl adFullControl, boolean useType) {
        // Each ad slot's result maps to its own follow-up; results from any other slot are
        // ignored.
        switch (adFullControl) {
            case JunkCleanFinishActivityBoostRecommendFullAd:
                startActivity(BoostActivity.class);
                break;
            case JunkCleanFinishActivityWhatsappRecommendFullAd:
                startActivity(WhatsAppActivity.class);
                break;
            case JunkCleanFinishActivityCheckAnimateFinishFullAd:
                showBootomLayout();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // finish runs inside the exit ad's callback, so the screen stays open until that slot
        // reports back.
        AdFullControl.JunkCleanFinishActivityExitFullAd.showFullAd(isShowFullAd -> finish());
    }


    private void startActivity(Class<? extends Context> familyControlFinishActivityClass) {
        Intent intent = new Intent(JunkCleanFinishActivity.this, familyControlFinishActivityClass);
        intent.putExtra("来源",  "cleanfinish界面");
        startActivity(intent);
    }

    public void onCheckClickListener(Intent intent) {
        if (intent != null) {
            // A null intent does nothing. A missing needPermission extra counts as true, so
            // permission is requested unless the intent opts out.
            boolean needPermission = intent.getBooleanExtra("needPermission", true);
            if (needPermission) {
                // Asks for storage read and write at runtime. If granted, the intent is started
                // and this screen closes; if denied, a toast appears and the screen stays.
                AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        startActivity(intent);
                        finish();
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(JunkCleanFinishActivity.this, R.string.need_rand, Toast.LENGTH_SHORT).show();
                    }
                }).start();
            } else {
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        // The check mark animates at once; its end listener waits 1000 ms before running the
        // move-and-shrink set.
        mCvCheck.check();

        mCvCheck.setEndListener(() -> mCvCheck.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = getCheckFinishAnimator();
                animatorSet.start();
                // The listener is attached after start, which still works because the end callback
                // comes on a later frame on this thread. Only the end event is used: it requests
                // the check-finish ad, whose result opens the panel.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AdFullControl.JunkCleanFinishActivityCheckAnimateFinishFullAd.showFullAd(JunkCleanFinishActivity.this::onAdShowResult);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, 1000));
        // The label is rewritten only when a size extra is present; otherwise the layout's own
        // text stays.
        if (getIntent().getStringExtra("clean_data_size") != null) {
            mTvNoTrash.setText(getIntent().getStringExtra(JunkCleanActivity.CLEAN_DATA_SIZE) + " " + getResources().getString(R.string.cleaned));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button goes through onBackPressed, so it too waits for the exit ad.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Logs one analytics event each time the screen is created.
        Firebase.getInstance(this).logEvent("服务_结束_clean");
    }

    /**
     * Opens the junk-clean screen, not this one, from any view's context. With
     * needTranslucentStatus the launch waits for the ad callback; otherwise the screen opens at
     * once and the ad is shown after it.
     */
    public static void startActivity(View baseActivityView, AdFullControl junkCleanRecommendFinishFullAd,
                                     boolean needTranslucentStatus, boolean showToolbar, boolean showSystemJunk) {
        if (junkCleanRecommendFinishFullAd == null) {
            junkCleanRecommendFinishFullAd = AdFullControl.DefaultNoFull;
        }
        // Returns before launching when there is no view or context, and then no ad is shown.
        if (baseActivityView == null || baseActivityView.getContext() == null) return;
        Intent intent = new Intent(baseActivityView.getContext(), JunkCleanActivity.class);
        intent.putExtra("onlyShowSystemJunk", showToolbar);
        intent.putExtra("systemJunkCheckAll", showSystemJunk);
        ///不是activity的context需要设置为一个新任务
        if (!(baseActivityView.getContext() instanceof Activity)) {
            // A context that is not an Activity cannot start an activity without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (needTranslucentStatus) {
            junkCleanRecommendFinishFullAd.showFullAd(isShowFullAd -> baseActivityView.getContext().startActivity(intent));
        } else {
            baseActivityView.getContext().startActivity(intent);
            junkCleanRecommendFinishFullAd.showAd();
        }
    }
}
