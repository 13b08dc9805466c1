/*
 * Binds BoostAnimActivity's view fields with ButterKnife: the constructor looks up each required
 * id under a root view, casts it to the field's type and stores it in the activity's public
 * fields. It also attaches a debounced click listener on the ignore-list button that calls
 * onViewClicked. unbind reverses this by nulling every field and detaching the listener, and it
 * can run only once per binding. Both the constructor and unbind are marked for the UI thread.
 */
package com.bs.antivirus.ui.boost.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.widget.CheckView;
import com.bs.antivirus.widget.boost.IconSlideView;

public class BoostAnimActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public BoostAnimActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  public View viewBtAbIgoreist;

  @UiThread
  public BoostAnimActivity_ViewBinding(BoostAnimActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostAnimActivity_ViewBinding(final BoostAnimActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type. The quoted string names the
    // field in that error message.
    target.viewConfettiview = Utils.findRequiredViewAsType(source, R.id.view_confettiview, "field 'viewConfettiview'", IconSlideView.class);
    target.llAba = Utils.findRequiredViewAsType(source, R.id.ll_aba, "field 'llAba'", LinearLayout.class);
    target.ivAbaisSocket = Utils.findRequiredViewAsType(source, R.id.iv_abais_socket, "field 'ivAbaisSocket'", ImageView.class);
    target.rlAbaisIconSocket = Utils.findRequiredViewAsType(source, R.id.rl_abais_icon_socket, "field 'rlAbaisIconSocket'", RelativeLayout.class);
    target.tvAbacpprogress = Utils.findRequiredViewAsType(source, R.id.tv_abacpprogress, "field 'tvAbacpprogress'", TextView.class);
    target.tvAbacpBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abacp_boosttext, "field 'tvAbacpBoosttext'", TextView.class);
    target.rlAbacpAnimCirProgress = Utils.findRequiredViewAsType(source, R.id.rl_abacp_anim_cir_progress, "field 'rlAbacpAnimCirProgress'", RelativeLayout.class);
    target.rlAbacpCirProgressTop = Utils.findRequiredViewAsType(source, R.id.rl_abacp_cir_progress_top, "field 'rlAbacpCirProgressTop'", RelativeLayout.class);
    target.viewAbacpCheck = Utils.findRequiredViewAsType(source, R.id.view_abacp_check, "field 'viewAbacpCheck'", CheckView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAbacpprogress2 = Utils.findRequiredViewAsType(source, R.id.tv_abacpprogress2, "field 'tvAbacpprogress2'", TextView.class);
    target.ivAbafaFinalTopBest = Utils.findRequiredViewAsType(source, R.id.iv_abafa_final_top_best, "field 'ivAbafaFinalTopBest'", ImageView.class);
    target.tvAbacpBoosttext2 = Utils.findRequiredViewAsType(source, R.id.tv_abacp_boosttext2, "field 'tvAbacpBoosttext2'", TextView.class);
    target.tvAnafaAvaliableMemory = Utils.findRequiredViewAsType(source, R.id.tv_anafa_avaliable_memory, "field 'tvAnafaAvaliableMemory'", TextView.class);
    target.rlAbafa = Utils.findRequiredViewAsType(source, R.id.rl_abafa, "field 'rlAbafa'", LinearLayout.class);
    // Looked up as a plain view first because this id backs both a field and a click method. It is
    // cast to the field type separately.
    view = Utils.findRequiredView(source, R.id.bt_ab_igoreist, "field 'btAbIgoreist' and method 'onViewClicked'");
    target.btAbIgoreist = Utils.castView(view, R.id.bt_ab_igoreist, "field 'btAbIgoreist'", ImageView.class);
    viewBtAbIgoreist = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap opens the ignore
    // list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvAbaisBoosttext = Utils.findRequiredViewAsType(source, R.id.tv_abais_boosttext, "field 'tvAbaisBoosttext'", TextView.class);
    target.ivAbafaFinalTopBest2 = Utils.findRequiredViewAsType(source, R.id.iv_abafa_final_top_best2, "field 'ivAbafaFinalTopBest2'", ImageView.class);
    target.llAbafaFinalTopProgress = Utils.findRequiredViewAsType(source, R.id.ll_abafa_final_top_progress, "field 'llAbafaFinalTopProgress'", LinearLayout.class);
    target.llAbafaFinalTopProgress2 = Utils.findRequiredViewAsType(source, R.id.ll_abafa_final_top_progress2, "field 'llAbafaFinalTopProgress2'", LinearLayout.class);
    target.mFLAdNative = Utils.findRequiredViewAsType(source, R.id.fl_ad_native, "field 'mFLAdNative'", FrameLayout.class);
    target.slAdContainer = Utils.findRequiredViewAsType(source, R.id.sl_ad_container, "field 'slAdContainer'", ScrollView.class);
    target.flHiddenAd = Utils.findRequiredViewAsType(source, R.id.fl_hidden_ad, "field 'flHiddenAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostAnimActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any repeated call.
    this.target = null;

    // Dropping the view references lets the views be released even if the activity object lives
    // on.
    target.viewConfettiview = null;
    target.llAba = null;
    target.ivAbaisSocket = null;
    target.rlAbaisIconSocket = null;
    target.tvAbacpprogress = null;
    target.tvAbacpBoosttext = null;
    target.rlAbacpAnimCirProgress = null;
    target.rlAbacpCirProgressTop = null;
    target.viewAbacpCheck = null;
    target.toolbar = null;
    target.tvAbacpprogress2 = null;
    target.ivAbafaFinalTopBest = null;
    target.tvAbacpBoosttext2 = null;
    target.tvAnafaAvaliableMemory = null;
    target.rlAbafa = null;
    target.btAbIgoreist = null;
    target.tvAbaisBoosttext = null;
    target.ivAbafaFinalTopBest2 = null;
    target.llAbafaFinalTopProgress = null;
    target.llAbafaFinalTopProgress2 = null;
    target.mFLAdNative = null;
    target.slAdContainer = null;
    target.flHiddenAd = null;

    // Detaching the listener stops the button from keeping the anonymous listener, and through it
    // the activity, reachable.
    viewBtAbIgoreist.setOnClickListener(null);
    viewBtAbIgoreist = null;
  }
}
