/*
 * Shows a vertical list of recommended follow-up functions on result screens, together with a
 * close icon and a card set aside for a large native ad. Two static tables drive it: one maps a
 * function id to its template bean, the other maps a page id to an ordered list of function ids.
 * After construction a caller must invoke one of the initDate overloads. It clones the templates
 * for the page's ids into mBeans, attaches the adapter and row spacing, then switches to the list
 * state. Visibility changes and detachment tell the adapter to show or remove its ads, and each
 * row's click handler finishes the host when the context is an Activity.
 */
package com.bs.common.ui.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavilio.minicleaner.ad.AdFullControl;
import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.activity.DepthcleanupActivityNew;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanFinishActivity;
import com.bs.antivirus.util.PxUtil;
import com.bs.antivirus.util.SpUtils;
import com.bs.common.anim.AnimatorListenerImpl;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.bean.recommend.RecommendFunctionOption;
import com.bs.common.bean.recommend.RecommendFunctionOptionImpl;
import com.bs.common.scope.recommend.RecommendFunctionName;
import com.bs.common.scope.recommend.RecommendFunctionType;
import com.bs.common.scope.recommend.RecommendFunctionWitch;
import com.bs.common.ui.adapter.LinearOffsetsItemDecoration;
import com.bs.common.ui.adapter.RecommendFunctionAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.litesuits.common.assist.Check;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 推荐功能的切换
 */

public class RecommendFinishFunctionView extends RelativeLayout {

    //总共推荐功能的配置
    public static final SparseArray<RecommendFunctionBean> sALL_RECOMMEND_FUNCTION_BEANS = new SparseArray<>();
    //根据不同界面的推荐功能的逻辑配置
    public static final SparseArray<List<Integer>> sWITCH_RECOMMEND_FUNCTION_BEANS = new SparseArray<>();

    static {
        // Ids 0 and 1 carry zero resource ids for icon and text; every other entry gives the icon,
        // title, message and button text of one function.
        sALL_RECOMMEND_FUNCTION_BEANS.put(0, new RecommendFunctionBean.Builder(0, 0,0).withmType(0).withmName(0).build()); //占坑
        sALL_RECOMMEND_FUNCTION_BEANS.put(1, new RecommendFunctionBean.Builder(0, 0,0).withmType(1).withmName(1).build()); //占坑
        sALL_RECOMMEND_FUNCTION_BEANS.put(2, new RecommendFunctionBean.Builder(R.drawable.icon_over_system, R.string.system_junk, R.string.hidden_system_junk).withmGotoInt(R.string.clean_small).withmType(2).withmName(2).build());
        sALL_RECOMMEND_FUNCTION_BEANS.put(3, new RecommendFunctionBean.Builder(R.drawable.icon_over_clean, R.string.residual_junk, R.string.clean_msg).withmGotoInt(R.string.clean_small).withmType(2).withmName(3).build());
        sALL_RECOMMEND_FUNCTION_BEANS.put(8, new RecommendFunctionBean.Builder(R.drawable.icon_over_safe, R.string.antivirus_small, R.string.antivirus_msg).withmGotoInt(R.string.scan).withmType(2).withmName(8).build());
        sALL_RECOMMEND_FUNCTION_BEANS.put(17, new RecommendFunctionBean.Builder(R.drawable.icon_over_clean, R.string.advanced_clean, R.string.advanced_clean_msg).withmGotoInt(R.string.scan).withmType(2).withmName(17).build());
        sALL_RECOMMEND_FUNCTION_BEANS.put(13, new RecommendFunctionBean.Builder(R.drawable.icon_end_fullscan, R.string.full_scan, R.string.fullscan_msg).withmGotoInt(R.string.scan).withmType(2).withmName(13).build());

        //根据不同的界面展示不同的推荐功能的逻辑配置
        sWITCH_RECOMMEND_FUNCTION_BEANS.put(0, new ArrayList<Integer>() {{
            add(17);
        }});    //垃圾清理结束界面的逻辑配置

        sWITCH_RECOMMEND_FUNCTION_BEANS.put(1, new ArrayList<Integer>() {{
            add(8);
            add(13);
            add(3);
        }});
        sWITCH_RECOMMEND_FUNCTION_BEANS.put(2, new ArrayList<Integer>() {{
            add(2);
            add(8);
            add(3);
            add(13);
        }});

        sWITCH_RECOMMEND_FUNCTION_BEANS.put(3, new ArrayList<Integer>() {{
            add(2);
            add(8);
            add(13);
            add(3);
        }});
        sWITCH_RECOMMEND_FUNCTION_BEANS.put(4, new ArrayList<Integer>() {{
            add(3);
        }});

        sWITCH_RECOMMEND_FUNCTION_BEANS.put(5, new ArrayList<Integer>() {{
            add(2);
            add(3);
            add(8);
        }});

        sWITCH_RECOMMEND_FUNCTION_BEANS.put(6, new ArrayList<Integer>() {{
            add(14);
            add(8);
            add(2);
            add(13);
        }});
    }

    @BindView(R.id.rv_recommend)
    public RecyclerView mRvRecommend;
    @BindView(R.id.root_rl)
    public RelativeLayout mRelativeLayoutl;
    @BindView(R.id.cv_dynamic_native)
    public RelativeLayout mCvDynamicNative;
    @BindView(R.id.cv_big_native)
    public CardView mCvBigNative;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    /**
     * Built in initDate and only present after it runs; the methods that use it check for null
     * first.
     */
    public RecommendFunctionAdapter mRecommendFunctionAdapter;
    public Context mContext;
    /**
     * Beans currently shown; this same list is handed to the adapter, so a removal here must be
     * followed by an adapter notification at the same index.
     */
    public List<RecommendFunctionBean> mBeans;
    /**
     * Raised only after the layout is inflated and the views are bound; onVisibilityChanged
     * ignores calls until then.
     */
    public boolean mIsInitSuccess;
    public boolean mNeedShowJunk;
    public String mSystemJunkSize;
    public Random mRandom = new Random();
    /**
     * Page label chosen by getPageName; empty for pages that have no label.
     */
    public String mPage = "";
    /**
     * Becomes true once showRecommend has passed display to an adapter; nothing in this class sets
     * it back.
     */
    public boolean mRecommendShow;
    /**
     * Handle of the close animation, kept so a later close can stop one that is still running.
     */
    public YoYo.YoYoString mYoYoString;

    public RecommendFinishFunctionView(Context context) {
        this(context, null);
    }

    public RecommendFinishFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the views are bound before any
     * initDate call.
     */
    public RecommendFinishFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Variant for callers that tint the close icon; it passes true for closeCanShow, so the backup
     * list is never used on this path.
     */
    public void initDate(@RecommendFunctionWitch int recommendFunctionWitch, int closeImageColor) {
        initDate(recommendFunctionWitch, true);
        mIvClose.setColorFilter(closeImageColor);
    }

    /**
     * 这个方法带有系统垃圾大小
     *
     * @param recommendFunctionWitch
     * @param needShowJunk
     * @param systemJunkSize
     */
    public void initDate(@RecommendFunctionWitch int recommendFunctionWitch, boolean needShowJunk, String systemJunkSize) {
        // Stores the junk flag and size before building the list; like the tinting variant it
        // passes true for closeCanShow.
        mNeedShowJunk = needShowJunk;
        mSystemJunkSize = systemJunkSize;
        initDate(recommendFunctionWitch, true);
    }

    /**
     * Builds the list for one page. The backup builder is used only when the primary list came out
     * empty and the caller passed closeCanShow false, e.g. a page whose ids all map to features
     * already marked as used.
     */
    public void initDate(@RecommendFunctionWitch int recommendFunctionWitch, boolean closeCanShow) {
        mPage = getPageName(recommendFunctionWitch);
        mBeans = getRecommendFunctionBeans(sWITCH_RECOMMEND_FUNCTION_BEANS.get(recommendFunctionWitch));
        if (Check.isEmpty(mBeans) && !closeCanShow) {
            mBeans = getRecommendFunctionBeansForBackUp(sWITCH_RECOMMEND_FUNCTION_BEANS.get(recommendFunctionWitch));
        }
        mRecommendFunctionAdapter = new RecommendFunctionAdapter(mBeans);
        mRvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRecommend.setAdapter(mRecommendFunctionAdapter);
        // With nothing to show, the list is hidden instead of being left as an empty area.
        if (mBeans.isEmpty()) {

            mRvRecommend.setVisibility(GONE);
        }
        // Rows are spaced 4dp apart, with no offset at the outer edges or after the last row; rows
        // of type NORMAL_NATIVE get -10dp instead, which pulls them toward their neighbour.
        LinearOffsetsItemDecoration offsets = new LinearOffsetsItemDecoration(LinearLayoutManager.VERTICAL);
        offsets.setOffsetEdge(false);
        offsets.setOffsetLast(false);
        offsets.setItemOffsets(PxUtil.dip2px(mContext, 4));
        offsets.registerTypeOffset(RecommendFunctionType.NORMAL_NATIVE, new LinearOffsetsItemDecoration.OffsetsCreator() {
            @Override
            public int create(RecyclerView parent, final int position) {
                return PxUtil.dip2px(mContext, -10);
            }
        });
        mRvRecommend.addItemDecoration(offsets);
        // Ends by hiding the ad card and letting the adapter show its content.
        showBigNative();
    }

    /**
     * Maps a page id to a readable label; any page id not listed gives an empty string.
     */
    private String getPageName(@RecommendFunctionWitch int recommendFunctionWitch) {
        switch (recommendFunctionWitch) {
            case RecommendFunctionWitch.JUNK_CLEAN:
                return "垃圾清理结果界面";
            case RecommendFunctionWitch.BATTERY_SAVER:
                return "电池管理清理结束界面";
            case RecommendFunctionWitch.WIFI_SECURITY:
                return "WIFI扫描结果界面";
            case RecommendFunctionWitch.BOOST_FINISH:
                return "内存清理结果界面";
            case RecommendFunctionWitch.ANTIVIRUS_FINISH_NO:
                return "杀毒结果内推界面";
            default:
                return "";

        }
    }

    /**
     * The given ad control renders into the dynamic-native container, and no listener is passed.
     */
    public void initDynamicNative(AdNativeControl nativeControl) {

        nativeControl.showAd(mCvDynamicNative, null);
    }

    /**
     * Inflates view_recommend_function into this layout and binds the annotated views; the flag is
     * raised last so visibility callbacks wait until the views exist.
     */
    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_recommend_function, this, true);
        ButterKnife.bind(this);
        mIsInitSuccess = true;
    }

    /**
     * nextInt(100) gives 0..99, so clean ranges over 0..148.5 in steps of 1.5, and a zero result
     * is replaced by 153.35. Values above 0 and below 10 get GB and all others MB: 5 gives 7.5 →
     * "7.50GB", 40 gives 60 → "60.00MB", 0 gives "153.35MB".
     */
    private String getRandomCleanSize() {
        float clean = mRandom.nextInt(100) * 1.5f;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (clean <= 0) {
            clean = 153.35f;
        }
        String unit = clean > 0 && clean < 10 ? "GB" : "MB";
        return decimalFormat.format(clean) + unit;
    }

    /**
     * Primary builder: walks the page's ids in order and clones the matching template, so the
     * shared table is never changed. It attaches a click option to each clone and keeps only the
     * beans that were created.
     */
    private List<RecommendFunctionBean> getRecommendFunctionBeans(List<Integer> functionNames) {
        List<RecommendFunctionBean> recommendFunctionBeans = new ArrayList<>();
        for (final Integer aInt : functionNames) {
            RecommendFunctionBean recommendBean = null;
            switch (aInt) {
                // System junk never gets a row from this builder.
                case RecommendFunctionName.SYSTEM_JUNK:
                    //系统垃圾清理
                    continue;
                case RecommendFunctionName.RESIDUAL_JUNK:
                    // The residual-junk row appears only while the preference sp_clean_is_use is
                    // false; its message fills the clean_msg format with a random size.
                    boolean cleanIsUse = SpUtils.getBoolean("sp_clean_is_use", false);
                    if(!cleanIsUse){
                        recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                        recommendBean.setMessageString(Html.fromHtml((String.format(getResources().getString(R.string.clean_msg), getRandomCleanSize()))));
                        recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                            @Override
                            public void gotoFunction(RecommendFunctionBean bean) {
                                // If the last clean ended less than 5 minutes ago (300000 ms,
                                // measured as an absolute difference), the finish screen opens.
                                // Otherwise a new junk clean starts with its full-screen ad key.
                                long spCleanOverTime = Math.abs(System.currentTimeMillis() - SpUtils.getLong(mContext, "sp_clean_is_over", 0L));
                                if (spCleanOverTime < 1000 * 60 * 5L){
                                    JunkCleanFinishActivity.startActivity(RecommendFinishFunctionView.this, null, true, false, false);
                                } else {
                                    JunkCleanActivity.startActivity(RecommendFinishFunctionView.this, AdFullControl.CleanActivityJunkCleanFullAd, true, false, false);
                                }
                                // After navigating, the host is finished and any callback on the
                                // bean is told the function ran.
                                finishIfIsActivity();
                                if (bean.getRecommendFunctionCallBack() != null) {
                                    bean.getRecommendFunctionCallBack().functionSuccess(bean);
                                }
                            }
                        });
                    }
                    break;
                case RecommendFunctionName.ANTIVIRUS:
                    //系統病毒查杀
                    boolean antivirusIsUse = SpUtils.getBoolean("sp_antivirus_is_use", false);
                    if(!antivirusIsUse){
                        recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                        recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                            @Override
                            public void gotoFunction(RecommendFunctionBean bean) {
                                finishIfIsActivity();
                                if (bean.getRecommendFunctionCallBack() != null) {
                                    bean.getRecommendFunctionCallBack().functionSuccess(bean);
                                }
                            }
                        });
                    }
                    break;
                // Advanced clean is always added, with a random-size message; a click opens the
                // deep-cleanup screen with the 来源 extra set to 主界面.
                case RecommendFunctionName.ADVANCED_CLAEN:
                    recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                    recommendBean.setMessageString(Html.fromHtml((String.format(getResources().getString(R.string.clean_msg), getRandomCleanSize()))));
                    recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                        @Override
                        public void gotoFunction(RecommendFunctionBean bean) {
                            Intent intent = new Intent(mContext, DepthcleanupActivityNew.class);
                            intent.putExtra("来源","主界面");
                            mContext.startActivity(intent);
                            finishIfIsActivity();
                            if (bean.getRecommendFunctionCallBack() != null) {
                                bean.getRecommendFunctionCallBack().functionSuccess(bean);
                            }
                        }
                    });
                    break;
                // Full scan, file manager and any other id produce no row in the primary list.
                case RecommendFunctionName.FULL_SCAN:
                case RecommendFunctionName.FILE_MANAGER:
                default:
                    break;
            }
            if (recommendBean != null) {
                recommendFunctionBeans.add(recommendBean);
            }
        }
        return recommendFunctionBeans;
    }

    /**
     * Backup builder: same pattern, but it ignores the usage preferences. Residual junk, antivirus
     * and full scan always yield rows, while advanced clean yields none.
     */
    private List<RecommendFunctionBean> getRecommendFunctionBeansForBackUp(List<Integer> functionNames) {
        List<RecommendFunctionBean> recommendFunctionBeans = new ArrayList<>();
        for (final Integer aInt : functionNames) {
            RecommendFunctionBean recommendBean = null;
            switch (aInt) {
                case RecommendFunctionName.RESIDUAL_JUNK:
                    recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                    recommendBean.setMessageString(Html.fromHtml((String.format(getResources().getString(R.string.clean_msg), getRandomCleanSize()))));
                    recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                        @Override
                        public void gotoFunction(RecommendFunctionBean bean) {
                            // Unlike the primary list, this click always starts a new clean, using
                            // the junk-clean-finish full-screen ad key.
                            JunkCleanActivity.startActivity(RecommendFinishFunctionView.this, AdFullControl.JunkCleanFinishEnterFull, true, false, false);
                            finishIfIsActivity();
                            if (bean.getRecommendFunctionCallBack() != null) {
                                bean.getRecommendFunctionCallBack().functionSuccess(bean);
                            }
                        }
                    });
                    break;
                case RecommendFunctionName.ANTIVIRUS:
                    //系統病毒查杀
                    recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                    recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                        @Override
                        public void gotoFunction(RecommendFunctionBean bean) {
                            finishIfIsActivity();
                            if (bean.getRecommendFunctionCallBack() != null) {
                                bean.getRecommendFunctionCallBack().functionSuccess(bean);
                            }
                        }
                    });
                    break;
                case RecommendFunctionName.FULL_SCAN:
                    recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                    recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                        @Override
                        public void gotoFunction(RecommendFunctionBean bean) {
                            finishIfIsActivity();
                            if (bean.getRecommendFunctionCallBack() != null) {
                                bean.getRecommendFunctionCallBack().functionSuccess(bean);
                            }
                        }
                    });
                    break;
                case RecommendFunctionName.ADVANCED_CLAEN:
                    break;
                case RecommendFunctionName.FILE_MANAGER:
                    // Id 14 has no entry in the bean table; as in the primary list, it then gives
                    // no entry.
                    if (sALL_RECOMMEND_FUNCTION_BEANS.get(aInt) == null) break;
                    recommendBean = sALL_RECOMMEND_FUNCTION_BEANS.get(aInt).clone();
                    recommendBean.setRecommendFunctionOption(new RecommendFunctionOptionImpl() {
                        @Override
                        public void gotoFunction(RecommendFunctionBean bean) {
                            finishIfIsActivity();
                            if (bean.getRecommendFunctionCallBack() != null) {
                                bean.getRecommendFunctionCallBack().functionSuccess(bean);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            if (recommendBean != null) {
                recommendFunctionBeans.add(recommendBean);
            }
        }
        return recommendFunctionBeans;
    }

    /**
     * Only an Activity context is finished; with any other context the click leaves the current
     * screen open.
     */
    private void finishIfIsActivity() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    public boolean isBigNativeVisible() {
        return mCvBigNative.getVisibility() == VISIBLE;
    }

    /**
     * The close icon's visibility is the signal that the ad card can be closed.
     */
    public boolean needCloseBigNative() {
        return mIvClose.getVisibility() == VISIBLE;
    }

    private void hideBigNative() {
        if (mCvBigNative != null) {
            mCvBigNative.removeAllViews();
            mCvBigNative.setVisibility(GONE);
        }
    }

    /**
     * Puts the view in list state: the close icon and the ad card are hidden, the card's children
     * are removed, and the adapter is told to show its content.
     */
    private void showBigNative() {
        mIvClose.setVisibility(GONE);
        hideBigNative();
        showRecommend();
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            closeBigNative();
        }
    }

    /**
     * Stops a close animation that is still running, then returns if the card is already gone.
     * Otherwise the card zooms out over 400 ms on an accelerating curve, and the list state is
     * restored when the animation ends.
     */
    public void closeBigNative() {
        if (mYoYoString != null && mYoYoString.isRunning()) {
            mYoYoString.stop();
        }
        if (mCvBigNative.getVisibility() == GONE) return;
        mYoYoString = YoYo.with(Techniques.ZoomOut).interpolate(new AccelerateInterpolator()).duration(400).withListener(new AnimatorListenerImpl() {
            // Both end callbacks do the same work, so the list state is restored whichever variant
            // is delivered; running it twice only re-applies the same visibility.
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                mIvClose.setVisibility(GONE);
                hideBigNative();
                showRecommend();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mIvClose.setVisibility(GONE);
                hideBigNative();
                showRecommend();
            }
        }).playOn(mCvBigNative);
    }

    /**
     * Does nothing before initDate has created the adapter.
     */
    public void showRecommend() {
        if (mRecommendFunctionAdapter != null) {
            mRecommendShow = true;
            mRecommendFunctionAdapter.showAd();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The framework can report visibility during construction, before the views are bound, so
        // those calls are ignored.
        if (!mIsInitSuccess) return;
        // Becoming visible resets to the list state; any other visibility hides the card and has
        // the adapter remove its ads.
        if (visibility == VISIBLE){
            showBigNative();
        }else {
            hideBigNative();
            if (mRecommendFunctionAdapter!=null){
                mRecommendFunctionAdapter.removeAd();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Leaving the window clears the ad card and the adapter's ads, the same cleanup as a
        // change to non-visible.
        super.onDetachedFromWindow();
        hideBigNative();
        if (mRecommendFunctionAdapter!=null){
            mRecommendFunctionAdapter.removeAd();
        }
    }

    /**
     * 清除某一个bean的显示
     *
     * @param item
     */
    public void removeRecommendFunctionBean(RecommendFunctionBean item) {
        // Matches by equals through indexOf; an item not in the list, or a call before initDate,
        // changes nothing. The index is taken before removal, so the adapter is notified at the
        // position the item held.
        if (mRecommendFunctionAdapter != null) {
            int beanIndex = mBeans.indexOf(item);
            if (beanIndex >= 0) {
                mBeans.remove(beanIndex);
                mRecommendFunctionAdapter.notifyItemRemoved(beanIndex);
            }
        }
    }

    /**
     * Replaces the option on the first system-junk bean only; with no beans, nothing happens.
     */
    public void setSystemJunkCallBack(RecommendFunctionOption recommendFunctionOption) {
        if (!Check.isEmpty(mBeans)) {
            for (RecommendFunctionBean b : mBeans) {
                if (b.getName() == RecommendFunctionName.SYSTEM_JUNK) {
                    b.setRecommendFunctionOption(recommendFunctionOption);
                    break;
                }
            }
        }
    }

    /**
     * Sets 10dp of left and right padding, the given dp value on top and none at the bottom; e.g.
     * 20 gives 20dp of top padding.
     */
    public void setPaddingtop(int high) {
        mRelativeLayoutl.setPadding(PxUtil.dp2px(getResources(), 10), PxUtil.dp2px(getResources(), high), PxUtil.dp2px(getResources(), 10), 0);
    }
}
