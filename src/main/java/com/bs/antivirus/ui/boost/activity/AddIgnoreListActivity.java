/*
 * Fills a ListView from a background load. The adapter is built over mProcessInfos, and the load
 * appends into that same list on the main thread before notifying. Disposing in onDestroy drops a
 * result that arrives after the screen closes.
 */
package com.bs.antivirus.ui.boost.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.base.SimpleActivity;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.ui.boost.adapter.AddIgnoreListAdapter;
import com.bs.antivirus.util.boost.ProcessInfoProvider;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加加速忽略名单：列出尚未忽略的桌面应用，点击加入名单(由适配器保存)
 */
public class AddIgnoreListActivity extends SimpleActivity {

    /**
     * Shared with the adapter by reference, and in this class it is only appended to, on the main
     * thread.
     */
    public ArrayList<ProcessInfo> mProcessInfos = new ArrayList<>();
    public AddIgnoreListAdapter mAdapter;
    public Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_ignore_list;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        ListView listView = findViewById(R.id.lv_ignore_list);
        mAdapter = new AddIgnoreListAdapter(mProcessInfos, this, listView);
        listView.setAdapter(mAdapter);
        // The load runs on the io scheduler and its result is delivered on the main thread, where
        // touching the list and adapter is allowed; errors are only printed.
        mDisposable = Single.fromCallable(() -> ProcessInfoProvider.loadAddIgnoreList(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mProcessInfos.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
