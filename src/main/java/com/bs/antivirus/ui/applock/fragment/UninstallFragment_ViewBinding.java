/*
 * Connects UninstallFragment's @BindView fields and its @OnClick method to the inflated layout.
 * The constructor looks up each id in source, casts it to the field's type and stores it on the
 * fragment. Four clickable views get listeners that forward to onViewClicked. unbind reverses this
 * by clearing the fields and detaching those listeners, and can run only once.
 */
package com.bs.antivirus.ui.applock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.widget.applock.ProgressBarCircularIndeterminate;

public class UninstallFragment_ViewBinding implements Unbinder {
  public UninstallFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * fragment's fields are nulled.
   */
  public View viewSortDate;

  public View viewSortSize;

  public View viewRemove;

  public View viewBottom;

  @UiThread
  public UninstallFragment_ViewBinding(final UninstallFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source or the view has a different
    // type; the quoted text names the field for that error.
    target.mTvShowas = Utils.findRequiredViewAsType(source, R.id.tv_showas, "field 'mTvShowas'", TextView.class);
    // Looking up and casting are separate steps because the same view gets a listener as well as
    // being stored in a field.
    view = Utils.findRequiredView(source, R.id.ll_sort_date, "field 'mLlSortDate' and method 'onViewClicked'");
    target.mLlSortDate = Utils.castView(view, R.id.ll_sort_date, "field 'mLlSortDate'", LinearLayout.class);
    viewSortDate = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_size, "field 'mLlSortSize' and method 'onViewClicked'");
    target.mLlSortSize = Utils.castView(view, R.id.ll_sort_size, "field 'mLlSortSize'", LinearLayout.class);
    viewSortSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIvNomatcher = Utils.findRequiredViewAsType(source, R.id.iv_nomatcher, "field 'mIvNomatcher'", ImageView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.process_pb_loadingfm, "field 'mPbLoading'", ProgressBarCircularIndeterminate.class);
    view = Utils.findRequiredView(source, R.id.bt_remove, "field 'mBtRemove' and method 'onViewClicked'");
    target.mBtRemove = Utils.castView(view, R.id.bt_remove, "field 'mBtRemove'", Button.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSortDate = Utils.findRequiredViewAsType(source, R.id.iv_sort_date, "field 'mIvSortDate'", ImageView.class);
    target.mIvSortSize = Utils.findRequiredViewAsType(source, R.id.iv_sort_size, "field 'mIvSortSize'", ImageView.class);
    target.head_ctr = Utils.findRequiredViewAsType(source, R.id.head_ctr, "field 'head_ctr'", LinearLayout.class);
    // ll_bottom is bound only for its click and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onViewClicked'");
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UninstallFragment target = this.target;
    // target is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShowas = null;
    target.mLlSortDate = null;
    target.mLlSortSize = null;
    target.mRv = null;
    target.mIvNomatcher = null;
    target.mPbLoading = null;
    target.mBtRemove = null;
    target.mIvSortDate = null;
    target.mIvSortSize = null;
    target.head_ctr = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it alive.
    viewSortDate.setOnClickListener(null);
    viewSortDate = null;
    viewSortSize.setOnClickListener(null);
    viewSortSize = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
