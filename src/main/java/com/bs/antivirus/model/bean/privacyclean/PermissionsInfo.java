/*
 * Describes one app's permissions: package and app name, icon, the requested permission strings
 * and a list of PermissionsDangerousGroup entries. clone returns a copy that shares the
 * permissions list and the icon with the original but has its own group ArrayList. That new list
 * still holds the same group objects.
 */
package com.bs.antivirus.model.bean.privacyclean;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * 隐私清理权限
 */
public class PermissionsInfo implements Cloneable {
    public static final long serialVersionUID = 128L;
    public ArrayList<String> permissions;
    public ArrayList<PermissionsDangerousGroup> permissionsDangerousGroup;
    public String packageName;
    public String appName;
    public Drawable appIcon;

    @Override
    public Object clone() {

        PermissionsInfo o = null;
        try {
            // super.clone copies every field reference, so permissions, appIcon and the strings
            // remain shared with the original.
            o = (PermissionsInfo) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Gives the copy its own list, so adding or removing groups on one object does not change
        // the other's list. ArrayList.clone is shallow, so editing a group's fields shows up in
        // both, and a null permissionsDangerousGroup throws NullPointerException here.
        o.permissionsDangerousGroup = (ArrayList<PermissionsDangerousGroup>) this.permissionsDangerousGroup.clone();
        return o;
    }

    public ArrayList<PermissionsDangerousGroup> getPermissionsDangerousGroup() {
        return permissionsDangerousGroup;
    }

    public void setPermissionsDangerousGroup(ArrayList<PermissionsDangerousGroup> permissionsDangerousGroup) {
        this.permissionsDangerousGroup = permissionsDangerousGroup;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Both lists print through ArrayList.toString, which calls
        // PermissionsDangerousGroup.toString for each group entry.
        return "PermissionsInfo{" +
                "permissions=" + permissions +
                ", permissionsDangerousGroup=" + permissionsDangerousGroup +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon=" + appIcon +
                '}';
    }
}
