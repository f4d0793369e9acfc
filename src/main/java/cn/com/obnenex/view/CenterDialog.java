/*
 * Centered status dialog with a title, a detail text and one button whose label can be changed,
 * reporting the button click to a listener. The constructor inflates and wires every view rather
 * than onCreate, so the chainable setters work right after construction and before show(). The
 * dialog is dismissed before the listener runs.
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

public class CenterDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before the button is clicked, since onClick calls it unconditionally.
     */
    private OnSuccessClickListener listener;
    public CenterDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.center_dialog);
        mSuccessButton =  findViewById(R.id.success_button);
        mStatusTitle=  findViewById(R.id.status_title);
        mStatusDetails=  findViewById(R.id.status_details);
        mStatusBtnText=  findViewById(R.id.status_btn_text);
        // The context must be an Activity; its display width sizes the window to four fifths, e.g.
        // 720 pixels gives 576.
        setScreenBgDarken(((Activity) context).getWindowManager().getDefaultDisplay());
        setCanceledOnTouchOutside(false);
        mSuccessButton.setOnClickListener(this);
    }
    private final Context context;
    private final RCRelativeLayout mSuccessButton;
    private final TextView mStatusTitle;
    private final TextView mStatusDetails;
    private final TextView mStatusBtnText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing to build here, since the constructor already set the content view.
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this so calls chain, as in new
     * CenterDialog(ctx).setStatusTitle(a).setStatusDetails(b).
     */
    public CenterDialog setStatusTitle(String mStatusTitle) {
        this.mStatusTitle.setText(mStatusTitle);
        return this;
    }

    public CenterDialog setStatusDetails(String mStatusDetails) {
        this.mStatusDetails.setText(mStatusDetails);
        return this;
    }

    public CenterDialog setStatusBtnText(String mStatusBtnText) {
        this.mStatusBtnText.setText(mStatusBtnText);
        return this;
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener) {
        this.listener = listener;
    }

    public interface OnSuccessClickListener {
        void OnSuccessClick(CenterDialog dialog,View view);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
        listener.OnSuccessClick(this,view);
    }

    private void setScreenBgDarken(Display d) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth()*4/5;
        // Half-strength dimming behind the dialog; the flag added next makes the window manager
        // apply it.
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
