/*
 * Describes one offered function: icon, title, message, go and cancel text ids, type and name
 * codes, an optional Spanned message, and two callback objects. Instances come from the Builder,
 * the nine-argument constructor, the empty constructor plus setters, or a parcel. Only the seven
 * int fields go through a parcel, so the Spanned message and both callbacks come back null. clone
 * returns a shallow copy that shares the Spanned and callback objects with the source.
 */
package com.bs.common.bean.recommend;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bs.common.scope.recommend.RecommendFunctionName;
import com.bs.common.scope.recommend.RecommendFunctionType;

/**
 * Implementing Cloneable lets Object.clone copy the instance inside clone.
 */
public class RecommendFunctionBean implements Parcelable, Cloneable {
    public static final Parcelable.Creator<RecommendFunctionBean> CREATOR = new Parcelable.Creator<RecommendFunctionBean>() {
        @Override
        public RecommendFunctionBean createFromParcel(Parcel parcel) {
            return new RecommendFunctionBean(parcel);
        }

        @Override
        public RecommendFunctionBean[] newArray(int size) {
            return new RecommendFunctionBean[size];
        }
    };
    @StringRes
    public int mCancelInt;
    @StringRes
    public int mGotoInt;
    @DrawableRes
    public int mIconInt;
    @StringRes
    public int mMessageInt;
    /**
     * Filled only by the setter or the Builder. The nine-argument constructor and the parcel
     * constructor leave it null.
     */
    public Spanned mMessageString;
    @RecommendFunctionName
    public int mName;
    /**
     * The two interface fields may be null, for example after unparcelling or when the builder
     * never set them.
     */
    public RecommendFunctionCallBack mRecommendFunctionCallBack;
    public RecommendFunctionOption mRecommendFunctionOption;
    @StringRes
    public int mTitleInt;
    @RecommendFunctionType
    public int mType;

    public RecommendFunctionBean() {
    }

    public int getCancelInt() {
        return this.mCancelInt;
    }

    public int getGotoInt() {
        return this.mGotoInt;
    }

    public int getIconInt() {
        return this.mIconInt;
    }

    public int getMessageInt() {
        return this.mMessageInt;
    }

    public Spanned getMessageString() {
        return this.mMessageString;
    }

    public int getName() {
        return this.mName;
    }

    public RecommendFunctionCallBack getRecommendFunctionCallBack() {
        return this.mRecommendFunctionCallBack;
    }

    public RecommendFunctionOption getRecommendFunctionOption() {
        return this.mRecommendFunctionOption;
    }

    public int getTitleInt() {
        return this.mTitleInt;
    }

    public int getType() {
        return this.mType;
    }

    public void setCancelInt(@StringRes int cancelInt) {
        this.mCancelInt = cancelInt;
    }

    public void setGotoInt(@StringRes int gotoInt) {
        this.mGotoInt = gotoInt;
    }

    public void setIconInt(@DrawableRes int iconInt) {
        this.mIconInt = iconInt;
    }

    public void setMessageInt(@StringRes int messageInt) {
        this.mMessageInt = messageInt;
    }

    public void setMessageString(Spanned spanned) {
        this.mMessageString = spanned;
    }

    public void setName(@RecommendFunctionName int name) {
        this.mName = name;
    }

    public void setRecommendFunctionCallBack(RecommendFunctionCallBack recommendFunctionCallBack) {
        this.mRecommendFunctionCallBack = recommendFunctionCallBack;
    }

    public void setRecommendFunctionOption(RecommendFunctionOption recommendFunctionOption) {
        this.mRecommendFunctionOption = recommendFunctionOption;
    }

    public void setTitleInt(@StringRes int titleInt) {
        this.mTitleInt = titleInt;
    }

    public void setType(@RecommendFunctionType int type) {
        this.mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mIconInt);
        parcel.writeInt(this.mTitleInt);
        parcel.writeInt(this.mMessageInt);
        parcel.writeInt(this.mGotoInt);
        parcel.writeInt(this.mCancelInt);
        parcel.writeInt(this.mType);
        parcel.writeInt(this.mName);
    }

    /**
     * Any field not read here keeps its default, so mMessageString and both callbacks are null
     * after unparcelling.
     */
    public RecommendFunctionBean(Parcel parcel) {
        this.mIconInt = parcel.readInt();
        this.mTitleInt = parcel.readInt();
        this.mMessageInt = parcel.readInt();
        this.mGotoInt = parcel.readInt();
        this.mCancelInt = parcel.readInt();
        this.mType = parcel.readInt();
        this.mName = parcel.readInt();
    }

    /**
     * Icon, title and message are required by the constructor, and every other field is optional.
     * An optional field that is never set stays at 0 or null and is copied as such into the built
     * bean.
     */
    public static class Builder {
        @StringRes
        public int mCancelInt;
        @StringRes
        public int mGotoInt;
        @DrawableRes
        public int mIconInt;
        @StringRes
        public int mMessageInt;
        public Spanned mMessageString;
        @RecommendFunctionName
        public int mName;
        public RecommendFunctionCallBack mRecommendFunctionCallBack;
        public RecommendFunctionOption mRecommendFunctionOption;
        @StringRes
        public int mTitleInt;
        @RecommendFunctionType
        public int mType;

        public Builder(@DrawableRes int iconInt, @StringRes int titleInt, @StringRes int messageInt) {
            this.mIconInt = iconInt;
            this.mTitleInt = titleInt;
            this.mMessageInt = messageInt;
        }

        /**
         * Each call builds a new bean from the builder's current fields. Changing the builder
         * afterwards does not affect beans it has already built.
         */
        public RecommendFunctionBean build() {
            return new RecommendFunctionBean(this);
        }

        /**
         * Every with-method stores one value and returns this, so the calls can be chained before
         * build.
         */
        public Builder withRecommendFunctionCallBack(RecommendFunctionCallBack recommendFunctionCallBack) {
            this.mRecommendFunctionCallBack = recommendFunctionCallBack;
            return this;
        }

        public Builder withmCancelInt(@StringRes int cancelInt) {
            this.mCancelInt = cancelInt;
            return this;
        }

        public Builder withmGotoInt(@StringRes int gotoInt) {
            this.mGotoInt = gotoInt;
            return this;
        }

        public Builder withmMessageString(Spanned spanned) {
            this.mMessageString = spanned;
            return this;
        }

        public Builder withmName(@RecommendFunctionName int name) {
            this.mName = name;
            return this;
        }

        public Builder withmRecommendFunctionOption(RecommendFunctionOption recommendFunctionOption) {
            this.mRecommendFunctionOption = recommendFunctionOption;
            return this;
        }

        public Builder withmType(@RecommendFunctionType int type) {
            this.mType = type;
            return this;
        }
    }

    /**
     * Copies all ten fields from the builder, including the Spanned message and both callbacks.
     */
    public RecommendFunctionBean(Builder builder) {
        this.mIconInt = builder.mIconInt;
        this.mTitleInt = builder.mTitleInt;
        this.mMessageInt = builder.mMessageInt;
        this.mGotoInt = builder.mGotoInt;
        this.mCancelInt = builder.mCancelInt;
        this.mType = builder.mType;
        this.mName = builder.mName;
        this.mMessageString = builder.mMessageString;
        this.mRecommendFunctionOption = builder.mRecommendFunctionOption;
        this.mRecommendFunctionCallBack = builder.mRecommendFunctionCallBack;
    }

    /**
     * Takes every field except mMessageString, which stays null.
     */
    public RecommendFunctionBean(@DrawableRes int iconInt, @StringRes int titleInt, @StringRes int messageInt, @StringRes int gotoInt, @StringRes int cancelInt, @RecommendFunctionType int type, @RecommendFunctionName int name, RecommendFunctionOption recommendFunctionOption, RecommendFunctionCallBack recommendFunctionCallBack) {
        this.mIconInt = iconInt;
        this.mTitleInt = titleInt;
        this.mMessageInt = messageInt;
        this.mGotoInt = gotoInt;
        this.mCancelInt = cancelInt;
        this.mType = type;
        this.mName = name;
        this.mRecommendFunctionOption = recommendFunctionOption;
        this.mRecommendFunctionCallBack = recommendFunctionCallBack;
    }

    @Override
    public RecommendFunctionBean clone() {
        try {
            return (RecommendFunctionBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // This fallback copy is built with the nine-argument constructor, so it carries no
            // mMessageString.
            return new RecommendFunctionBean(this.mIconInt, this.mTitleInt, this.mMessageInt, this.mGotoInt, this.mCancelInt, this.mType, this.mName, this.mRecommendFunctionOption, this.mRecommendFunctionCallBack);
        }
    }
}
