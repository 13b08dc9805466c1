/*
 * Holds one video entry's path and size in bytes, plus a mutable selection flag that starts false
 * until setCheck changes it.
 */
package com.ixtavik.boost.cleaner.depthcleanup.entity;

public class DepthVideo {
    public String path;
    public long size;
    public boolean isCheck;

    public DepthVideo(String path, long size) {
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
