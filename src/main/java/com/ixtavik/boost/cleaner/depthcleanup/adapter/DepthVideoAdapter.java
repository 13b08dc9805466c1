/*
 * Supplies an adapter view with one image cell per DepthVideo, loading a center-cropped bitmap
 * from each video's path with Glide. Count and item lookups read the list passed to the
 * constructor directly, and the position is used as the item id.
 */
package com.ixtavik.boost.cleaner.depthcleanup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthVideo;
import com.bumptech.glide.Glide;

import java.util.List;

public class DepthVideoAdapter extends BaseAdapter {

    public List<DepthVideo> videos;
    public Context context;

    public DepthVideoAdapter(List<DepthVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, replacing any view passed in; the row reuses the photo
        // item's image id.
        convertView = LayoutInflater.from(context).inflate(R.layout.depth_video_item, parent, false);
        HolderView holderView = new HolderView(convertView);
        convertView.setTag(holderView);
        DepthVideo video = videos.get(position);
        try {
            Glide.with(context).load(video.getPath()).asBitmap().centerCrop().into(holderView.ivPhoto);
        } catch (OutOfMemoryError e) {
            Glide.with(context).load(R.drawable.file_icon_default).asBitmap().centerCrop().into(holderView.ivPhoto);
        }
        return convertView;
    }

    /**
     * Holds the row's ImageView, looked up once when the row is inflated.
     */
    public class HolderView {
        public ImageView ivPhoto;

        public HolderView(View view) {
            ivPhoto = (ImageView) view.findViewById(R.id.iv_depth_photo);
        }
    }


}
