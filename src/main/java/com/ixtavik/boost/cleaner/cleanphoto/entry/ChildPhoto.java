/*
 * One photo in a grouped list: its path and byte size are fixed at construction, and only the
 * checked flag changes as the user selects it.
 */
package com.ixtavik.boost.cleaner.cleanphoto.entry;

/**
 * 子布局的图片
 */
public class ChildPhoto {
    public String path;
    public long size;
    public boolean isCheck;

    public ChildPhoto(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
