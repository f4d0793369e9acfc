package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

/**
 * 替身：代替七鱼客服 SDK 的 RequestPermissionEventEntry。
 * 类说明：权限申请事件：申请场景类型与要申请的权限。
 */
public class RequestPermissionEventEntry {

    private final int scenesType;
    private final List<String> permissionList;

    public RequestPermissionEventEntry(int scenesType, List<String> permissionList) {
        this.scenesType = scenesType;
        this.permissionList = permissionList;
    }

    public int getScenesType() {
        return scenesType;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }
}
