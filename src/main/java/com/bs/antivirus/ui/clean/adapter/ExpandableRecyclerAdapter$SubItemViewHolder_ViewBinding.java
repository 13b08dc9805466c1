/*
 * Binds a SubItemViewHolder's seven view fields to the views inside a sub-item row layout and
 * later detaches them. Construction looks up all seven views in the source view at once, so the
 * layout must contain each id. unbind drops the target reference, nulls every field and is allowed
 * only once.
 */
package com.bs.antivirus.ui.clean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;

public class ExpandableRecyclerAdapter$SubItemViewHolder_ViewBinding implements Unbinder {
  public ExpandableRecyclerAdapter.SubItemViewHolder target;

  @UiThread
  public ExpandableRecyclerAdapter$SubItemViewHolder_ViewBinding(
      ExpandableRecyclerAdapter.SubItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing from source or if
    // the view found has another type.
    target.mIvAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'mTvAdvice'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mLLItemBg = Utils.findRequiredViewAsType(source, R.id.ll_item_bg, "field 'mLLItemBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableRecyclerAdapter.SubItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.mIvAppLogo = null;
    target.mTvAppName = null;
    target.mIvCheck = null;
    target.mTvCacheSize = null;
    target.mTvAdvice = null;
    target.mTvLine = null;
    target.mLLItemBg = null;
  }
}
