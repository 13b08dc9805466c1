/*
 * Contract between the junk-clean screen and JunkCleanPresenter. During a scan the view gets the
 * path being scanned and the running total. At the end it gets the found junk as one tree per
 * group, and cleanJunk answers with cleanFinish.
 */
package com.bs.antivirus.contract.clean;

import android.app.Activity;

import com.bs.antivirus.base.BaseView;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;

import java.util.List;

/**
 * 垃圾清理
 */
public interface JunkCleanContract {

    interface View extends BaseView {
        void scanFile(String path);

        void scanFinish(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees);

        /**
         * setJunkSize and setCleanUnit get the two text halves of one size; setCacheSize gets the
         * same size as a number.
         */
        void setJunkSize(String cleanSize);

        void setCleanUnit(String unit);

        void setCacheSize(long cacheSize);

        void cleanFinish();
    }

    interface Presenter {
        void getScanData(Activity activity);

        void stopScan();

        void cleanJunk(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees, long cacheSize);
    }
}
