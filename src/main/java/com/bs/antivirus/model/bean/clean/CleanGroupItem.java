/*
 * Data for a group row: a name, its cache size and its check state.
 */
package com.bs.antivirus.model.bean.clean;

public class CleanGroupItem {
    // 父节点名称
    public String name;
    // 父节点的缓存大小
    public long cacheSize;
    // 状态信息
    public CheckState checkState;

}
