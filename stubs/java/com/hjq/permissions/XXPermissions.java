/*
 * Collects permission names and then either reports them all granted at once or adds a headless
 * RequestFragment that asks the system, removes itself, and splits the results into granted and
 * denied lists for the callback.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 替身：代替 com.hjq.permissions 的 XXPermissions（该库没有仓库提供）。
 * 类说明：向 Android 申请运行时权限。已全部授予时直接回调 onGranted；否则在 Activity 上挂一个
 * 不可见的 Fragment 发起系统申请，在其结果里回调 onGranted（有授予的）和 onDenied（有拒绝的）。
 */
public final class XXPermissions {

    /** startPermissionActivity(activity, true) 打开设置页时用的请求码 */
    public static final int REQUEST_CODE_SETTINGS = 1025;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Every name goes straight to the system's runtime request here, with no check that it is
     * declared in the manifest and no special handling of permissions such as overlay or all-files
     * access; the library checks the manifest in debug builds and sends special permissions to
     * their own settings pages.
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 打开本应用的系统权限设置页 */
    public static void startPermissionActivity(Activity activity) {
        activity.startActivity(settingsIntent(activity));
    }

    /** forResult 为 true 时以 REQUEST_CODE_SETTINGS 等待设置页返回 */
    public static void startPermissionActivity(Activity activity, boolean forResult) {
        if (forResult) {
            activity.startActivityForResult(settingsIntent(activity), REQUEST_CODE_SETTINGS);
        } else {
            startPermissionActivity(activity);
        }
    }

    private static Intent settingsIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
    }

    /** 发起系统申请并接收结果的不可见 Fragment，收到结果后自行移除 */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1024;
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 进程重建后恢复出来的实例没有申请内容
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        never = true;
                    }
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
