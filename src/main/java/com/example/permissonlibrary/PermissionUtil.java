/*
 * Collects a permission request step by step and, when anything is missing, hands it to a fragment
 * added to the activity, because the system delivers the result to the fragment that asked. The
 * builder's callback is copied to that fragment as a plain field and the requested names go into
 * its arguments, so the fragment answers without any reference back to the builder.
 */
package com.example.permissonlibrary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类说明：运行时权限申请。
 * 用法：PermissionUtil.with(activity).addPermissions(perms).addExplanation(说明).addCallback(cb).request();
 * 权限已全部授予时立即回调 granted()；否则向系统申请（用户曾拒绝过时先弹出说明），
 * 结果由附加在 activity 上的无界面 Fragment 接收，全部同意回调 granted()，否则 denied(第一个被拒权限)。
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "com.example.permissonlibrary.PermissionFragment";
    /**
     * Lets the fragment ignore results for requests it did not start.
     */
    private static final int REQUEST_CODE = 0x51;

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private String mExplanation;
    private PermissionCallback mCallback;

    private PermissionUtil(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public static PermissionUtil with(FragmentActivity activity) {
        return new PermissionUtil(activity);
    }

    public PermissionUtil addPermissions(String... permissions) {
        // Names are appended as given, so duplicates and repeated calls accumulate; an empty list
        // makes request report granted straight away.
        Collections.addAll(mPermissions, permissions);
        return this;
    }

    /**
     * 申请用途说明，用户曾拒绝过时在再次申请前展示
     */
    public PermissionUtil addExplanation(String explanation) {
        this.mExplanation = explanation;
        return this;
    }

    public PermissionUtil addCallback(PermissionCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public void request() {
        final List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            // Example: with CAMERA already granted and CALL_PHONE not, only CALL_PHONE is
            // requested, and it is the name reported on denial.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mCallback != null) {
                mCallback.granted();
            }
            return;
        }
        final String[] toRequest = missing.toArray(new String[0]);
        // shouldShowRequestPermissionRationale is true once the user has denied a permission
        // without choosing not to be asked again, so the explanation appears only on a repeat
        // attempt and only when one was supplied.
        if (mExplanation != null && shouldShowRationale(toRequest)) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(mExplanation)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestByFragment(toRequest);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the explanation reports the first missing permission as
                            // denied without asking the system.
                            if (mCallback != null) {
                                mCallback.denied(toRequest[0]);
                            }
                        }
                    })
                    .show();
        } else {
            requestByFragment(toRequest);
        }
    }

    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (mActivity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void requestByFragment(String[] permissions) {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.mCallback = mCallback;
        // Retaining the instance keeps the mCallback field across configuration changes; arguments
        // could not carry it, since a callback is not a Bundle value.
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        fragment.setArguments(args);
        // Committing synchronously attaches the fragment before requestPermissions below, which
        // needs the fragment added to its activity.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * 接收系统权限申请结果的无界面 Fragment，回调后移除自身
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Null when the system recreates the fragment instead of requestByFragment creating it, so
         * every use checks it first.
         */
        PermissionCallback mCallback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // 申请被中断时系统返回空数组，视为拒绝（报告第一个申请的权限）
            String denied = permissions.length == 0 ? getArguments().getStringArray("permissions")[0] : null;
            // The first entry that is not granted wins: results GRANTED, DENIED, DENIED report the
            // second permission.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                    break;
                }
            }
            if (mCallback != null) {
                if (denied == null) {
                    mCallback.granted();
                } else {
                    mCallback.denied(denied);
                }
            }
            // Removal is skipped once the fragment is detached; commitAllowingStateLoss lets it
            // run even after the activity has saved its state.
            if (isAdded()) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
