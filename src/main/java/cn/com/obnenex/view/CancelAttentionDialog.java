/*
 * Centered confirmation dialog with two clickable areas, a cancel layout and a confirm card, that
 * forwards either click to one registered listener. Views are looked up and wired in onCreate, so
 * they exist only once the dialog is first shown. A click dismisses the dialog, then hands the
 * listener the dialog and the clicked view, so the caller tells the two buttons apart by view id.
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

import androidx.cardview.widget.CardView;

import cn.com.obnenex.R;

import com.gcssloop.widget.RCRelativeLayout;

/**
 *
 * 商品取消关注
 */
public class CancelAttentionDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private RCRelativeLayout mCancelLayout;
    private CardView mConfirmLayout;
    public CancelAttentionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.cancel_attention_layout);
        mCancelLayout =  findViewById(R.id.cancel_layout);
        mConfirmLayout =  findViewById(R.id.confirm_layout);
        // The context must be an Activity, since its window manager supplies the display whose
        // width sizes this dialog.
        setScreenBgDarken(((Activity) context).getWindowManager().getDefaultDisplay());
        setCanceledOnTouchOutside(false);
        mCancelLayout.setOnClickListener(this);
        mConfirmLayout.setOnClickListener(this);
    }
    public void setOnCancelAttentionClickListener(CancelAttentionDialog.setOnCancelAttentionClickListener listener) {
        this.listener = listener;
    }
    private setOnCancelAttentionClickListener listener;
    public interface setOnCancelAttentionClickListener {
        void OnCancelAttentionClick(CancelAttentionDialog dialog, View view);
    }
    @Override
    public void onClick(View view) {
        this.dismiss();
        // A listener has to be registered before either button is clicked; it runs after dismiss,
        // so the dialog is already closing when it reacts.
        listener.OnCancelAttentionClick(this,view);
    }
    private void setScreenBgDarken(Display d) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Multiplying before the integer division keeps precision: a 1080-pixel-wide display gives
        // 1080*4/5 = 864 pixels.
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
