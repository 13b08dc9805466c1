/*
 * Shows Video entries as square thumbnail tiles behind one native ad row at position 0. The tile
 * size is computed once from the screen width and applied on every bind. Each tile shows the
 * video's stored first-frame bitmap when it has one, and otherwise a fixed placeholder drawable
 * loaded with Glide. Position p maps to vidoes item p - 1, and a checkbox tap writes that item's
 * check flag and then calls setList() on the static listener, if set.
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

import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.TouchRect;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Video;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.ixtavik.boost.cleaner.whatsappclean.utils.DeviceUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so check flags written here are seen by the list's owner.
     */
    public List<Video> vidoes;
    public Activity activity;
    public int itemWidth;
    /**
     * Used only for position 0, and any other type builds a video tile.
     */
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_VIDEO = 1001;
    /**
     * Static, so every VideoAdapter instance shares one listener and the last setListener call
     * wins.
     */
    public static MyListener listener;

    public VideoAdapter(List<Video> vidoes, Context context, Activity activity) {
        this.vidoes = vidoes;
        this.context = context;
        this.activity = activity;
        // Subtracts dip2px(context, 12) from the screen width and divides by 3 with truncation.
        // For example, if the width is 720 and dip2px returns 24, the side is (720 - 24) / 3 =
        // 232.
        itemWidth = (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(context, 12)) / 3;
    }

    @Override
    public int getItemCount() {

        // The extra row is the ad, so zero videos still give one row.
        return vidoes.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HolderChildView) {
            // Skips the ad row, so position 1 reads video 0.
            final int index = position - 1;
            final Video vidoe = vidoes.get(index);
            ((HolderChildView) holder).thumbnail.getLayoutParams().height = itemWidth;
            ((HolderChildView) holder).thumbnail.getLayoutParams().width = itemWidth;
            ((HolderChildView) holder).thumbnail.setLayoutParams(((HolderChildView) holder).thumbnail.getLayoutParams());

            new TouchRect(((HolderChildView) holder).checkBox, 200);
            ((HolderChildView) holder).checkBox.setChecked(vidoe.isCheck());
            // Each bind sets one image or the other, so a recycled tile never keeps the previous
            // video's picture.
            if (vidoe.getFirstphoto() != null) {
                ((HolderChildView) holder).thumbnail.setImageBitmap(vidoe.getFirstphoto());
            } else {
                Glide.with(context)
                        .load(R.drawable.icon_whatsapp_end_video)
                        .centerCrop()
                        .crossFade()
                        .into(((HolderChildView) holder).thumbnail);
            }
            ((HolderChildView) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    // Uses the index from bind time, and the CheckBox has already toggled, so
                    // isChecked() is the new state.
                    vidoes.get(index).setCheck(cb.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        }else if (holder instanceof AdHolder) {
            // Reached only for position 0, and null is passed as the second argument.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).adFrame,null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEWTYPE_AD) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_ad_native, parent, false);
            return new AdHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_whats_video, parent, false);
            return new HolderChildView(v);
        }
    }

    public class HolderChildView extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public CheckBox checkBox;
        public RelativeLayout container;


        public HolderChildView(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_video_whats);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check_video_whats);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_show_vidoe_whats);


        }


    }

    public class AdHolder extends RecyclerView.ViewHolder {
        public FrameLayout adFrame;

        public AdHolder(View itemView) {
            super(itemView);

            adFrame = (FrameLayout) itemView.findViewById(R.id.fl_ad_native);

        }
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEWTYPE_AD;
        }
        return VIEWTYPE_VIDEO;
    }


    /**
     * Writes the static field, so this replaces the listener for every instance.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }

}
