/*
 * Finds APK files through the media store, reads package details from each archive, and reports
 * them as MyFile entries. getSpecificTypeOfFile queries external storage for paths ending in given
 * extensions, newest first. getMyfile turns such a path list into MyFile objects, loading label,
 * icon, version and installed state through PackageManager, and calls getInstalledStatus for each
 * parsed archive. The listener receives the same growing list after every APK and once more at the
 * end. deleteFile removes a single file by path.
 */
package com.bs.antivirus.util.fullscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.model.bean.applock.MyFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * APK文件类
 */
public class FileUtilsAPK {
    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        boolean ret = false;
        try {
            File file = new File(path);
            // Returns true when the file existed and delete was called. A missing file gives
            // false, and any exception is logged and also gives false.
            if (file.exists()) {
                file.delete();
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取应用安装状态
     */
    public static boolean getInstalledStatus(PackageManager manager, String str) {
        // Scans every package the manager reports, including those covered by
        // GET_UNINSTALLED_PACKAGES. It matches when str ends with a package name, so str must be
        // non-null; for example, str "com.a.b" matches an installed "com.a.b".
        List<PackageInfo> it = manager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for(PackageInfo packageInfo :it){
            if (str.endsWith(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取apk文件列表
     *
     * @param listener 更新ui
     */
    public static List<MyFile> getMyfile(final List<String> strings, final Context context, OnDataListenerApk listener) {

        List<MyFile> list = new ArrayList<>();
        // Paths that are not regular files, or do not end in .apk in any letter case (e.g.
        // "Game.APK"), are skipped without a listener call.
        for (String s : strings) {
            synchronized (list) {
                File f = new File(s);
                if (f.isFile()) {
                    String t = f.getName();

                    MyFile myfile = new MyFile();
                    myfile.time = f.lastModified();//最后修改时间
                    String lowerCase = t.toLowerCase();
                    if (lowerCase.endsWith(".apk")) {
                        String absolutePath = f.getAbsolutePath();
                        // The name starts as the file name minus its extension, e.g. "Game.APK"
                        // gives "Game". A parseable archive later replaces it with the app label.
                        myfile.setName(t.substring(0, t.lastIndexOf(".")));
                        myfile.setSize(f.length());
                        myfile.setFilePath(f.getAbsolutePath());

                        //读取sdcard里archive文件包信息
                        PackageManager pm = context.getPackageManager();
                        // Returns null for a file that is not a readable package. That case keeps
                        // the file-name label, sets no icon, and marks isInstalled false.
                        PackageInfo info = pm.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);
                        if (info != null) {
                            ApplicationInfo appInfo = info.applicationInfo;

                            //这两项是必须的,不然后面获取不到图标
                            appInfo.sourceDir = absolutePath;
                            appInfo.publicSourceDir = absolutePath;

                            try {
                                Drawable icon = appInfo.loadIcon(pm);
                                myfile.setApk_icon(icon);
                            } catch (OutOfMemoryError e) {
                                // Icon loading can run out of memory on large images, so the
                                // bundled default launcher icon is used instead.
                                myfile.setApk_icon(context.getResources().getDrawable(R.mipmap.ic_default_launcher));
                            }

                            String packageName = info.packageName;
                            myfile.setPackagename(packageName);

                            boolean installedStatus = getInstalledStatus(pm, packageName);
                            myfile.isInstalled = (installedStatus);
                            String name = appInfo.loadLabel(pm).toString();
                            myfile.setName(name);

                            String apkVersion = info.versionName;
                            myfile.version = (apkVersion);
                        } else {
                            // 错误的apk
                            myfile.isInstalled = (false);
                        }

                        // The list is re-sorted after each add: first by size descending, then by
                        // installed flag. Because Collections.sort is stable, installed APKs come
                        // first and each group stays largest-first; e.g. sizes 5 (not installed),
                        // 9 (installed), 3 (installed) end as 9, 3, 5.
                        list.add(myfile);

                        //先显示大文件
                        Collections.sort(list, new Comparator<MyFile>() {
                            @Override
                            public int compare(MyFile lhs, MyFile rhs) {
                                long size1 = lhs.getSize();
                                long size2 = rhs.getSize();
                                // Comparing rhs to lhs, rather than lhs to rhs, gives descending
                                // order.
                                return Long.valueOf(rhs.getSize()).compareTo(Long.valueOf(lhs.getSize()));
                            }
                        });

                        //把没安装的文件排序后置
                        Collections.sort(list, new Comparator<MyFile>() {
                            @Override
                            public int compare(MyFile lhs, MyFile rhs) {
                                long lhsInstalled = lhs.isInstalled ? 1 : 0;
                                long rhsInstalled = rhs.isInstalled ? 1 : 0;
                                // Installed maps to 1, so comparing rhs to lhs puts installed
                                // entries before uninstalled ones.
                                return Long.valueOf(rhsInstalled).compareTo(Long.valueOf(lhsInstalled));
                            }
                        });

                        // onUpdate receives the live list, so a listener that keeps it sees later
                        // additions and re-sorting.
                        if (listener != null) {
                            listener.onUpdate(list);
                        }
                    }
                }
            }
        }

        // Called once even when no APK was found, in which case it receives an empty list.
        if (listener != null) {
            listener.onUpdateEnd(list);
        }

        return list;
    }


    /**
     * 获取某类类型的文件路径
     */
    public static List<String> getSpecificTypeOfFile(Context context, String[] extds) {
        //要查询的文件列
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE};
        List<String> result = new ArrayList<>();
        // 获得这个URI，面向的是外部设备(SD卡)
        Uri fileUri = MediaStore.Files.getContentUri("external");
        // Builds one "LIKE ?" clause per extension, joined by OR. For {".apk", ".xapk"} this gives
        // "_data LIKE ? OR _data LIKE ?" with args "%.apk" and "%.xapk", matching paths that end
        // in either extension.
        String selection = "";
        String[] selectionArgs = new String[extds.length];
        for (int i = 0; i < extds.length; i++) {
            if (i != 0) {
                selection = selection + " OR ";
            }
            selection = selection + MediaStore.Files.FileColumns.DATA + " LIKE ?";
            selectionArgs[i] = "%" + extds[i];
        }

        // Results are sorted by modification time in ascending order. A null cursor yields an
        // empty list.
        Cursor cursor = context.getContentResolver().query(fileUri, projection, selection,
                selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED);

        if (cursor != null) {
            boolean moveToLast = cursor.moveToLast();
            if (moveToLast) {// 因为我们是DATE_MODIFIED（修改时间升序排列的）
                // 要显示时间线最近的，就必须要反向（DESC,降序排列），所以要moveToLast()
                do {
                    // Column 0 is DATA, the first entry in the projection.
                    String filepath = cursor.getString(0);
                    Log.i("tag", filepath);
                    result.add(filepath);
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }

        return result;
    }

    /**
     * onUpdate fires after each APK is added and onUpdateEnd fires once after the loop. Both
     * receive the list that getMyfile returns.
     */
    public interface OnDataListenerApk {
        void onUpdate(List<MyFile> data);

        void onUpdateEnd(List<MyFile> data);
    }

}
