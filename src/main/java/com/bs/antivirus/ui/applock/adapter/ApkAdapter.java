/*
 * RecyclerView adapter over a list of MyFile that mixes file rows and ad rows, telling them apart
 * by each item's type field. Check box taps write straight into the MyFile objects, and getList
 * later reads those flags back, so the selection lives in the data rather than in the views.
 * getStatus turns a file's install state and version into a string resource for each row.
 */
package com.bs.antivirus.ui.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.ad.AdNativeControl;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.antivirus.util.FileFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of APK files (type 0) with an ad row (type 1): icon, name, version, size, installed state
 * and a check box.
 */
public class ApkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * May be null until addData runs, and getItemCount then reports 0.
     */
    public List<MyFile> mList;

    public ApkAdapter(Context context, List<MyFile> list) {
        mContext = context;
        mList = list;
    }

    public void addData(List<MyFile> list) {
        // The caller's list becomes the backing list, so later changes the caller makes to it show
        // up on the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * The checked files, without ad rows.
     */
    public List<MyFile> getList() {
        List<MyFile> checked = new ArrayList<>();
        if (mList != null) {
            for (MyFile f : mList) {
                if (f.type != 1 && f.ischeck) {
                    checked.add(f);
                }
            }
        }
        return checked;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 is built as a file row in onCreateViewHolder.
        return mList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Ad rows reuse UninstallAdapter's holder and the native-ad layout.
            return new UninstallAdapter.AdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ad_native, parent, false));
        }
        return new ApkHolder(LayoutInflater.from(mContext).inflate(R.layout.item_apk_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UninstallAdapter.AdHolder) {
            // Ad rows bind no MyFile data; the native ad is placed in the holder's frame.
            AdNativeControl.DetailPage.showAd(((UninstallAdapter.AdHolder) holder).flAd, null);
            return;
        }
        final MyFile f = mList.get(position);
        final ApkHolder h = (ApkHolder) holder;
        if (f.apk_icon != null) {
            h.ivIcon.setImageDrawable(f.apk_icon);
        } else {
            // Files without an icon fall back to the default launcher image.
            h.ivIcon.setImageResource(R.mipmap.ic_default_launcher);
        }
        h.tvName.setText(f.name);
        // A version of 1.2 shows as V1.2, and a null version shows as an empty string rather than
        // "Vnull".
        h.tvVersion.setText(f.version == null ? "" : "V" + f.version);
        h.tvSize.setText(FileFormatUtil.fileFormatString(f.size));
        // getStatus returns a resource id, so this is the int overload of setText, which looks up
        // the string.
        h.tvStatus.setText(getStatus(f));
        h.cb.setChecked(f.ischeck);
        // An OnClickListener fires only on user taps, so the setChecked call above on a recycled
        // view does not change the model; each tap copies the new state into the MyFile.
        h.cb.setOnClickListener(v -> f.ischeck = h.cb.isChecked());
    }

    /**
     * Installed with the same version, installed with another version, or not installed.
     */
    public int getStatus(MyFile f) {
        if (!f.isInstalled) {
            return R.string.apk_not_installed;
        }
        try {
            String installed = mContext.getPackageManager().getPackageInfo(f.packagename, 0).versionName;
            // TextUtils.equals is null-safe. A file at version 2.0 with 1.9 installed gives the
            // other-version text, and two null versions count as equal.
            return TextUtils.equals(installed, f.version) ? R.string.apk_installed : R.string.apk_other_version;
        } catch (PackageManager.NameNotFoundException e) {
            return R.string.apk_installed;
        }
    }

    public static class ApkHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvVersion;
        public TextView tvSize;
        public TextView tvStatus;
        public CheckBox cb;

        public ApkHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_apk_icon);
            tvName = itemView.findViewById(R.id.tv_apk_name);
            tvVersion = itemView.findViewById(R.id.tv_apk_version);
            tvSize = itemView.findViewById(R.id.tv_apk_size);
            tvStatus = itemView.findViewById(R.id.tv_apk_status);
            cb = itemView.findViewById(R.id.cb_apk);
        }
    }
}
