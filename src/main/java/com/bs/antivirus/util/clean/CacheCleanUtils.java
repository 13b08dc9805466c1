/*
 * Scans the device for space that can be reclaimed and reports progress as a stream of event
 * codes; it can also free system cache and stop background processes. getAllRubbishFile resets the
 * result lists and sizes. On subscription it runs these stages in order: app process memory on a
 * separate IO task, per-app system cache through a reflected package manager call, ad junk paths
 * from a bundled JSON asset, leftover Android/data folders, and a bounded walk of external
 * storage. Each stage adds to the grand total mSumCacheSize and to its own category, and fills a
 * list. The events carry only a code; the numbers and lists are read through the getters.
 */
package com.bs.antivirus.util.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.model.bean.clean.ADJunkInfo;
import com.bs.antivirus.model.bean.clean.ADJunkInfo2;
import com.bs.antivirus.model.bean.clean.ApkInfo;
import com.bs.antivirus.model.bean.clean.BigFileInfo;
import com.bs.antivirus.model.bean.clean.CacheListItem;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.FileUtils;
import com.bs.antivirus.util.boost.ProcessInfoProvider;
import com.bs.antivirus.util.threadExecutors.TasksLocalManager;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CacheCleanUtils {
    public Context mContext;
    /**
     * Grand total as of the last CACHE_CHANGE. getAllCache and classifyFiles compare it with
     * mSumCacheSize to choose between CACHE_CHANGE and SCANING_FILE_CHANGE.
     */
    public long currentCacheSize;
    // time of the last progress event emitted while classifying files
    public long lastProgressTime;

    /**
     * Memory of the listed processes, counted into the grand total like the storage categories.
     */
    public long mProcessInfosSize;
    public ArrayList<ProcessInfo> mProcessInfos;

    /**
     * Leftover Android/data folders whose names are not installed packages, filled by
     * getUninstalledApkFile.
     */
    public List<File> mUnusedDirList;
    public ArrayList<CacheListItem> mSystemCacheList;
    public CacheListItem cacheListItem;
    /**
     * Event codes for subscribers: CACHE_CHANGE when the total grew, SCANING_FILE_CHANGE when only
     * mScanningFile moved on, and SCAN_FINISH once both the main stages and the process task have
     * ended.
     */
    public static final int CACHE_CHANGE = 0;
    public static final int SCANING_FILE_CHANGE = 1;
    public static final int SCAN_FINISH = 2;
    /**
     * mSumCacheSize sums every category, including empty files (zero bytes) and APKs, which have
     * no size field of their own. The other fields each hold one category. mSumCacheSize is
     * changed under the lock on this object because the process task and the package stats
     * callbacks add to it from other threads.
     */
    public long mSumCacheSize,
            mSystemCacheSize,
            mCacheFileSize,
            mLogFileSize,
            mThumbnailSize, mResidualSize, mADJunkSize;
    /**
     * Recursion limit for classifyFiles. The root is listed at depth 0 and folders are entered
     * while depth is below 5, so at most six levels are listed.
     */
    public final int mScanDeepth = 5;
    /**
     * Last package, process or path reached, read through getScanningFile. It is null until the
     * first stage sets it.
     */
    public String mScanningFile = null;

    /**
     * Matches by extension after lowercasing, so "Song.MP3" counts. Only the name is checked, not
     * the content.
     */
    public boolean isMusic(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".mp3")
                || name.endsWith(".mav")
                || name.endsWith(".ram")
                || name.endsWith(".au")
                || name.endsWith(".aac")
                || name.endsWith(".aif")
                || name.endsWith(".wma")
                || name.endsWith(".mmf")
                || name.endsWith(".amr")
                || name.endsWith(".flac");
    }

    /**
     * Same lowercase extension test as isMusic, for video; a name such as "clip.MKV" matches.
     */
    public boolean isVideo(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".mp4")
                || name.endsWith(".avi")
                || name.endsWith(".rmvb")
                || name.endsWith(".asf")
                || name.endsWith(".rm")
                || name.endsWith(".divx")
                || name.endsWith(".mpg")
                || name.endsWith(".mpge")
                || name.endsWith(".mpe")
                || name.endsWith(".wmv")
                || name.endsWith(".mkv")
                || name.endsWith(".vob");
    }

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    public static int BIG_FILE_SIZE = 1024 * 1024 * 10;
    public List<BigFileInfo> mBigFileInfos;

    public CacheCleanUtils(Context context) {
        this.mContext = context;
    }


    /**
     * Lists and totals are reset when this method is called, not on each subscription. The scan
     * runs on whatever thread subscribes and holds that thread until the walk ends. BUFFER keeps
     * every event however slowly the subscriber consumes them.
     */
    public Flowable<Integer> getAllRubbishFile() {
        final String scanPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mLogFileList = new ArrayList<>();
        mEmptyFileList = new ArrayList<>();
        mThumbnailList = new ArrayList<>();
        mCacheFileList = new ArrayList<>();
        mUnusedApkList = new ArrayList<>();
        mUnusedDirList = new ArrayList<>();
        mProcessInfos = new ArrayList<>();

        mSumCacheSize = 0L;
        mSystemCacheSize = 0L;
        mCacheFileSize = 0L;
        mLogFileSize = 0L;
        mThumbnailSize = 0L;
        mResidualSize = 0L;
        mProcessInfosSize = 0L;
        mADJunkSize = 0L;

        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Integer> emitter) {
                // The process-list task emits from its IO thread too.
                emitter = emitter.serialize();
                mIsCleaning = true;
                // Starts the throttle clock on this thread, the same thread classifyFiles later
                // measures against.
                lastProgressTime = SystemClock.currentThreadTimeMillis();
                // Returns at once: the process list loads on an IO task while the remaining stages
                // run here.
                getProcessList(emitter);
                getAllCache(emitter);
                getAdJunkInfo(emitter);

                Log.e("--------", "------>" + "获取文件的cache");

                // Leftover app folders are gathered separately; the walk below skips Android/data.
                mUnusedDirList.addAll(getUninstalledApkFile(emitter));
                // The walk starts at depth 0 from the external storage root.
                classifyFiles(scanPath, 0, emitter);
                // The process-list task uses the same check under the same lock. Whichever of the
                // two finishes second sees mIsCleaning already false and emits SCAN_FINISH; the
                // first one only clears the flag.
                synchronized (CacheCleanUtils.this) {
                    if (!mIsCleaning) {
                        emitter.onNext(SCAN_FINISH);
                    }
                    mIsCleaning = false;
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Paths in the asset are relative to the external storage root. Only entries that exist and have
     * a non-zero size are kept and added to the totals. The list ends up sorted largest first.
     */
    private void getAdJunkInfo(FlowableEmitter<Integer> emitter) {
        // Reset on each call so a rescan keeps no old entries. It stays empty when the asset gives
        // no data.
        mAdJunkList = new ArrayList<>();
        ADJunkInfo infoData = readAdJunkJsonData();
        if (infoData == null) {
            return;
        }
        for (int i = 0; i < infoData.getData().size(); i++) {
            String path = Environment.getExternalStorageDirectory() + "/" + infoData.getData().get(i).getPath();
            File file = new File(path);
            // Missing paths and empty folders are dropped, so every entry has something to delete.
            if (file.exists() && FileUtils.getDirSize(file) > 0){
                ADJunkInfo2 ad = new ADJunkInfo2();
                ad.setCacheSize(FileUtils.getDirSize(file));
                ad.setName(infoData.getData().get(i).getEn());
                ad.setPath(path);
                mAdJunkList.add(ad);
                synchronized (this) { mSumCacheSize += FileUtils.getDirSize(file); }
                mADJunkSize += FileUtils.getDirSize(file);
            }
        }
        // Largest first: returning -1 when lhs is bigger turns sizes 5, 20, 10 into 20, 10, 5.
        Collections.sort(mAdJunkList, new Comparator<ADJunkInfo2>() {
            @Override
            public int compare(ADJunkInfo2 lhs, ADJunkInfo2 rhs) {
                if (lhs.cacheSize > rhs.cacheSize) {
                    return -1;
                } else if (lhs.cacheSize == rhs.cacheSize) {
                    return 0;
                }
                return 1;
            }
        });
    }

    public long getADJunkSize(){
        return mADJunkSize;
    }

    public List<ADJunkInfo2> getAdJunkList() {
        return mAdJunkList;
    }

    public List<ADJunkInfo2> mAdJunkList;


    /**
     * Runs on an IO thread and adds to mSumCacheSize from there, alongside the caller's stages, so
     * every change of mSumCacheSize and mIsCleaning holds the lock on this object. It emits both
     * a file and a cache event for each process.
     */
    private void getProcessList(FlowableEmitter<Integer> emitter) {
        TasksLocalManager.getInstance().startIOTask(new Runnable() {
            @Override
            public void run() {
                // Replaces the empty list set in getAllRubbishFile, so getProcessInfos returns
                // that empty list until this assignment has run.
                mProcessInfos = (ArrayList<ProcessInfo>)ProcessInfoProvider.loadCurrentData(mContext, true);
                for(ProcessInfo p : mProcessInfos){
                    long processSize = p.getMemSize();
                    synchronized (CacheCleanUtils.this) { mSumCacheSize += processSize; }
                    mProcessInfosSize += processSize;
                    mScanningFile = p.getPackName();
                    // Two events per process, so a subscriber sees each package name and the
                    // growing total.
                    emitter.onNext(SCANING_FILE_CHANGE);
                    emitter.onNext(CACHE_CHANGE);

                }
                synchronized (CacheCleanUtils.this) {
                    if (!mIsCleaning) {
                        emitter.onNext(SCAN_FINISH);
                    }
                    mIsCleaning = false;
                }
            }
        });

    }

    private List<CacheListItem> getAllCache(@NonNull final FlowableEmitter<Integer> emitter) {
        mSystemCacheList = new ArrayList<>();
        try {
            if (mGetPackageSizeInfoMethod == null) {
                // Looked up once and kept in the field. getPackageSizeInfo is not part of the
                // public PackageManager API, so it is reached by reflection.
                mGetPackageSizeInfoMethod = mContext.getPackageManager().getClass().getMethod(
                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e) {
            // Without the method there are no system cache sizes to ask for; the scan goes on.
            e.printStackTrace();
            return mSystemCacheList;
        }
        List<ApplicationInfo> allApps = mContext.getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);
        try {
            for (ApplicationInfo app : allApps) {
                if (emitter.isCancelled()) break;
                // A new observer per app. Its callback runs later on another thread, so it touches
                // the list only under the list's own lock and the total only under the lock on
                // this object.
                IPackageStatsObserver.Stub mStatsObserver = new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                        synchronized (mSystemCacheList) {
                            // Apps whose stats failed, or that have no cache, are left out.
                            if (succeeded && pStats.cacheSize > 0) {
                                try {
                                    try {
                                        // The label comes from a fresh getApplicationInfo lookup.
                                        // If the package is gone, NameNotFoundException skips the
                                        // whole entry, sizes included. An OutOfMemoryError drops
                                        // only the item, and its size is still counted.
                                        mSystemCacheList.add(new CacheListItem(pStats.packageName, mContext.getPackageManager()
                                                .getApplicationLabel(mContext.getPackageManager().
                                                        getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString(), null, pStats.cacheSize));
                                    } catch (OutOfMemoryError e) {
                                        e.printStackTrace();
                                    }
                                    synchronized (CacheCleanUtils.this) { mSumCacheSize = mSumCacheSize + pStats.cacheSize; }
                                    mSystemCacheSize += pStats.cacheSize;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };

                // Asynchronous: the answer arrives through mStatsObserver. The total compared
                // below holds only the answers that have already arrived.
                mGetPackageSizeInfoMethod.invoke(mContext.getPackageManager(),
                        app.packageName, mStatsObserver);
                mScanningFile = app.processName;
                if (currentCacheSize != mSumCacheSize) {
                    emitter.onNext(CACHE_CHANGE);
                } else {
                    emitter.onNext(SCANING_FILE_CHANGE);
                }
                currentCacheSize = mSumCacheSize;
                // A 30 ms pause per app between requests, so 100 installed apps make this stage
                // take at least 3 seconds.
                SystemClock.sleep(30);
            }
            // Callbacks may still be adding to the list on binder threads.
            synchronized (mSystemCacheList) {
                Collections.sort(mSystemCacheList, new Comparator<CacheListItem>() {
                    @Override
                    public int compare(CacheListItem lhs, CacheListItem rhs) {
                        if (lhs.cacheSize > rhs.cacheSize) {
                            return -1;
                        } else if (lhs.cacheSize == rhs.cacheSize) {
                            return 0;
                        }
                        return 1;
                    }
                });
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mSystemCacheList;
    }

    private List<File> getUninstalledApkFile(@NonNull FlowableEmitter<Integer> emitter) {
        String rootPath = Environment.getExternalStorageDirectory()
                + "/Android/data";
        // Installed package names from AppsManager. A folder named after one of them belongs to an
        // app that is still present.
        List<String> packages = new ArrayList<>(AppsManager.getInstance().getAllAppInfo().keySet());
        List<File> unUsedDirList = new ArrayList<>();
        File rootDir = new File(rootPath);
        File[] dirFiles = rootDir.listFiles();
        if (dirFiles != null && dirFiles.length > 0) {
            for (File dir : dirFiles) {
                String dirName = dir.getName();
                // For example, "com.example.gone" with no installed match is counted and
                // "com.example.app" when installed is not. "org.sample" and ".nomedia" are never
                // counted because of the prefix rules.
                if (!packages.contains(dirName) && !dirName.startsWith(".") && dirName.startsWith("com.")) {
                    unUsedDirList.add(dir);
                    long cacheSize = FileUtils.getDirSize(dir);
                    synchronized (this) { mSumCacheSize += cacheSize; }
                    mResidualSize += cacheSize;
                    // One event per folder entry, but mScanningFile is not updated in this stage.
                    emitter.onNext(CACHE_CHANGE);
                } else {
                    emitter.onNext(SCANING_FILE_CHANGE);
                }
            }
        }
        return unUsedDirList;
    }

    /**
     * Filled by classifyFiles. A matched folder is stored as one entry with its full size counted,
     * and its contents are not examined.
     */
    public ArrayList<File> mCacheFileList,
            mThumbnailList,
            mLogFileList,
            mEmptyFileList;
    public ArrayList<ApkInfo> mUnusedApkList;

    /**
     * Set on subscription. Both the main stages and the process task read and clear it under the
     * lock on this object.
     */
    public boolean mIsCleaning = false;

    /**
     * Folders must be named exactly log, .log, logs or _log. Files match on a substring anywhere
     * in the name, so "app.log.1" and "mylogs.db" both count.
     */
    public boolean isLog(File file) {
        if (file.isDirectory()) {
            if (TextUtils.equals(file.getName(),"log") || TextUtils.equals(file.getName(), ".log") || TextUtils.equals(file.getName(), "logs")
                    || TextUtils.equals(file.getName(), "_log")) {
                return true;
            }
        }else {
            if(file.getName().contains(".log") || file.getName().contains("log.txt") || file.getName().contains("_log")
                    || file.getName().contains("logs")){
                return true;
            }
        }
        return false;
    }

    /**
     * True only for folders named exactly .thumbnails or .prenew; a plain file always gives false.
     */
    public boolean isThumbnail(File file) {
        if (file.isDirectory()) {
            if (TextUtils.equals(file.getName(), ".thumbnails") || TextUtils.equals(file.getName(), ".prenew")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-sensitive substring test on the name: "imageCache" and "x.temp" match, but "CACHE" does
     * not.
     */
    public boolean isCache(File file) {
        String name = file.getName();
        if (name.contains("Cache") || name.contains("cache") ||
                name.contains(".temp") || name.contains(".Temp")) {
            return true;
        }
        return false;
    }


    /**
     * Recursive walk where deep counts levels below the root. A folder with no children is added
     * to mEmptyFileList itself. A folder whose listing fails, so that listFiles gives null, is
     * ignored.
     */
    private void classifyFiles(String scanPath, int deep, @NonNull final FlowableEmitter<Integer> emitter) {
        Log.e("file", "classifyFiles: "+scanPath);
        File file = new File(scanPath);
        File[] files = file.listFiles();
        if (files != null) {
            if (files.length == 0) {
                mEmptyFileList.add(file);
            } else {
                for (File f : files) {
                    // Checked for each entry, so a cancelled subscription stops the walk and each
                    // recursion level returns in turn.
                    if (emitter.isCancelled()) return;
                    if(f.isDirectory()){
                        // Android/data is left to getUninstalledApkFile and is not walked here.
                        if(f.getAbsolutePath().endsWith("Android/data")){
                            continue;
                        }else if(isCache(f)){
                            mCacheFileList.add(f);
                            long cacheSize = FileUtils.getDirSize(f);
                            synchronized (this) { mSumCacheSize += cacheSize; }
                            mCacheFileSize += cacheSize;
                            continue;
                        }else if(isThumbnail(f)){
                            mThumbnailList.add(f);
                            long cacheSize = FileUtils.getDirSize(f);
                            synchronized (this) { mSumCacheSize += cacheSize; }
                            mThumbnailSize += cacheSize;
                            continue;
                        }else if(isLog(f)){
                            mLogFileList.add(f);
                            long fileSize = FileUtils.getDirSize(f);
                            synchronized (this) { mSumCacheSize += fileSize; }
                            mLogFileSize += fileSize;
                            continue;
                        }
                        if (deep < mScanDeepth) {
                            classifyFiles(f.getAbsolutePath(), deep + 1, emitter);
                        }
                    }else {
                        // Files are tested as log, thumbnail, empty, cache, then .apk, and the
                        // first match wins. Files that match nothing only advance the progress.
                        long fileSize = f.length();


                        // 日志文件
                        if(isLog(f)){
                            mLogFileList.add(f);
                            synchronized (this) { mSumCacheSize += fileSize; }
                            mLogFileSize += fileSize;
                        }
                        // 缩略图文件
                        else if(isThumbnail(f)){
                            mThumbnailList.add(f);
                            synchronized (this) { mSumCacheSize += fileSize; }
                            mThumbnailSize += fileSize;
                        }
                        // 空文件
                        else if(f.length() == 0){
                            mEmptyFileList.add(f);
                            // Adds zero: the empty file is listed but changes no size.
                            synchronized (this) { mSumCacheSize += f.length(); }
                        }
                        // 缓存文件
                        else if(isCache(f)){
                            mCacheFileList.add(f);
                            synchronized (this) { mSumCacheSize += fileSize; }
                            mCacheFileSize += fileSize;
                        }
                        // 无用安装包
                        else if(f.getName().endsWith(".apk")){
                            // An APK found anywhere in the walk is listed, and its size goes only
                            // into the grand total.
                            ApkInfo apkInfo = ApkUtils.getApkInfo(mContext, f);
                            mUnusedApkList.add(apkInfo);
                            synchronized (this) { mSumCacheSize += apkInfo.size; }
                        }
                    }


                    mScanningFile = f.getAbsolutePath();

                    // currentThreadTimeMillis counts this thread's running time, not wall time, so
                    // time spent blocked on disk does not advance the throttle. At most one event
                    // is sent per 30 ms of that time.
                    if (SystemClock.currentThreadTimeMillis() - lastProgressTime > 30) {
                        lastProgressTime = SystemClock.currentThreadTimeMillis();
                        if (currentCacheSize != mSumCacheSize) {
                            emitter.onNext(CACHE_CHANGE);
                            currentCacheSize = mSumCacheSize;
                        } else {
                            emitter.onNext(SCANING_FILE_CHANGE);
                        }
                    }
                }
                // Runs after every directory listing, so the list is re-sorted at each level. The
                // root call sorts last and leaves the list largest first.
                Collections.sort(mUnusedApkList, new Comparator<ApkInfo>() {
                    @Override
                    public int compare(ApkInfo lhs, ApkInfo rhs) {
                        if (lhs.size > rhs.size) {
                            return -1;
                        } else if (lhs.size == rhs.size) {
                            return 0;
                        }
                        return 1;
                    }
                });
            }
        }
    }


    public long getSysCacheSize() {
        return mSystemCacheSize;
    }

    public long getCurrentCacheSize() {
        return mSumCacheSize;
    }

    /**
     * Overwrites only the grand total; the category sizes and lists keep their values.
     */
    public void setCurrentCacheSize(long size) {
        mSumCacheSize = size;
    }

    public long getResidualSize() {
        return mResidualSize;
    }

    public long getCacheFileSize() {
        return mCacheFileSize;
    }

    public long getThumbnailSize() {
        return mThumbnailSize;
    }

    public long getLogFileSize() {
        return mLogFileSize;
    }

    public long getProcessInfosSize(){return mProcessInfosSize;}


    /**
     * Reflected package manager methods, looked up on first use and reused afterwards.
     */
    public Method mFreeStorageAndNotifyMethod;
    public Method mGetPackageSizeInfoMethod;


    /**
     * 清理全部系统缓存
     */
    public void cleanCache() {

        try {
            if (mFreeStorageAndNotifyMethod == null) {
                mFreeStorageAndNotifyMethod = mContext.getPackageManager().getClass().getMethod("freeStorageAndNotify",
                        long.class, IPackageDataObserver.class);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);

        // StatFs of the data partition. Block count times block size is its whole capacity, and
        // that is the amount requested to be freed.
        StatFs fs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        try {
            // The cast applies before the multiply, so 1,000,000 blocks × 4096 bytes =
            // 4,096,000,000 is computed in long and does not overflow int.
            mFreeStorageAndNotifyMethod.invoke(this.mContext.getPackageManager(), (long) fs.getBlockCount()
                    * fs.getBlockSize(), new IPackageDataObserver.Stub() {

                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) {
                    latch.countDown();
                }
            });
            // The observer is never called where the platform refuses the call or does not answer.
            latch.await(2, TimeUnit.SECONDS);
        } catch (Throwable e) {
            // Any failure, from invoke or from the wait, is reported to Crashlytics and the method
            // returns normally.
            Crashlytics.logException(e);
        }
    }

    /**
     * One IO task per checked process. Unchecked entries are skipped, and the kills run after this
     * method has returned.
     */
    public void cleanProcess(List<ProcessInfo> list) {
        if (list == null) {
            return;
        }
        for (final ProcessInfo processInfo : list) {
            if (processInfo.isChecked()) {
                TasksLocalManager.getInstance().startIOTask(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                        if (activityManager != null) {
                            if (processInfo != null && processInfo.getPackName() != null) {
                                // killBackgroundProcesses takes a package name and needs the
                                // KILL_BACKGROUND_PROCESSES permission.
                                activityManager.killBackgroundProcesses(processInfo.getPackName());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * These getters return the live fields, which the next getAllRubbishFile call replaces.
     */
    public List<File> getAllThumbnailFile() {
        return mThumbnailList;
    }

    public List<File> getAllCacheFile() {
        return mCacheFileList;
    }

    public List<File> getAllLogFile() {
        return mLogFileList;
    }

    public List<File> getAllUnusedDir() {
        return mUnusedDirList;
    }

    public List<ApkInfo> getAllUnusedApk() {
        return mUnusedApkList;
    }

    public String getScanningFile() {
        return mScanningFile;
    }

    public ArrayList<ProcessInfo> getProcessInfos() {
        return mProcessInfos;
    }

    public ArrayList<CacheListItem> getSystemCacheList() {
        return mSystemCacheList;
    }


    /**
     * Reads the bundled asset through the class loader, joins lines with no separator, and parses
     * the text as ADJunkInfo with Gson. On an IOException the text read so far is still parsed.
     */
    private ADJunkInfo readAdJunkJsonData(){
        InputStream is = mContext.getClassLoader().getResourceAsStream("assets/ad_junk.json");
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        String content;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((content = br.readLine()) != null) {
                stringBuilder.append(content);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ADJunkInfo>(){}.getType());
    }


}
