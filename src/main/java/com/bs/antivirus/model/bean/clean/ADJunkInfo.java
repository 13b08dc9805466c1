/*
 * Wraps a list of DataBean entries, each pairing a path with two string fields named cn and en.
 */
package com.bs.antivirus.model.bean.clean;

import java.util.List;

public class ADJunkInfo {

    /**
     * Stays null until setData or a direct assignment, so code that iterates getData must handle
     * null.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry with three string fields, all null until they are assigned, because there is no
     * constructor that sets them.
     */
    public static class DataBean {
        public String cn;
        public String en;
        public String path;

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
