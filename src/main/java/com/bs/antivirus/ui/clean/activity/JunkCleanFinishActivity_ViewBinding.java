/*
 * Binds a junk-clean finish activity to its layout. The constructor finds each required view under
 * the given root and assigns it to the matching activity field, and unbind clears those fields
 * once and rejects a second call.
 */
package com.bs.antivirus.ui.clean.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.clean.StarsTwinkleView;
import com.bs.common.ui.widget.RecommendFinishFunctionView;

public class JunkCleanFinishActivity_ViewBinding implements Unbinder {
  public JunkCleanFinishActivity target;

  @UiThread
  public JunkCleanFinishActivity_ViewBinding(JunkCleanFinishActivity target) {
    // Defaults the root to the window's decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkCleanFinishActivity_ViewBinding(JunkCleanFinishActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw IllegalStateException naming
    // the field, so a layout that drops one of these views fails here.
    target.mCvCheck = Utils.findRequiredViewAsType(source, R.id.cv_check, "field 'mCvCheck'", CheckView.class);
    target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mTvNoTrash = Utils.findRequiredViewAsType(source, R.id.tv_no_trash, "field 'mTvNoTrash'", TextView.class);
    target.mStarsTwinkleView = Utils.findRequiredViewAsType(source, R.id.stars_twinkle_bg, "field 'mStarsTwinkleView'", RelativeLayout.class);
    target.mStars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStars'", StarsTwinkleView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", RecommendFinishFunctionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later call fail with the already-cleared error; no listeners
    // were attached, so only the fields are reset.
    JunkCleanFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCvCheck = null;
    target.mRlRootLayout = null;
    target.mTvNoTrash = null;
    target.mStarsTwinkleView = null;
    target.mStars = null;
    target.mToolbar = null;
    target.mFlRecommend = null;
  }
}
