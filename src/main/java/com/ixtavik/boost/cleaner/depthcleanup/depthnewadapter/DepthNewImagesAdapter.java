/*
 * Shows photos as square thumbnails in a RecyclerView, with a native ad at position 0 and each
 * ChildPhoto at position p taken from index p - 1. The thumbnail side, itemWidth, is computed once
 * in the constructor from the screen width and applied to every image on bind. Checkbox clicks
 * store the new state on the ChildPhoto and then call the static listener, so the owner can
 * recount the selection from its own list.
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
import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.ixtavik.boost.cleaner.whatsappclean.utils.DeviceUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class DepthNewImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Static, hence shared across all instances; a later setListener on any adapter of this class
     * overrides earlier ones.
     */
    public static MyListener listener;

    /**
     * Side length in pixels of each square thumbnail, fixed at construction.
     */
    public int itemWidth;
    public Context context;

    public Activity activity;
    public List<ChildPhoto> photos;
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_ITEM = 1001;

    public DepthNewImagesAdapter(Context context, List<ChildPhoto> photos, Activity activity) {
        this.context = context;
        this.photos = photos;
        this.activity = activity;
        // Screen width minus a 12 dp margin, split into three columns with integer division. For a
        // 1080 px screen where dip2px returns 36, the side is (1080 - 36) / 3 = 348 px.
        itemWidth = (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(context, 12)) / 3;


    }

    @Override
    public int getItemCount() {
        // The extra position is the ad; with 9 photos the count is 10.
        return photos.size() + 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HolderChildView){

            // Shifts past the ad, so position 1 shows photos.get(0).
            final int finalPosition = position - 1;
            final ChildPhoto photo = photos.get(finalPosition);
            ViewGroup.LayoutParams layoutParams = ((HolderChildView) holder).ivShow.getLayoutParams();
            // Both dimensions are set to itemWidth on each bind, so the thumbnail is square
            // whatever size the layout declares.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            ((HolderChildView) holder).ivShow.setLayoutParams(layoutParams);
            new TouchRect(((HolderChildView) holder).cBBox, 200);
            ((HolderChildView) holder).cBBox.setChecked(photo.isCheck());
            // Loads from the photo's file path as a bitmap, centre-cropped to fill the square.
            Glide.with(context).load(photo.getPath()).asBitmap().centerCrop().into(((HolderChildView) holder).ivShow);
            ((HolderChildView) holder).cBBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbCheck = (CheckBox) v;
                    // The checkbox has already toggled when onClick runs, so its state is the new
                    // selection for the captured index.
                    photos.get(finalPosition).setCheck(cbCheck.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });

        }else if (holder instanceof AdHolder){
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).flAd,null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every type except VIEWTYPE_AD gets a photo cell.
        if (i != VIEWTYPE_AD) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_whats_image, viewGroup, false);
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

            ivShow = itemView.findViewById(R.id.iv_item_photo_whats);
            cBBox = itemView.findViewById(R.id.cb_check_photo_whats);
            rlShowImg = itemView.findViewById(R.id.rl_show_images_whats);

        }

    }

    public void setListener(MyListener myListener){
        listener = myListener;
    }

    public int getItemViewType(int position) {
        // Only position 0 is the ad; every other position maps to a photo.
        if (position == 0) return VIEWTYPE_AD;
        return VIEWTYPE_ITEM;
    }

}
