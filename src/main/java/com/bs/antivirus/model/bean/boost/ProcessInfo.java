/*
 * Holds one running-process entry: package, label, memory size, a checked flag and a userProcess
 * flag. It can travel both as a Parcelable and through Java serialization. writeToParcel and the
 * Parcel constructor mirror each other field by field.
 */
package com.bs.antivirus.model.bean.boost;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 进程信息：加速列表传给BoostAnimActivity(Parcelable)，忽略名单写入文件(Serializable)
 */
public class ProcessInfo implements Parcelable, Serializable {

    /**
     * Fixed so objects written to a file still deserialize after compatible class changes;
     * changing it makes earlier files fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String packName;
    public String appName;
    public long memSize;
    public boolean checked;
    public boolean userProcess;

    public ProcessInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; change both together, or
     * values land in the wrong fields.
     */
    protected ProcessInfo(Parcel in) {
        packName = in.readString();
        appName = in.readString();
        memSize = in.readLong();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
        userProcess = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            // Used when unparceling arrays; the slots start as null.
            return new ProcessInfo[size];
        }
    };

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getMemSize() {
        return memSize;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setUserProcess(boolean userProcess) {
        this.userProcess = userProcess;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packName);
        dest.writeString(appName);
        dest.writeLong(memSize);
        // For example, checked = true is written as the byte 1 and checked = false as 0.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (userProcess ? 1 : 0));
    }
}
