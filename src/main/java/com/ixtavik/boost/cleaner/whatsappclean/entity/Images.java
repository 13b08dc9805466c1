/*
 * Holds one image's path, file, byte size and check flag; WhatsappTypeActivity reads file and size
 * and reads or toggles the flag.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import java.io.File;

/**
 * One scanned image file.
 */
public class Images {
    public String path;
    public File file;
    public long size;
    /**
     * Starts false; the select-all box writes it through setCheck.
     */
    public boolean isCheck;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
