/*
 * Widens a view's touch area by expand pixels on every side by installing a TouchDelegate on its
 * parent.
 */
package com.ixtavik.boost.cleaner;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大 view 的点击区域
 */
public class TouchRect {

    public TouchRect(final View view, final int expand) {
        final View parent = (View) view.getParent();
        // The work is posted to the parent so the hit rect is read after layout, once the view's
        // bounds are set.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.inset(-expand, -expand);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
