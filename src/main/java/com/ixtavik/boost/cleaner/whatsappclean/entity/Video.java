/*
 * Holds one scanned video: its File, byte length, a first-frame bitmap and a selection flag, with
 * plain unchecked getters and setters.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import android.graphics.Bitmap;

import java.io.File;

public class Video {
    public File file;
    public long size;
    /**
     * Set from MediaMetadataRetriever.getFrameAtTime by getWhatsMedia, or null when extraction
     * threw.
     */
    public Bitmap Firstphoto;
    public boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    public Bitmap getFirstphoto() {
        return Firstphoto;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFirstphoto(Bitmap firstphoto) {
        Firstphoto = firstphoto;
    }
}
