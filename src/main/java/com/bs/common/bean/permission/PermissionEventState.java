/*
 * Int codes for the state of a permission step, running from NONE at -1 up to FAIL at 5.
 */
package com.bs.common.bean.permission;

public @interface PermissionEventState {
    public static final int APPLY = 1;
    public static final int DESCRIPTION = 0;
    public static final int FAIL = 5;
    public static final int GOTO = 2;
    public static final int NONE = -1;
    public static final int RESULT = 3;
    public static final int SUCCESS = 4;
}
