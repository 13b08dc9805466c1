/*
 * Fills a layout with confetti: small ImageViews placed at random spots slide toward the layout
 * centre while spinning once, and are removed when done. Generation begins in the constructor,
 * which places mPaperCount (five) pieces at once and starts a handler loop that adds one more
 * every 100 ms while mCount is under 100. Each piece lives for 2000 ms, so about twenty are on
 * screen at a time. Detaching from the window clears isActive and the handler queue, and nothing
 * in the class turns generation back on.
 */
package com.bs.antivirus.widget.clean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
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

import java.util.Random;

public class ConfettiView extends FrameLayout {
    public static final String TAG = "ConfettiView";

    public static final int CREATE_VIEW = 890;
    public int mPaperCount = 5;

    public Context mContext;
    public Random mRandom;
    public int mScreenWidth;
    public int mScreenHeight;

    /**
     * Live piece count: createView increments it and each ended animation decrements it; it also
     * picks which of the three images the next piece gets.
     */
    public int mCount = 0;
    public boolean isAutoCreate = true;
    /**
     * Set in init and cleared on detach; the handler adds no pieces while it is false.
     */
    public boolean isActive  =false;

    /**
     * Layout size from onLayout; it is still 0 while the constructor creates the first pieces.
     */
    public int width;
    public int height;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CREATE_VIEW:
                    // Returning here without sending a new message ends the loop for good.
                    if (ConfettiView.this.mContext == null) return;
                    if (!ConfettiView.this.isActive) return;
                    createView();
                    // With 100 ms spawns and 2000 ms lifetimes about 20 pieces are alive at once,
                    // so the 100 limit is not normally reached and the loop runs until detach.
                    if (mCount < 100) {
                        mHandler.sendEmptyMessageDelayed(CREATE_VIEW, 100L);
                        isAutoCreate = false;
                    }
                    break;
            }

        }

    };

    public ConfettiView(@NonNull Context context) {
        this(context, null);
    }

    public ConfettiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfettiView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaperCount(context, attrs);
        init(context);
    }

    private void createView() {
        final ImageView imageView = new ImageView(mContext);
        ConfettiView.this.addView(imageView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Spawn points cover the whole bounds, with no circle test.
        int marginLeft = mRandom.nextInt(mScreenWidth);
        int marginTop = mRandom.nextInt(mScreenHeight);
        params.setMargins(marginLeft, marginTop, 0, 0);
        params.height = 100;
        params.width = 100;

        // Picks among three images by the live count, not the total spawned; with mCount 4 the
        // second image, paper_b, is used.
        if (mCount % 3 == 0) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paper));
        } else if (mCount % 3 == 1) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paper_b));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.paper_c));
        }

        setAnim(imageView, marginLeft, marginTop);
        mCount++;
    }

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

    private void init(Context context) {
        mContext = context;
        mScreenWidth = ScreenUtil.getScreenWidth(context);
        mScreenHeight = ScreenUtil.getScreenHeight(context);

        // The fallbacks keep both bounds positive so that Random.nextInt in createView does not
        // throw.
        if (mScreenWidth <= 0) {
            mScreenWidth = 480;
        }
        if (mScreenHeight <= 0) {
            mScreenHeight = 800;
        }

        mRandom = new Random();
        // Must be true before initItemView, because the handler checks it when the first
        // CREATE_VIEW message is handled.
        isActive = true;
        initItemView();

    }

    /**
     * Runs from the constructor, before any layout, so these first pieces are placed within the
     * screen-sized bounds and, with width and height still 0, slide toward the top-left corner
     * rather than the centre.
     */
    private void initItemView() {
        for (int i = 0; i < mPaperCount; i++) {
            createView();
        }
        // The first message is handled after the constructor returns, on the looper of the
        // constructing thread.
        mHandler.sendEmptyMessage(CREATE_VIEW);
    }

    private void initPaperCount(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConfettiView);
        mPaperCount = 5;
        Log.e(TAG, "initPaperCount: ---------->" + mPaperCount);
        typedArray.recycle();

    }


    /**
     * isActive also stops the handler in case a CREATE_VIEW message is handled after this.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isActive = false;
        if(mHandler !=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * isActive is not reset here, so a view reattached after a detach gets no new confetti.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After layout, spawn points use this view's size, with the same positive fallbacks as
        // init.
        mScreenWidth = getWidth();
        mScreenHeight = getHeight();

        if (mScreenWidth <= 0) {
            mScreenWidth = 480;
        }
        if (mScreenHeight <= 0) {
            mScreenHeight = 800;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

    /**
     * Same centre-seeking motion as the boost view but with a fixed pivot, which sits on the
     * centre only at the start because it is not updated as the view translates; the duration is a
     * fixed 2000 ms.
     */
    private void setAnim(final ImageView imageView, int marginLeft, int marginTop) {
        float x = width / 2 - marginLeft;
        float y = height / 2 - marginTop;
        imageView.setPivotX(x);
        imageView.setPivotY(y);
        final ObjectAnimator transx = ObjectAnimator.ofFloat(imageView, "translationX", 0f, x);
        final ObjectAnimator transy = ObjectAnimator.ofFloat(imageView, "translationY", 0f, y);
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotate.setInterpolator(new LinearInterpolator());
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(2000);
        set.playTogether(transx, transy, rotate);
        set.start();
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the piece and decrementing mCount frees its slot and moves the image
                // cycle.
                ConfettiView.this.removeView(imageView);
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

}
