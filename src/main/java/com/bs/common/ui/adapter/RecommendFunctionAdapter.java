/*
 * Shows up to four recommended features in a RecyclerView, choosing each row's layout from the
 * bean's type: a normal feature card, a battery feature, or one of two native ad layouts.
 * onBindViewHolder fills whichever views the inflated layout has and wires go and cancel clicks to
 * the bean's RecommendFunctionOption, calling optionFunction first and then gotoFunction or
 * cancelFunction. For a NORMAL_NATIVE row it records the ad container and its position in mFlAd
 * and mAdPos, which removeAd and showAd later use to clear or refresh that row.
 */
package com.bs.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.bs.common.bean.recommend.RecommendFunctionBean;
import com.bs.common.scope.recommend.RecommendFunctionType;
import com.litesuits.common.assist.Check;

import java.util.List;

public class RecommendFunctionAdapter extends RecyclerView.Adapter<RecommendFunctionAdapter.ViewHolder> {

    /**
     * Only its first four entries are shown; see getItemCount.
     */
    public List<RecommendFunctionBean> mList;
    /**
     * Ad container of the most recently bound NORMAL_NATIVE row; null until one binds.
     */
    public FrameLayout mFlAd;
    /**
     * Position of that row; stays 0 until a NORMAL_NATIVE row binds.
     */
    public int mAdPos;

    public RecommendFunctionAdapter(List<RecommendFunctionBean> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // Caps rows at four: six beans give 4, three give 3, and an empty list gives 0.
        int count = 4;
        if (Check.isEmpty(mList)) {
            count = 0;
        } else {
            if (mList.size() < 4) {
                count = mList.size();
            }
        }
        return count;
    }

    @RecommendFunctionType
    @Override
    public int getItemViewType(int position) {
        if (Check.isEmpty(mList)) {
            return RecommendFunctionType.NORMAL_FUNCTION;
        } else {
            // The bean's type decides which layout onCreateViewHolder inflates for this row.
            return mList.get(position).getType();
        }
    }

    public void removeAd() {
        // Clears the ad views only while the container is still attached to a parent; the
        // container itself stays referenced.
        if (mFlAd != null && mFlAd.getParent() != null) {
            mFlAd.removeAllViews();
        }
    }

    public void showAd() {
        // Rebinding that position reruns onBindViewHolder, which for a native row calls
        // AdNativeControl showAd again; before any native row binds, this refreshes row 0.
        if (mAdPos >= 0 && mAdPos < getItemCount()) {
            notifyItemChanged(mAdPos);
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int index) {
        RecommendFunctionBean recommendFunctionBean = mList.get(index);

        // Layouts without an iv_logo view give a null iconView, so the icon is skipped for them.
        if (viewHolder.iconView != null) {
            viewHolder.iconView.setImageResource(recommendFunctionBean.getIconInt());
        }

        // Zero means no resource, so the view keeps its current text.
        if (recommendFunctionBean.getTitleInt() != 0) {
            viewHolder.titleView.setText(recommendFunctionBean.getTitleInt());
        }

        // A message string wins over the message resource ID; with neither, the message view keeps
        // its current text.
        if (!Check.isEmpty(recommendFunctionBean.getMessageString())) {
            viewHolder.messageView.setText(recommendFunctionBean.getMessageString());
        } else if (recommendFunctionBean.getMessageInt() != 0) {
            viewHolder.messageView.setText(recommendFunctionBean.getMessageInt());
        }

        if (recommendFunctionBean.getGotoInt() != 0) {
            viewHolder.gotoView.setText(recommendFunctionBean.getGotoInt());
        }

        if (recommendFunctionBean.getCancelInt() != 0) {
            viewHolder.cancelView.setText(recommendFunctionBean.getCancelInt());
        }

        // 适配电量推荐功能
        if (getItemViewType(index) == RecommendFunctionType.BATTERY_FUNCTION) {
            if (viewHolder.gotoView != null) {
                // The bean rides on the view tag and is read back at click time, so a recycled
                // holder acts on the bean it was last bound to.
                viewHolder.gotoView.setTag(R.id.entity, recommendFunctionBean);
                viewHolder.gotoView.setOnClickListener(v -> {
                    RecommendFunctionBean bean = (RecommendFunctionBean) v.getTag(R.id.entity);
                    if (bean.getRecommendFunctionOption() != null) {
                        bean.getRecommendFunctionOption().optionFunction(bean);
                        bean.getRecommendFunctionOption().gotoFunction(bean);
                    }
                });
            }
        } else if (getItemViewType(index) == RecommendFunctionType.NORMAL_FUNCTION) { // 适配普通推荐功能
            if (viewHolder.recommendCard != null) {
                viewHolder.recommendCard.setTag(R.id.entity, recommendFunctionBean);
                viewHolder.recommendCard.setOnClickListener(v -> {
                    RecommendFunctionBean bean = (RecommendFunctionBean) v.getTag(R.id.entity);
                    if (bean.getRecommendFunctionOption() != null) {
                        bean.getRecommendFunctionOption().optionFunction(bean);
                        bean.getRecommendFunctionOption().gotoFunction(bean);
                    }
                });
            }
        }

        // Cancel works for every row type that has a cancel view, calling optionFunction before
        // cancelFunction.
        if (viewHolder.cancelView != null) {
            viewHolder.cancelView.setTag(R.id.entity, recommendFunctionBean);
            viewHolder.cancelView.setOnClickListener(v -> {
                RecommendFunctionBean bean = (RecommendFunctionBean) v.getTag(R.id.entity);
                if (bean.getRecommendFunctionOption() != null) {
                    bean.getRecommendFunctionOption().optionFunction(bean);
                    bean.getRecommendFunctionOption().cancelFunction(bean);
                }
            });
        }

        if (getItemViewType(index) == RecommendFunctionType.NORMAL_NATIVE) {
            if (viewHolder.adContainer != null) {
                // Remembers this container and position so removeAd and showAd target the latest
                // native row.
                mFlAd = viewHolder.adContainer;
                mAdPos = index;
                AdNativeControl.FunctionRecommentNormalNative.showAd(viewHolder.adContainer, null);
            }
        }

        setStyleByRemote(viewHolder, recommendFunctionBean);
    }

    /**
     * 绑定xml
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // A type outside these four cases leaves view null, and RecyclerView.ViewHolder throws
        // when given a null itemView.
        switch (viewType) {
            case RecommendFunctionType.NORMAL_FUNCTION:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_normal_function, viewGroup, false);
                break;
            case RecommendFunctionType.BATTERY_FUNCTION:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_battery_function, viewGroup, false);
                break;
            case RecommendFunctionType.NORMAL_NATIVE:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_150_native, viewGroup, false);
                break;
            case RecommendFunctionType.BIG_NATIVE:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_ad_native, viewGroup, false);
                break;
        }
        return new ViewHolder(view);
    }

    private void setStyleByRemote(ViewHolder viewHolder, RecommendFunctionBean recommendFunctionBean) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView messageView;
        public TextView gotoView;
        public TextView cancelView;
        public FrameLayout adContainer;
        public CardView recommendCard;

        public ViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for IDs missing from the inflated layout, so each field
            // may be null depending on the row type.
            iconView = itemView.findViewById(R.id.iv_logo);
            // Title and goto IDs come from a different R class than the rest.
            titleView = itemView.findViewById(com.welvelio.adsplugin.R.id.tv_title);
            messageView = itemView.findViewById(R.id.tv_msg);
            gotoView = itemView.findViewById(com.welvelio.adsplugin.R.id.tv_goto);
            cancelView = itemView.findViewById(R.id.tv_cancel);
            adContainer = itemView.findViewById(R.id.fl_normal_ad);
            recommendCard = itemView.findViewById(R.id.recomment_rl);
        }
    }
}
