/*
 * Lists Document entries behind a single native ad row. getItemViewType marks position 0 as the
 * ad, so onCreateViewHolder inflates the ad layout for it and the shared junk-item layout for
 * every other row. Binding fills the ad slot through AdNativeControl or shows document p - 1 at
 * position p with an icon, name, formatted size and checkbox. A checkbox tap stores the state with
 * setIscheck and then calls setList() on the static listener, if set.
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
import com.ixtavik.boost.cleaner.whatsappclean.entity.Document;
import com.ixtavik.boost.cleaner.whatsappclean.interfacemy.MyListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class DocumentAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so check flags written here are visible to whoever passed the list in.
     */
    public List<Document> documents;
    /**
     * Position 0 only; any other view type is built as a document row.
     */
    public final int VIEWTYPE_AD = 1000;
    public final int VIEWTYPE_DOCUMENT = 1001;
    /**
     * Static, so every DocumentAdapter instance shares one listener and the last setListener call
     * wins.
     */
    public static MyListener listener;

    public DocumentAdapter(List<Document> documents, Context context) {
        this.documents = documents;
        this.context = context;

    }

    @Override
    public int getItemCount() {

        // The +1 is the ad row, so an empty list still shows the ad alone.
        return documents.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {//文档
            // Skips the ad row, so position 2 shows document 1.
            final int index = position -1;
            final Document document = documents.get(index);
            Glide.with(context)
                    .load(R.drawable.icon_advanced_doc)
                    .centerCrop()
                    .into(((MyViewHolder) holder).mIcon);
            ((MyViewHolder) holder).mTvName.setText(document.getName());
            ((MyViewHolder) holder).mTvSize.setText(Formatter.formatFileSize(context, document.getSize()));
            new TouchRect(((MyViewHolder) holder).mCbBox, 200);
            ((MyViewHolder) holder).mCbBox.setChecked(document.ischeck());
            (((MyViewHolder) holder).mCbBox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    // Uses the index fixed at bind time, and by now the CheckBox has already
                    // toggled, so isChecked() is the new state.
                    documents.get(index).setIscheck(cb.isChecked());
                    if (listener != null) {
                        listener.setList();
                    }
                }
            });
        } else if (holder instanceof AdHolder) {
            // Only position 0 binds here, and null is passed as the second argument.
            AdNativeControl.DetailPage.showAd(((AdHolder) holder).adFrame,null);
        }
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
        return VIEWTYPE_DOCUMENT;
    }

    /**
     * Writes the static field, so this affects all instances.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }
}
