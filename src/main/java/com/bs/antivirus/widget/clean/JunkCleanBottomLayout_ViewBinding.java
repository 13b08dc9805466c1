/*
 * Connects the annotated fields of JunkCleanBottomLayout to views in its inflated layout and
 * releases them again. The constructor looks up each of the ten views by id and casts it to its
 * field type. unbind sets those fields back to null, and it can run only once per binding.
 */
package com.bs.antivirus.widget.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavik.boost.cleaner.R;

public class JunkCleanBottomLayout_ViewBinding implements Unbinder {
  public JunkCleanBottomLayout target;

  @UiThread
  public JunkCleanBottomLayout_ViewBinding(JunkCleanBottomLayout target) {
    // The layout itself is searched as the source, so its children must be inflated first.
    this(target, target);
  }

  @UiThread
  public JunkCleanBottomLayout_ViewBinding(JunkCleanBottomLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // field description goes into that error message.
    target.mPbBottomCacheFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_cache_files, "field 'mPbBottomCacheFiles'", ProgressBar.class);
    target.mIvBottomCacheFileFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_cache_file_finish, "field 'mIvBottomCacheFileFinish'", ImageView.class);
    target.mPbBottomAdJunk = Utils.findRequiredViewAsType(source, R.id.pb_bottom_ad_junk, "field 'mPbBottomAdJunk'", ProgressBar.class);
    target.mIvBottomAdJunkFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_ad_junk_finish, "field 'mIvBottomAdJunkFinish'", ImageView.class);
    target.mPbBottomAPKFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_apk_files, "field 'mPbBottomAPKFiles'", ProgressBar.class);
    target.mIvBottomAPKFilesFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_apkfiles_finish, "field 'mIvBottomAPKFilesFinish'", ImageView.class);
    target.mPbBottomMemory = Utils.findRequiredViewAsType(source, R.id.pb_bottom_memory, "field 'mPbBottomMemory'", ProgressBar.class);
    target.mIvBottomMemoryFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_memory_finish, "field 'mIvBottomMemoryFinish'", ImageView.class);
    target.mPbBottomCleanMore = Utils.findRequiredViewAsType(source, R.id.pb_bottom_clean_more, "field 'mPbBottomCleanMore'", ProgressBar.class);
    target.mIvBottomCleanMoreFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_clean_more_finish, "field 'mIvBottomCleanMoreFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanBottomLayout target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbBottomCacheFiles = null;
    target.mIvBottomCacheFileFinish = null;
    target.mPbBottomAdJunk = null;
    target.mIvBottomAdJunkFinish = null;
    target.mPbBottomAPKFiles = null;
    target.mIvBottomAPKFilesFinish = null;
    target.mPbBottomMemory = null;
    target.mIvBottomMemoryFinish = null;
    target.mPbBottomCleanMore = null;
    target.mIvBottomCleanMoreFinish = null;
  }
}
