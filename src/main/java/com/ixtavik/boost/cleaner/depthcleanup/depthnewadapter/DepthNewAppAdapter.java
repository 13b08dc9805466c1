/*
 * Feeds an AdapterView with one icon-only row per Appli, reading applis on every call so the count
 * and contents follow whatever list the caller holds. Each row shows the app's own drawable, or
 * the default launcher icon when that drawable is null.
 */
package com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.entity.Appli;

import java.util.List;

public class DepthNewAppAdapter extends BaseAdapter {

    public Context context;

    public List<Appli> applis;

    public DepthNewAppAdapter(Context context, List<Appli> applis) {
        this.context = context;
        this.applis = applis;
    }

    @Override
    public int getCount() {
        return applis.size();
    }

    @Override
    public Object getItem(int i) {
        return applis.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves, so they shift when items are inserted or removed
        // before them.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call rather than reusing the passed-in view; the holder
        // is set as a tag but is not read back here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.depth_app_item, viewGroup, false);
        HolderView holderView = new HolderView(itemView);
        itemView.setTag(holderView);
        // The null check picks the icon; an Appli without a drawable still gets a visible image.
        Drawable pic = applis.get(i).pic;
        if (pic != null){
            holderView.ivIcon.setImageDrawable(pic);
        }else {
            holderView.ivIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_default_launcher));
        }
        return itemView;
    }

    public class HolderView {
        public ImageView ivIcon;

        public HolderView(View view) {
            ivIcon = view.findViewById(R.id.iv_depth_icon_app);
        }
    }
}
