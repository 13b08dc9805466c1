/*
 * TextView that marquees only once startScroll is called.
 */
package com.welvelio.adsplugin.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls when it does not fit.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever; setSelected(true) is needed because a marquee only runs
        // on a selected or focused view.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
