/*
 * Lists photo groups as rows of two kinds: type 0 rows show a date, a select-all check box and a
 * nested grid of that group's photos, while any other type shows an ad layout. Each bind of a date
 * row builds a fresh PhotoChildAdapter over the group's own ChildPhoto list, so check flags live
 * in the model objects rather than in views. The select-all box and the per-photo boxes both
 * change those flags and then call GroupListener; a per-photo change also re-binds this list so
 * the select-all box is recomputed.
 */
package com.ixtavik.boost.cleaner.cleanphoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.view.MyGridVIew;
import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.cleanphoto.entry.GroupPhoto;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 按日期分组的图片适配器
 */
public class PhotoGroupAdapter extends BaseAdapter {

    public List<GroupPhoto> groupPhotos;
    public Context context;
    public Activity activity;
    public GroupListener listener;

    public PhotoGroupAdapter(List<GroupPhoto> groupPhotos, Context context, Activity activity) {
        this.groupPhotos = groupPhotos;
        this.context = context;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return groupPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return groupPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The group's type doubles as the view type, so it must be 0 or 1 to stay inside the range
        // that getViewTypeCount sets.
        return groupPhotos.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            HolderGroupView holderGroupView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_group, parent, false);
                holderGroupView = new HolderGroupView(convertView);
                convertView.setTag(holderGroupView);
            } else
                holderGroupView = (HolderGroupView) convertView.getTag();

            // The long date is boxed and formatted as epoch milliseconds in the default time zone,
            // followed by a trailing space; for instance 0 prints as 1970-01-01 in UTC.
            holderGroupView.dateText.setText(new SimpleDateFormat("yyyy-MM-dd ").format(groupPhotos.get(position).getDate()));

            final List<ChildPhoto> childPhotos = groupPhotos.get(position).getChildPhotos();
            final PhotoChildAdapter childAdapter = new PhotoChildAdapter(context, groupPhotos.get(position).getChildPhotos(), activity);
            holderGroupView.photoGrid.setAdapter(childAdapter);
            // Counts checked photos; the box is ticked only when every photo is checked, which
            // also holds for an empty group, since 0 equals a size of 0.
            int ids = 0;
            for (int i = 0; i < childPhotos.size(); i++) {
                if(childPhotos.get(i).isCheck()){
                    ids ++;
                }
            }

            if(ids == childPhotos.size()){
                holderGroupView.selectCheckBox.setChecked(true);
            }else{
                holderGroupView.selectCheckBox.setChecked(false);
            }

            holderGroupView.selectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    for (int i = 0; i < childPhotos.size(); i++) {
                        childPhotos.get(i).setCheck(checkBox.isChecked());
                    }
                    // Refreshes the nested grid so each photo's box redraws with the new flag.
                    childAdapter.notifyDataSetChanged();
                    if(listener!= null){
                        listener.setGroupLis();
                    }

                }
            });

            // Because the child listener is static, each bind overwrites it with another copy of
            // this callback; every copy points at this same adapter, so whichever one is current
            // behaves the same.
            childAdapter.setListener(new PhotoChildAdapter.MyListener() {
                @Override
                public void setList() {
                    if(listener!= null){
                        listener.setGroupLis();
                        // Re-binds every row so the select-all box recounts; this runs only when a
                        // GroupListener is set.
                        notifyDataSetChanged();
                    }
                }
            });

        } else {
            // Ad rows are inflated once, then reused as they come back from recycling.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.advm_item, parent, false);
                convertView.setTag(new HolderViewAdv(convertView));
            }else{
                HolderViewAdv advHolder = (HolderViewAdv) convertView.getTag();
            }
        }

        return convertView;
    }

    public interface GroupListener{
        void setGroupLis();
    }

    public void setListener(GroupListener groupListener){
        listener = groupListener;
    }


    /**
     * 父布局中的广告类
     */
    public class HolderViewAdv {
        public HolderViewAdv(View view) {
            adContainer = (FrameLayout) view.findViewById(R.id.fl_item_adv);
        }
        public FrameLayout adContainer;
    }


    /**
     * 父布局中的子布局的类
     */
    public class HolderGroupView {
        public HolderGroupView(View view) {
            dateText = (TextView) view.findViewById(R.id.tv_show_time);
            photoGrid = (MyGridVIew) view.findViewById(R.id.rl_item_show);
            selectCheckBox = (CheckBox) view.findViewById(R.id.cb_check_clean_photo);
        }
        public TextView dateText;
        public MyGridVIew photoGrid;
        public CheckBox selectCheckBox;
    }
}
