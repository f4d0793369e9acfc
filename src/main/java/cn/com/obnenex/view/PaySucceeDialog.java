/*
 * Centered payment-result dialog with a title, two detail lines and two clickable button areas.
 * The constructor inflates the layout and binds the fields, so the chainable setters, each
 * returning this, can fill in text before show(). Either button area dismisses the dialog and then
 * reports the clicked view to the listener, which tells them apart by view id.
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

import androidx.cardview.widget.CardView;

import cn.com.obnenex.R;

import com.gcssloop.widget.RCRelativeLayout;

public class PaySucceeDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final TextView mViewOrder, mBackHomepage, mStatusDetails1, mStatusDetails2, mStatusTitle;
    private final RCRelativeLayout mViewOrderLayout;
    private final CardView mBackHomepageLayout;
    private OnSuccessClickListener listener;

    /**
     * Requires an Activity context: the cast in the constructor reads its window manager for the
     * screen width and fails on any other Context.
     */
    public PaySucceeDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        Window win = this.getWindow();
        //居中显示
        win.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        //设置窗口动画
        win.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.pay_succee_center_dialog);
        mViewOrderLayout = findViewById(R.id.view_order_layout);
        mBackHomepageLayout        = findViewById(R.id.back_homepage_layout);
        mStatusTitle = findViewById(R.id.status_title);
        mStatusDetails1 = findViewById(R.id.status_details1);
        mStatusDetails2 = findViewById(R.id.status_details2);
        mViewOrder = findViewById(R.id.view_order);
        mBackHomepage = findViewById(R.id.back_homepage);
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        setScreenBgDarken(display);
        setCanceledOnTouchOutside(false);
        // Clicks are taken on the surrounding layouts rather than the inner text views, so the
        // whole area of each button responds.
        mViewOrderLayout.setOnClickListener(this);
        mBackHomepageLayout.setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public PaySucceeDialog setStatusTitle(String title) {
        mStatusTitle.setText(title);
        return this;
    }

    public PaySucceeDialog setStatusDetails(String msg1,String msg2) {
        mStatusDetails1.setText(msg1);
        mStatusDetails2.setText(msg2);
        return this;
    }

    public PaySucceeDialog setStatusTopBtnText(String text) {
        mViewOrder.setText(text);
        return this;
    }

    public PaySucceeDialog setStatusBottomBtnText(String text) {
        mBackHomepage.setText(text);
        return this;
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener){
        this.listener= listener;
    }
    public interface OnSuccessClickListener{
        void OnSuccessClick(PaySucceeDialog dialog, View view);
    }
    @Override
    public void onClick(View view) {
         // The dialog closes first and the listener runs second; without a listener, a click still
         // closes it.
         dismiss();
         if (listener != null){
             listener.OnSuccessClick(this,view);
         }
    }
    /**
     * 设置dialog背景昏暗模式
     * @param d 取屏幕宽度
     */
    private void setScreenBgDarken(Display d ){
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 4/5 of the screen in integer math, multiplying first: 1080 px gives 4320 / 5 =
        // 864 px, and 1081 px gives 4324 / 5 = 864 px after truncation.
        p.width = d.getWidth()*4/5;
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * 设置dialog背景高亮模式
     */
    private void setScreenBgLight(){
        // Sets opacity and dimAmount both to 1, the highest dim level; FLAG_DIM_BEHIND is not
        // changed here.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = 1f;
        p.dimAmount = 1f;
        getWindow().setAttributes(p);
    }
}
