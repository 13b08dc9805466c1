/*
 * Every public getter funnels into one generic query. That query asks the content resolver for
 * only the path and size columns and hands each row to a RowMaker, which builds the caller's
 * entity type. The getters without a max pass Integer.MAX_VALUE, so they read the whole cursor.
 * The four total-space methods sum the sizes of those unlimited lists.
 */
package com.ixtavik.boost.cleaner.depthcleanup.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthAudio;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthDocument;
import com.ixtavik.boost.cleaner.depthcleanup.entity.DepthVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从MediaStore读取外部存储的图片、视频、音频、文档（最新的在前）。路径取DATA列，删除时按它匹配。
 */
public class GetThemeFileUtils {

    /**
     * Each extension becomes one DATA LIKE pattern, so documents are chosen only by how the path
     * ends.
     */
    private static final String[] DOC_EXTS = {".doc", ".docx", ".pdf", ".txt", ".xls", ".xlsx", ".ppt", ".pptx"};

    /**
     * Receives the DATA path and the SIZE in bytes of one row and builds the caller's entity from
     * them.
     */
    interface RowMaker<T> {
        T make(String path, long size);
    }

    /**
     * 最多取max条；没有cursor时返回空列表
     */
    private static <T> List<T> query(Context context, Uri uri, String selection, String[] args, int max, RowMaker<T> maker) {
        List<T> result = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return result;
        }
        // The size test comes first, so once max rows are taken no further row is read; a max of 0
        // returns an empty list.
        while (result.size() < max && cursor.moveToNext()) {
            // Indexes 0 and 1 follow the projection order: path, then size.
            result.add(maker.make(cursor.getString(0), cursor.getLong(1)));
        }
        cursor.close();
        return result;
    }

    public static List<ChildPhoto> getPhoto(Context context, int max) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, max, ChildPhoto::new);
    }

    public static List<ChildPhoto> getPhoto(Context context) {
        return getPhoto(context, Integer.MAX_VALUE);
    }

    public static List<DepthVideo> getVideo(Context context, int max) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, max, DepthVideo::new);
    }

    public static List<DepthVideo> getVideo(Context context) {
        return getVideo(context, Integer.MAX_VALUE);
    }

    public static List<DepthAudio> getAudio(Context context, int max) {
        // The name is the last path segment, so /storage/music/a.mp3 gives a.mp3.
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, max,
                (path, size) -> new DepthAudio(path, new File(path).getName(), size));
    }

    public static List<DepthAudio> getAudio(Context context) {
        return getAudio(context, Integer.MAX_VALUE);
    }

    /**
     * 文档按扩展名匹配 DATA LIKE '%.pdf' OR ...
     */
    public static List<DepthDocument> getDoc(Context context, int max) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[DOC_EXTS.length];
        // With eight extensions this builds eight LIKE clauses joined by OR, and eight args such
        // as %.doc and %.pdf. The leading % matches any directory and file name before the
        // extension.
        for (int i = 0; i < DOC_EXTS.length; i++) {
            if (i != 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
            args[i] = "%" + DOC_EXTS[i];
        }
        return query(context, MediaStore.Files.getContentUri("external"), selection.toString(), args, max,
                (path, size) -> new DepthDocument(path, new File(path).getName(), size));
    }

    public static List<DepthDocument> getDoc(Context context) {
        return getDoc(context, Integer.MAX_VALUE);
    }

    /**
     * Loads the full unlimited list just to sum its sizes; an empty result gives 0, and the other
     * three totals work the same way.
     */
    public static long getTotoalPhotoSpace(Context context) {
        long total = 0;
        for (ChildPhoto photo : getPhoto(context)) {
            total += photo.getSize();
        }
        return total;
    }

    public static long getTotoalVideoSpace(Context context) {
        long total = 0;
        for (DepthVideo video : getVideo(context)) {
            total += video.getSize();
        }
        return total;
    }

    public static long getTotoalAudioSpace(Context context) {
        long total = 0;
        for (DepthAudio audio : getAudio(context)) {
            total += audio.getSize();
        }
        return total;
    }

    public static long getTotoalDocumentSpace(Context context) {
        long total = 0;
        for (DepthDocument document : getDoc(context)) {
            total += document.getSize();
        }
        return total;
    }
}
