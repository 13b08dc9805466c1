/*
 * Plain RecyclerView adapter for the removal dialog with one row type, no check boxes and no click
 * handling; it only shows what is in the list it is given.
 */
package com.bs.antivirus.ui.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.bs.antivirus.util.FileFormatUtil;

import java.util.List;

/**
 * The apps listed in the removal dialog: icon, name and size.
 */
public class RemoveAppDialogAdapter extends RecyclerView.Adapter<RemoveAppDialogAdapter.Holder> {
    public Context mContext;
    /**
     * May be null; getItemCount then returns 0 and no row is bound.
     */
    public List<Appli> mList;

    public RemoveAppDialogAdapter(Context context, List<Appli> list) {
        mContext = context;
        mList = list;
    }

    public void addData(List<Appli> list) {
        // Replaces the backing list reference with the given one and redraws every row.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_remove_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Appli appli = mList.get(position);
        holder.ivIcon.setImageDrawable(appli.pic);
        holder.tvName.setText(appli.appName);
        // The size shown comes from the Appli's Size field, formatted the same way as in the
        // uninstall list.
        holder.tvSize.setText(FileFormatUtil.fileFormatString(appli.Size));
    }

    /**
     * Caches the three child views once per inflated row, so binding does no view lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvSize;

        public Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_app_icon);
            tvName = itemView.findViewById(R.id.tv_app_name);
            tvSize = itemView.findViewById(R.id.tv_app_size);
        }
    }
}
