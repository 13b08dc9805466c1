/*
 * Collects media files from the Media folder under external storage into a GroupEnity.
 * getWhatsMedia matches each top-level subfolder's name to a category, walks that subfolder with
 * getAllFiles and turns every file into an entity carrying its File and length; video entries also
 * try to get a first-frame bitmap. All five lists in the result are set, empty when nothing
 * matched, and the junk figure comes from getWhatasSize, which reads the package's cache size
 * through a reflected PackageManager method. That lookup waits up to one second and keeps its
 * result in a static field shared by all calls.
 */
package com.ixtavik.boost.cleaner.whatsappclean.utils;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.ixtavik.boost.cleaner.whatsappclean.entity.Audio;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Document;
import com.ixtavik.boost.cleaner.whatsappclean.entity.GroupEnity;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Images;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Video;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Voice;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GetWhatsMedia {
    /**
     * Returns an empty list when root is missing or not a directory; otherwise the non-hidden
     * regular files of the whole tree.
     */
    public static List<File> getAllFiles(File root) {
        // A LinkedList lets callers remove each element through the iterator in constant time
        // while draining it.
        LinkedList<File> files = new LinkedList<>();
        // 仅处理目录
        if (root.isDirectory()) {
            // 获取所有的文件
            getAllFilesRecursive(files, root);
        }

        return files;
    }

    /**
     * Depth first: folders are never added, only searched, and the hidden test applies only to
     * regular files, so a hidden folder's files are still collected. For a root holding a.jpg,
     * .nomedia and Sent/b.jpg the result is a.jpg and b.jpg, in listFiles order, which is
     * unspecified.
     */
    public static void getAllFilesRecursive(List<File> allFiles, File root) {
        File[] files = root.listFiles();
        // listFiles gives null for an unreadable folder, which then adds nothing.
        if (files != null) {
            for (int i = 0, size = files.length; i < size; ++i) {
                File file = files[i];
                // Clears the slot once read, so the array no longer holds the File while deeper
                // folders are walked.
                files[i] = null;
                if (file.isDirectory()) {
                    getAllFilesRecursive(allFiles, file);
                } else {
                    if (file.isHidden()) {
                        continue;
                    }

                    allFiles.add(file);
                }
            }
        }
    }

    /**
     * Filled on the first call that finds it null and reused by later calls.
     */
    public static Method mGetPackageSizeInfoMethod;
    /**
     * Shared across calls and written on the callback's thread, hence volatile. When the callback
     * reports failure or does not arrive within a second, the value from an earlier call is
     * returned.
     */
    public static volatile long size = 0;

    // Reads the cache size of WhatsApp through the hidden getPackageSizeInfo API
    public static long getWhatasSize(Context mContext) {

        try {
            if (mGetPackageSizeInfoMethod == null) {
                PackageManager pm = mContext.getPackageManager();
                mGetPackageSizeInfoMethod = pm.getClass().getMethod(
                        "getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
            }
        } catch (NoSuchMethodException e) {
            // Without the method there is nothing to ask, so 0 is returned and the stored size
            // stays as it was.
            System.out.println(e.getMessage());
            System.out.println("AppCacheUtils.getAllCache------------->");
            return 0;
        }

        try {
            // The observer is called back later, on another thread, and only stores the size
            // when succeeded is true.
            final CountDownLatch latch = new CountDownLatch(1);
            // The target package is given as a literal; the anonymous observer captures the latch
            // so its callback can release the waiting caller.
            mGetPackageSizeInfoMethod.invoke(mContext.getPackageManager(), "com.whatsapp", new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                    // 计算缓存数据
                    if (succeeded) {
                        size = pStats.cacheSize;
                    }
                    // Counts down on failure too, so a failed lookup ends the wait at once instead
                    // of running into the timeout.
                    latch.countDown();
                }
            });
            // Blocks the caller until the callback has stored the size, at most one second.
            latch.await(1, TimeUnit.SECONDS);
        } catch (InvocationTargetException e) {
            // Each of these failures is only printed; execution falls through to return the stored
            // size.
            System.out.println(e.getMessage());
        } catch (IllegalAccessException ae) {
            System.out.println(ae.getMessage());
        } catch (InterruptedException ie) {
            System.out.println(ie.getMessage());
        }
        // A callback that lands after the wait still updates the field, so its value appears only
        // on a later call.
        return size;
    }

    /**
     * Blocks its calling thread for the file walks, frame decoding and the cache lookup's wait of
     * up to a second.
     */
    public static GroupEnity getWhatsMedia(Context context) {
        GroupEnity groupEnity = new GroupEnity();
        // One retriever serves every video file in this scan.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Immutable empty defaults: a category without a matching folder keeps one, so its size
        // sums to 0 and adding to it throws UnsupportedOperationException.
        List<Images> images = Collections.emptyList();
        List<Audio> audios = Collections.emptyList();
        List<Document> documents = Collections.emptyList();
        List<Video> videos = Collections.emptyList();
        List<Voice> voices = Collections.emptyList();
        // The child string starts with a slash yet is still resolved under the storage root, not
        // the filesystem root.
        File wfile = new File(Environment.getExternalStorageDirectory(), "/WhatsApp/Media");
        // Listed before the existence check; a missing folder yields null here and goes to the
        // outer else anyway.
        File[] files = wfile.listFiles();

        // Each branch sets the same five lists and the junk size, so no list in the result is ever
        // null; only the first branch can replace the empty defaults.
        if (wfile.exists() && wfile.isDirectory()) {
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Only the entry's own name is tested; a plain file whose name matches yields
                    // an empty list, since getAllFiles needs a directory.
                    String path = files[i].getName();
                    System.out.println("GetWhatsMedia.getWhatsMedia>>>>>>>>>>>>>>>>>>" + files[i].getAbsolutePath());
                    // Matches a substring of the lowercased folder name, tested in this order; the
                    // first match wins. A later folder matching the same category replaces the
                    // earlier list.
                    if (path.toLowerCase().contains("images")) {
                        // A folder named Voice Notes goes to voices, Animated Gifs matches no test
                        // and is skipped, and a singular Image or Document folder is skipped too,
                        // since images and documents are matched in the plural.
                        List<File> files1 = getAllFiles(files[i]);
                        // Sized to the file count; every file is taken as an image, with no type
                        // check.
                        images = new ArrayList<Images>(files1.size());
                        Iterator<File> iter = files1.iterator();
                        while (iter.hasNext()) {
                            File file = iter.next();
                            // Each file leaves the temporary list as soon as it is read, so the
                            // list shrinks while entities are built.
                            iter.remove();
                            try {
                                Images images1 = new Images();
                                images1.setPath((file.getAbsolutePath()));
                                images1.setFile(file);
                                images1.setSize(file.length());
                                images.add(images1);
                            } catch (Throwable e) {
                                Crashlytics.logException(e);
                            }
                        }
                    } else if (path.toLowerCase().contains("video")) {
                        List<File> files1 = getAllFiles(files[i]);
                        videos = new ArrayList<>(files1.size());
                        Iterator<File> iterator = files1.iterator();
                        while (iterator.hasNext()) {
                            File file = iterator.next();
                            iterator.remove();
                            try {
                                Video video = new Video();
                                video.setSize(file.length());
                                video.setFile(file);
                                System.out.println("GetWhatsMedia.getWhatsMedia>>>>>>" + file.getAbsolutePath());
                                // Size and file are already set, but a file failing the video-type
                                // test is dropped along with them.
                                if (MediaFileUtil.isVideoFileType(file.getAbsolutePath())) {
                                    try {
                                        retriever.setDataSource(file.getAbsolutePath());
                                        // getFrameAtTime without arguments returns a
                                        // representative frame; if extraction throws, the video
                                        // stays listed with a null bitmap.
                                        video.setFirstphoto(retriever.getFrameAtTime());
                                    } catch (Throwable e) {
                                        video.setFirstphoto(null);
                                    }
                                    videos.add(video);
                                }
                            } catch (Throwable e) {
                                Crashlytics.logException(e);
                            }
                        }
                    } else if (path.toLowerCase().contains("voice")) {
                        List<File> files1 = getAllFiles(files[i]);
                        voices = new ArrayList<>(files1.size());
                        Iterator<File> iterator = files1.iterator();
                        while (iterator.hasNext()) {
                            File file = iterator.next();
                            iterator.remove();
                            try {
                                Voice voice = new Voice();
                                // Voice, audio and document entries all start unchecked; voice and
                                // audio take the file's name.
                                voice.setCheck(false);
                                voice.setFile(file);
                                voice.setSize(file.length());
                                voice.setName(file.getName());
                                voices.add(voice);
                            } catch (Throwable e) {
                                Crashlytics.logException(e);
                            }
                        }

                    } else if (path.toLowerCase().contains("audio")) {
                        List<File> files1 = getAllFiles(files[i]);
                        audios = new ArrayList<>(files1.size());
                        Iterator<File> iterator = files1.iterator();
                        while (iterator.hasNext()) {
                            File file = iterator.next();
                            iterator.remove();
                            try {
                                Audio audio = new Audio();
                                audio.setCheck(false);
                                audio.setFile(file);
                                audio.setSize(file.length());
                                audio.setName(file.getName());
                                audios.add(audio);
                            } catch (Throwable e) {
                                Crashlytics.logException(e);
                            }
                        }

                    } else if (path.toLowerCase().contains("documents")) {
                        List<File> files1 = getAllFiles(files[i]);
                        documents = new ArrayList<>(files1.size());
                        Iterator<File> iterator = files1.iterator();
                        while (iterator.hasNext()) {
                            File file = iterator.next();
                            iterator.remove();
                            try {
                                Document document = new Document();
                                document.setName(file.getName());
                                document.setFile(file);
                                document.setSize(file.length());
                                document.setIscheck(false);
                                documents.add(document);
                            } catch (Throwable e) {
                                Crashlytics.logException(e);
                            }
                        }

                    }
                }
                groupEnity.setAudios(audios);
                groupEnity.setDocuments(documents);
                groupEnity.setImages(images);
                groupEnity.setVideos(videos);
                groupEnity.setVoices(voices);
                // getWhatasSize waits for the package manager's callback.
                groupEnity.setJunksize(getWhatasSize(context));
            } else {
                groupEnity.setAudios(audios);
                groupEnity.setDocuments(documents);
                groupEnity.setImages(images);
                groupEnity.setVideos(videos);
                groupEnity.setVoices(voices);
                groupEnity.setJunksize(getWhatasSize(context));
            }
        } else {
            groupEnity.setAudios(audios);
            groupEnity.setDocuments(documents);
            groupEnity.setImages(images);
            groupEnity.setVideos(videos);
            groupEnity.setVoices(voices);
            groupEnity.setJunksize(getWhatasSize(context));
        }
        return groupEnity;
    }
}
