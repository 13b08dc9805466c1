package com.ixtavik.boost.cleaner.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same spinner under the name the clean screens use.
 */
public class ProgressBarCircularIndeterminate extends com.bs.antivirus.widget.applock.ProgressBarCircularIndeterminate {

    /**
     * Only the XML constructor exists, so code that builds this view must pass attrs as well.
     */
    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
