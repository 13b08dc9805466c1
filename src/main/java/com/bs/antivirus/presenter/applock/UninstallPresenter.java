/*
 * Feeds the uninstall list. On Android P and above, loadData scans the installed packages itself.
 * Below P it relays AppCacheUtils callbacks through a main-thread handler and checks for a
 * detached view before each delivery. compareByDate and compareBySize each flip their own
 * direction flag, set the arrow icon, sort the caller's list in place inside a Flowable and return
 * it through compareCompleted. deleteApp only launches the system uninstall screens, and Rx work
 * goes through addSubscribe so detachView cancels it.
 */
package com.bs.antivirus.presenter.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quavilio.minicleaner.AppCacheUtils;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.bs.antivirus.base.RxPresenter;
import com.bs.antivirus.contract.applock.UnistanllContract;
import com.bs.antivirus.util.RxUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the installed user apps with their sizes, sorts them by install date or size, and starts
 * the system uninstall for the selected ones.
 */
public class UninstallPresenter extends RxPresenter<UnistanllContract.View> implements UnistanllContract.Presenter {
    /**
     * Each compare call flips its flag before sorting, so the first tap sorts ascending and the
     * next descending; each sort key keeps its own direction.
     */
    public boolean mDateAscending;
    public boolean mSizeAscending;
    /**
     * AppCacheUtils keeps its listeners in a WeakHashMap keyed by this handler, so it is held here.
     * Its callbacks come on other threads and are posted through it to the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Inject
    public UninstallPresenter() {
    }

    @Override
    public void loadData(final Context context, AppCacheUtils appCacheUtils) {
        // Called before either branch, so the view can show loading in both cases.
        mView.loadDataBegin();
        // Android P及以上版本 AppCacheUtils 只回调空列表, 自己读取已安装应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The source emits once, and the subscriber reports both completed and end in one
            // step, so this path has no partial updates.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<List<Appli>>() {
                @Override
                public void subscribe(@NonNull FlowableEmitter<List<Appli>> e) {
                    e.onNext(getUserApps(context));
                }
            }, BackpressureStrategy.BUFFER).compose(RxUtil.<List<Appli>>rxSchedulerHelper()).subscribe(list -> {
                mView.loadDataCompleted(list);
                mView.loadDataEnd();
            }));
            return;
        }
        // Below P, results come in through this listener; the 0 is passed straight on to
        // AppCacheUtils.
        appCacheUtils.getAllCacheAsync(mHandler, 0, new AppCacheUtils.OnDataListener() {
            @Override
            public void onUpdate(List<Appli> pkg) {
                // Copied so the view receives its own list rather than the callback's list object.
                final List<Appli> list = new ArrayList<>(pkg);
                mHandler.post(() -> {
                    // mView becomes null once detachView has run, and a posted task may run after
                    // that.
                    if (mView != null) {
                        mView.loadDataCompleted(list);
                    }
                });
            }

            @Override
            public void onUpdateEnd(List<Appli> pkg) {
                // Final delivery: the same as onUpdate, plus loadDataEnd so the view stops showing
                // loading.
                final List<Appli> list = new ArrayList<>(pkg);
                mHandler.post(() -> {
                    if (mView != null) {
                        mView.loadDataCompleted(list);
                        mView.loadDataEnd();
                    }
                });
            }
        });
    }

    /**
     * Non-system apps other than this one, with the apk length as Size, largest first.
     */
    public static List<Appli> getUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<Appli> list = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // FLAG_SYSTEM is a bit in flags, so the mask leaves out preinstalled apps, including
            // updated ones; this app's own package is skipped too.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || context.getPackageName().equals(packageInfo.packageName)) {
                continue;
            }
            Appli appli = new Appli();
            appli.packName = packageInfo.packageName;
            appli.appName = appInfo.loadLabel(pm).toString();
            appli.pic = appInfo.loadIcon(pm);
            appli.versionName = packageInfo.versionName;
            appli.firstInstallTime = packageInfo.firstInstallTime;
            // Size is the length of the base apk file only; a null sourceDir gives 0 instead of an
            // error.
            appli.Size = appInfo.sourceDir == null ? 0 : new File(appInfo.sourceDir).length();
            list.add(appli);
        }
        // Comparing rhs against lhs gives descending order: sizes 10, 30, 20 come out as 30, 20,
        // 10.
        Collections.sort(list, (lhs, rhs) -> Long.compare(rhs.Size, lhs.Size));
        return list;
    }

    @Override
    public void compareByDate(Context context, final List<Appli> list, ImageView imageView) {
        // Worked: mDateAscending starts false, so the first call makes it true, shows ic_sort_up
        // and sorts oldest first.
        mDateAscending = !mDateAscending;
        // Copied into a final local so the comparator keeps the direction chosen by this call,
        // even if the field flips again before the sort runs.
        final boolean ascending = mDateAscending;
        imageView.setImageResource(ascending ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
        mView.setOrderBg("date");
        addSubscribe(Flowable.create(new FlowableOnSubscribe<List<Appli>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<Appli>> e) {
                // Walks backwards so removing at i does not shift entries still to be checked;
                // entries of type 1 are taken out so they are not sorted among the apps.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).type == 1) {
                        list.remove(i);
                    }
                }
                Collections.sort(list, new Comparator<Appli>() {
                    /**
                     * Orders by firstInstallTime: oldest first when ascending is true, newest first otherwise.
                     * Long.compareTo avoids the overflow that subtracting two longs could cause.
                     */
                    @Override
                    public int compare(Appli lhs, Appli rhs) {
                        if (ascending) {
                            return Long.valueOf(lhs.firstInstallTime).compareTo(Long.valueOf(rhs.firstInstallTime));
                        }
                        return Long.valueOf(rhs.firstInstallTime).compareTo(Long.valueOf(lhs.firstInstallTime));
                    }
                });
                // Inserts a new Appli(1) after the first three apps, or after the only app. For
                // example, 5 apps become 6 entries with it at index 3, and 1 app becomes 2
                // entries. Two apps or an empty list get none.
                if (list.size() >= 3) {
                    list.add(3, new Appli(1));
                } else if (list.size() == 1) {
                    list.add(new Appli(1));
                }
                // Any exception thrown while delivering the list is printed and not passed on.
                try {
                    e.onNext(list);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, BackpressureStrategy.BUFFER).compose(RxUtil.<List<Appli>>rxSchedulerHelper()).subscribe(l -> mView.compareCompleted(l)));
    }

    @Override
    public void compareBySize(Context context, final List<Appli> list, ImageView imageView) {
        // The same toggle as compareByDate but on its own flag, so switching between the two keys
        // keeps each key's last direction.
        mSizeAscending = !mSizeAscending;
        final boolean ascending = mSizeAscending;
        imageView.setImageResource(ascending ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
        mView.setOrderBg("size");
        addSubscribe(Flowable.create(new FlowableOnSubscribe<List<Appli>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<Appli>> e) {
                // The same backwards removal of type-1 entries as in compareByDate.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).type == 1) {
                        list.remove(i);
                    }
                }
                Collections.sort(list, new Comparator<Appli>() {
                    /**
                     * Orders by Size: smallest first when ascending is true, largest first otherwise.
                     */
                    @Override
                    public int compare(Appli lhs, Appli rhs) {
                        if (ascending) {
                            return Long.valueOf(lhs.Size).compareTo(Long.valueOf(rhs.Size));
                        }
                        return Long.valueOf(rhs.Size).compareTo(Long.valueOf(lhs.Size));
                    }
                });
                // The same insertion rule as compareByDate: at index 3 for three or more apps,
                // appended for a single app.
                if (list.size() >= 3) {
                    list.add(3, new Appli(1));
                } else if (list.size() == 1) {
                    list.add(new Appli(1));
                }
                try {
                    e.onNext(list);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, BackpressureStrategy.BUFFER).compose(RxUtil.<List<Appli>>rxSchedulerHelper()).subscribe(l -> mView.compareCompleted(l)));
    }

    /**
     * Opens the system uninstall screen for each selected app.
     */
    @Override
    public void deleteApp(Context context, List<Appli> list) {
        for (Appli appli : list) {
            // The URI has the form package:<name>, which is how ACTION_DELETE identifies the app
            // to remove.
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appli.packName));
            // One uninstall screen is started per selected app, in list order.
            context.startActivity(intent);
        }
        // Reported as soon as the screens are started; whether the user confirmed any uninstall is
        // not known here.
        mView.deleteAppCompleted();
    }
}
