package com.bs.common.ui.dialog;

/**
 * Callback for the outcome of a single permission request.
 */
public interface PermissionCallBack {
    //grant 授权状态，true代表授权，false 未授权
    void callSinglePermissionBack(boolean grant);
}
