/*
 * Shows voice-note entries in a RecyclerView, one row per Voice with a fixed icon, its name, its
 * size and a checkbox. A checkbox tap writes the new state into the Voice itself, so the selection
 * is kept in the list rather than in the row, and then notifies the listener. The listener field
 * is static, so all VoiceAdapter instances share it and the latest setListener call replaces it
 * for every one of them.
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
import com.ixtavik.boost.cleaner.whatsappclean.entity.Voice;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Voice> voices;
    public Context context;
    public static MyListener listener;
    public void setListener(MyListener listener) {
        VoiceAdapter.listener = listener;
    }

    public VoiceAdapter(List<Voice> voices, Context context) {
        this.voices = voices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns MyViewHolder, so this check passes for every row it
        // builds.
        if (holder instanceof MyViewHolder) {
            Voice voice = voices.get(position);
            // Text comes straight from the Voice; formatFileSize turns the byte count into a short
            // unit string for the context's locale, such as a kB or MB value.
            Glide.with(context).load(R.drawable.icon_whatsapp_end_audio).centerCrop().into(((MyViewHolder) holder).mIcon);
            ((MyViewHolder) holder).mTvName.setText(voice.getName());
            ((MyViewHolder) holder).mTvSize.setText(Formatter.formatFileSize(context, voice.getSize()));
            // The check state is set from the Voice on every bind because a recycled row still
            // carries the previous item's checkbox state.
            new TouchRect(((MyViewHolder) holder).mCbBox, 200);
            ((MyViewHolder) holder).mCbBox.setChecked(voice.isCheck());
            ((MyViewHolder) holder).mCbBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    // The click result is stored only in the Voice; setList takes no arguments and
                    // carries no detail of which row changed.
                    voices.get(position).setCheck(cb.isChecked());
                    if (listener!=null){
                        listener.setList();
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still lets the row use its layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_voice_audio_doc_junk, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public TextView mTvName;
        public TextView mTvSize;
        public CheckBox mCbBox;
        public RelativeLayout mRlShowCb;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_whats_show_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_whats_show_name);
            mTvSize = (TextView) itemView.findViewById(R.id.tv_whats_show_size);
            mCbBox = (CheckBox) itemView.findViewById(R.id.cb_check_whats);
            mRlShowCb = (RelativeLayout) itemView.findViewById(R.id.rl_showcb);
        }
    }
}
