/*
 * Lays out six StarView children from a layout resource and makes each one pulse in size at its
 * own random scale, with random hiding. The attribute constructors inflate the layout into this
 * view and bind the stars through ButterKnife. They then post one delayed start per star, spread
 * randomly under 500 ms. Each star's pulse is a pair of scale animations whose end listeners start
 * each other, so the cycle repeats with no end in this class. At every half-cycle a coin flip sets
 * the star visible or gone.
 */
package com.bs.antivirus.widget.clean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavik.boost.cleaner.R;

import java.util.ArrayList;

public class StarsTwinkleView extends RelativeLayout {


    @BindView(R.id.starView)
    public StarView starView;
    @BindView(R.id.starView2)
    public StarView starView2;
    @BindView(R.id.starView3)
    public StarView starView3;
    @BindView(R.id.starView4)
    public StarView starView4;
    @BindView(R.id.starView5)
    public StarView starView5;
    @BindView(R.id.starView6)
    public StarView starView6;


    public Paint mPaint;
    public Paint mDeafultPaint;

    public int height;
    public int width;

    public Context mContext;

    public int count;

    public View mItemView;

    public ArrayList<StarView> starViews;


    public int emptyHeight;
    public int emptyWidth;


    /**
     * Only the attribute constructors call init. A view built with this one has no children, and
     * starViews stays null.
     */
    public StarsTwinkleView(@NonNull Context context) {
        super(context);
    }

    public StarsTwinkleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        //获取为本view添加的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.StarsTwinkleView);
        // Indices 0 and 1 are positions within R.styleable.StarsTwinkleView, so reordering that
        // styleable changes which value lands where. The 200 defaults are in pixels.
        emptyHeight = ta.getDimensionPixelSize(0, 200);
        emptyWidth = ta.getDimensionPixelSize(1, 200);
        // The TypedArray must be recycled only after both reads.
        ta.recycle();
        init(context);

    }

    /**
     * This constructor skips the attribute reads, so emptyHeight and emptyWidth stay 0.
     */
    public StarsTwinkleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // ViewGroups skip onDraw by default; clearing this flag makes it run.
        setWillNotDraw(false);
        initView();
    }

    private void initView() {
        // With this view as root, the layout's children attach directly here. ButterKnife.bind
        // must come after, because it looks up the star ids among them.
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_twinkle_stars, this);
        ButterKnife.bind(this);

        // The list order fixes which star each index in the loop refers to.
        starViews = new ArrayList<>();
        starViews.add(starView);
        starViews.add(starView2);
        starViews.add(starView3);
        starViews.add(starView4);
        starViews.add(starView5);
        starViews.add(starView6);

        for (int i = 0; i < starViews.size(); i++) {
            // The factor, in [0, 1), becomes the star's peak scale in Twinkle. The delay, in [0,
            // 500) ms, staggers the start times so the stars don't pulse in step.
            final float twinkleFactor = (float) (Math.random());
            // The index is copied into a final local because the anonymous Runnable cannot capture
            // the changing loop variable.
            final int starIndex = i;
            int twinkleTime = (int) (Math.random() * 500);
            // new Handler() uses the calling thread's Looper, which is the UI thread during view
            // construction, so each twinkle starts there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTwinkle(StarsTwinkleView.this, starViews.get(starIndex), twinkleFactor);
                }
            }, twinkleTime);
        }
    }

    /**
     * Scales from full size down to factor in 10 ms. Without fillAfter, the view returns to its
     * normal size when the animation ends.
     */
    private void starViewInitSize(StarView view, float factor) {
        ScaleAnimation animationTo = new ScaleAnimation(1, factor, 1, factor);
        animationTo.setDuration(10);
        view.startAnimation(animationTo);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Chooses a resting scale and a duration from how far factor is below 1: the smaller the peak,
     * the smaller the rest and the slower the pulse. For factor 0.2, 1 - 0.2 = 0.8 > 0.7, so the
     * star goes between 0.5 and 0.2 over 600 ms each way. For factor 0.8, 1 - 0.8 = 0.2 falls to
     * the last branch, so it goes between 1 and 0.8 over 300 ms.
     */
    private void Twinkle(final StarView view, final float factor) {

        float baseFactor = 1;
        long time = 300L;
        if (1 - factor > 0.7) {
            baseFactor = 0.5f;
            time = 600L;
        } else if (1 - factor > 0.5) {
            baseFactor = 0.7f;
            time = 500L;
        } else if (1 - factor > 0.3) {
            baseFactor = 0.9f;
            time = 400L;
        } else {
            baseFactor = 1;
            time = 300L;
        }

        // The pivot is fixed in pixels from the star's size at this moment. If the star has not
        // been laid out yet, both values are 0 and the scaling pivots on its top-left corner.
        final ScaleAnimation animationTo = new ScaleAnimation(baseFactor, factor, baseFactor, factor, view.getWidth() / 2, view.getHeight() / 2);
        animationTo.setDuration(time);

        final ScaleAnimation animationOut = new ScaleAnimation(factor, baseFactor, factor, baseFactor, view.getWidth() / 2, view.getHeight() / 2);
        animationOut.setDuration(time);

        // Setting the listener just after the start still works, because the end callback fires on
        // a later frame.
        view.startAnimation(animationTo);
        animationTo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of each half-cycle, a fresh coin flip from isRandomShow decides
                // whether the star is gone or visible next.
                if (isRandomShow(StarsTwinkleView.this)) {
                    view.setVisibility(GONE);
                } else {
                    view.setVisibility(VISIBLE);
                }
                view.startAnimation(animationOut);
                animationOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isRandomShow(StarsTwinkleView.this)) {
                            view.setVisibility(GONE);
                        } else {
                            view.setVisibility(VISIBLE);
                        }
                        // Restarting animationTo brings control back to its end listener above,
                        // which closes the to, out, to, out loop.
                        view.startAnimation(animationTo);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides each star when the flip returns false, which happens 51 times in 100. It never makes a
     * star visible; only the twinkle loop can show a star again.
     */
    public void randomDisappearStars(){
        for (int i = 0; i < starViews.size(); i++) {
            if (!getRandomShow()){
                starViews.get(i).setVisibility(GONE);
            }
        }
    }

    private boolean getRandomShow(){
        // play is 0 to 99, and play > 50 holds for 51 through 99, which is 49 values, so true
        // comes up 49% of the time.
        int play = (int) (Math.random() * 100);
        return play>50;
    }

    /**
     * 执行闪动.
     */
    public static void startTwinkle(StarsTwinkleView starsTwinkleView, StarView starView, float factor) {
        // Forwards to the private instance method, so code outside the class can start a star's
        // pulse.
        starsTwinkleView.Twinkle(starView, factor);
    }

    /**
     * 是否随机消失.
     */
    public static boolean isRandomShow(StarsTwinkleView starsTwinkleView) {
        // Twinkle hides the star when this returns true, while randomDisappearStars hides it when
        // the result is false.
        return starsTwinkleView.getRandomShow();
    }

}
