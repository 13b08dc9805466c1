/*
 * Shows five clean-up stages, each with a progress bar that is swapped for a finish icon when
 * setItemFinish is called for that stage. The layout is inflated into this FrameLayout, and
 * ButterKnife binds its child views to the annotated fields through the generated
 * JunkCleanBottomLayout_ViewBinding.
 */
package com.bs.antivirus.widget.clean;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavik.boost.cleaner.R;

public class JunkCleanBottomLayout extends FrameLayout {

    /**
     * Each stage has a progress bar and a finish icon from the inflated layout, and setItemFinish
     * toggles the pair.
     */
    @BindView(R.id.pb_bottom_cache_files)
    public ProgressBar mPbBottomCacheFiles;
    @BindView(R.id.iv_bottom_cache_file_finish)
    public ImageView mIvBottomCacheFileFinish;
    @BindView(R.id.pb_bottom_ad_junk)
    public ProgressBar mPbBottomAdJunk;
    @BindView(R.id.iv_bottom_ad_junk_finish)
    public ImageView mIvBottomAdJunkFinish;
    @BindView(R.id.pb_bottom_apk_files)
    public ProgressBar mPbBottomAPKFiles;
    @BindView(R.id.iv_bottom_apkfiles_finish)
    public ImageView mIvBottomAPKFilesFinish;
    @BindView(R.id.pb_bottom_memory)
    public ProgressBar mPbBottomMemory;
    @BindView(R.id.iv_bottom_memory_finish)
    public ImageView mIvBottomMemoryFinish;
    @BindView(R.id.pb_bottom_clean_more)
    public ProgressBar mPbBottomCleanMore;
    @BindView(R.id.iv_bottom_clean_more_finish)
    public ImageView mIvBottomCleanMoreFinish;


    public Context mContext;
    public View mItemView;

    /**
     * Stages accepted by setItemFinish, one for each bound pair of progress bar and icon.
     */
    public enum Item{CACHE_FILES,AD_JUNK,APK_FILE,MEMORY,CLEAN_MORE}

    /**
     * Only stores the context: nothing is inflated and no fields are bound, so setItemFinish needs
     * a view built with one of the other constructors.
     */
    public JunkCleanBottomLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JunkCleanBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflation must come first, since binding looks the views up among this view's children.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        ButterKnife.bind(this);
    }

    private void initView() {
        // Passing this as the root attaches the inflated views as children, and inflate then
        // returns this view itself.
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.layout_junk_clean_bottom, this);
    }


    /**
     * GONE hides the progress bar and frees its space for the finish icon; repeated calls leave
     * the same state, and a null item throws a NullPointerException from the enum switch.
     */
    public void setItemFinish(Item item) {
        switch (item) {
            case CACHE_FILES:
                mPbBottomCacheFiles.setVisibility(GONE);
                mIvBottomCacheFileFinish.setVisibility(VISIBLE);
                break;
            case AD_JUNK:
                mPbBottomAdJunk.setVisibility(GONE);
                mIvBottomAdJunkFinish.setVisibility(VISIBLE);
                break;
            case APK_FILE:
                mPbBottomAPKFiles.setVisibility(GONE);
                mIvBottomAPKFilesFinish.setVisibility(VISIBLE);
                break;
            case MEMORY:
                mPbBottomMemory.setVisibility(GONE);
                mIvBottomMemoryFinish.setVisibility(VISIBLE);
                break;
            case CLEAN_MORE:
                mPbBottomCleanMore.setVisibility(GONE);
                mIvBottomCleanMoreFinish.setVisibility(VISIBLE);
                break;
        }
    }

}
