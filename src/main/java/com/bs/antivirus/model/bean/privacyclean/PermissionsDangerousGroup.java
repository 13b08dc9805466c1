/*
 * Holds a permission name, the group it belongs to and a description, and can make a shallow copy
 * of itself through clone.
 */
package com.bs.antivirus.model.bean.privacyclean;

/**
 * 权限分组
 */
public class PermissionsDangerousGroup implements Cloneable {
    public String permission;
    public String permissionGroup;
    public String des;

    /**
     * des stays null with this constructor; set it afterwards with setDes.
     */
    public PermissionsDangerousGroup(String permission, String permissionGroup) {
        this.permission = permission;
        this.permissionGroup = permissionGroup;
    }

    public PermissionsDangerousGroup() {

    }

    /**
     * Object.clone copies the three String references into a new object. Because the class
     * implements Cloneable, the catch branch is not reached; if it were, the method would return
     * null.
     */
    @Override
    public Object clone() {
        PermissionsDangerousGroup o = null;
        try {
            o = (PermissionsDangerousGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getDes() {
        return des;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionGroup() {
        return permissionGroup;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionGroup(String permissionGroup) {
        this.permissionGroup = permissionGroup;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, so a null field prints as 'null'; for example, a
        // group built without des ends with des='null'}.
        return "PermissionsDangerousGroup{" +
                "permission='" + permission + '\'' +
                ", permissionGroup='" + permissionGroup + '\'' +
                ", des='" + des + '\'' +
                '}';
    }
}
