/*
 * Holds the resources for a dialog that lists several permission steps: logo, title and button
 * text ids, a list of PermissionBean entries, and a page name. The list is parcelled with
 * writeTypedList and rebuilt through PermissionBean.CREATOR. Each entry therefore comes back
 * carrying only the fields that PermissionBean itself parcels.
 */
package com.bs.common.bean.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

public class PermissionDialogResourceBean implements Parcelable {
    public static final Parcelable.Creator<PermissionDialogResourceBean> CREATOR = new Parcelable.Creator<PermissionDialogResourceBean>() {
        @Override
        public PermissionDialogResourceBean createFromParcel(Parcel parcel) {
            return new PermissionDialogResourceBean(parcel);
        }

        @Override
        public PermissionDialogResourceBean[] newArray(int size) {
            return new PermissionDialogResourceBean[size];
        }
    };
    @StringRes
    public int mBtInt;
    @DrawableRes
    public int mLogoInt;
    public String mPageName;
    /**
     * The constructor, setter and getter all pass this same list reference along. Changes made
     * through one holder show up in the others.
     */
    public List<PermissionBean> mPermissionBeans;
    @StringRes
    public int mTitleInt;

    public PermissionDialogResourceBean(@DrawableRes int logoInt, @StringRes int titleInt, @StringRes int btInt, List<PermissionBean> list, String pageName) {
        this.mLogoInt = logoInt;
        this.mTitleInt = titleInt;
        this.mBtInt = btInt;
        this.mPermissionBeans = list;
        this.mPageName = pageName;
    }

    /**
     * Leaves the three ids at 0 and the list and page name null.
     */
    public PermissionDialogResourceBean() {
    }

    public int getBtInt() {
        return this.mBtInt;
    }

    public int getLogoInt() {
        return this.mLogoInt;
    }

    public String getPageName() {
        return this.mPageName;
    }

    public List<PermissionBean> getPermissionBeans() {
        return this.mPermissionBeans;
    }

    public int getTitleInt() {
        return this.mTitleInt;
    }

    public void setBtInt(int btInt) {
        this.mBtInt = btInt;
    }

    public void setLogoInt(int logoInt) {
        this.mLogoInt = logoInt;
    }

    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public void setPermissionBeans(List<PermissionBean> list) {
        this.mPermissionBeans = list;
    }

    public void setTitleInt(int titleInt) {
        this.mTitleInt = titleInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes logo, title, button, list, then page name. The parcel constructor reads them back
        // in this same order.
        parcel.writeInt(this.mLogoInt);
        parcel.writeInt(this.mTitleInt);
        parcel.writeInt(this.mBtInt);
        parcel.writeTypedList(this.mPermissionBeans);
        parcel.writeString(this.mPageName);
    }

    public PermissionDialogResourceBean(Parcel parcel) {
        this.mLogoInt = parcel.readInt();
        this.mTitleInt = parcel.readInt();
        this.mBtInt = parcel.readInt();
        // A null list comes back as null. An empty list comes back as an empty ArrayList.
        this.mPermissionBeans = parcel.createTypedArrayList(PermissionBean.CREATOR);
        this.mPageName = parcel.readString();
    }
}
