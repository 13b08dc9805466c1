/*
 * Binds running-process entries to the boost screen's ListView, each row showing the app logo, a
 * name cut to 16 characters, a formatted memory size and a check box that mirrors the entry's
 * checked flag. The adapter also writes into BoostActivity's views: getCount refreshes the
 * monitored-app count label, and initFreeableSize sums the memory of checked entries into the
 * boost button text and a split number and unit display. Tapping a check box flips the entry's
 * flag and recomputes that sum. A scroll listener records the first visible row and its offset;
 * rows bound while scrolling down play an entrance animation that rotates between left, right and
 * bottom.
 */
package com.bs.antivirus.ui.boost.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.ui.boost.activity.BoostActivity;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.FileFormatUtil;

import java.util.List;

/**
 * 加速适配器
 */
@SuppressLint("InflateParams")
public class BoostAdapter extends BaseAdapter {

    public BoostActivity activity;
    public int mFreeableMem;
    public Animation animation;
    public List<ProcessInfo> dataList;
    public ListView mListView;

    public boolean isScrollDown;// 识别滑动方向
    public int mFirstPosition;
    public int mFirstTop;

    /**
     * The list view must be non-null because the scroll listener is attached to it here; a null
     * list or activity leaves that field unset.
     */
    public BoostAdapter(List<ProcessInfo> canBoostAppInfos, BoostActivity activity, ListView mListView) {
        if (canBoostAppInfos != null) {
            this.dataList = canBoostAppInfos;
        }
        if (activity != null) {
            this.activity = activity;
        }
        if (mListView != null) {
            this.mListView = mListView;
        }
        this.mListView.setOnScrollListener(scrollListener);
    }

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View firstChild = view.getChildAt(0);
            if (firstChild == null) {
                return;
            }
            int top = firstChild.getTop();
            // Same first row 5 with its top going from 0 to -25 gives 0 > -25, so the list is
            // treated as moving down.
            isScrollDown = firstVisibleItem > mFirstPosition || (firstVisibleItem == mFirstPosition && mFirstTop > top);
            mFirstTop = top;
            mFirstPosition = firstVisibleItem;
        }
    };

    @Override
    public int getCount() {
        // The ListView queries the count often, so the label stays current whenever the data
        // changes; this requires activity to be set.
        int monitorSize = dataList.size();
        activity.tvAbAllsize.setText(activity.getResources().getString(R.string.monitoring_apps) + "(" + monitorSize + ")");
        return monitorSize;
    }

    @Override
    public Object getItem(int position) {

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public int animationPhase = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProcessInfo processInfo = dataList.get(position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Rows are inflated without a parent and keep their holder as the view tag for reuse.
            convertView = View.inflate(parent.getContext(), R.layout.item_process_freeable, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_process_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_process_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_item_process_size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_process);
            convertView.setTag(holder);
        }
        //清空之前的动画
        for (int i = 0; i < mListView.getChildCount(); i++) {
            mListView.getChildAt(i).clearAnimation();
        }
        //循环左，右，底部动画
        if (animationPhase == 0) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.left_in_anim);
            animationPhase = 1;
        } else if (animationPhase == 1) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.right_in_anim);
            animationPhase = 2;
        } else if (animationPhase == 2) {
            animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in_anim);
            animationPhase = 0;
        }
        if (isScrollDown && animation != null) {
            convertView.startAnimation(animation);
        }

        AppsManager.getInstance().loadLogoIntoImageView(processInfo.packName, holder.icon);

        // 设置应用名称
        String appName = processInfo.getAppName();
        // 如果应用名称太长,截断
        if (appName.length() > 16) {
            appName = processInfo.getAppName().substring(0, 16);
        }
        holder.nameView.setText(appName);

        // The raw size from the entry is turned into display text by the formatting helper.
        holder.sizeView.setText(FileFormatUtil.fileFormatString(processInfo.getMemSize()));

        // Both states are set explicitly because a recycled row may carry the previous entry's
        // check.
        if (processInfo.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        final ViewHolder holder2 = holder;
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new state comes from the entry's flag rather than from the box's own toggle,
                // so the model and the view stay in step.
                if (processInfo.isChecked()) {
                    holder2.checkBox.setChecked(false);
                    processInfo.setChecked(false);
                    initFreeableSize();
                } else {
                    holder2.checkBox.setChecked(true);
                    processInfo.setChecked(true);
                    initFreeableSize();
                }
            }
        });

        return convertView;
    }

    /**
     * Entries of 300 and 200 that are checked, plus an unchecked one of 100, give mFreeableMem 500
     * before formatting. A null or empty list shows the plain boost text and disables the button
     * instead.
     */
    public void initFreeableSize() {
        mFreeableMem = 0;
        if (dataList == null || dataList.size() <= 0) {
            activity.btAbBoost.setText(activity.getResources().getString(R.string.boost));
            activity.btAbBoost.setEnabled(false);
            return;
        }
        for (ProcessInfo processInfo : dataList) {
            if (processInfo.isChecked()) {
                mFreeableMem += processInfo.getMemSize();
            }
        }
        String memStr = FileFormatUtil.fileFormatString(mFreeableMem);
        // When splitting fails and returns null, both labels are hidden; otherwise index 0 is the
        // number and index 1 is the unit, shown above the cache text.
        String[] numberAndUnit = FileFormatUtil.splitToNumberAndUnit(activity, memStr);

        activity.btAbBoost.setText(activity.getResources().getString(R.string.boost) + " " + memStr);
        if (numberAndUnit != null) {
            activity.tvAbDesCurrentnumber.setText(numberAndUnit[0]);
            activity.tvAbDesCurrentdes.setText(numberAndUnit[1] + "\n" + activity.getResources().getString(R.string.cache));
            activity.tvAbDesCurrentnumber.setVisibility(View.VISIBLE);
            activity.tvAbDesCurrentdes.setVisibility(View.VISIBLE);
        } else {
            activity.tvAbDesCurrentnumber.setVisibility(View.GONE);
            activity.tvAbDesCurrentdes.setVisibility(View.GONE);
        }

        // The button is enabled whenever the list has entries, even if none is checked and the
        // total is zero.
        activity.btAbBoost.setEnabled(true);
    }

    public class ViewHolder {
        /** 应用图标 */
        public ImageView icon;
        /** 应用名称 */
        public TextView nameView;
        /** 应用大小 */
        public TextView sizeView;
        /** 勾选框 */
        public CheckBox checkBox;
    }

}
