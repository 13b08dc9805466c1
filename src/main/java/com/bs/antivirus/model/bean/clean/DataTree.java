/*
 * Pairs one group item with its list of sub-items and an open flag, forming one node of a
 * two-level list.
 */
package com.bs.antivirus.model.bean.clean;

import java.util.List;

public class DataTree<K, V> {
    // 父节点
    public K groupItem;

    // 子节点
    public List<V> subItems;

    public boolean isOpen;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * through getSubItems.
     */
    public DataTree(K groupItem, List<V> subItems, boolean isOpen) {
        this.groupItem = groupItem;
        this.subItems = subItems;
        this.isOpen = isOpen;
    }

    public K getGroupItem() {
        return groupItem;
    }

    public List<V> getSubItems() {
        return subItems;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

}
