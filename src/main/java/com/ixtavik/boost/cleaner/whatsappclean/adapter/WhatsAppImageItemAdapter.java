/*
 * Backs an AdapterView with image thumbnails: getView loads each Images path with Glide into the
 * row's ImageView. A recycled row is reused together with the ViewHolder stored in its tag, and a
 * new row is inflated and tagged only when none is passed in. The item id is simply the position.
 */
package com.ixtavik.boost.cleaner.whatsappclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Images;
import com.bumptech.glide.Glide;

import java.util.List;

public class WhatsAppImageItemAdapter extends BaseAdapter {
    public List<Images> mItems;

    public WhatsAppImageItemAdapter(List<Images> mItems) {
        this.mItems = mItems;
    }

    @Override

    public int getCount() {

        // A null list counts as empty, so the view shows no rows instead of failing.
        return mItems != null ? mItems.size() : 0;

    }


    @Override

    public Object getItem(int position) {

        return mItems.get(position);

    }


    @Override

    public long getItemId(int position) {

        return position;

    }


    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView != null) {

            // Every row built below gets its tag set, so a recycled row always carries a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();

        } else {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_show_image, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        }
        Images image = (Images) getItem(position);
        Glide.with(parent.getContext()).load(image.getPath()).into(holder.icon);
        return convertView;

    }

    public static class ViewHolder {

        public ImageView icon;


        public ViewHolder(View view) {

            icon = (ImageView) view.findViewById(R.id.iv_whatsshow);

        }

    }
}
