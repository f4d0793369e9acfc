/*
 * Centered success dialog with a title, detail text and one button whose click is forwarded to a
 * listener after the dialog is dismissed. Views are found in onCreate, which Dialog runs when it
 * is first created, normally by show(). So setStatusTitle and setStatusDetails need the dialog to
 * have been shown once; before that their TextView fields are null. The window is dimmed and sized
 * to four fifths of the screen width.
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
import android.widget.TextView;

import cn.com.obnenex.R;

import com.gcssloop.widget.RCRelativeLayout;

/**
 * 居中提示框。
 */

public class ChangePasswordSucceeDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private RCRelativeLayout mSuccessButton;
    private TextView mStatusTitle;
    private TextView mStatusDetails;
    public ChangePasswordSucceeDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.change_password_succee_center_dialog);
        mSuccessButton =  findViewById(R.id.success_button);
        mStatusTitle=  findViewById(R.id.status_title);
        mStatusDetails=  findViewById(R.id.status_details);
        // The context must be an Activity, since its display provides the width; 1440 pixels gives
        // 1152.
        setScreenBgDarken(((Activity) context).getWindowManager().getDefaultDisplay());
        setCanceledOnTouchOutside(false);
        mSuccessButton.setOnClickListener(this);
    }

    /**
     * Returns this so the two setters chain after show().
     */
    public ChangePasswordSucceeDialog setStatusTitle(String mStatusTitle) {
        this.mStatusTitle.setText(mStatusTitle);
        return this;
    }

    public ChangePasswordSucceeDialog setStatusDetails(String mStatusDetails) {
        this.mStatusDetails.setText(mStatusDetails);
        return this;
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener) {
        this.listener = listener;
    }

    private OnSuccessClickListener listener;
    public interface OnSuccessClickListener {
        void OnSuccessClick(ChangePasswordSucceeDialog dialog, View view);
    }
    @Override
    public void onClick(View view) {
        this.dismiss();
        // The listener must be registered beforehand; it receives the dialog already dismissed and
        // the clicked button view.
        listener.OnSuccessClick(this,view);
    }
    private void setScreenBgDarken(Display d) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Integer math, multiply first: 1080*4/5 = 864.
        p.width = d.getWidth()*4/5;
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    private void setScreenBgLight() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = 1.0f;
        p.dimAmount = 1.0f;
        getWindow().setAttributes(p);
    }
}
