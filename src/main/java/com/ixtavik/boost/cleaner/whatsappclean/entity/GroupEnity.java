/*
 * Bundles one scan result: a list per media category plus a junk byte count, filled by
 * getWhatsMedia and summed by GetTypeSize. Setters keep the caller's list reference as is. Lists
 * stay null until set and the sums iterate them directly, so all five must be set before sizing.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import java.util.List;

public class GroupEnity {
    public List<Images> images;
    public List<Audio> audios;
    public List<Document> documents;
    public List<Video> videos;
    public List<Voice> voices;
    /**
     * Comes from the package cache size, not from any list, and is added on top of the file sums.
     */
    public long junksize;

    public List<Images> getImages() {
        return images;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Voice> getVoices() {
        return voices;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setVoices(List<Voice> voices) {
        this.voices = voices;
    }

    public void setJunksize(long junksize) {
        this.junksize = junksize;
    }

    public long getJunksize() {
        return junksize;
    }
}
