/*
 * Shows videos as square thumbnails in a RecyclerView, with a native ad fixed at position 0 and
 * each DepthVideo at position p read from index p - 1. itemWidth is worked out once from the
 * screen width and forced onto every thumbnail on bind. Each thumbnail first requests the default
 * launcher icon and then the video's file as a centre-cropped bitmap. A checkbox click saves the
 * new state on the DepthVideo and then calls the shared static listener, so the owner reads
 * selections from the list it supplied.
 */
package com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter;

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
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthVideo;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.ixtavik.boost.cleaner.whatsappclean.utils.DeviceUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class DepthNewVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Class-wide rather than per adapter; setting it on one instance changes it for all.
     */
    public static MyListener listener;

    /**
     * Thumbnail side in pixels, computed once in the constructor and reused on every bind.
     */
    public int itemWidth;
    public Context context;

    public Activity activity;
    public List<DepthVideo> vidoes;
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_ITEM = 1001;

    public DepthNewVideoAdapter(List<DepthVideo> vidoes, Context context, Activity activity) {
        this.vidoes = vidoes;
        this.context = context;
        this.activity = activity;
        // One third of the screen width after a 12 dp margin, truncated by integer division. With
        // a 720 px screen and dip2px giving 24, each cell is (720 - 24) / 3 = 232 px.
        itemWidth = (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(context, 12)) / 3;
    }

    @Override
    public int getItemCount() {
        // The ad adds one position, so 4 videos give a count of 5 and an empty list gives 1.
        return vidoes.size() + 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderChildView){

            // Skips the ad slot: position 3 reads vidoes.get(2). The index is captured for the
            // click handler.
            final int finalPosition =position - 1;
            final DepthVideo depthVideo = vidoes.get(finalPosition);
            ViewGroup.LayoutParams layoutParams = ((HolderChildView) holder).ivShow.getLayoutParams();
            // Setting width and height to the same value keeps every thumbnail square regardless
            // of the layout's size.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            ((HolderChildView) holder).ivShow.setLayoutParams(layoutParams);
            new TouchRect(((HolderChildView) holder).cBBox, 200);
            ((HolderChildView) holder).cBBox.setChecked(depthVideo.isCheck());
            // The launcher icon is requested first; the next load into the same ImageView starts
            // after it, and Glide replaces the earlier request on that view.
            Glide.with(context).load(R.mipmap.ic_default_launcher).into(((HolderChildView) holder).ivShow);
            // Loads the file at the video's path as a bitmap, centre-cropped into the square.
            Glide.with(context).load(depthVideo.getPath()).asBitmap().centerCrop().into(((HolderChildView) holder).ivShow);
            ((HolderChildView) holder).cBBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbCheck = (CheckBox) v;
                    // Stores the checkbox's already-toggled state on the video at the captured
                    // index before the listener runs.
                    vidoes.get(finalPosition).setCheck(cbCheck.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        }else if (holder instanceof AdHolder){
            // The ad container is filled again each time position 0 is bound.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).flAd,null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than VIEWTYPE_AD produces a video cell.
        if (i != VIEWTYPE_AD) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_whats_video, viewGroup, false);
            return new HolderChildView(rootView);
        }else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_ad_native, viewGroup, false);
            return new AdHolder(rootView);
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder{

        public FrameLayout flAd;

        public AdHolder(@NonNull View itemView) {
            super(itemView);

            flAd = itemView.findViewById(R.id.fl_ad_native);

        }

    }

    public class HolderChildView extends RecyclerView.ViewHolder {

        public ImageView ivShow;
        public CheckBox cBBox;
        public RelativeLayout rlShowImg;

        public HolderChildView(View itemView) {
            super(itemView);

            ivShow = itemView.findViewById(R.id.iv_item_video_whats);
            cBBox = itemView.findViewById(R.id.cb_check_video_whats);
            rlShowImg = itemView.findViewById(R.id.rl_show_vidoe_whats);

        }

    }

    public void setListener(MyListener myListener){
        listener = myListener;
    }

    public int getItemViewType(int position) {
        // Only position 0 is the ad, matching the minus-one offset used in onBindViewHolder.
        if (position == 0) return VIEWTYPE_AD;
        return VIEWTYPE_ITEM;
    }

}
