package com.example.permissonlibrary;

/**
 * 类说明：权限申请结果回调
 */
public interface PermissionCallback {

    /**
     * 所有权限均已授予
     */
    void granted();

    /**
     * 有权限被拒绝
     *
     * @param permission 第一个被拒绝的权限名，如 android.permission.CALL_PHONE
     */
    void denied(String permission);
}
