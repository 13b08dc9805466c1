/*
 * Mutable record of one download task; every getter and setter just reads or writes its public
 * field with no checks, so null or negative values are stored as given.
 */
package com.welvelio.adsplugin.downloader.bean;

import java.io.File;

public class DownloadTaskInfo {
    public String id;
    public String downloadUrl;
    public String filePath;
    /**
     * size and downloadLocation are longs, so values above Integer.MAX_VALUE fit.
     */
    public long size;
    public long downloadLocation;
    public int downloadStatus;
    /**
     * file and filePath are separate fields; setting one never updates the other.
     */
    public File file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
