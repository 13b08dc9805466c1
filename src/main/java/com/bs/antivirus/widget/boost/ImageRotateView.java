/*
 * Spawns small ImageViews at random points inside a circle centred on this layout, moves each one
 * into the centre while spinning it around that centre, then removes it. startAnim queues two
 * handler loops. One adds a view every quarter of mCreateViewTimeSpace with no count limit. The
 * other adds a view every full interval while mCount is under 100. createView picks the spot and
 * image, and setAnim drives the motion and removes the view when it ends. mCount is shared by both
 * loops, the layout callbacks keep the size fields current, and stopAnim clears every pending
 * message and runnable.
 */
package com.bs.antivirus.widget.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageRotateView extends FrameLayout {

    public static final String TAG = "ConfettiView";

    /**
     * Message codes for mHandler: CREATE_VIEW reschedules itself only while mCount is below 100,
     * and SLOWLY_CREATE_ALL_VIEW reschedules without a limit.
     */
    public static final int CREATE_VIEW = 890;
    public static final int SLOWLY_CREATE_ALL_VIEW = 900;
    public int mPaperCount = 5;

    public Context mContext;
    public Random mRandom;
    /**
     * Bounds used to pick spawn points; they start as the screen size from ScreenUtil and are
     * replaced by this view's own size in onSizeChanged.
     */
    public int mScreenWidth;
    public int mScreenHeight;

    /**
     * Number of spawned views whose animation has not ended yet: createView increments it and the
     * end of each AnimatorSet decrements it.
     */
    public int mCount = 0;
    public boolean isAutoCreate = true;
    /**
     * This view's size as recorded in onLayout; setAnim aims at half of each, so both are 0 until
     * the first layout pass.
     */
    public int width;
    public int height;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * createView and both loops run on that thread.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SLOWLY_CREATE_ALL_VIEW:
                    // Each pass waits mCreateViewTimeSpace / 4 (500 ms with the default 2000)
                    // before adding one view, then re-enters this case at once, giving about one
                    // view every 500 ms until the callbacks are removed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createView();
                            mHandler.sendEmptyMessage(SLOWLY_CREATE_ALL_VIEW);

                        }
                    }, mCreateViewTimeSpace / 4);
                    break;
                case CREATE_VIEW:
                    createView();
                    // The check runs after createView has incremented mCount; once mCount reaches
                    // 100 this loop stops, and stopAnim forces that by setting it to 1000.
                    if (mCount < 100) {
                        mHandler.sendEmptyMessageDelayed(CREATE_VIEW, mCreateViewTimeSpace);
                        isAutoCreate = false;
                    }
                    break;
            }
        }

    };

    public ImageRotateView(@NonNull Context context) {
        this(context, null);
    }

    public ImageRotateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageRotateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaperCount(context, attrs);
        init(context);
    }

    /**
     * Round-robin index into mDrawables; it only grows, and the modulo in createView wraps it.
     */
    public int mDrawablePos = 0;

    private void createView() {
        // Random.nextInt needs a positive bound, so no view is made until both sizes are non-zero.
        if (mScreenWidth == 0 || mScreenHeight == 0) return;
        final ImageView imageView = new ImageView(mContext);
        // Adding the view first gives it FrameLayout.LayoutParams, which are then fetched and
        // edited in place.
        ImageRotateView.this.addView(imageView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        int marginLeft;
        int marginTop;
        // Rejection sampling: points drawn over the whole area are redrawn until one falls
        // strictly inside the circle from isCircleInner, which needs mPadding below half the
        // shorter side for any point to qualify.
        do {
            marginLeft = mRandom.nextInt(mScreenWidth);
            marginTop = mRandom.nextInt(mScreenHeight);
        } while (!isCircleInner(marginLeft, marginTop));
        params.setMargins(marginLeft, marginTop, 0, 0);
        // Size is in raw pixels, not scaled by density.
        params.height = 100;
        params.width = 100;
        if (mDrawables.size() != 0) {
            // Cycles through the list; with 3 drawables and mDrawablePos 4, index 4 % 3 = 1 is
            // shown and the position moves on to 5.
            imageView.setImageDrawable(mDrawables.get(mDrawablePos++ % mDrawables.size()));
        } else {
            // Fallback image used when the drawable list is empty.
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_default_launcher));
        }

        setAnim(imageView, marginLeft, marginTop);
        mCount++;
    }

    private void init(Context context) {
        mDrawablePos = 0;
        mContext = context;
        mDrawables = new ArrayList<>();
        // Starting bounds so that createView can work before layout; onSizeChanged replaces them.
        mScreenWidth = ScreenUtil.getScreenWidth(context);
        mScreenHeight = ScreenUtil.getScreenHeight(context);
        mRandom = new Random();
    }

    private void initPaperCount(Context context, AttributeSet attrs) {
        // The attributes are obtained and recycled, but mPaperCount is set to 5 whatever they
        // hold.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConfettiView);
        mPaperCount = 5;
        Log.e(TAG, "initPaperCount: ---------->" + mPaperCount);
        typedArray.recycle();
    }

    /**
     * Tests whether (x, y) lies strictly inside a circle centred on the middle of the bounds, with
     * a radius of half the shorter side minus mPadding. Example: for 1080 by 1920 with padding 40
     * the radius is min(500, 920) = 500; (100, 960) is 440 from (540, 960) and passes, while (0,
     * 960), at 540, fails.
     */
    private boolean isCircleInner(int x, int y) {
        double circleLen = Math.sqrt(Math.pow(x - (mScreenWidth / 2), 2) + Math.pow(y - (mScreenHeight / 2), 2));
        int radius = Math.min(mScreenWidth / 2 - mPadding, mScreenHeight / 2 - mPadding);
        return circleLen < radius;
    }

    private void setAnim(final ImageView imageView, int marginLeft, int marginTop) {
        // Offset from the view's top-left margin to the layout centre; translating by it lands the
        // view's top-left on the centre. The integer division happens before the float conversion,
        // so a width of 1081 gives a centre of 540.
        float x = width / 2 - marginLeft;
        float y = height / 2 - marginTop;
        // Using the same offset as the pivot makes the rotation turn around the layout centre
        // rather than around the view's own middle.
        imageView.setPivotX(x);
        imageView.setPivotY(y);
        // Runs only to get a callback on every frame for the same duration as the motion; its 0 to
        // 100 values are ignored.
        ValueAnimator rotationBig = ValueAnimator.ofInt(0, 100);
        rotationBig.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // getX includes the current translation, so recomputing the pivot each frame keeps
                // it on the layout centre while the view moves, and the view circles the centre as
                // it closes in.
                float pivotValueX = width / 2 - imageView.getX();
                float pivotValueY = height / 2 - imageView.getY();
                imageView.setPivotX(pivotValueX);
                imageView.setPivotY(pivotValueY);
            }
        });
        rotationBig.setDuration(mCreateViewTimeSpace);
        rotationBig.setInterpolator(new LinearInterpolator());
        rotationBig.start();

        final ObjectAnimator transx = ObjectAnimator.ofFloat(imageView, "translationX", 0.0f, x);
        final ObjectAnimator transy = ObjectAnimator.ofFloat(imageView, "translationY", 0.0f, y);
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0.0f, 360f);
        rotate.setInterpolator(new LinearInterpolator());
        final AnimatorSet set = new AnimatorSet();
        // The set duration overrides all three animators; rotation is linear, while the
        // translations keep their default interpolator.
        set.setDuration(mCreateViewTimeSpace);
        set.playTogether(transx, transy, rotate);
        set.start();
        // Adding the listener right after start still catches the end, because the set finishes
        // later on the same thread.
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the finished view and decrementing mCount keeps both the child list and
                // the count limited to animations still running.
                ImageRotateView.this.removeView(imageView);
                mCount--;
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
     * Takes the full offered size for AT_MOST as well as EXACTLY, so wrap_content fills the
     * parent; only UNSPECIFIED falls back to the suggested minimum.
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
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once laid out, spawn points are drawn inside this view's own bounds instead of the
        // screen's.
        mScreenWidth = getWidth();
        mScreenHeight = getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; this view's own size is then replaced using
        // getDefaultSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }


    public List<Drawable> getDrawables() {
        return mDrawables;
    }

    public List<Drawable> mDrawables;

    public void setDrawables(List<Drawable> drawables) {
        mDrawables = drawables;
    }


    public int mPadding;
    public long mCreateViewTimeSpace = 2000l;

    /**
     * Each call starts its own pair of loops, so calling it twice without stopAnim in between
     * doubles the spawn rate.
     */
    public void startAnim() {
        mHandler.sendEmptyMessage(SLOWLY_CREATE_ALL_VIEW);
        mHandler.sendEmptyMessage(CREATE_VIEW);
    }

    public void stopAnim() {
        if (mHandler != null) {
            // a count above the limit keeps CREATE_VIEW from rescheduling itself
            mCount = 1000;
            // Removes pending CREATE_VIEW messages and the posted runnable of the quarter-interval
            // loop; views that are already animating still finish and remove themselves.
            mHandler.removeCallbacksAndMessages(null);
        } else {
            return;
        }

    }

}
