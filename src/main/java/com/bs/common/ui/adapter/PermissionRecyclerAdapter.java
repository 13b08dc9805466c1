/*
 * Shows permission entries in a RecyclerView, one row per PermissionBean with its logo, title and
 * a selected or unselected state icon. onCreateViewHolder inflates item_rv_permission, the
 * ViewHolder binds its views through ButterKnife, and onBindViewHolder copies the bean at that
 * position into them. The state icon reflects the bean's permission check at bind time, so a
 * permission change shows only after the row is rebound.
 */
package com.bs.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavik.boost.cleaner.R;
import com.bs.common.bean.permission.PermissionBean;
import com.bs.common.utils.Check;

import java.util.List;

public class PermissionRecyclerAdapter extends RecyclerView.Adapter<PermissionRecyclerAdapter.ViewHolder> {

    /**
     * Kept as the same list object the caller passed in.
     */
    public List<PermissionBean> mList;

    public PermissionRecyclerAdapter(List<PermissionBean> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A list that Check.isEmpty reports as empty gives zero rows.
        return Check.isEmpty(mList) ? 0 : mList.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PermissionBean permissionBean = mList.get(position);

        holder.mIvLogo.setImageResource(permissionBean.getLogoInt());
        holder.mTvTitle.setText(permissionBean.getTitleInt());

        // Beans without a permission check leave the state icon untouched.
        if(permissionBean.getPermissionCheck() != null){
            holder.mIvState.setImageResource(permissionBean.getPermissionCheck().hasPermission() ? R.drawable.icon_selected : R.drawable.icon_unselected);
        }
    }

    /**
     * 绑定xml
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rv_permission, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        public ImageView mIvLogo;
        @BindView(com.welvelio.adsplugin.R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.iv_state)
        public ImageView mIvState;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView before any bind happens.
            ButterKnife.bind(this, itemView);
        }
    }

}
