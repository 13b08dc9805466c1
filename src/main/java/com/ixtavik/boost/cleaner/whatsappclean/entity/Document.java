/*
 * Holds one document's name, file, byte size and check flag; the check accessors are named ischeck
 * and setIscheck, and WhatsappTypeActivity calls them by those names.
 */
package com.ixtavik.boost.cleaner.whatsappclean.entity;

import java.io.File;

/**
 * One scanned document file.
 */
public class Document {
    public String name;
    public File file;
    public long size;
    /**
     * Starts false, like size starts 0 and the references start null, until a setter runs.
     */
    public boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
