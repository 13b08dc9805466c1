/*
 * Spinner view that draws a 270-degree arc, inset by half the stroke width so the stroke is not
 * clipped at the edges, and moves the arc's start angle 8 degrees on each draw.
 */
package com.bs.antivirus.widget.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: an arc that turns while the view is shown.
 */
public class ProgressBarCircularIndeterminate extends View {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public float mAngle;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF1E88E5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        mAngle = (mAngle + 8) % 360;
        // Each draw schedules the next frame only while the view is visible, so the rotation stops
        // when it is hidden; one full turn takes 360 / 8 = 45 frames.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
