/*
 * Lists Audio and Voice entries together, behind one native ad row at the top. Position 0 always
 * gets an AdHolder filled through AdNativeControl, and every later position p shows audioVoices
 * item p - 1 with an icon, name, formatted size and checkbox. setAudioVoice rebuilds the shared
 * list in place, with audios first and voices after them. A checkbox tap writes the item's check
 * flag and then calls the static listener's setList(), if one is set.
 */
package com.ixtavik.boost.cleaner.whatsappclean.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.TouchRect;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Audio;
import com.ixtavik.boost.cleaner.whatsappclean.entity.AudioVoice;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Voice;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class AudioVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the caller's list, setAudioVoice and the check flags all act on one
     * list.
     */
    public List<AudioVoice> audioVoices;
    public Context context;

    /**
     * Static, so every AudioVoiceAdapter instance shares one listener and the last setListener
     * call wins.
     */
    public static MyListener listener;

    /**
     * Returned by getItemViewType only for position 0, and onCreateViewHolder treats any other
     * type as a content row.
     */
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_AUDIO = 1001;

    public AudioVoiceAdapter(List<AudioVoice> audioVoices, Context context) {
        this.audioVoices = audioVoices;
        this.context = context;
    }

    /**
     * Clears and refills the same list object that was passed to the constructor, so the caller's
     * list changes too, and addAll compiles only because Audio and Voice are AudioVoice subtypes.
     * Nothing here notifies the adapter, so the rows redraw only after a separate notify call.
     */
    public void setAudioVoice(List<Audio> audios, List<Voice> voices) {
        this.audioVoices.clear();
        this.audioVoices.addAll(audios);
        this.audioVoices.addAll(voices);

    }

    @Override
    public int getItemCount() {

        // One extra row for the ad, so an empty list still gives a count of 1 and shows only the
        // ad.
        return audioVoices.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_AD) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_ad_native, parent, false);
            return new AdHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_voice_audio_doc_junk, parent, false);
            return new MyViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            // Shifts past the ad row, so position 1 reads item 0 and position 3 reads item 2.
            final int index = position - 1;
            AudioVoice audioVoice = audioVoices.get(index);
            Glide.with(context)
                    .load(R.drawable.icon_advanced_audio)
                    .centerCrop()
                    .into(((MyViewHolder) holder).mIcon);
            ((MyViewHolder) holder).mTvName.setText(audioVoice.getName());
            ((MyViewHolder) holder).mTvSize.setText(Formatter.formatFileSize(context, audioVoice.getSize()));
            new TouchRect(((MyViewHolder) holder).mCbBox, 200);
            ((MyViewHolder) holder).mCbBox.setChecked(audioVoice.isCheck());
            (((MyViewHolder) holder).mCbBox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    // index is fixed when the row is bound, and the CheckBox has already toggled
                    // itself, so isChecked() is the new state.
                    audioVoices.get(index).setCheck(cb.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        } else if (holder instanceof AdHolder) {
            // Position 0 is the only AdHolder, and null is passed as the second argument.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).adFrame,null);
        }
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
        return VIEWTYPE_AUDIO;
    }

    /**
     * Assigns the static field, replacing the listener for all instances.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }

}
