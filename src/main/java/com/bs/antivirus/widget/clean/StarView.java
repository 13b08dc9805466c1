/*
 * Draws a white, filled, eight-pointed star centred in the view on every draw pass. Four outer
 * tips reach half the width from the centre along the axes. Four inner points lie a quarter of the
 * width out, between them, and the path alternates outer and inner vertices. Every size is taken
 * from the width alone, so on a view taller than it is wide the star fits the width only.
 */
package com.bs.antivirus.widget.clean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class StarView extends View {
    public Paint mDeafultPaint;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is made on every draw call, so this field holds only the latest one.
        mDeafultPaint = new Paint();
        mDeafultPaint.setAntiAlias(true);
        // The origin is moved to the centre, so the points below are offsets from it, and y grows
        // downward.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        // getWidth() / 4 is integer division done before the float conversion; for example, width
        // 101 gives R = 25.
        float R = getWidth() / 4;
        // passed to sin/cos as is (radians)
        float angle = 45;

        // A, C, E and G are the tips below, right of, above and left of the centre. B, D, F and H
        // are the inner points between them, mirrored by sign.
        float[] pointA = {0, getWidth() / 2};
        float[] pointB = {(float) (R * Math.sin(angle)), (float) (R * Math.cos(angle))};
        float[] pointC = {getWidth() / 2, 0};
        float[] pointD = {(float) (R * Math.sin(angle)), -(float) (R * Math.cos(angle))};
        float[] pointE = {0, -getWidth() / 2};
        float[] pointF = {-(float) (R * Math.sin(angle)), -(float) (R * Math.cos(angle))};
        float[] pointG = {-getWidth() / 2, 0};
        float[] pointH = {-(float) (R * Math.sin(angle)), (float) (R * Math.cos(angle))};

        mDeafultPaint.setStrokeWidth(2);
        mDeafultPaint.setColor(Color.WHITE);

        mDeafultPaint.setStyle(Paint.Style.FILL);

        //绘制图形
        Path path = new Path();
        path.moveTo(pointA[0], pointA[1]);
        path.lineTo(pointB[0], pointB[1]);
        path.lineTo(pointC[0], pointC[1]);
        path.lineTo(pointD[0], pointD[1]);
        path.lineTo(pointE[0], pointE[1]);
        path.lineTo(pointF[0], pointF[1]);
        path.lineTo(pointG[0], pointG[1]);
        path.lineTo(pointH[0], pointH[1]);
        path.lineTo(pointA[0], pointA[1]);
        path.close();
        canvas.drawPath(path, mDeafultPaint);
    }
}
