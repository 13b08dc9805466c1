/*
 * Decides from the file extension alone whether a path is a video.
 */
package com.ixtavik.boost.cleaner.whatsappclean.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells video files by their extension.
 */
public class MediaFileUtil {
    public static final Set<String> VIDEO_TYPES = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "mkv", "webm", "avi", "mov", "wmv", "asf", "ts", "flv", "mpg", "mpeg"));

    /**
     * Takes the text after the last dot, lowercased in the root locale: clip.MP4 matches, and a
     * path with no dot never does.
     */
    public static boolean isVideoFileType(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && VIDEO_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
