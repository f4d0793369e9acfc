/*
 * Register-page notice that reuses the layout, text binder and width helper from SplashDialog with
 * its own title and content strings. Any button tap closes it, and refusing also finishes the host
 * activity.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.com.obnenex.R;

/**
 * 类说明：进入注册页时弹出的注册须知，提示阅读《用户协议》《隐私政策》（可点击查看）。
 * 点“同意”关闭弹窗继续注册，点“不同意”关闭注册页。弹窗不能通过返回键或点外部关闭。
 */
public class RegisterSplashDialog extends Dialog implements View.OnClickListener {

    private final Activity mActivity;

    public RegisterSplashDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the views bindAgreementViews looks up, including both button
        // ids.
        setContentView(R.layout.own_splash_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        SplashDialog.bindAgreementViews(this, R.string.own_register_dialog_title, R.string.own_register_dialog_content);
        findViewById(R.id.own_splash_agree).setOnClickListener(this);
        findViewById(R.id.own_splash_refuse).setOnClickListener(this);
        // Sizing runs after setContentView, once the window is set up in onCreate.
        SplashDialog.setDialogWidth(this, mActivity);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog first. Agreeing leaves the activity open, while refusing
        // finishes it.
        dismiss();
        if (v.getId() == R.id.own_splash_refuse) {
            mActivity.finish();
        }
    }
}
