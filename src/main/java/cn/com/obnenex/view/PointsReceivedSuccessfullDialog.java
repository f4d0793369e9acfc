/*
 * Shows a centered, modal success notice with one button; pressing it passes the dialog and the
 * button to the registered callback and then dismisses the dialog. The constructor does all the
 * setup, so the context must be an Activity and setOnSuccessClickListener must be called before
 * the button is pressed.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.obnenex.R;

/**
 * description : 积分领取成功弹出框
 */
public class PointsReceivedSuccessfullDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private OnSuccessClickListener listener;

    private final Button mSuccessBtn;

    public PointsReceivedSuccessfullDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.successfull_center_dialog);

        mSuccessBtn = findViewById(R.id.success_btn);
        // Same window setup as the points-credited dialog: full display width and a half-strength
        // dim behind.
        setScreenBgDarken(((Activity) context).getWindowManager().getDefaultDisplay());

        setCanceledOnTouchOutside(false); // 外部点击不取消

        mSuccessBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener) {
        this.listener = listener;
    }


    public interface OnSuccessClickListener {
        void OnSuccessClick(PointsReceivedSuccessfullDialog dialog, View view);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it still sees the dialog open.
        listener.OnSuccessClick(this, v);
        dismiss();
    }


    /**
     * 使屏幕的背景变暗
     */
    private void setScreenBgDarken(Display display) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 使屏幕的背景明亮
     */
    private void setScreenBgLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Restores full window opacity and sets the dim amount to its maximum; FLAG_DIM_BEHIND
        // stays set.
        lp.alpha = 1f;
        lp.dimAmount = 1.0f;
        getWindow().setAttributes(lp);
    }
}
