package com.hjq.permissions;

import java.util.List;

/**
 * 替身：代替 com.hjq.permissions 的 OnPermissionCallback。
 * 类说明：权限申请结果。onGranted 收到已授予的权限，all 表示申请的全部都已授予；
 * onDenied 收到被拒绝的权限，never 表示其中有被永久拒绝（系统不再弹框）的。
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /** 默认不处理 */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
