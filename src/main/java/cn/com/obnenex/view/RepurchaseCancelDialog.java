/*
 * A centred confirmation dialog, four-fifths of the screen wide over a dimmed background, whose
 * two buttons pass their clicks to a listener. When a listener is set, the dialog stays open until
 * the listener closes it; when none is set, either button just dismisses it.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.obnenex.R;

/**
 * 类说明：一键复购中删除商品的确认弹窗。“取消”（R.id.cancel_title）和“确定”（R.id.confirm）
 * 都回调 OnCancelAttentionClick，由调用方按 view 的 id 区分并自行关闭弹窗。
 */
public class RepurchaseCancelDialog extends Dialog implements View.OnClickListener {

    private final Activity mActivity;
    /**
     * May be null. Set it before the dialog is shown so that clicks reach it.
     */
    private setOnCancelAttentionClickListener listener;

    /**
     * Receives the dialog itself and the tapped view, so one callback can tell the buttons apart
     * by id and close the dialog.
     */
    public interface setOnCancelAttentionClickListener {
        void OnCancelAttentionClick(RepurchaseCancelDialog dialog, View view);
    }

    public RepurchaseCancelDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
    }

    public void setOnCancelAttentionClickListener(setOnCancelAttentionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_repurchase_cancel_dialog);
        findViewById(R.id.cancel_title).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // Only outside taps are blocked; setCancelable is never called, so the back key can still
        // cancel.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // With a screen 1080px wide, the dialog is 864px wide.
        params.width = mActivity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        // dimAmount takes effect only together with FLAG_DIM_BEHIND.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.OnCancelAttentionClick(this, view);
        } else {
            dismiss();
        }
    }
}
