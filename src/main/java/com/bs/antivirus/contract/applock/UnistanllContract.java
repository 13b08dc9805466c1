/*
 * Contract between the uninstall list and UninstallPresenter. loadData brackets its results
 * between loadDataBegin and loadDataEnd, and loadDataCompleted may arrive more than once in
 * between. Each compare method re-sorts the list, sets the arrow in the given ImageView and
 * answers through compareCompleted.
 */
package com.bs.antivirus.contract.applock;

import android.content.Context;
import android.widget.ImageView;

import com.quavilio.minicleaner.AppCacheUtils;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.bs.antivirus.base.BaseView;

import java.util.List;

public interface UnistanllContract {

    interface View extends BaseView {
        void loadDataBegin();

        void loadDataCompleted(List<Appli> list);

        void loadDataEnd();

        void compareCompleted(List<Appli> list);

        /**
         * Receives "date" or "size" from UninstallPresenter, naming the sort just chosen.
         */
        void setOrderBg(String order);

        void deleteAppCompleted();
    }

    interface Presenter {
        void loadData(Context context, AppCacheUtils appCacheUtils);

        void compareByDate(Context context, List<Appli> list, ImageView imageView);

        void compareBySize(Context context, List<Appli> list, ImageView imageView);

        void deleteApp(Context context, List<Appli> list);
    }
}
