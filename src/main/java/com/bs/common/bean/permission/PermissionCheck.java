/*
 * Contract for testing a permission, opening its request, and reporting success or failure.
 */
package com.bs.common.bean.permission;

public interface PermissionCheck {
    void failBackPermission();

    void gotoPermission(PermissionCheck permissionCheck);

    boolean hasPermission();

    void successBackPermission();
}
