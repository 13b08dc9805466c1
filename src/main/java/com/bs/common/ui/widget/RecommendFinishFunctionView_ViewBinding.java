/*
 * Binds the fields of a RecommendFinishFunctionView to views found by resource id under a source
 * view, and routes clicks on the close icon to the target's onClick. The constructor must run
 * before unbind, which clears every bound field, detaches the click listener and leaves this
 * binding unusable.
 */
package com.bs.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;

public class RecommendFinishFunctionView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    public RecommendFinishFunctionView target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    public View ivCloseView;

    @UiThread
    public RecommendFinishFunctionView_ViewBinding(RecommendFinishFunctionView target) {
        // Uses the target itself as the root for every lookup.
        this(target, target);
    }

    @UiThread
    public RecommendFinishFunctionView_ViewBinding(final RecommendFinishFunctionView target, View source) {
        this.target = target;

        target.mCvDynamicNative = Utils.findRequiredViewAsType(source, R.id.cv_dynamic_native, "field 'mCvDynamicNative'", RelativeLayout.class);
        target.mCvBigNative = Utils.findRequiredViewAsType(source, R.id.cv_big_native, "field 'mCvBigNative'", CardView.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);

        // This lookup throws when no view with this id exists under source, so a layout without
        // the close icon fails here.
        ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(ivCloseView, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        // The debouncing listener drops a click that comes in before the previous one is released,
        // so one tap calls onClick only once.
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mRelativeLayoutl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRelativeLayoutl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFinishFunctionView target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCvDynamicNative = null;
        target.mCvBigNative = null;
        target.mRvRecommend = null;
        target.mIvClose = null;
        target.mRelativeLayoutl = null;

        // Removing the listener drops the anonymous class's reference to target.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
