/*
 * A Dialog holding the shared loading view. Its show and stop helpers check whether the owning
 * activity is finishing, and whether the dialog is showing, before acting.
 */
package cn.com.obnenex.view.ProgressDialog;

import android.app.Activity;
import android.app.Dialog;

import cn.com.obnenex.R;

/**
 * 类说明：商品列表页的加载中对话框。showLoadingDialong 显示，stopLoadingDialong 关闭；
 * 页面已经结束时不再显示或关闭，避免窗口泄漏。
 */
public class ProDialog extends Dialog {

    private final Activity mActivity;

    public ProDialog(Activity activity) {
        super(activity, R.style.loading_dialog);
        this.mActivity = activity;
        setContentView(DialogUtils.createLoadingView(activity));
        setCanceledOnTouchOutside(false);
    }

    public void showLoadingDialong() {
        // The isShowing check makes repeated show calls do nothing.
        if (!mActivity.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void stopLoadingDialong() {
        // A stop call made while the dialog is hidden does nothing.
        if (!mActivity.isFinishing() && isShowing()) {
            dismiss();
        }
    }
}
