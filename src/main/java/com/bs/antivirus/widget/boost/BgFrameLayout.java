/*
 * Frame layout that wraps a given drawable in an ImageView filling the whole frame, with a gray
 * circle shape as the image's background.
 */
package com.bs.antivirus.widget.boost;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.R;

/**
 * 加速动画中飞过的应用图标：灰色圆底上的一个图标
 */
public class BgFrameLayout extends FrameLayout {

    public BgFrameLayout(Context context) {
        super(context);
    }

    public void setDrawableIcon(Drawable drawable, Context context) {
        ImageView iv = new ImageView(context);
        iv.setImageDrawable(drawable);
        iv.setBackgroundResource(R.drawable.shape_cir_gray);
        // Each call adds another child, so calling it twice stacks two images.
        addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
