/*
 * A flat record of a name, a path, a cache size and a checked marker, with a getter and setter for
 * each field.
 */
package com.bs.antivirus.model.bean.clean;

public class ADJunkInfo2 {

    public String name;
    public String path;
    public long cacheSize;
    /**
     * A String rather than a boolean; this class does not limit what values it may hold.
     */
    public String checked;

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
