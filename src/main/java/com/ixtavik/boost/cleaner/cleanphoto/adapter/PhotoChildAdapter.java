/*
 * Feeds one date group's photos into a three-column grid of square thumbnails, each with a check
 * box. Each row is freshly inflated, sized from the screen width, filled by Glide from the photo's
 * path, and its check box both shows and writes the photo's check flag. A tap changes the backing
 * ChildPhoto in place and then calls the single static listener, which PhotoGroupAdapter uses to
 * refresh its select-all state.
 */
package com.ixtavik.boost.cleaner.cleanphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.TouchRect;
import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.filemanager.DeviceUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 子布局图片的适配器
 */
public class PhotoChildAdapter extends BaseAdapter {

    public List<ChildPhoto> photos;
    public Context context;
    public Activity activity;
    public int itemWidth;
    /**
     * Static, so one listener is shared by every instance of this adapter; each setListener call
     * replaces it for all grids at once.
     */
    public static MyListener listener;

    public PhotoChildAdapter(Context context, List<ChildPhoto> childPhotos, Activity activity) {
        this.context = context;
        this.photos = childPhotos;
        this.activity = activity;
        // Side of each square cell: screen width minus 44 dp of padding, split into three columns
        // by integer division. For example, on a 1080 px screen where dip2px gives 132 px for 44
        // dp, each cell is (1080 - 132) / 3 = 316 px.
        itemWidth = (DeviceUtils.getScreenWidth(activity) - DeviceUtils.dip2px(context, 44)) / 3;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_children, parent, false);
        HolderChildView holderChildView = new HolderChildView(view);
        view.setTag(holderChildView);
        ChildPhoto childPhoto = photos.get(position);

        ViewGroup.LayoutParams layoutParams = holderChildView.photoImage.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holderChildView.photoImage.setLayoutParams(layoutParams);


        new TouchRect(holderChildView.checkBox, 200);

        holderChildView.checkBox.setChecked(childPhoto.isCheck());
        Glide.with(context)
                .load(childPhoto.getPath())
                .centerCrop()
                .crossFade()
                .into(holderChildView.photoImage);


        holderChildView.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // Writes the new state straight into the ChildPhoto object that the group adapter
                // also counts when it decides its select-all box.
                photos.get(position).setCheck(checkBox.isChecked());
                if(listener!= null){
                    listener.setList();
                }
            }
        });

        return view;
    }

    public interface MyListener{
        void setList();
    }

    public void setListener(MyListener myListener){ //点击checkbox设置点击事件的监听器
        listener = myListener;
    }


    /**
     * 子布局的内部类
     */
    public class HolderChildView{
        public HolderChildView(View view) {
            photoImage = (ImageView) view.findViewById(R.id.iv_item_photo);
            checkBox = (CheckBox) view.findViewById(R.id.cb_check_photo);
        }
        public ImageView photoImage;
        public CheckBox checkBox;
    }
}
