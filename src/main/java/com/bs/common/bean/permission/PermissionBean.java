/*
 * Describes one permission step: logo and title resource ids, a PermissionCheck that tests and
 * requests the permission, an optional result callback, an event name, and a state from
 * PermissionEventState. Only logo, title, event name and state are written to a parcel. A bean
 * read back from a parcel therefore has a null check and a null callback until they are set again.
 */
package com.bs.common.bean.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bs.common.ui.dialog.PermissionCallBack;

public class PermissionBean implements Parcelable {
    public static final Parcelable.Creator<PermissionBean> CREATOR = new Parcelable.Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel parcel) {
            return new PermissionBean(parcel);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };
    public String mEventName;
    /**
     * May be null. callPermissionBack then drops the result.
     */
    public PermissionCallBack mPermissionCallBack;
    public PermissionCheck mPermissionCheck;
    @StringRes
    public int mTitleInt;
    @DrawableRes
    public int mLogoInt;
    /**
     * Starts at 0, which equals PermissionEventState.DESCRIPTION, not NONE, unless it is set
     * explicitly.
     */
    @PermissionEventState
    public int mEventState;

    /**
     * Leaves the event name and the callback null and the state at 0.
     */
    public PermissionBean(@DrawableRes int logoInt, @StringRes int titleInt, PermissionCheck permissionCheck) {
        this.mLogoInt = logoInt;
        this.mTitleInt = titleInt;
        this.mPermissionCheck = permissionCheck;
    }

    public PermissionBean() {
    }

    /**
     * Reads the field once into a local and then null-checks it. With no callback set, the result
     * is ignored without error.
     */
    public void callPermissionBack(boolean result) {
        PermissionCallBack permissionCallBack = this.mPermissionCallBack;
        if (permissionCallBack != null) {
            permissionCallBack.callSinglePermissionBack(result);
        }
    }

    public String getEventName() {
        return this.mEventName;
    }

    @PermissionEventState
    public int getEventState() {
        return this.mEventState;
    }

    public int getLogoInt() {
        return this.mLogoInt;
    }

    public PermissionCheck getPermissionCheck() {
        return this.mPermissionCheck;
    }

    public int getTitleInt() {
        return this.mTitleInt;
    }

    public void setEventName(String eventName) {
        this.mEventName = eventName;
    }

    public void setEventState(@PermissionEventState int eventState) {
        this.mEventState = eventState;
    }

    public void setLogoInt(int logoInt) {
        this.mLogoInt = logoInt;
    }

    public void setPermissionCallBack(PermissionCallBack permissionCallBack) {
        this.mPermissionCallBack = permissionCallBack;
    }

    public void setPermissionCheck(PermissionCheck permissionCheck) {
        this.mPermissionCheck = permissionCheck;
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
        parcel.writeInt(this.mLogoInt);
        parcel.writeInt(this.mTitleInt);
        parcel.writeString(this.mEventName);
        parcel.writeInt(this.mEventState);
    }

    /**
     * Reads in the order writeToParcel wrote. mPermissionCheck and mPermissionCallBack are not
     * parcelled and stay null.
     */
    public PermissionBean(Parcel parcel) {
        this.mLogoInt = parcel.readInt();
        this.mTitleInt = parcel.readInt();
        this.mEventName = parcel.readString();
        this.mEventState = parcel.readInt();
    }
}
