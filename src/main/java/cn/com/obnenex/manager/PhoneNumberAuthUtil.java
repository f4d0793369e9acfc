package cn.com.obnenex.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.taltetor.utillibrary.util.ToastUtil;

/**
 * 类说明：一键登录（本机号码认证）
 * Stand-in: one-key login is a carrier sign-in service that is not part of this build. Where the
 * app would hand over to that service, this class answers that one-key login is not available
 * here: skipActivity opens the app's own login screen (the fallback the callers name,
 * LoginActivity2), and authService, which is asked from that login screen, tells the user to use
 * the SMS or password login shown there. The permission step before the service (the explanation
 * dialog at the top and the runtime request whose result LoginActivity2 hands back) is the app's
 * own and stays.
 */
public class PhoneNumberAuthUtil {

    /**
     * 一键登录所需权限：设备信息（读取SIM卡运营商号码）和外置存储（SDK日志）
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE_AUTH = 1001;

    private final Activity mActivity;
    private Dialog mPhotoTopDialog;

    private PhoneNumberAuthUtil(Activity activity) {
        this.mActivity = activity;
    }

    public static PhoneNumberAuthUtil getInstance(Activity activity) {
        return new PhoneNumberAuthUtil(activity);
    }

    /**
     * 登录页初始化：准备顶部权限说明框
     */
    public void init() {
        mPhotoTopDialog = new Dialog(mActivity);
        mPhotoTopDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(mActivity);
        textView.setId(android.R.id.text1);
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        mPhotoTopDialog.setContentView(textView);
        Window window = mPhotoTopDialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 跳转登录：一键登录授权页不可用，打开 fallback 登录页
     */
    public void skipActivity(Class<?> fallback) {
        mActivity.startActivity(new Intent(mActivity, fallback));
    }

    /**
     * 一键登录：先在顶部说明并申请权限（结果由 Activity 的 onRequestPermissionsResult 关闭说明框并再次调用），
     * 权限齐全后请求认证服务
     *
     * @param explanation 权限用途说明
     */
    public void authService(String explanation) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ((TextView) mPhotoTopDialog.findViewById(android.R.id.text1)).setText(explanation);
                mPhotoTopDialog.show();
                ActivityCompat.requestPermissions(mActivity, PERMISSIONS, REQUEST_CODE_AUTH);
                return;
            }
        }
        // 认证服务不可用：留在当前登录页，使用验证码或密码登录
        ToastUtil.show("当前环境不支持一键登录，请使用验证码或密码登录");
    }

    /**
     * 顶部权限说明框（init 中创建）
     */
    public Dialog getPhotoTopDialog() {
        return mPhotoTopDialog;
    }
}
