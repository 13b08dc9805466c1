/*
 * Shows image entries as square tiles behind one native ad row at position 0. Each tile's side
 * length is computed once in the constructor from the screen width, and each bind forces the
 * ImageView to that size before Glide loads the file path as a center-cropped bitmap. Content
 * position p maps to photos item p - 1. A checkbox tap records the state on that item and then
 * calls the static listener's setList(), if set.
 */
package com.ixtavik.boost.cleaner.whatsappclean.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.TouchRect;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Images;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.ixtavik.boost.cleaner.whatsappclean.utils.DeviceUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImagesAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so check flags written here are visible to the caller's list.
     */
    public List<Images> photos;
    public Activity activity;
    public int itemWidth;
    /**
     * Static, so every ImagesAdapter instance shares one listener and the last setListener call
     * wins.
     */
    public static MyListener listener;
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_IMAGE = 1001;

    public ImagesAdapter(Context context, List<Images> photos, Activity activity) {
        this.context = context;
        this.photos = photos;
        this.activity = activity;
        // Removes the dip2px(context, 12) amount from the screen width and splits the rest into
        // thirds with integer division. For example, if the width is 1080 and dip2px returns 36,
        // then (1080 - 36) / 3 = 348.
        itemWidth = (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(context, 12)) / 3;

    }

    @Override
    public int getItemCount() {

        // Adds the ad row, so an empty photo list gives a count of 1.
        return photos.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HolderChildView) {
            // Position 0 is the ad, so position 1 reads photos item 0.
            final int index = position - 1;
            Images photo = photos.get(index);
            ((HolderChildView) holder).photoView.getLayoutParams().height = itemWidth;
            ((HolderChildView) holder).photoView.getLayoutParams().width = itemWidth;
            ((HolderChildView) holder).photoView.setLayoutParams(((HolderChildView) holder).photoView.getLayoutParams());

            new TouchRect(((HolderChildView) holder).checkBox, 200);
            ((HolderChildView) holder).checkBox.setChecked(photo.isCheck());
            Glide.with(context)
                    .load(photo.getPath())
                    .asBitmap()
                    .centerCrop()
                    .into(((HolderChildView) holder).photoView);
            ((HolderChildView) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    // index is captured at bind time, and the CheckBox has already toggled, so
                    // isChecked() holds the new state.
                    photos.get(index).setCheck(cb.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        } else if (holder instanceof AdHolder) {
            // Only position 0 reaches here, and null is passed as the second argument.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).adFrame,null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_AD) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_ad_native, parent, false);
            return new AdHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_whats_image, parent, false);
            return new HolderChildView(v);
        }
    }

    public class HolderChildView extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public CheckBox checkBox;
        public RelativeLayout container;


        public HolderChildView(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_item_photo_whats);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check_photo_whats);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_show_images_whats);


        }


    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adFrame;

        public AdHolder(@NonNull View itemView) {
            super(itemView);

            adFrame = (FrameLayout) itemView.findViewById(R.id.fl_ad_native);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Position 0 is the ad, and every other position is an image tile.
        if (position == 0) {
            return VIEWTYPE_AD;
        }
        return VIEWTYPE_IMAGE;
    }

    /**
     * Assigns the static field, replacing the listener for all instances.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }

}
