/*
 * GridView that measures itself at the full height of its content, so all rows are laid out at
 * once instead of scrolling.
 */
package com.ixtavik.boost.cleaner.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView，高度随内容展开
 */
public class MyGridVIew extends GridView {

    public MyGridVIew(Context context) {
        super(context);
    }

    public MyGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the measure spec's size bits, so the mode bits stay
        // intact; with AT_MOST the grid sums the height of every row up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
