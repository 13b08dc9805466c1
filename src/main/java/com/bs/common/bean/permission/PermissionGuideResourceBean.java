/*
 * Pairs two string resource ids, a title and a name, for a permission guide screen. Both ids are
 * parcelled as plain ints, title first and then name, and the parcel constructor reads them back
 * in that order. No no-argument constructor exists, so every instance starts from explicit ids or
 * from a parcel.
 */
package com.bs.common.bean.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

public class PermissionGuideResourceBean implements Parcelable {
    public static final Parcelable.Creator<PermissionGuideResourceBean> CREATOR = new Parcelable.Creator<PermissionGuideResourceBean>() {
        @Override
        public PermissionGuideResourceBean createFromParcel(Parcel parcel) {
            return new PermissionGuideResourceBean(parcel);
        }

        @Override
        public PermissionGuideResourceBean[] newArray(int size) {
            return new PermissionGuideResourceBean[size];
        }
    };
    @StringRes
    public int mNameInt;
    @StringRes
    public int mTitleInt;

    /**
     * Arguments come title first, then name, which is the reverse of the order the fields are
     * declared in.
     */
    public PermissionGuideResourceBean(@StringRes int titleInt, @StringRes int nameInt) {
        this.mTitleInt = titleInt;
        this.mNameInt = nameInt;
    }

    public int getNameInt() {
        return this.mNameInt;
    }

    public int getTitleInt() {
        return this.mTitleInt;
    }

    public void setNameInt(@StringRes int nameInt) {
        this.mNameInt = nameInt;
    }

    public void setTitleInt(@StringRes int titleInt) {
        this.mTitleInt = titleInt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Title is written first and read first in the parcel constructor. Swapping either side
        // swaps the two ids on the receiving end.
        parcel.writeInt(this.mTitleInt);
        parcel.writeInt(this.mNameInt);
    }

    public PermissionGuideResourceBean(Parcel parcel) {
        this.mTitleInt = parcel.readInt();
        this.mNameInt = parcel.readInt();
    }
}
