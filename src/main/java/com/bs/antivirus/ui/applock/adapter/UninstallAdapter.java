/*
 * RecyclerView adapter for installed apps with interleaved ad rows, chosen per item by the type
 * field. A check box tap writes the new state into the Appli and then pushes the whole current
 * selection to the listener. A row tap reports the clicked app and its position. Selection is kept
 * in the Appli objects, so getList and getListData both read the same shared list.
 */
package com.bs.antivirus.ui.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.bs.antivirus.util.FileFormatUtil;
import com.bs.antivirus.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of installed apps (type 0) with an ad row (type 1). addData keeps the given list itself as
 * the backing list.
 */
public class UninstallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public List<Appli> mList;
    /**
     * Optional; every callback checks for null, so with no listener set, taps only update the
     * check state.
     */
    public OnItemClickListener mListener;

    /**
     * onCheckBoxClick receives a new list of all checked apps after every toggle, not just the app
     * that changed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Appli data);

        void onCheckBoxClick(List<Appli> list);
    }

    public UninstallAdapter(Context context, List<Appli> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addData(List<Appli> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * The checked apps, without ad rows.
     */
    public List<Appli> getList() {
        List<Appli> checked = new ArrayList<>();
        if (mList != null) {
            for (Appli appli : mList) {
                if (appli.type != 1 && appli.isCheck) {
                    checked.add(appli);
                }
            }
        }
        return checked;
    }

    public List<Appli> getListData() {
        // Returns the live backing list, ad rows included; changes made through it show on screen
        // only after a notify call.
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 is built as an app row.
        return mList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ad_native, parent, false));
        }
        return new AppHolder(LayoutInflater.from(mContext).inflate(R.layout.item_uninstall_app, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdHolder) {
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).flAd, null);
            return;
        }
        final Appli appli = mList.get(position);
        AppHolder h = (AppHolder) holder;
        h.ivIcon.setImageDrawable(appli.pic);
        h.tvName.setText(appli.appName);
        h.tvSize.setText(FileFormatUtil.fileFormatString(appli.Size));
        h.tvDate.setText(TimeUtils.formatPackgeInfo(appli.firstInstallTime));
        h.cb.setChecked(appli.isCheck);
        // The listener is set on every bind, replacing the one from the row this recycled view
        // held before; an OnClickListener does not fire on the setChecked call above.
        h.cb.setOnClickListener(v -> {
            appli.isCheck = h.cb.isChecked();
            if (mListener != null) {
                // getList builds a fresh list each time, so with three apps checked and one
                // unchecked by this tap, the listener gets two apps.
                mListener.onCheckBoxClick(getList());
            }
        });
        h.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // getAdapterPosition is read at tap time because the bound position can be stale
                // after inserts or removals; it is -1 (NO_POSITION) while a removal is pending
                // layout.
                mListener.onItemClick(h.getAdapterPosition(), appli);
            }
        });
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvSize;
        public TextView tvDate;
        public CheckBox cb;

        public AppHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_app_icon);
            tvName = itemView.findViewById(R.id.tv_app_name);
            tvSize = itemView.findViewById(R.id.tv_app_size);
            tvDate = itemView.findViewById(R.id.tv_app_date);
            cb = itemView.findViewById(R.id.cb_app);
        }
    }

    /**
     * Shared with ApkAdapter so both lists host native ads in the same frame.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout flAd;

        public AdHolder(View itemView) {
            super(itemView);
            flAd = itemView.findViewById(R.id.fl_ad_native);
        }
    }
}
