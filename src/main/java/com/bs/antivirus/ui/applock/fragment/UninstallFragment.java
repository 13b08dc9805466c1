/*
 * Lists installed apps as Appli entries so the user can pick some to uninstall, and shows details
 * for one app on tap. initData sets up the list, asks the presenter to load, and builds the
 * reusable remove dialog. The contract callbacks (loadDataBegin, loadDataCompleted, loadDataEnd,
 * compareCompleted, setOrderBg, deleteAppCompleted) then update the progress bar, header, list and
 * remove button. mAppliList is the fragment's copy of the loaded entries and is what the sort
 * clicks hand to the presenter. The adapter's own lists drive the remove dialog, the delete
 * request and the cleanup after deletion.
 */
package com.bs.antivirus.ui.applock.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavilio.minicleaner.AppCacheUtils;
import com.quavilio.minicleaner.Firebase;
import com.quavilio.minicleaner.ad.AdFullControl;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.bs.antivirus.base.BaseFragment;
import com.bs.antivirus.contract.applock.UnistanllContract;
import com.bs.antivirus.presenter.applock.UninstallPresenter;
import com.bs.antivirus.ui.applock.adapter.RemoveAppDialogAdapter;
import com.bs.antivirus.ui.applock.adapter.UninstallAdapter;
import com.bs.antivirus.util.FileFormatUtil;
import com.bs.antivirus.widget.applock.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Takes clicks from three sources: adapter row and checkbox callbacks, the remove dialog's Cancel
 * and Confirm through onClick, and the sort and remove views through onViewClicked.
 */
public class UninstallFragment extends BaseFragment<UninstallPresenter> implements UnistanllContract.View, UninstallAdapter.OnItemClickListener, View.OnClickListener  {
    public static final String TAG = "UninstallFragment";
    @BindView(R.id.tv_showas)
    public TextView mTvShowas;
    @BindView(R.id.ll_sort_date)
    public LinearLayout mLlSortDate;
    @BindView(R.id.ll_sort_size)
    public LinearLayout mLlSortSize;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.iv_nomatcher)
    public ImageView mIvNomatcher;
    @BindView(R.id.process_pb_loadingfm)
    public ProgressBarCircularIndeterminate mPbLoading;
    @BindView(R.id.bt_remove)
    public Button mBtRemove;
    @BindView(R.id.iv_sort_date)
    public ImageView mIvSortDate;
    @BindView(R.id.iv_sort_size)
    public ImageView mIvSortSize;
    /**
     * Created empty in initData and refilled by loadDataCompleted. loadDataEnd inserts a type 1
     * entry into it, and the sort clicks pass it to the presenter.
     */
    public List<Appli> mAppliList;
    public UninstallAdapter mAdapter;
    public RemoveAppDialogAdapter mDialogAdapter;
    /**
     * Built once in initdialog and shown again on each remove click. onDestroyView dismisses it
     * and sets it to null.
     */
    public AlertDialog mDialog;
    public AlertDialog mDialogAppInfo;
    /**
     * These four views belong to the remove dialog and are assigned in getDialog, so they stay
     * null until initdialog has run.
     */
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView mTvDialog;
    public RecyclerView mRvDialog;
    /**
     * Set by the members injector before use and passed to the presenter's loadData.
     */
    @Inject
    public AppCacheUtils appCacheUtils;
    @BindView(R.id.head_ctr)
    public LinearLayout head_ctr;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uninstall;
    }


    @Override
    public void initData() {
        // mAppliList must exist before the load callbacks run, because loadDataCompleted adds to
        // it.
        mAppliList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(manager);
        // The adapter starts with no data; the load callbacks fill it through addData.
        mAdapter = new UninstallAdapter(mContext, null);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
        mPresenter.loadData(mContext,appCacheUtils);
        // Builds the remove dialog after the load request. setDialogDate and onClick depend on the
        // fields this sets.
        initdialog(mContext);
    }
    /**
     * Fills the remove dialog with the given entries: the header count first, then the dialog
     * adapter's rows. initdialog must have run, or mTvDialog and mDialogAdapter are null.
     */
    public void setDialogDate(List<Appli>Applist,Context context){

        setDialogmsg(Applist);
        mDialogAdapter.addData(Applist);

    }
    public void setDialogmsg(List<Appli>Applist){

        // The list size goes into the header string as text, so three entries give "3".
        String msg= String.format(getResources().getString(R.string.dialog_header_app),""+Applist.size());
        mTvDialog.setText(msg);

    }
    /**
     * Shows the app count and total size in the header. For example, sizes 1024 and 2048 give a
     * count of "2" and the formatted 3072. An empty list shows "0" and the formatted 0. The ad row
     * (type 1) is not counted.
     */
    private void setTotalSize(List<Appli> list) {

        String str;
        long sum = 0;
        int count = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sum += list.get(i).Size;
                // Only the count skips type 1 entries; the sum adds the Size of every entry.
                if (list.get(i).type != 1) count++;
            }
            str = String.format(getResources().getString(R.string.app_header_antivirus), "" + count, FileFormatUtil.fileFormatString(sum));
        } else {
            str = String.format(getResources().getString(R.string.app_header_antivirus), 0+"", FileFormatUtil.fileFormatString(0L));
        }
        mTvShowas.setText(str);
    }


    @Override
    public void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void loadDataBegin() {

        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataCompleted(List<Appli> list) {
        // A fresh load means nothing is checked yet, so the remove button below goes back to
        // disabled with its default text.
        mPbLoading.setVisibility(View.GONE);
        if (mAppliList!=null){
            mAppliList.clear();
        }
        // A null list leaves mAppliList empty, and the header then shows a count of 0.
        if (list != null) mAppliList.addAll(list);

        setTotalSize(mAppliList);
        mBtRemove.setEnabled(false);
        mBtRemove.setText(R.string.remove_app_default);

        // An empty or null result hides the list and shows the no-match image instead.
        if (mAdapter != null && list != null&&list.size()>0) {
            mRv.setVisibility(View.VISIBLE);
            mIvNomatcher.setVisibility(View.GONE);
            mAdapter.addData(list);
        } else {
            mRv.setVisibility(View.GONE);
            mIvNomatcher.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataEnd() {
        // An extra entry of type 1 goes after the third app, or at the end of a shorter list
        if(mAppliList.size()>=3){
            mAppliList.add(3,new Appli(1));
        }else if(mAppliList.size()>=1){
            mAppliList.add(new Appli(1));
        }
        if (mAdapter != null) {
            Log.e(TAG, "loadDataEnd: asda" );
            // The adapter receives the whole list, type 1 entry included, and notifyDataSetChanged
            // redraws every row.
            mAdapter.addData(mAppliList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void compareCompleted(List<Appli> list) {
        if (mAdapter != null) {
            // Receives the sorted list from a sort request and gives it to the adapter.
            mAdapter.addData(list);
        }
    }

    @Override
    public void setOrderBg(String order) {
        // A null or empty order leaves both backgrounds as they are. Any value other than "date"
        // highlights the size option.
        if (TextUtils.isEmpty(order)) return;
        if (order.equals("date")) {
            mLlSortDate.setBackgroundResource(R.drawable.check_sort_shape);
            mLlSortSize.setBackgroundResource(R.drawable.un_check_sort_shape);
        } else {
            mLlSortDate.setBackgroundResource(R.drawable.un_check_sort_shape);
            mLlSortSize.setBackgroundResource(R.drawable.check_sort_shape);
        }
    }

    @Override
    public void onItemClick(int position, Appli data) {
        showDialog(mContext, data);
    }

    /**
     * Builds a new details dialog on every tap and replaces the previous reference in
     * mDialogAppInfo.
     */
    private void showDialog(Context context, Appli data) {
        mDialogAppInfo = null;
        AlertDialog.Builder appInfoDialogBuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.appinfo_layout_antivirus, null);

        ImageView iv_showicon = view.findViewById(R.id.iv_showicon);
        TextView iv_showname = view.findViewById(R.id.iv_showname);
        TextView tv_showpackage = view.findViewById(R.id.tv_showpackage);
        TextView tv_diaog_version = view.findViewById(R.id.tv_diaog_version);
        TextView tv_dialog_codesize = view.findViewById(R.id.tv_dialog_codesize);
        TextView tv_dialog_cachesize = view.findViewById(R.id.tv_dialog_cachesize);
        TextView tv_dialog_datasize = view.findViewById(R.id.tv_dialog_datasize);
        LinearLayout size_linearLayout = view.findViewById(R.id.size_linearlayout);

        // On API 26 and above the size rows are hidden. The size texts below are still filled in,
        // just not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            size_linearLayout.setVisibility(View.GONE);
        }

        iv_showicon.setImageDrawable(data.pic);
        iv_showname.setText(data.appName);
        tv_showpackage.setText(data.packName);
        tv_diaog_version.setText(data.versionName + "");
        tv_dialog_codesize.setText(FileFormatUtil.fileFormatString(data.codesize));
        tv_dialog_cachesize.setText(FileFormatUtil.fileFormatString(data.cachesize));
        tv_dialog_datasize.setText(FileFormatUtil.fileFormatString(data.datasize));

        // A positive button with a null listener only closes the dialog.
        appInfoDialogBuilder.setPositiveButton(R.string.confirm, null);
        mDialogAppInfo = appInfoDialogBuilder.create();
        mDialogAppInfo.setView(view, 0, 0, 0, 0);

        // Showing a dialog for a missing or finishing activity fails, so the dialog is only shown
        // while the activity is alive.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mDialogAppInfo.show();
        }
    }

    @Override
    public void onCheckBoxClick(List<Appli> list) {

        // The button is enabled only while the list is non-empty. For example, sizes 1024 and 2048
        // give the text with "2" and the formatted 3072.
        if (list.size() == 0) {
            mBtRemove.setEnabled(false);
            mBtRemove.setText(R.string.remove_app_default);
        } else {
            mBtRemove.setEnabled(true);
            long sum = 0;
            for (int i = 0; i < list.size(); i++) {
                sum += list.get(i).Size;
            }
            String size = String.format(getResources().getString(R.string.manager_clean_app), "" + list.size(), FileFormatUtil.fileFormatString(sum));
            mBtRemove.setText(size);
        }
    }

    @OnClick({R.id.ll_sort_date, R.id.ll_sort_size, R.id.bt_remove,R.id.ll_bottom})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_sort_date:
                mPresenter.compareByDate(mContext,mAppliList,mIvSortDate);
                break;
            // Clicks on ll_bottom are caught here and do nothing.
            case R.id.ll_bottom:
                break;
            case R.id.ll_sort_size:
                mPresenter.compareBySize(mContext,mAppliList,mIvSortSize);
                break;

            case R.id.bt_remove:
                // The dialog opens only when the adapter's getList is non-empty, but showAd and
                // the analytics event below run on every click.
                if (mAdapter.getList().size() > 0) {
                    setDialogDate(mAdapter.getList(), mContext);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mDialog.show();
                    }
                }
                AdFullControl.AppManagerActivityUninstallButton.showAd();
                Firebase.getInstance(view.getContext()).logEvent("appmanager_\u754c\u9762_\u70b9\u51fb_\u5378\u8f7d");
                break;
        }
    }

    /**
     * Inflates the remove dialog and, along the way, stores its header, buttons and RecyclerView
     * in fields. Cancel and Confirm are routed to onClick.
     */
    public AlertDialog getDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_antivirus, null);
        mTvDialog = view.findViewById(R.id.tv_dia_appmsg);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        mRvDialog = (RecyclerView) view.findViewById(R.id.rv_dialog);
        AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        return dialog;
    }

    public void initdialog(Context context) {
        mDialogAdapter = new RemoveAppDialogAdapter(context, null);
        // getDialog must run before the next line, because it is what assigns mRvDialog.
        mDialog = getDialog(context);
        mRvDialog.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvDialog.setAdapter(mDialogAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (mAdapter != null) {
                    // The adapter's getList goes to deleteApp, and the dialog closes at once
                    // without waiting; the list is cleaned up later in deleteAppCompleted.
                    mPresenter.deleteApp(mContext,mAdapter.getList());

                }
                mDialog.dismiss();
                Firebase.getInstance(v.getContext()).logEvent("appmanager_\u754c\u9762_\u786e\u5b9a_\u5378\u8f7d");
                break;
        }

    }

    /**
     * Removes every checked entry from the adapter's list data, refreshes the rows, recomputes the
     * header from what remains, and resets the remove button because no entry is left checked.
     */
    @Override
    public void deleteAppCompleted() {

        // An explicit iterator lets entries be removed during the walk; removing through the list
        // inside a for-each loop would throw ConcurrentModificationException.
        Iterator<Appli> i = mAdapter.getListData().iterator();
        while (i.hasNext()) {
            Appli s = i.next(); // must be called before you can call i.remove()
            if (s.isCheck) {
                i.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
        setTotalSize(mAdapter.getListData());
        mBtRemove.setEnabled(false);
        mBtRemove.setText(R.string.remove_app_default);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when its view goes away leaks its window, so any open dialog is
        // dismissed before the references are cleared.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        if (mDialogAppInfo != null) {
            if (mDialogAppInfo.isShowing()) {
                mDialogAppInfo.dismiss();
            }
            mDialogAppInfo = null;
        }
    }

}
