/*
 * Shows a two-level junk-clean list in a RecyclerView: each DataTree supplies one group header
 * row, followed by its sub-item rows only while the tree is open. The flat row layout is never
 * stored; getItemCount, getItemStatusByPosition, getGroupPos and getGroupPreItemPos each walk
 * mDataTrees again to map an adapter position to a group index and a sub-item index. Binding fills
 * the holders and installs click listeners that change the shared trees in place (open flag, check
 * states), post selected-size deltas through RxBus, and then call notifyDataSetChanged so every
 * row is mapped afresh.
 */
package com.bs.antivirus.ui.clean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.event.ResultEvent;
import com.bs.antivirus.event.RxBus;
import com.bs.antivirus.model.bean.clean.CheckState;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.FileFormatUtil;

import java.util.List;

public class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_GROUPITEM = 99;
    public static final int VIEW_TYPE_SUBITEM = 100;
    /**
     * Matched against CleanSubItem.isInstalled to pick the install-status label for apk entries.
     */
    public static final int INSTALLED = 0;
    public static final int INSTALLED_UPDATE = 1;
    public static final int UNINSTALLED = 2;

    /**
     * Rows are derived from this list on every call, and the click handlers modify its items, so
     * the caller's trees change along with the UI.
     */
    public List<DataTree<CleanGroupItem, CleanSubItem>> mDataTrees;

    /**
     * No notify call is made here, so this method alone does not tell the RecyclerView about the
     * new list.
     */
    public void setDataTrees(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees) {
        mDataTrees = dataTrees;
    }

    /**
     * based on the position , get which group it belongs
     */
    private int getGroupPos(int position) {
        // Counting header rows in 0..position-1 gives the group index for a header row, but the
        // group index plus one for a sub row, because the sub's own header lies before it;
        // sub-item code therefore uses groupPos - 1. Example: A (open, 2 subs) and B (open, 3
        // subs) give rows A,a0,a1,B,b0,b1,b2; row 3 yields 1 and row 5 yields 2.
        int count = 0;
        for (int i = 0; i < position; i++)
        {
            if (getItemStatusByPosition(i) == VIEW_TYPE_GROUPITEM)
                count++;
        }
        return count;
    }

    /**
     * Takes groupPos as getGroupPos returns it for a sub row (group index plus one) and returns
     * the row of that group's header: one row per earlier group, plus its subs when open. With the
     * trees above, groupPos 2 sums A's 1+2 rows and returns 3, B's header row.
     */
    private int getGroupPreItemPos(int groupPos) {
        if (groupPos <= 0)
        {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < groupPos - 1; i++)
        {
            if (mDataTrees.get(i).isOpen())
            {
                count += mDataTrees.get(i).getSubItems().size();
                count++;
            }
            else
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemStatusByPosition(position);
    }

    /**
     * count holds the current group's header row and lastSubPos its last visible sub row. A
     * position equal to count is a header, one in (count, lastSubPos] is a sub, and otherwise the
     * next group starts at lastSubPos + 1. With the trees above, row 4 misses A's rows 0..2 and
     * falls in B's range 4..6.
     */
    private int getItemStatusByPosition(int position) {
        int count = 0;
        for (int i = 0; i < mDataTrees.size(); i++)
        {
            if (position == count)
            {
                return VIEW_TYPE_GROUPITEM;
            }
            int lastSubPos = count;
            if (mDataTrees.get(i).isOpen())
                lastSubPos += mDataTrees.get(i).getSubItems().size();
            if (position > count && position <= lastSubPos)
            {
                return VIEW_TYPE_SUBITEM;
            }
            count = lastSubPos + 1;
        }
        // Positions past the last row fall through to the header type.
        return VIEW_TYPE_GROUPITEM;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; otherwise each group adds one header row and, when open, one
        // row per sub item.
        if (mDataTrees == null)
        {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < mDataTrees.size(); i++)
        {
            if (mDataTrees.get(i).isOpen())
            {
                count += mDataTrees.get(i).getSubItems().size();
                count++;
            }
            else
            {
                count++;
            }
        }
        System.out.println("item count ----> " + count);
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_GROUPITEM)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_junk_clean_parent, parent, false);
            holder = new GroupItemViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_SUBITEM)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_junk_clean_sub, parent, false);
            holder = new SubItemViewHolder(itemView);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture groupPos, so it reflects the layout at bind time; each click
        // calls notifyDataSetChanged, which rebinds every row with fresh positions.
        int itemViewType = getItemStatusByPosition(position);
        int groupPos = getGroupPos(position);
        if (itemViewType == VIEW_TYPE_GROUPITEM)
        {
            GroupItemViewHolder groupHolder = (GroupItemViewHolder) holder;
            groupHolder.mTvTitle.setText(mDataTrees.get(groupPos).getGroupItem().name);
            groupHolder.mTvCacheSize.setText(FileFormatUtil.fileFormatString(mDataTrees.get(groupPos).getGroupItem().cacheSize));
            groupHolder.mIvCheck.setImageResource(CheckState.getCheckSrcId(mDataTrees.get(groupPos).getGroupItem().checkState));
            // Collapsed headers use the pull-down arrow with a shadow background; open ones use
            // the pull-up arrow with a white background.
            if (!mDataTrees.get(groupPos).isOpen())
            {
                groupHolder.mIvTriIndex.setImageResource(R.mipmap.junk_clean_pulldown);
                groupHolder.mLLGroupBg.setBackgroundResource(R.mipmap.img_shadow);
            }
            else
            {
                groupHolder.mLLGroupBg.setBackgroundResource(R.drawable.clean_item_white_bg);
                groupHolder.mIvTriIndex.setImageResource(R.mipmap.junk_clean_pullup);
            }

            // Tapping the header flips the tree's open flag; a full data-set change is needed
            // because opening or closing inserts or removes a run of rows after this one and
            // shifts every later position.
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDataTrees.get(groupPos).isOpen())
                    { // 折叠
                        mDataTrees.get(groupPos).setOpen(false);
                        notifyDataSetChanged();
                    } else
                    { // 打开
                        mDataTrees.get(groupPos).setOpen(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // The group checkbox toggles between all and none, and the RxBus event carries the
            // change in selected size, not a total.
            groupHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDataTrees.get(groupPos).getGroupItem().checkState.equals(CheckState.AllCheck))
                    {
                        mDataTrees.get(groupPos).getGroupItem().checkState = CheckState.NoCheck;
                        // Unchecking subtracts the group's cacheSize as one amount, then clears
                        // every sub item.
                        RxBus.get().post(new ResultEvent(ResultEvent.EVENT_CODE_SELECTED_JUNK_CHANGED, -mDataTrees.get(groupPos).getGroupItem().cacheSize));
                        for (int i = 0; i < mDataTrees.get(groupPos).getSubItems().size(); i++)
                        {
                            mDataTrees.get(groupPos).getSubItems().get(i).checkState = CheckState.NoCheck;
                        }
                    } else
                    {
                        mDataTrees.get(groupPos).getGroupItem().checkState = CheckState.AllCheck;
                        // Checking adds only the subs that were still unchecked, so sizes already
                        // counted are not added twice: subs of 10, 20 (checked) and 30 post 40.
                        long cacheSize = 0;
                        for (int i = 0; i < mDataTrees.get(groupPos).getSubItems().size(); i++)
                        {
                            if (mDataTrees.get(groupPos).getSubItems().get(i).checkState.equals(CheckState.NoCheck))
                            {
                                cacheSize += mDataTrees.get(groupPos).getSubItems().get(i).cacheSize;
                                //synchronize sub item's status
                                mDataTrees.get(groupPos).getSubItems().get(i).checkState = CheckState.AllCheck;
                            }
                        }
                        RxBus.get().post(new ResultEvent(ResultEvent.EVENT_CODE_SELECTED_JUNK_CHANGED, cacheSize));
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (itemViewType == VIEW_TYPE_SUBITEM)
        {
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;

            // The sub index is the row minus the group's header row minus one; with the trees
            // above, row 5 gives 5 - 3 - 1 = 1, B's second sub.
            CleanSubItem subItem = mDataTrees.get(groupPos - 1).getSubItems().get(position - getGroupPreItemPos(groupPos) - 1);
            // The last sub of a group gets the shadow background and hides its divider line; the
            // others get a white background and a visible divider.
            if ((position - getGroupPreItemPos(groupPos) - 1) == (mDataTrees.get(groupPos - 1).getSubItems().size() - 1))
            {
                subItemViewHolder.mLLItemBg.setBackgroundResource(R.mipmap.img_shadow);
                subItemViewHolder.mTvLine.setVisibility(View.GONE);
            } else
            {
                subItemViewHolder.mLLItemBg.setBackgroundResource(R.drawable.clean_item_white_bg);
                subItemViewHolder.mTvLine.setVisibility(View.VISIBLE);
            }

            // Apk entries show their own drawable and a bracketed install status followed by
            // versionName; an isInstalled value outside the three constants leaves the advice text
            // empty.
            if ("apk".equals(subItem.pkName))
            {
                subItemViewHolder.mIvAppLogo.setImageDrawable(subItem.icon);
                String install = "";
                switch (subItem.isInstalled)
                {
                    case INSTALLED:
                        install = "[" + PhotoClearApplication.getApplication().getResources().getString(R.string.installed) + "]" + subItem.versionName;
                        break;
                    case INSTALLED_UPDATE:
                        install = "[" + PhotoClearApplication.getApplication().getResources().getString(R.string.need_update) + "]" + subItem.versionName;
                        break;
                    case UNINSTALLED:
                        install = "[" + PhotoClearApplication.getApplication().getResources().getString(R.string.not_install) + "]" + subItem.versionName;
                        break;
                }
                subItemViewHolder.mTvAdvice.setText(install);
            } else if ("folder" == subItem.pkName || "cache" == subItem.pkName)
            {
                subItemViewHolder.mIvAppLogo.setImageResource(R.mipmap.junk_clean_files);
                subItemViewHolder.mTvAdvice.setText(PhotoClearApplication.getApplication().getResources().getString(R.string.advice));
            } else
            {
                // Here pkName is used as a package name whose logo AppsManager loads into the
                // icon.
                AppsManager.getInstance().loadLogoIntoImageView(subItem.pkName, subItemViewHolder.mIvAppLogo);
                subItemViewHolder.mTvAdvice.setText(PhotoClearApplication.getApplication().getResources().getString(R.string.advice));
            }

            subItemViewHolder.mTvAppName.setText(subItem.name);
            subItemViewHolder.mTvCacheSize.setText(FileFormatUtil.fileFormatString(subItem.cacheSize));
            subItemViewHolder.mIvCheck.setImageResource(CheckState.getCheckSrcId(subItem.checkState));

            subItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Toggling a sub posts plus or minus its own cacheSize, then keeps the group state in
            // step: unchecking any sub drops an all-checked group to NoCheck.
            subItemViewHolder.mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subItem.checkState.equals(CheckState.AllCheck))
                    {
                        subItem.checkState = CheckState.NoCheck;
                        RxBus.get().post(new ResultEvent(ResultEvent.EVENT_CODE_SELECTED_JUNK_CHANGED, -subItem.cacheSize));
                        if (mDataTrees.get(groupPos - 1).getGroupItem().checkState.equals(CheckState.AllCheck))
                        {
                            mDataTrees.get(groupPos - 1).getGroupItem().checkState = CheckState.NoCheck;
                        }
                    } else
                    {
                        subItem.checkState = CheckState.AllCheck;
                        RxBus.get().post(new ResultEvent(ResultEvent.EVENT_CODE_SELECTED_JUNK_CHANGED, subItem.cacheSize));
                        // Checking a sub only promotes an unchecked group once every sub is
                        // checked: with three subs of which two were already checked, checkCount
                        // reaches 3 and the group becomes AllCheck.
                        if (mDataTrees.get(groupPos - 1).getGroupItem().checkState.equals(CheckState.NoCheck))
                        {
                            if (mDataTrees.get(groupPos - 1).getSubItems() != null || mDataTrees.get(groupPos - 1).getSubItems().size() > 0)
                            {
                                int checkCount = 0;
                                for (int i = 0; i < mDataTrees.get(groupPos - 1).getSubItems().size(); i++)
                                {
                                    if (mDataTrees.get(groupPos - 1).getSubItems().get(i).checkState.equals(CheckState.AllCheck))
                                    {
                                        checkCount++;
                                    }
                                }
                                if (checkCount == mDataTrees.get(groupPos - 1).getSubItems().size())
                                {
                                    mDataTrees.get(groupPos - 1).getGroupItem().checkState = CheckState.AllCheck;
                                } else
                                {
                                    mDataTrees.get(groupPos - 1).getGroupItem().checkState = CheckState.NoCheck;
                                }
                            }
                        }
                    }
                    // Redraws all rows, not just this one, so the group header also shows its
                    // updated check state.
                    notifyDataSetChanged();
                }
            });
        }
    }


    private void updateTitle() {

    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_logo)
        public ImageView mIvAppLogo;
        @BindView(R.id.tv_app_name)
        public TextView mTvAppName;
        @BindView(R.id.iv_check)
        public ImageView mIvCheck;
        @BindView(R.id.tv_cache_size)
        public TextView mTvCacheSize;
        @BindView(R.id.tv_advice)
        public TextView mTvAdvice;
        @BindView(R.id.tv_line)
        public TextView mTvLine;
        @BindView(R.id.ll_item_bg)
        public LinearLayout mLLItemBg;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class
            // and throws if the inflated layout lacks one of the ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_title)
        public TextView mTvTitle;
        @BindView(R.id.iv_check)
        public ImageView mIvCheck;
        @BindView(R.id.tv_cache_size)
        public TextView mTvCacheSize;
        @BindView(R.id.iv_triangle_index)
        public ImageView mIvTriIndex;
        @BindView(R.id.ll_parent_bg)
        public LinearLayout mLLGroupBg;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            // Fills the five header fields the same way; the layout must contain each bound id.
            ButterKnife.bind(this, itemView);
        }
    }
}
