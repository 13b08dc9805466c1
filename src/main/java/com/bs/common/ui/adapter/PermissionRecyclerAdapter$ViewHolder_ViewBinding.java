/*
 * Attaches a PermissionRecyclerAdapter.ViewHolder to its logo, title and state views by required
 * ID lookup in the row view, and detaches them later. The constructor fills the holder's three
 * fields; unbind nulls them and drops the target.
 */
package com.bs.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;

public class PermissionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PermissionRecyclerAdapter.ViewHolder target;

  @UiThread
  public PermissionRecyclerAdapter$ViewHolder_ViewBinding(PermissionRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    // The title ID comes from a different R class than the logo and state IDs.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.welvelio.adsplugin.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvTitle = null;
    target.mIvState = null;
  }
}
