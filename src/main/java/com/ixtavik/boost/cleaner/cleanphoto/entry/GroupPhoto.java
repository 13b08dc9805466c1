/*
 * Holds one date group: its date as a long, a type that PhotoGroupAdapter uses as the row view
 * type (0 for a date row, any other value for an ad row), and its photos. The list is kept by
 * reference, so the adapters change check flags on these same ChildPhoto objects.
 */
package com.ixtavik.boost.cleaner.cleanphoto.entry;

import java.util.List;

/**
 * 父布局-----布局管理器的父布局(父布局中还有一个子布局)
 */
public class GroupPhoto {
    public long date;                      /** 父布局的日期 */
    public int type;                       /** 父布局的类型 */
    public List<ChildPhoto> childPhotos;  /** 子布局的图片，也就是父布局子布局中的里面的图片 */

    public GroupPhoto(long date, int type, List<ChildPhoto> childPhotos) {
        this.date = date;
        this.type = type;
        this.childPhotos = childPhotos;
    }

    public List<ChildPhoto> getChildPhotos() {
        return childPhotos;
    }

    public long getDate() {
        return date;
    }

    public void setChildPhotos(List<ChildPhoto> childPhotos) {
        this.childPhotos = childPhotos;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public GroupPhoto(){

    }
}
