/*
 * Shows a list of Audio entries as rows with a fixed icon, the entry's name, its formatted size
 * and a checkbox. Row positions map one to one onto list indexes, with no header row. A checkbox
 * tap writes the new state into that Audio's check flag and then calls setList() on the shared
 * static listener, if one is set, so the owning screen can react to the changed selection.
 */
package com.ixtavik.boost.cleaner.whatsappclean.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.TouchRect;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Audio;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class AudioAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so the caller's list and the check flags written here are the same data,
     * and its size is the row count.
     */
    public List<Audio> audios;
    /**
     * Static, so one listener is shared by every AudioAdapter instance, and the last setListener
     * call wins.
     */
    public static MyListener listener;

    public AudioAdapter(List<Audio> audios, Context context) {
        this.audios = audios;
        this.context = context;

    }

    @Override
    public int getItemCount() {

        // There is no extra ad row here, so an empty list gives zero rows.
        return audios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // getItemViewType is not overridden, so every holder is a MyViewHolder and position is
            // used directly as the list index.
            Audio audio = audios.get(position);
            Glide.with(context)
                    .load(R.drawable.icon_advanced_image)
                    .centerCrop()
                    .into(((MyViewHolder) holder).mIcon);
            ((MyViewHolder) holder).mTvName.setText(audio.getName());
            ((MyViewHolder) holder).mTvSize.setText(Formatter.formatFileSize(context, audio.getSize()));
            new TouchRect(((MyViewHolder) holder).mCbBox, 200);
            ((MyViewHolder) holder).mCbBox.setChecked(audio.isCheck());
            (((MyViewHolder) holder).mCbBox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    // The CheckBox has already toggled itself, so isChecked() is the new state,
                    // stored at the position captured when this row was bound.
                    audios.get(position).setCheck(cb.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_voice_audio_doc_junk, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        //布局
        public RelativeLayout mRlShowCb;
        public ImageView mIcon;
        public TextView mTvName;
        public TextView mTvSize;
        public CheckBox mCbBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            mIcon = (ImageView) itemView.findViewById(R.id.iv_whats_show_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_whats_show_name);

            mTvSize = (TextView) itemView.findViewById(R.id.tv_whats_show_size);
            mCbBox = (CheckBox) itemView.findViewById(R.id.cb_check_whats);
            mRlShowCb = (RelativeLayout) itemView.findViewById(R.id.rl_showcb);


        }


    }

    /**
     * Assigns the static field, so this replaces the listener for all instances.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
