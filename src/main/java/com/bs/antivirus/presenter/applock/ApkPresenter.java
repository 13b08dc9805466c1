/*
 * Finds .apk files on the device, builds a list of MyFile items for the view, deletes the items
 * the user has checked and opens the system installer for chosen files. loadData runs a two-step
 * RxJava chain: the source scans for paths and stores them in the path field, then the map step
 * turns those paths into MyFile items through FileUtilsAPK callbacks. deleteApk and installApk
 * work on the list the view hands back, reading each item's path and, for deletion, its ischeck
 * flag. Results reach the view through the static accessors, each of which returns the same mView.
 */
package com.bs.antivirus.presenter.applock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bs.antivirus.base.BaseView;
import com.bs.antivirus.base.RxPresenter;
import com.bs.antivirus.contract.applock.ApkContract;
import com.bs.antivirus.model.bean.applock.MyFile;
import com.bs.antivirus.util.RxUtil;
import com.bs.antivirus.util.fullscan.FileUtilsAPK;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApkPresenter extends RxPresenter<ApkContract.View>  implements ApkContract.Presenter {
    /**
     * Paths from the latest scan; set by the source in loadData and read by its map step, which
     * runs after the emission, so the field is already filled.
     */
    public List<String> path;

    @Inject
    public ApkPresenter() {
    }

    // Static accessors to the presenter's view, used from the anonymous callbacks below.
    public static BaseView getView(ApkPresenter presenter) {
        return presenter.mView;
    }

    public static BaseView getViewOnError(ApkPresenter presenter) {
        return presenter.mView;
    }

    public static BaseView getViewOnEmpty(ApkPresenter presenter) {
        return presenter.mView;
    }

    public static BaseView getViewOnDelete(ApkPresenter presenter) {
        return presenter.mView;
    }


    @Override
    public void loadData(final Context context) {
        Flowable<List<String>> flowable = Flowable.create(new FlowableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<String>> e) throws Exception {
                path = FileUtilsAPK.getSpecificTypeOfFile(context, new String[]{".apk"});
                // The map step receives this same list as strings and reads it again through the
                // path field.
                e.onNext(path);
            }
        }, BackpressureStrategy.BUFFER);
        Flowable<List<MyFile>> mapped = flowable.map(new Function<List<String>, List<MyFile>>() {
            @Override
            public List<MyFile> apply(@NonNull List<String> strings) throws Exception {
                final List<MyFile> result = new ArrayList<>();
                // An empty scan reaches the view as the empty result list through the subscriber
                // below, on the main thread.
                if (strings.size() != 0) {
                    // Each onUpdate replaces result with the latest partial list, and onUpdateEnd
                    // replaces it with the final one, so the returned list holds whatever the last
                    // callback delivered before getMyfile returned.
                    FileUtilsAPK.getMyfile(path, context, new FileUtilsAPK.OnDataListenerApk() {
                        @Override
                        public void onUpdate(List<MyFile> list) {
                            if (result != null) {
                                result.clear();
                                result.addAll(list);
                            }
                        }

                        @Override
                        public void onUpdateEnd(List<MyFile> list) {
                            // An extra MyFile built with 1 goes at index 3 when there are at least
                            // three items, else at the end. With 5 files it becomes the fourth of
                            // 6 items; with 2 files it is appended as the third; an empty list
                            // gets nothing.
                            if (list.size() >= 3) {
                                MyFile myFile = new MyFile(1);
                                list.add(3, myFile);
                            } else if (list.size() >= 1) {
                                MyFile myFile = new MyFile(1);
                                list.add(myFile);
                            }
                            if (result != null) {
                                result.clear();
                                result.addAll(list);
                            }
                        }
                    });
                }
                return result;

            }
        });
        // Errors thrown by the scan or the mapping go to loadDataError instead of
        // loadDataCompleted.
        addSubscribe(mapped.compose(RxUtil.<List<MyFile>>rxSchedulerHelper())
            .subscribe(new Consumer<List<MyFile>>() {
                @Override
                public void accept(List<MyFile> myFiles) throws Exception {
                    ((ApkContract.View) getView(ApkPresenter.this)).loadDataCompleted(myFiles);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ((ApkContract.View) getViewOnError(ApkPresenter.this)).loadDataError();
                }
            }));
    }

    /**
     * 删除安装包
     *
     * @param filesList
     */
    @Override
    public void deleteApk(Context mContext, final List<MyFile> filesList) {
        Flowable<Boolean> flowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> e) {
                // With a null list nothing is emitted, so deleteApkCompleted is not called.
                if (filesList != null) {
                    int size = filesList.size();
                    for (int i = 0; i < size; i++) {
                        MyFile f = filesList.get(i);
                        // Only checked items are removed; the return value of delete is not read,
                        // so a file that fails to delete still leads to the completion callback.
                        if (f.ischeck) {
                            new File(f.getFilePath()).delete();
                        }
                    }
                    // Emitted once after the whole loop, so the view hears one completion per
                    // call.
                    e.onNext(true);
                }
            }

        }, BackpressureStrategy.BUFFER);

        addSubscribe(flowable.compose(RxUtil.<Boolean>rxSchedulerHelper()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                ((ApkContract.View) getViewOnDelete(ApkPresenter.this)).deleteApkCompleted();
            }
        }, new Consumer<Throwable>() {
            // Errors are dropped here, so a failed deletion gives the view no callback.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));


    }

    /**
     * 安装安装包
     *
     * @param mContext
     * @param filesList
     */
    @Override
    public void installApk(Context mContext, List<MyFile> filesList) {
        // Each existing file starts its own installer activity, so several files open several
        // installer screens in turn; missing paths are skipped.
        if (filesList != null) {
            for (int i = 0; i < filesList.size(); i++) {
                // A failure for one file is swallowed by the catch, so the loop goes on to the
                // next file.
                try {
                    if (new File(filesList.get(i).getFilePath()).exists()) {
                        // A file:// Uri throws FileUriExposedException from API 24, so the file
                        // goes through AndPermission's FileProvider with read permission.
                        Uri uri = AndPermission.getFileUri(mContext, new File(filesList.get(i).getFilePath()));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets a non-Activity context start the installer, and the read
                        // grant lets the installer open the content Uri.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
