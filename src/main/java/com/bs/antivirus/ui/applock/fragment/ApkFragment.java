/*
 * Fragment view for APK files that works with ApkPresenter through a contract. initData wires the
 * list and buttons, then asks the presenter to load once storage permission is held. The presenter
 * answers through loadDataCompleted, loadDataError or deleteApkCompleted. Selection state lives in
 * the adapter's MyFile objects, which both buttons hand to the presenter. The progress bar shows
 * until the first answer, and showEmpty swaps the list for the empty image.
 */
package com.bs.antivirus.ui.applock.fragment;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.minicleaner.PermissionUtil;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.base.BaseFragment;
import com.bs.antivirus.contract.applock.ApkContract;
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.antivirus.presenter.applock.ApkPresenter;
import com.bs.antivirus.ui.applock.adapter.ApkAdapter;
import com.bs.antivirus.widget.applock.ProgressBarCircularIndeterminate;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the APK files found on storage. Install opens the installer for each checked file, Clean
 * deletes the checked files.
 */
public class ApkFragment extends BaseFragment<ApkPresenter> implements ApkContract.View, View.OnClickListener {
    public RecyclerView mRv;
    public ImageView mIvNomatcher;
    public ProgressBarCircularIndeterminate mPbLoading;
    public ApkAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apk;
    }

    @Override
    public void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    public void initData() {
        View view = getView();
        mRv = view.findViewById(R.id.rv_apk);
        mIvNomatcher = view.findViewById(R.id.iv_apk_nomatcher);
        mPbLoading = view.findViewById(R.id.pb_apk);
        view.findViewById(R.id.bt_apk_install).setOnClickListener(this);
        view.findViewById(R.id.bt_apk_clean).setOnClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with a null list; the adapter reports zero rows until loadDataCompleted supplies
        // data.
        mAdapter = new ApkAdapter(mContext, null);
        mRv.setAdapter(mAdapter);
        // The MediaStore query for .apk files needs the storage permission.
        if (PermissionUtil.checkExternalStoragePermission(mContext)) {
            mPresenter.loadData(mContext);
        } else {
            // Request code 1 is not checked in onRequestPermissionsResult, which reacts to any
            // result delivered to this fragment.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtil.checkRequestExternalStoragePermissionResult(permissions, grantResults)) {
            mPresenter.loadData(mContext);
        } else {
            // A denied permission ends loading the same way as a failed load: the spinner is
            // hidden and the empty image is shown.
            loadDataError();
        }
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void loadDataCompleted(List<MyFile> list) {
        mPbLoading.setVisibility(View.GONE);
        mAdapter.addData(list);
        // The emptiness check reads the adapter after addData, so a null list and an empty list
        // both show the empty image.
        showEmpty(mAdapter.getItemCount() == 0);
    }

    @Override
    public void loadDataError() {
        mPbLoading.setVisibility(View.GONE);
        showEmpty(true);
    }

    /**
     * Drops the deleted rows, and the ad row too when no file is left.
     */
    @Override
    public void deleteApkCompleted() {
        Iterator<MyFile> i = mAdapter.mList.iterator();
        while (i.hasNext()) {
            if (i.next().ischeck) {
                i.remove();
            }
        }
        if (mAdapter.mList.size() == 1) {
            // Worked case: three checked files and one ad row leave one row after the loop; that
            // row is then cleared, so the count reaches 0 and the empty image shows.
            mAdapter.mList.clear();
        }
        // Rows were removed from the backing list directly, so a full refresh is needed for the
        // view to match.
        mAdapter.notifyDataSetChanged();
        showEmpty(mAdapter.getItemCount() == 0);
    }

    public void showEmpty(boolean empty) {
        mRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mIvNomatcher.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_apk_install:
                AdFullControl.AppManagerActivityInstallButton.showAd();
                // getList passes only checked file rows, so ad rows never reach the installer.
                mPresenter.installApk(mContext, mAdapter.getList());
                break;
            case R.id.bt_apk_clean:
                AdFullControl.AppManagerActivityCleanButton.showAd();
                if (mAdapter.mList != null) {
                    // Here the whole list, ad row and unchecked files included, is passed;
                    // deleteApkCompleted later drops the checked rows from this same list.
                    mPresenter.deleteApk(mContext, mAdapter.mList);
                }
                break;
        }
    }
}
