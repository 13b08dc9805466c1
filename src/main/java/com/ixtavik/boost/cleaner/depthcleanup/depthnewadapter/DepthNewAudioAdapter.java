/*
 * Lists scanned audio files in a RecyclerView, with a native ad fixed at position 0 and one row
 * per DepthAudio after it. Positions are offset by one throughout. getItemViewType marks position
 * 0 as the ad, onCreateViewHolder inflates the ad or row layout by that type, and onBindViewHolder
 * maps position p to list index p - 1. Ticking a row's checkbox writes the state into that
 * DepthAudio and then calls the shared listener, so the owner reads selections back from the list
 * it passed in.
 */
package com.ixtavik.boost.cleaner.depthcleanup.depthnewadapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.TouchRect;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthAudio;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class DepthNewAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Static, so it is shared by every instance of this class; the last setListener call on any
     * instance replaces it for all of them.
     */
    public static MyListener listener;
    public Context context;
    public List<DepthAudio> audios;
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_ITEM = 1001;

    public DepthNewAudioAdapter(List<DepthAudio> audios, Context context) {
        this.audios = audios;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the ad. With 3 audios the count is 4, and positions 1 to 3 show
        // indices 0 to 2; an empty list still yields the single ad position.
        return audios.size() + 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            // Removes the ad offset, so position 2 reads audios.get(1); the index is also captured
            // by the click handler below.
            final int finalPosition = position - 1;
            final DepthAudio depthAudio = audios.get(finalPosition);
            // Every audio row gets the same fixed icon, not artwork from the file.
            Glide.with(context).load(R.drawable.icon_advanced_audio).centerCrop().into(((MyViewHolder) holder).mIcon);
            ((MyViewHolder) holder).mTvName.setText(depthAudio.getName());
            ((MyViewHolder) holder).mTvSize.setText(Formatter.formatFileSize(context, depthAudio.getSize()));
            new TouchRect(((MyViewHolder) holder).mCbBox, 200);
            ((MyViewHolder) holder).mCbBox.setChecked(depthAudio.isCheck());
            ((MyViewHolder) holder).mCbBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbCheck = (CheckBox) v;
                    // By the time the click fires, the checkbox has already toggled, so its
                    // current state is the new selection.
                    audios.get(finalPosition).setCheck(cbCheck.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        }else if (holder instanceof AdHolder){
            // Fills the ad container each time the ad row is bound.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).flAd,null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than VIEWTYPE_AD, including an unexpected value, gets an audio row.
        if (i != VIEWTYPE_AD) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_voice_audio_doc_junk, viewGroup, false);
            return new MyViewHolder(rootView);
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public TextView mTvName;
        public TextView mTvSize;
        public CheckBox mCbBox;
        public RelativeLayout mRlShowCb;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.iv_whats_show_icon);
            mTvName = itemView.findViewById(R.id.tv_whats_show_name);
            mTvSize = itemView.findViewById(R.id.tv_whats_show_size);
            mCbBox = itemView.findViewById(R.id.cb_check_whats);
            mRlShowCb = itemView.findViewById(R.id.rl_showcb);

        }

    }

    public void setListener(MyListener myListener){
        listener = myListener;
    }

    public int getItemViewType(int position) {
        // Only the first position is the ad; every later position is an audio row.
        if (position == 0) return VIEWTYPE_AD;
        return VIEWTYPE_ITEM;
    }

}
