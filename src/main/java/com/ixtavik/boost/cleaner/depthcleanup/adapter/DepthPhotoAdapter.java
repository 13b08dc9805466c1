/*
 * Supplies an adapter view with one image cell per ChildPhoto, loading each photo from its path
 * with Glide as a center-cropped bitmap. Count and item lookups read the list passed to the
 * constructor directly, and the position doubles as the item id.
 */
package com.ixtavik.boost.cleaner.depthcleanup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.bumptech.glide.Glide;

import java.util.List;

public class DepthPhotoAdapter extends BaseAdapter {

    public List<ChildPhoto> childPhotos;
    public Context context;

    public DepthPhotoAdapter(List<ChildPhoto> childPhotos, Context context) {
        this.childPhotos = childPhotos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return childPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return childPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call, replacing any view passed in, and attaches the holder
        // as its tag.
        convertView = LayoutInflater.from(context).inflate(R.layout.depth_photo_item, parent, false);
        HolderView holderView = new HolderView(convertView);
        convertView.setTag(holderView);
        ChildPhoto photoItem = childPhotos.get(position);
        try {
            Glide.with(context).load(photoItem.getPath()).asBitmap().centerCrop().into(holderView.ivPhoto);
        } catch (OutOfMemoryError e) {
            Glide.with(context).load(R.drawable.icon_advanced_image).asBitmap().centerCrop().into(holderView.ivPhoto);
        }
        return convertView;
    }

    /**
     * Holds the single ImageView of a row.
     */
    public class HolderView {
        public ImageView ivPhoto;

        public HolderView(View view) {
            ivPhoto = (ImageView) view.findViewById(R.id.iv_depth_photo);
        }
    }


}
