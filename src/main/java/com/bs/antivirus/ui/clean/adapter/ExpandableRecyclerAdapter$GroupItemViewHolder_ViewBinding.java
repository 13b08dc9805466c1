/*
 * Binds a GroupItemViewHolder's five view fields to the views inside a group-row layout, and
 * releases them again. The constructor fills every field from the given source view, and unbind
 * clears them; unbind may run only once per instance.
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

public class ExpandableRecyclerAdapter$GroupItemViewHolder_ViewBinding implements Unbinder {
  public ExpandableRecyclerAdapter.GroupItemViewHolder target;

  @UiThread
  public ExpandableRecyclerAdapter$GroupItemViewHolder_ViewBinding(
      ExpandableRecyclerAdapter.GroupItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'mTvTitle'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mIvTriIndex = Utils.findRequiredViewAsType(source, R.id.iv_triangle_index, "field 'mIvTriIndex'", ImageView.class);
    target.mLLGroupBg = Utils.findRequiredViewAsType(source, R.id.ll_parent_bg, "field 'mLLGroupBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableRecyclerAdapter.GroupItemViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvCheck = null;
    target.mTvCacheSize = null;
    target.mIvTriIndex = null;
    target.mLLGroupBg = null;
  }
}
