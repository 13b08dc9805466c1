/*
 * Draws an animated check mark. check() runs a one-second animator from 0 to 1, and each update
 * stores the value in mProgress and redraws; onDraw turns that progress into a circle and then a
 * tick. When the animator ends, the registered OnEndListener, if any, is called.
 */
package com.bs.antivirus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 打勾动画:先画圆,再画勾,结束后回调 OnEndListener
 */
public class CheckView extends View {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float mProgress;
    public OnEndListener mEndListener;

    public interface OnEndListener {
        void onEnd();
    }

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setEndListener(OnEndListener endListener) {
        mEndListener = endListener;
    }

    public void check() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mEndListener != null) {
                    mEndListener.onEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry follows the shorter side so the drawing stays round in a non-square view: the
        // radius is 90% of half that side and the stroke is a twentieth of it.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f * 0.9f;
        mPaint.setStrokeWidth(size / 20f);
        // 前一半画圆
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360 * Math.min(1f, mProgress * 2), false, mPaint);
        // 后一半画勾: 左点 -> 底点 -> 右点
        float t = Math.max(0f, mProgress * 2 - 1);
        // t maps the second half of progress onto 0..1. At mProgress 0.75, t is 0.5, while the
        // circle's min(1, 1.5) is already a full turn.
        if (t > 0) {
            float x1 = cx - r * 0.5f, y1 = cy, x2 = cx - r * 0.1f, y2 = cy + r * 0.4f, x3 = cx + r * 0.5f, y3 = cy - r * 0.35f;
            // The first stroke takes the first half of t and the second stroke the rest, so at t
            // 0.75 the first line is complete and the second is half drawn.
            float first = Math.min(1f, t * 2);
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * first, y1 + (y2 - y1) * first, mPaint);
            if (t > 0.5f) {
                float second = t * 2 - 1;
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * second, y2 + (y3 - y2) * second, mPaint);
            }
        }
    }
}
