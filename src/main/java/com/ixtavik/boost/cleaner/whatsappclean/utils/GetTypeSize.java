/*
 * Sums byte sizes from a scanned GroupEnity: each category method adds getSize over its list, the
 * junk figure is read as stored, and TotalSize adds all six and formats the result for display.
 * Each list must be non-null; an empty list sums to 0.
 */
package com.ixtavik.boost.cleaner.whatsappclean.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.ixtavik.boost.cleaner.whatsappclean.entity.Audio;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Document;
import com.ixtavik.boost.cleaner.whatsappclean.entity.GroupEnity;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Images;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Video;
import com.ixtavik.boost.cleaner.whatsappclean.entity.Voice;

import java.util.List;

public class GetTypeSize {
    /**
     * Not recomputed here; it returns whatever getWhatsMedia stored from the package cache lookup.
     */
    public static long getJunkSize(GroupEnity groupEnity){
        return groupEnity.getJunksize();
    }
    public static long getImageSize(GroupEnity groupEnity){
        long size=0;
        List<Images> images = groupEnity.getImages();
        // Accumulates in a long; e.g. images of 1500 and 2500 bytes give 4000.
        for (Images image : images) {
            size=size+image.getSize();
        }
        return size;
    }
    public static long getDocumentSize(GroupEnity groupEnity){
        long size=0;
        List<Document> documents = groupEnity.getDocuments();
        for (Document document : documents) {
            size=size+document.getSize();
        }
        return size;
    }
    public static long getAudioSize(GroupEnity groupEnity){
        long size=0;
        List<Audio> audios = groupEnity.getAudios();
        for (Audio audio : audios) {
            size=size+audio.getSize();
        }
        return size;
    }
    public static long getVideoSize(GroupEnity groupEnity){
        long size=0;
        List<Video> videos = groupEnity.getVideos();
        for (Video video : videos) {
            size=size+video.getSize();
        }
        return size;
    }
    public static long getVoiceSize(GroupEnity groupEnity){
        long size=0;
        List<Voice> voices = groupEnity.getVoices();
        for (Voice voice : voices) {
            size=size+voice.getSize();
        }
        return size;
    }
    public static String TotalSize(Context mContext,GroupEnity groupEnity){
        // For example audio 1000, documents 0, images 4000, junk 5000, video 0 and voice 0 add to
        // 10000 bytes, which formatFileSize renders as one unit string for the context's locale.
        return Formatter.formatFileSize(mContext,getAudioSize(groupEnity)+getDocumentSize(groupEnity)+getImageSize(groupEnity)+getJunkSize(groupEnity)+getVideoSize(groupEnity)+getVoiceSize(groupEnity));
    }
}
