/*
 * Connects a junk-clean activity to its layout. The constructor looks up each required view under
 * the given root, stores it in the activity's fields, and wires the stop and clean buttons to the
 * activity's one click handler. unbind reverses this by clearing every field and both listeners,
 * and it can run only once. The two button views are also kept here because unbind still needs
 * them after the activity's own button fields are cleared.
 */
package com.bs.antivirus.ui.clean.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.widget.clean.JunkCleanBottomLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class JunkCleanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released,
   * which unbind checks.
   */
  public JunkCleanActivity target;

  /**
   * Kept so that unbind can detach the stop button's listener; both button views stay non-null
   * from construction until unbind.
   */
  public View stopButtonView;

  public View cleanButtonView;

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window; the
    // content view must already be set or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkCleanActivity_ViewBinding(final JunkCleanActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'mTvJunkSize'", TextView.class);
    target.mTvJunkUnit = Utils.findRequiredViewAsType(source, R.id.tv_junk_unit, "field 'mTvJunkUnit'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mFlData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'mFlData'", LinearLayout.class);
    target.mBlItemState = Utils.findRequiredViewAsType(source, R.id.bl_item_state, "field 'mBlItemState'", JunkCleanBottomLayout.class);
    View view;
    // The buttons are first found as plain Views because the same View is needed both for the
    // typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'mBtnStop' and method 'onViewClicked'");
    target.mBtnStop = Utils.castView(view, R.id.btn_stop, "field 'mBtnStop'", Button.class);
    stopButtonView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before its reset runs,
    // so a quick double tap reaches onViewClicked once; both buttons pass themselves to that same
    // target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'mBtnClean' and method 'onViewClicked'");
    target.mBtnClean = Utils.castView(view, R.id.btn_clean, "field 'mBtnClean'", Button.class);
    cleanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvScanResult = Utils.findRequiredViewAsType(source, R.id.rv_scan_result, "field 'mRvScanResult'", RecyclerView.class);
    target.mIvScanFan = Utils.findRequiredViewAsType(source, R.id.iv_scan_fan, "field 'mIvScanFan'", ImageView.class);
    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    target.mTvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'mTvCleanSize'", TextView.class);
    target.mTvCleanUnit = Utils.findRequiredViewAsType(source, R.id.tv_clean_unit, "field 'mTvCleanUnit'", TextView.class);
    target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
    target.mTvScanFinishRate = Utils.findRequiredViewAsType(source, R.id.tv_scan_finish_rate, "field 'mTvScanFinishRate'", TextView.class);
    target.mTvSelectedSize = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'mTvSelectedSize'", TextView.class);
    target.mRlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'mRlData'", RelativeLayout.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    target.scanning_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.scanning_bootomsheet, "field 'scanning_bottom_sheet'", FrameLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mCleanFinishRL = Utils.findRequiredViewAsType(source, R.id.clean_finish_rl, "field 'mCleanFinishRL'", RelativeLayout.class);
    target.mCollapseToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toobar_layout, "field 'mCollapseToolbarLayout'", CollapsingToolbarLayout.class);
    target.mBottomBtnFL = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mBottomBtnFL'", FrameLayout.class);
    target.mScanFL = Utils.findRequiredViewAsType(source, R.id.scan_fl, "field 'mScanFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the null check reject a second call, and clearing the field
    // before touching the views marks the binding as released from that point on.
    JunkCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvJunkSize = null;
    target.mTvJunkUnit = null;
    target.mTvScan = null;
    target.mFlData = null;
    target.mBlItemState = null;
    target.mBtnStop = null;
    target.mBtnClean = null;
    target.mRvScanResult = null;
    target.mIvScanFan = null;
    target.mIvProgress = null;
    target.mTvCleanSize = null;
    target.mTvCleanUnit = null;
    target.mFlHeader = null;
    target.mTvScanFinishRate = null;
    target.mTvSelectedSize = null;
    target.mRlData = null;
    target.bottom_sheet = null;
    target.scanning_bottom_sheet = null;
    target.mAppBar = null;
    target.mCleanFinishRL = null;
    target.mCollapseToolbarLayout = null;
    target.mBottomBtnFL = null;
    target.mScanFL = null;

    // Listeners are removed through the stored views because the activity's button fields are
    // already null here; otherwise the buttons would keep the anonymous listeners, which hold the
    // activity.
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
