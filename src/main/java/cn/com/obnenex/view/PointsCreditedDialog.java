/*
 * Shows a centered, modal notice that a given number of points has arrived, with the number drawn
 * in red, and two buttons that both pass the click to one callback and then close the dialog. The
 * constructor does all the setup, so the context it gets must be an Activity, and
 * setOnSuccessClickListener must be called before either button can be pressed.
 */
package cn.com.obnenex.view;

import am.widget.multiactiontextview.MultiActionClickableSpan;
import am.widget.multiactiontextview.MultiActionTextView;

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

import androidx.core.content.ContextCompat;

import cn.com.obnenex.R;

/**
 * description : 积分到账弹出框
 */
public class PointsCreditedDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private OnSuccessClickListener listener;

    private final MultiActionTextView mPointsCreditedText;
    private final Button mConfirmBtn,mSkipPointsMallBtn;

    public PointsCreditedDialog(Context context, String pointNum) {
        super(context, R.style.MyDialog);
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.points_credited_center_dialog);

        mPointsCreditedText = findViewById(R.id.points_credited_text);
        mConfirmBtn = findViewById(R.id.confirm_btn);
        mSkipPointsMallBtn = findViewById(R.id.skip_points_mall_btn);
        // Sets the window to the Activity display's width and adds a half-strength dim behind the
        // dialog.
        setScreenBgDarken(((Activity) context).getWindowManager().getDefaultDisplay());

        // 设置积分多功能文本
        int color = ContextCompat.getColor(context, R.color.red);
        // The span starts at index 2 because the two-character prefix 你有 comes first, so for
        // pointNum "50" it covers characters 2 to 4, exactly the number.
        MultiActionClickableSpan numberSpan = new MultiActionClickableSpan(2, 2 + pointNum.length(), color, false, true, null);
        mPointsCreditedText.setText("你有" + pointNum + "积分到账啦!", new MultiActionClickableSpan[]{numberSpan});

        setCanceledOnTouchOutside(false); // 外部点击不取消

        mConfirmBtn.setOnClickListener(this);
        mSkipPointsMallBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener) {
        this.listener = listener;
    }


    public interface OnSuccessClickListener {
        void OnSuccessClick(PointsCreditedDialog dialog, View view);
    }

    @Override
    public void onClick(View v) {
        // Both buttons end here, and the callback tells them apart by the view it receives; the
        // dialog is dismissed after the callback returns.
        listener.OnSuccessClick(this, v);
        dismiss();
    }


    /**
     * 使屏幕的背景变暗
     */
    private void setScreenBgDarken(Display display) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        // Half dimming; it only takes effect because FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 使屏幕的背景明亮
     */
    private void setScreenBgLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1.0f;
        getWindow().setAttributes(lp);
    }
}
