/*
 * Holds one document entry from the media query: its path, a name, its size in bytes, and a
 * mutable selection flag that starts false until setCheck changes it.
 */
package com.ixtavik.boost.cleaner.depthcleanup.entity;

public class DepthDocument {
    public String path;
    public String name;
    public long size;
    public boolean isCheck;

    public DepthDocument(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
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
