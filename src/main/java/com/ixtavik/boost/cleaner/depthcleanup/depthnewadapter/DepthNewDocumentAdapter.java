/*
 * Lists scanned documents in a RecyclerView, with a native ad always at position 0 and one row per
 * DepthDocument below it. The view type decides the layout: position 0 inflates the ad container,
 * and every other position inflates a file row bound to documents at index position - 1. A
 * checkbox click stores the new state on the DepthDocument itself and then calls the static
 * listener, so selection lives in the caller's list rather than in the adapter.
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
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthDocument;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class DepthNewDocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static field: assigning it through any instance of this class changes it for every instance.
     */
    public static MyListener listener;
    public Context context;
    public List<DepthDocument> documents;
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_ITEM = 1001;

    public DepthNewDocumentAdapter(List<DepthDocument> documents, Context context) {
        this.documents = documents;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Adds the ad slot to the document count; 5 documents give 6 positions, and an empty list
        // gives just the ad.
        return documents.size() + 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // Position 1 is the first document, index 0; the shifted index is kept final for use
            // inside the click handler.
            final int finalPosition = position - 1;
            final DepthDocument depthDocument = documents.get(finalPosition);

            // The icon is a fixed drawable shared by all document rows.
            Glide.with(context).load(R.drawable.icon_advanced_doc).centerCrop().into(((MyViewHolder) holder).mIcon);
            ((MyViewHolder) holder).mTvName.setText(depthDocument.getName());
            ((MyViewHolder) holder).mTvSize.setText(Formatter.formatFileSize(context, depthDocument.getSize()));
            new TouchRect(((MyViewHolder) holder).mCbBox, 200);
            ((MyViewHolder) holder).mCbBox.setChecked(depthDocument.isCheck());
            ((MyViewHolder) holder).mCbBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cbCheck = (CheckBox) v;
                    // Reads the already-toggled checkbox state and saves it on the document at the
                    // captured index.
                    documents.get(finalPosition).setCheck(cbCheck.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        }else if (holder instanceof AdHolder){
            // The ad view is refilled on each bind of position 0.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).flAd,null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only VIEWTYPE_AD selects the ad layout; every other type falls through to the document
        // row.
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

        public MyViewHolder(View itemView) {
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

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reserved for the ad, which is why onBindViewHolder subtracts one from
        // every later position.
        if (position == 0) return VIEWTYPE_AD;
        return VIEWTYPE_ITEM;
    }

}
