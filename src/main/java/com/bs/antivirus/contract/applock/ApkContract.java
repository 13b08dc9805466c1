/*
 * Contract between a list of MyFile entries and its presenter. loadData answers with
 * loadDataCompleted or loadDataError, deleteApk answers with deleteApkCompleted, and installApk
 * has no callback.
 */
package com.bs.antivirus.contract.applock;

import android.content.Context;

import com.bs.antivirus.base.BaseView;
import com.bs.antivirus.model.bean.applock.MyFile;

import java.util.List;

public interface ApkContract {

    interface View extends BaseView {
        void loadDataCompleted(List<MyFile> list);

        void loadDataError();

        void deleteApkCompleted();
    }

    interface Presenter {
        void loadData(Context context);

        void deleteApk(Context context, List<MyFile> list);

        void installApk(Context context, List<MyFile> list);
    }
}
