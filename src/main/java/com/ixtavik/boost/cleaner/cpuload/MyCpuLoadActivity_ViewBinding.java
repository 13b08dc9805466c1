/*
 * Connects MyCpuLoadActivity's four annotated view fields to their views and clears them again.
 * The one-argument constructor searches the window's decor view, and each lookup requires the id
 * to exist with the named type, with the field text used in the error when it doesn't. unbind
 * nulls the fields and the stored target, so a second call throws.
 */
package com.ixtavik.boost.cleaner.cpuload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.view.ProgressBarCircularIndeterminate;

public class MyCpuLoadActivity_ViewBinding implements Unbinder {
    public MyCpuLoadActivity target;
    @UiThread
    public MyCpuLoadActivity_ViewBinding(MyCpuLoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public MyCpuLoadActivity_ViewBinding(MyCpuLoadActivity target, View source) {
        this.target = target;
        // Lookups run once here, so a missing or mistyped view fails at construction rather than
        // at first use.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,"field 'mToolbar'", Toolbar.class);
        target.mTvLrtpitPersent = Utils.findRequiredViewAsType(source, R.id.tv_lrtpit_persent,"field 'mTvLrtpitPersent'", TextView.class);
        target.mRlvCpul = Utils.findRequiredViewAsType(source, R.id.rlv_cpu, "field 'mRlvCpul'",RecyclerView.class);
        target.mPbi = Utils.findRequiredViewAsType(source, R.id.pbi_cpuload,"field 'mPbi'", ProgressBarCircularIndeterminate.class);
    }
    @CallSuper
    @Override
    public void unbind() {
        MyCpuLoadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mTvLrtpitPersent = null;
        target.mRlvCpul = null;
        target.mPbi = null;
    }
}
