/*
 * Drives the boost-screen animation for a host activity: setDrawableListIcon stores a list of
 * package names and the activity, then either starts the flying-icon sequence with a shaking
 * rocket or jumps straight to the check-mark sequence. In the flying sequence, the handler ticks
 * every 500 ms, loads the icon for the current package and calls createCloudAndIconView, which
 * adds a cloud or icon, animates it down-left and schedules the next tick through again(). When
 * the list runs out or seven packages are used, whenIconSlideOver stops the shake, fades the text
 * and flies the rocket away. An ad then runs, followed by showCheckOutAnim and the final slide-in.
 * mActivity must be set before any tick runs, because every later stage reads views from it.
 */
package com.bs.antivirus.widget.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.R;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;
import com.bs.antivirus.ui.boost.activity.BoostAnimActivity;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.PxUtil;
import com.bs.antivirus.util.ScreenUtil;
import com.bs.antivirus.widget.CheckView;
import com.litesuits.common.assist.Check;

import java.util.ArrayList;
import java.util.Random;

public class IconSlideView extends FrameLayout {

    /**
     * Message code for one tick of the icon loop; the handler acts on no other code.
     */
    public static final int CREATE_VIEW = 890;
    public static final int CREATE_VIEW2 = 891;
    public static final String TAG = "ConfettiView";
    public int mScreenWidth;
    public int mScreenHeight;
    public int width;
    public int height;
    /**
     * Index of the next package in mPks to show; it advances when an icon is shown and when an
     * icon fails to load, so it also counts packages used.
     */
    public int mCurrentDrawablePos = 0;
    public Context mContext;
    public Random mRandom;
    public static final int ID_IV_ROCKET = 23122321;
    public boolean isCloud;
    public ArrayList<String> mPks;
    //云朵和icon交替的计数：每三个视图中有一个是icon，其余为云朵
    public int currentIcon = 1;
    /**
     * Host activity whose views are shown, hidden and animated by the finishing stages; set in
     * setDrawableListIcon.
     */
    public BoostAnimActivity mActivity;
    /**
     * Rocket shake started by startRocket; it is kept so that whenIconSlideOver, a restart and
     * onDetachedFromWindow can cancel it.
     */
    public AnimatorSet animatorSet;

    public IconSlideView(@NonNull Context context) {
        this(context, null);
    }


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(Message msg) {
            // A tick with an empty list ends the sequence at once; again() relies on this when the
            // list is empty.
            if (msg.what == CREATE_VIEW) {
                if (Check.isEmpty(mPks)) {
                    whenIconSlideOver();
                    return;
                }
                if (mCurrentDrawablePos < mPks.size()) {
                    // The icon is loaded on the main thread for the package at the current index;
                    // a null result means no icon, and that package is skipped.
                    Drawable drawable = AppsManager.getInstance().loadDrawableInMain(mPks.get(mCurrentDrawablePos));
                    if (drawable != null) {
                        createCloudAndIconView(drawable);
                    } else {
                        // A package without an icon still advances the index and waits another 500
                        // ms, so failed loads count toward the end of the list.
                        mCurrentDrawablePos++;
                        mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 500);
                    }
                } else {
                    // Reached only when failed loads alone move the index past the end; pending
                    // ticks are cleared before finishing.
                    mHandler.removeCallbacksAndMessages(null);
                    whenIconSlideOver();
                }
            }
        }
    };

    //创造icon和云朵
    private void createCloudAndIconView(Drawable drawable) {
        // Position of the new view: either on the right edge at a random height, or at the top at
        // a random x.
        int rely = 0;
        int relx;
        // currentIcon starts at 1, so the first call gives 2 (cloud), then 3 (cloud), 4 (icon), 5,
        // 6 (clouds), 7 (icon), and so on.
        isCloud = ++currentIcon % 3 != 1;
        ImageView iv = new ImageView(mContext);
        BgFrameLayout fl = new BgFrameLayout(mContext);
        // Odd counts start at the right edge with y in [0, 3H/4); even counts start at the top
        // with x in [W/4, W), e.g. for W=1080 x = nextInt(810)+270, giving 270..1079.
        if (currentIcon % 2 == 1) {
            relx = mScreenWidth;
            rely = mRandom.nextInt(mScreenHeight * 3 / 4);
        } else {
            int percent = 1;
            relx = mRandom.nextInt(3 * mScreenWidth / 4) + percent * mScreenWidth / 4;
        }

        if (isCloud) {
            // The cloud must be added before its layout params are read below: addView gives it
            // FrameLayout params, so getLayoutParams is not null.
            addView(iv);
        } else {
            addView(fl);
            fl.setDrawableIcon(drawable, mContext);
            // The size passed to the constructor is replaced at once by 70 dp on both sides; only
            // the margins carry the position.
            FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(relx, rely);
            lpIcon.height = PxUtil.dip2px(mContext, 70);
            lpIcon.width = PxUtil.dip2px(mContext, 70);
            lpIcon.setMargins(relx, rely, 0, 0);
            fl.setLayoutParams(lpIcon);
        }

        if (isCloud) {
            // The params object is changed in place to 123x71 dp with the chosen margins, so no
            // setLayoutParams call follows.
            LayoutParams lpCouds = (LayoutParams) iv.getLayoutParams();
            lpCouds.height = PxUtil.dip2px(mContext, 71);
            lpCouds.width = PxUtil.dip2px(mContext, 123);
            lpCouds.setMargins(relx, rely, 0, 0);
        }


        if (isCloud) {
            iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.boost_cloud));
        } else {
            // Only icons use up a package; clouds leave the index as it is, so about three views
            // are made for each package.
            mCurrentDrawablePos++;
            iv.setImageDrawable(drawable);
            iv.setBackgroundResource(R.drawable.shape_cir_gray);
        }
        // The slide starts at once, and again() then queues the next tick, so views keep spawning
        // every 500 ms while earlier ones are still moving.
        setAnim(iv, fl, relx, rely, isCloud);
        again();
    }

    private void again() {
        if (!Check.isEmpty(mPks)) {
            // Caps the run at seven packages even if the list is longer; e.g. with three packages
            // that all load, icons appear at counts 4, 7 and 10, and after the third the index is
            // 3 and the run ends.
            if (mCurrentDrawablePos >= mPks.size() || mCurrentDrawablePos >= 7) {
                mHandler.removeCallbacksAndMessages(null);
                whenIconSlideOver();
            } else {
                mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 500);
            }
        } else {
            // With an empty list, the next tick goes straight to the finish sequence.
            mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 500);
        }
    }

    private void disAppearRocket() {
        // The rocket moves right by half the screen width plus half its own width, and up by 3/8
        // of the height; AnticipateInterpolator pulls it back slightly before it leaves.
        ObjectAnimator rocketTransX = ObjectAnimator.ofFloat(mActivity.ivAbaisSocket, "translationX", 0, mScreenWidth / 2 + mActivity.ivAbaisSocket.getWidth() / 2);
        rocketTransX.setInterpolator(new AnticipateInterpolator());
        ObjectAnimator rocketTransY = ObjectAnimator.ofFloat(mActivity.ivAbaisSocket, "translationY", 0, -mScreenHeight * 3 / 8);
        rocketTransY.setInterpolator(new AnticipateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(rocketTransX, rocketTransY);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The check sequence runs from the ad callback whatever isAdOpen is, so the flow
                // goes on whether or not an ad was shown.
                AdFullControl.BoostFinishActivityBoostFinishFullAd.showFullAd(new ShowFullAdCallback() {
                    @Override
                    public void finish(boolean isAdOpen) {
                        showCheckOutAnim();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Also called directly when no memory clean is requested, so it must not depend on anything
     * the rocket stages set up.
     */
    public void showCheckOutAnim() {
        mActivity.mFLAdNative.setVisibility(GONE);
        mActivity.rlAbaisIconSocket.setVisibility(GONE);

        mActivity.rlAbacpAnimCirProgress.setVisibility(VISIBLE);
        mActivity.tvAbaisBoosttext.setVisibility(GONE);

        // The remaining steps wait for the check view's end callback; the final view is revealed
        // only after the check mark finishes.
        mActivity.viewAbacpCheck.check();
        mActivity.viewAbacpCheck.setEndListener(new CheckView.OnEndListener() {
            @Override
            public void onEnd() {
                mActivity.tvAbaisBoosttext.setVisibility(VISIBLE);
                mActivity.rlAbacpCirProgressTop.setVisibility(GONE);
                mActivity.tvAbacpBoosttext.setVisibility(GONE);
                mActivity.viewAbacpCheck.setVisibility(GONE);

                disAppearCirProgressShowFinalView();
                // One of two analytics events is logged, chosen by whether the platform is API 25
                // (N_MR1) or higher, and then the trace is stopped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    Firebase.getInstance(mActivity).logEvent("F\u6f0f\u6597_\u5185\u5b58\u6e05\u7406_\u5047\u6740\u6b7b\u7ed3\u675f");
                } else {
                    Firebase.getInstance(mActivity).logEvent("F\u6f0f\u6597_\u5185\u5b58\u6e05\u7406_\u771f\u6740\u6b7b\u7ed3\u675f");
                }
                Firebase.stopTrace();
            }
        });


    }


    private void disAppearCirProgressShowFinalView() {
        //done界面
        //裸露几个控件
        mActivity.showBottomLayout();
        // The final layout is made visible first so that its slide-in below has something to draw.
        mActivity.rlAbafa.setVisibility(VISIBLE);
        // The progress group slides left by one full width while rlAbafa slides in from the right,
        // both over 500 ms, so the two move side by side.
        TranslateAnimation tranRLCirProgressLeft = new TranslateAnimation(0, -mScreenWidth, 0, 0);
        tranRLCirProgressLeft.setDuration(500);
        mActivity.rlAbacpAnimCirProgress.startAnimation(tranRLCirProgressLeft);
        tranRLCirProgressLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation moves only the drawing and snaps back when it ends, so the
                // group is set to GONE here to keep it off screen.
                mActivity.rlAbacpAnimCirProgress.setVisibility(GONE);
                mActivity.tvAbacpBoosttext.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation tranFLPercentRL = new TranslateAnimation(mScreenWidth, 0, 0, 0);
        tranFLPercentRL.setDuration(500);
        mActivity.rlAbafa.startAnimation(tranFLPercentRL);
        tranFLPercentRL.setAnimationListener(new Animation.AnimationListener() {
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


    /**
     * 火箭启动
     */
    private void startRocket() {
        // A second start would leave the old infinite set running alongside the new one, so any
        // running set is cancelled first.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        //旋转
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mActivity.ivAbaisSocket, "rotation", -5, 5);
        //X轴移动
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mActivity.ivAbaisSocket, "translationX", -5, 5);

        rotationAnim.setDuration(100);
        // Infinite reverse repetition keeps the rocket shaking until animatorSet is cancelled in
        // whenIconSlideOver or when the view is detached.
        rotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnim.setRepeatMode(ObjectAnimator.REVERSE);
        translationAnim.setDuration(100);
        translationAnim.setRepeatCount(ObjectAnimator.INFINITE);
        translationAnim.setRepeatMode(ObjectAnimator.REVERSE);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotationAnim, translationAnim);
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }


    /**
     * Called from the handler or again() when the list is used up; the 1500 ms delay lets the
     * views still in flight keep moving before the rocket leaves.
     */
    private void whenIconSlideOver() {

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animatorSet != null && animatorSet.isRunning()) {
                    animatorSet.cancel();
                }
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                // fillAfter keeps the text at alpha 0 after the fade; without it the text would
                // show again before the rocket leaves.
                alphaAnimation.setFillAfter(true);
                mActivity.tvAbaisBoosttext.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The rocket exit is chained to the end of the text fade, so the two never
                        // overlap.
                        disAppearRocket();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 1500);


    }


    public IconSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The screen size read here is used until onSizeChanged replaces it with the view's own size.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        mScreenWidth = ScreenUtil.getScreenWidth(mContext);
        mScreenHeight = ScreenUtil.getScreenHeight(mContext);
        mRandom = new Random();
    }

    /**
     * The other two constructors pass through here, so init runs exactly once per instance.
     */
    public IconSlideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured by super first; the view's own size then takes the full space the
        // parent offers in AT_MOST or EXACTLY mode.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Static method with the same signature as View.getDefaultSize, so it hides that method within
     * this class; AT_MOST and EXACTLY both return the spec size, and UNSPECIFIED returns the
     * suggested minimum.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued ticks so that no view is created and the activity is not touched after
        // detach.
        mHandler.removeCallbacksAndMessages(null);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Spawn positions and slide distances from here on are based on this view's size rather
        // than the screen size.
        mScreenWidth = getWidth();
        mScreenHeight = getHeight();
    }

    public void setDrawableListIcon(ArrayList<String> pks, BoostAnimActivity mActivity, boolean isCleanMemory) {
        Log.e(TAG, "setDrawableListIcon: isCleanMemory" + isCleanMemory);
        mPks = pks;
        this.mActivity = mActivity;
        if (isCleanMemory) {
            // With currentIcon at 1 the first view is always a cloud, so the null drawable is
            // never shown; this call also queues the first tick.
            createCloudAndIconView(null);
            startRocket();
        } else {
            showCheckOutAnim();
        }

    }

    /**
     * The star starts at alpha 0 and scale 0, the same state gotoStart leaves the view in, then
     * grows to half size over 500 ms and is removed 200 ms after that.
     */
    private void blinkStar(BgFrameLayout fl) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fl, "alpha", 0, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(fl, "ScaleX", 0, 0.5f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(fl, "ScaleY", 0, 0.5f);
        set.setDuration(500);
        set.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The removal is posted on the view itself and runs 200 ms after the blink ends,
                // so the star stays briefly at full alpha.
                fl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IconSlideView.this.removeView(fl);
                    }
                }, 200);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The icon shrinks and fades to nothing over 200 ms with acceleration, then the same view is
     * reused to show a star in its place.
     */
    private void gotoStart(BgFrameLayout fl) {
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(fl, "scaleY", 1, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(fl, "scaleX", 1, 0);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fl, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        scaleYAnim.setInterpolator(new AccelerateInterpolator());
        scaleXAnim.setInterpolator(new AccelerateInterpolator());
        alphaAnim.setInterpolator(new AccelerateInterpolator());
        scaleYAnim.setDuration(200);
        scaleXAnim.setDuration(200);
        alphaAnim.setDuration(200);
        set.setDuration(200);
        set.playTogether(scaleYAnim, scaleXAnim, alphaAnim);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Children are removed so that only the star background is left when blinkStar
                // scales the view back up.
                fl.removeAllViews();
                fl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.boost_star));
                blinkStar(fl);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void setAnim(ImageView iv, BgFrameLayout fl, int relx, int rely, boolean isCloud) {
        // The slide keeps the screen's aspect ratio: for W=1080 and H=1920, transX=360 gives
        // transY=640, so icons move along a line parallel to the diagonal.
        int transX = mRandom.nextInt(mScreenWidth * 2 / 3);
        int transY = transX * mScreenHeight / mScreenWidth;
        if (isCloud) {
            // Clouds always travel a full width left and a full height down, which takes them off
            // screen from any start point.
            transX = mScreenWidth;
            transY = mScreenHeight;
        }
        ObjectAnimator transX1 = ObjectAnimator.ofFloat(isCloud ? iv : fl, "translationX", 0, -transX);
        transX1.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator transY1 = ObjectAnimator.ofFloat(isCloud ? iv : fl, "translationY", 0, transY);
        transY1.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.playTogether(transX1, transY1);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Icons go on to the shrink-and-star sequence; clouds are simply removed once
                // their slide ends.
                if (!isCloud) {
                    gotoStart(fl);
                } else {
                    IconSlideView.this.removeView(iv);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
