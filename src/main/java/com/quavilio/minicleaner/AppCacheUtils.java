/*
 * Scans installed non-system apps other than this one on a background thread and asks the package
 * manager, through a reflected call, for each app's cache, code and data sizes. The answers are
 * gathered into one list sorted by total size, largest first. Callers register a Handler with a
 * message code, an OnDataListener, or both. Registrations are kept in weak maps, and every
 * registered party is notified: listeners get sorted partial lists during the scan and the full
 * list at the end. One scan runs at a time: mThread marks a scan in progress and the last size
 * callback clears it, while on API 28 and above no scan runs and everyone gets empty lists.
 */
package com.quavilio.minicleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.clean.entity.Appli;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AppCacheUtils {
    /**
     * Reflected PackageManager.getPackageSizeInfo, looked up once in the constructor below API 28;
     * it stays null on API 28 and above and when the lookup fails.
     */
    public Method mGetPackageSizeInfoMethod;
    /**
     * Maps each Handler to the what code of the Message it receives when a scan ends; weak keys
     * let handlers no longer referenced elsewhere fall out of the map.
     */
    public WeakHashMap<Handler, Integer> mMessages;
    /**
     * The list from the last completed scan, set by the final size callback.
     */
    public volatile ArrayList<Appli> mSystemCacheList;
    /**
     * Non-null while a scan is running; it is checked and cleared under the instance lock, so
     * callers arriving meanwhile join the running scan instead of starting another.
     */
    public Thread mThread;
    /**
     * Listeners are keyed by the Handler passed with them, so a second registration with the same
     * Handler replaces the first.
     */
    public WeakHashMap<Handler, OnDataListener> mDataListeners;
    /**
     * Orders by total Size descending: sizes 9 and 5 put 9 first.
     */
    public Comparator<Appli> mComparator = new Comparator<Appli>() {
        @Override
        public int compare(Appli lhs, Appli rhs) {
            return Long.compare(rhs.Size, lhs.Size);
        }
    };

    /**
     * Holds the singleton, which class loading creates the first time Holder is used.
     */
    public static class Holder {
        public static final AppCacheUtils INSTANCE = new AppCacheUtils();

        public static AppCacheUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * onUpdate gets sorted partial lists during a scan and once more with the full list;
     * onUpdateEnd gets the full list once.
     */
    public interface OnDataListener {
        void onUpdate(List<Appli> pkg);

        void onUpdateEnd(List<Appli> pkg);
    }

    private boolean isAfterAndroidPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static AppCacheUtils getInstance() {
        return Holder.getInstance();
    }

    /**
     * The caller is registered first. On API 28 and above, listeners get empty lists at once and
     * no scan starts. Below that, callers arriving during a scan share that scan's result.
     */
    public void getAllCacheAsync(Handler msgHandler, int msg, OnDataListener l) {
        if (msgHandler != null) {
            synchronized (this) {
                mMessages.put(msgHandler, msg);
            }
        }

        if (l != null) {
            synchronized (this) {
                // A listener is stored even when msgHandler is null, under the null key.
                mDataListeners.put(msgHandler, l);
            }
        }

        if (isAfterAndroidPie()) {
            // Android P及以上版本不允许获取应用缓存
            notifyAllDataListenerUpdate(Collections.<Appli>emptyList());
            notifyAllDataListenerUpdateEnd(Collections.<Appli>emptyList());
            notifyAllMessage(Collections.<Appli>emptyList());
        } else {
            // Double-checked: the outer test skips the lock while a scan runs, and the inner test
            // stops two callers from starting two threads.
            if (mThread == null) {
                synchronized (this) {
                    if (mThread == null) {
                        mThread = new Thread() {
                            @Override
                            public void run() {
                                getAllCache();
                            }
                        };
                        mThread.start();
                    }
                }
            }
        }
    }

    /**
     * Each registered Handler gets its own Message, but all carry the same list object as obj.
     */
    private void notifyAllMessage(List<Appli> result) {
        synchronized (this) {
            for (Map.Entry<Handler, Integer> entry : mMessages.entrySet()) {
                Message message = Message.obtain();
                message.what = entry.getValue();
                message.obj = result;
                entry.getKey().sendMessage(message);
            }
        }
    }

    /**
     * Listeners run on the calling thread while the instance lock is held.
     */
    private void notifyAllDataListenerUpdate(List<Appli> result) {
        synchronized (this) {
            for (Map.Entry<Handler, OnDataListener> entry : mDataListeners.entrySet()) {
                entry.getValue().onUpdate(result);
            }
        }
    }

    private void notifyAllDataListenerUpdateEnd(List<Appli> result) {
        synchronized (this) {
            for (Map.Entry<Handler, OnDataListener> entry : mDataListeners.entrySet()) {
                entry.getValue().onUpdateEnd(result);
            }
        }
    }

    /**
     * Size results arrive through observer callbacks rather than return values. Completion is
     * detected by counting the answers.
     */
    private void getAllCache() {
        // Used to drop this app from the scan.
        final String SELF_PKGNAME = PhotoClearApplication.getApplication().getPackageName();

        final PackageManager pm = PhotoClearApplication.getApplication().getPackageManager();
        // With flags 0 the entries carry no optional extra fields; the returned list is filtered
        // in place below.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        Iterator<PackageInfo> iterator = packageInfos.iterator();
        while (iterator.hasNext()) {
            PackageInfo pkgInfo = iterator.next();
            // Drops packages whose FLAG_SYSTEM bit is set, plus this app.
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
                    || SELF_PKGNAME.equals(pkgInfo.packageName)) {
                iterator.remove();
            }
        }

        // This count is taken after filtering. The answer, failed ones included, that brings the
        // count of answers up to it sends the final notifications. With zero packages, no callback
        // runs and nothing is notified.
        final int size = packageInfos.size();
        final ArrayList<Appli> systemCaches = new ArrayList<>(size);
        // A one-element array lets the anonymous callbacks share and increment one counter.
        final int[] answered = {0};
        for (final PackageInfo packageInfo : packageInfos) {
            try {
                // The loop only issues the requests; each answer arrives later through
                // onGetStatsCompleted.
                mGetPackageSizeInfoMethod.invoke(pm, packageInfo.packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) {
                        // A failed query adds nothing to the list, but it is counted as answered.
                        if (succeeded) {
                            long t = System.currentTimeMillis();
                            Log.d("计算-起", String.format("%s, %d", Thread.currentThread().getId(), t));

                            final Appli appAppli = new Appli();
                            appAppli.packName = packageInfo.packageName;
                            appAppli.firstInstallTime = packageInfo.firstInstallTime;
                            final ApplicationInfo appInfo = packageInfo.applicationInfo;
                            appAppli.version = packageInfo.versionCode;
                            appAppli.versionName = packageInfo.versionName;

                            appAppli.appName = appInfo.loadLabel(pm).toString();

                            appAppli.pic = appInfo.loadIcon(pm);
                            appAppli.cachesize = pStats.cacheSize;
                            appAppli.codesize = pStats.codeSize;
                            appAppli.datasize = pStats.dataSize;
                            // Total used for sorting, e.g. 2,000 cache + 10,000 code + 3,000 data
                            // bytes give 15,000.
                            appAppli.Size = appAppli.cachesize + appAppli.codesize + appAppli.datasize;

                            // Callbacks can run on different threads, so adds are locked.
                            synchronized (systemCaches) {
                                systemCaches.add(appAppli);
                            }

                            long cost = System.currentTimeMillis() - t;
                            Log.d("计算-止", String.format("%s, %d, %d", Thread.currentThread().getId(), cost, systemCaches.size()));
                        }
                        // The count, sort and notifications hold the list's lock too, so no add
                        // comes between them and only the last answer sends the final ones.
                        synchronized (systemCaches) {
                            answered[0]++;
                            if (answered[0] < size) {
                                // A successful answer that leaves the list length at a multiple of
                                // ten sends a partial update; with 25 packages all succeeding, the
                                // 10th and 20th answers update listeners and the 25th sends the
                                // full result.
                                if (succeeded && systemCaches.size() % 10 == 0) {
                                    Collections.sort(systemCaches, mComparator);
                                    notifyAllDataListenerUpdate(systemCaches);
                                }
                            } else {
                                Collections.sort(systemCaches, mComparator);
                                notifyAllDataListenerUpdate(systemCaches);
                                notifyAllDataListenerUpdateEnd(systemCaches);
                                notifyAllMessage(systemCaches);
                                mSystemCacheList = systemCaches;
                                // Clearing mThread lets the next getAllCacheAsync start a new
                                // scan; here the list lock is held before the instance lock, the
                                // same order the notify calls above use.
                                synchronized (AppCacheUtils.this) {
                                    mThread = null;
                                }
                                Log.d("计算-完", String.format("%s, %d", Thread.currentThread().getId(), systemCaches.size()));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // An exception from the reflected call, including one caused by a null method,
                // stops issuing further queries.
                break;
            }
        }
    }

    private AppCacheUtils() {
        mMessages = new WeakHashMap<>();
        mDataListeners = new WeakHashMap<>();
        // The method is only looked up below API 28.
        if (!isAfterAndroidPie()) {
            try {
                mGetPackageSizeInfoMethod = PhotoClearApplication.getApplication().getPackageManager().getClass().getMethod(
                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                // ignore
            }
        }
    }
}
