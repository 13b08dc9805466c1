/*
 * Drives the junk-clean screen. getScanData starts the CacheCleanUtils scan and turns its state
 * codes into view updates. scanFinish runs when the scan reports its end or when stopScan
 * interrupts it. It builds one DataTree per non-empty category, recomputes the selected total and
 * pairs the process entries by index with their ProcessInfo objects. Later selection changes
 * arrive as RxBus events that adjust the total. cleanJunk deletes the checked paths, copies the
 * process checkboxes back and asks CacheCleanUtils to clean processes and cache.
 */
package com.bs.antivirus.presenter.clean;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bs.antivirus.base.RxPresenter;
import com.bs.antivirus.contract.clean.JunkCleanContract;
import com.bs.antivirus.event.ResultEvent;
import com.bs.antivirus.event.RxBus;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.model.bean.clean.ADJunkInfo2;
import com.bs.antivirus.model.bean.clean.ApkInfo;
import com.bs.antivirus.model.bean.clean.CacheListItem;
import com.bs.antivirus.model.bean.clean.CheckState;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.antivirus.util.FileFormatUtil;
import com.bs.antivirus.util.FileUtils;
import com.bs.antivirus.util.RxUtil;
import com.bs.antivirus.util.clean.ApkUtils;
import com.bs.antivirus.util.clean.CacheCleanUtils;
import com.bs.junkclean.scope.CleanType;
import com.ixtavik.boost.cleaner.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 垃圾清理:扫描(CacheCleanUtils),按 CleanType 分组,跟随勾选变化,清理勾选的垃圾
 */
public class JunkCleanPresenter extends RxPresenter<JunkCleanContract.View> implements JunkCleanContract.Presenter {
    /**
     * 分组名,下标为 CleanType
     */
    public static final int[] GROUP_NAMES = {R.string.system_junk, R.string.cache_files, R.string.ad_junk,
            R.string.residual_junk, R.string.apk_files, R.string.memory, R.string.clean_more};

    /**
     * Created by getScanData; stopScan, scanFinish and cleanJunk all use this instance, so
     * getScanData has to run first.
     */
    public CacheCleanUtils mCacheCleanUtils;
    /**
     * Kept apart from the composite so stopScan can tell whether the scan is still running.
     */
    public Disposable mScanDisposable;
    // 已勾选的垃圾大小
    public long mSelectedSize;
    // 进程分组的条目,与 mProcessInfos 一一对应
    public List<CleanSubItem> mProcessItems = new ArrayList<>();
    /**
     * Replaced by scanFinish with the scanner's list; cleanJunk writes the checkbox states into it
     * by index.
     */
    public List<ProcessInfo> mProcessInfos = new ArrayList<>();

    @Inject
    public JunkCleanPresenter() {
    }

    /**
     * ExpandableRecyclerAdapter 勾选变化时发出 ResultEvent(31, Long 变化量)
     */
    @Override
    public void attachView(JunkCleanContract.View view) {
        super.attachView(view);
        // Registered through addSubscribe, so detachView stops the listening.
        addSubscribe(RxBus.get().toFlowable(ResultEvent.class)
                .filter(event -> event.event == ResultEvent.EVENT_CODE_SELECTED_JUNK_CHANGED)
                .subscribe(event -> {
                    // Worked: with 5,000,000 selected, an event carrying -1,000,000 leaves
                    // 4,000,000, which showSize then displays.
                    mSelectedSize += (Long) event.obj;
                    showSize(mSelectedSize);
                }));
    }

    @Override
    public void getScanData(Activity activity) {
        mCacheCleanUtils = new CacheCleanUtils(activity);
        mScanDisposable = mCacheCleanUtils.getAllRubbishFile()
                .compose(RxUtil.<Integer>rxSchedulerHelper())
                .subscribe(state -> {
                    // State values other than these three fall through the switch and are ignored.
                    switch (state) {
                        case CacheCleanUtils.CACHE_CHANGE:
                            showSize(mCacheCleanUtils.getCurrentCacheSize());
                            break;
                        case CacheCleanUtils.SCANING_FILE_CHANGE:
                            mView.scanFile(mCacheCleanUtils.getScanningFile());
                            break;
                        case CacheCleanUtils.SCAN_FINISH:
                            scanFinish();
                            break;
                    }
                }, Throwable::printStackTrace);
        // Also added to the composite, so detachView cancels a running scan.
        addSubscribe(mScanDisposable);
    }

    /**
     * 停止扫描,用已找到的垃圾结束
     */
    @Override
    public void stopScan() {
        // After the scan is disposed, either by an earlier stop or by the finish state, a further
        // stop builds nothing.
        if (mScanDisposable != null && !mScanDisposable.isDisposed()) {
            scanFinish();
        }
    }

    private void scanFinish() {
        // Disposed first so no more scan events arrive while the result is built from what was
        // found so far.
        mScanDisposable.dispose();
        CacheCleanUtils utils = mCacheCleanUtils;
        List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees = new ArrayList<>();
        // Reset here because addGroup adds the size of every checked entry as it builds each
        // group.
        mSelectedSize = 0;

        List<CleanSubItem> items = new ArrayList<>();
        // The system cache and ad lists are null-checked; the other result lists are used
        // directly.
        if (utils.getSystemCacheList() != null) {
            for (CacheListItem item : utils.getSystemCacheList()) {
                // System cache entries have no file path, so cleanJunk deletes nothing for them;
                // cleanCache handles them.
                items.add(new CleanSubItem(item.packageName, item.appName, item.cacheSize, CheckState.AllCheck, null));
            }
        }
        addGroup(dataTrees, CleanType.SYSTEM_JUNK, items);

        addGroup(dataTrees, CleanType.CACHE_JUNK, fileItems(utils.getAllCacheFile(), "cache"));

        items = new ArrayList<>();
        if (utils.getAdJunkList() != null) {
            for (ADJunkInfo2 adJunk : utils.getAdJunkList()) {
                items.add(new CleanSubItem("folder", adJunk.name, adJunk.cacheSize, CheckState.AllCheck, adJunk.path));
            }
        }
        addGroup(dataTrees, CleanType.AD_JUNK, items);

        addGroup(dataTrees, CleanType.RESIDUAL_JUNK, fileItems(utils.getAllUnusedDir(), "folder"));

        items = new ArrayList<>();
        PackageManager pm = mView.getActivityContext().getPackageManager();
        for (ApkInfo apk : utils.getAllUnusedApk()) {
            // Falls back to the file name when the apk has no app name: a path ending in game.apk
            // shows as game.apk.
            CleanSubItem item = new CleanSubItem("apk", apk.appName != null ? apk.appName : new File(apk.apkPath).getName(),
                    apk.size, CheckState.AllCheck, apk.apkPath);
            item.icon = apk.icon;
            item.versionName = apk.versionName;
            // Compares the apk's package name and version code with what is installed.
            item.isInstalled = ApkUtils.getInstalledStatus(pm, apk.packageName, apk.versionCode);
            items.add(item);
        }
        addGroup(dataTrees, CleanType.APK_JUNK, items);

        // The process list and its entries are rebuilt together, so index i in one matches index i
        // in the other.
        mProcessInfos = utils.getProcessInfos();
        mProcessItems = new ArrayList<>();
        for (ProcessInfo info : mProcessInfos) {
            mProcessItems.add(new CleanSubItem(info.getPackName(), info.getAppName(), info.getMemSize(),
                    info.isChecked() ? CheckState.AllCheck : CheckState.NoCheck, null));
        }
        addGroup(dataTrees, CleanType.APP_PROCESS, mProcessItems);

        // Logs, thumbnails and empty files share one group, in that order.
        items = fileItems(utils.getAllLogFile(), "folder");
        items.addAll(fileItems(utils.getAllThumbnailFile(), "folder"));
        items.addAll(fileItems(utils.mEmptyFileList, "folder"));
        addGroup(dataTrees, CleanType.CLEAN_MORE, items);

        // Shows the total of checked entries before the view gets the trees.
        showSize(mSelectedSize);
        mView.scanFinish(dataTrees);
    }

    private List<CleanSubItem> fileItems(List<File> files, String pkName) {
        List<CleanSubItem> items = new ArrayList<>();
        for (File file : files) {
            // The absolute path lets cleanJunk delete the file later; the size comes from
            // FileUtils.getDirSize.
            items.add(new CleanSubItem(pkName, file.getName(), FileUtils.getDirSize(file), CheckState.AllCheck, file.getAbsolutePath()));
        }
        return items;
    }

    /**
     * 非空的分组才显示;有未勾选的条目时分组为未勾选
     */
    private void addGroup(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees, @CleanType int type, List<CleanSubItem> items) {
        // Empty categories give no group, so dataTrees can hold fewer than seven entries.
        if (items.isEmpty()) {
            return;
        }
        CleanGroupItem group = new CleanGroupItem();
        // The title is looked up by type, so type must be a valid index into GROUP_NAMES.
        group.name = mView.getActivityContext().getString(GROUP_NAMES[type]);
        group.checkState = CheckState.AllCheck;
        for (CleanSubItem item : items) {
            // Worked: a checked item of 100 and an unchecked item of 50 give a group size of 150,
            // add 100 to mSelectedSize and mark the group NoCheck.
            group.cacheSize += item.cacheSize;
            if (item.checkState == CheckState.AllCheck) {
                mSelectedSize += item.cacheSize;
            } else {
                group.checkState = CheckState.NoCheck;
            }
        }
        dataTrees.add(new DataTree<>(group, items, false));
    }

    private void showSize(long size) {
        // The first element is the number text and the second the unit text.
        String[] numberAndUnit = FileFormatUtil.splitToNumberAndUnit(mView.getActivityContext(), size);
        mView.setJunkSize(numberAndUnit[0]);
        mView.setCleanUnit(numberAndUnit[1]);
        mView.setCacheSize(size);
    }

    /**
     * 删除勾选的文件和文件夹,杀掉勾选的进程,释放系统缓存,然后回到主线程 cleanFinish()
     */
    @Override
    public void cleanJunk(List<DataTree<CleanGroupItem, CleanSubItem>> dataTrees, long cacheSize) {
        addSubscribe(Flowable.just(dataTrees).map(trees -> {
            for (DataTree<CleanGroupItem, CleanSubItem> tree : trees) {
                for (CleanSubItem item : tree.getSubItems()) {
                    // Only checked entries with a path are deleted; system cache and process
                    // entries have none and are handled by the calls below.
                    if (item.checkState == CheckState.AllCheck && item.filePath != null) {
                        deleteFile(new File(item.filePath));
                    }
                }
            }
            // Copies each process entry's checkbox back into the matching ProcessInfo, relying on
            // the index pairing built in scanFinish.
            for (int i = 0; i < mProcessItems.size(); i++) {
                mProcessInfos.get(i).setChecked(mProcessItems.get(i).checkState == CheckState.AllCheck);
            }
            mCacheCleanUtils.cleanProcess(mProcessInfos);
            mCacheCleanUtils.cleanCache();
            // The trees pass through unchanged; the subscriber uses them only as the signal to
            // call cleanFinish.
            return trees;
        }).compose(RxUtil.rxSchedulerHelper()).subscribe(trees -> mView.cleanFinish(), Throwable::printStackTrace));
    }

    private void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable directory, and then only the
        // file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a directory that is not empty.
                deleteFile(child);
            }
        }
        file.delete();
    }
}
