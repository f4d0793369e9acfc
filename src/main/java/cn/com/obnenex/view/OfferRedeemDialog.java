/*
 * Centered dialog that shows the details of an offer being redeemed: denomination, points, period
 * of use, instructions and conditions. The constructor inflates the layout, finds each field and
 * wires the exchange and close buttons to this one click handler, so the setters can be called
 * right after construction. A click dismisses the dialog and then hands the clicked view to the
 * listener registered through setOnSuccessClickListener, which tells the two buttons apart by view
 * id.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;

public class OfferRedeemDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final TextView mFavorabledenomination,mRedeemPoints,mPeriodOfUse,mInstructionsForUse,mConditionsOfUse;
    private TextView mStatusTitle,mStatusBtn;
    private OnSuccessClickListener listener;
    private final Button mExchangeBtn;
    private final ImageView mCloseBtn;

    public OfferRedeemDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        Window win = this.getWindow();
        //居中显示
        win.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
        //设置窗口动画
        win.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.points_received_successfull_center_dialog);
        mFavorabledenomination =  findViewById(R.id.favorable_denomination);
        mCloseBtn =  findViewById(R.id.close_btn);
        mRedeemPoints =  findViewById(R.id.redeem_points);
        mPeriodOfUse =  findViewById(R.id.period_of_use);
        mInstructionsForUse =  findViewById(R.id.instructions_for_use);
        mConditionsOfUse = findViewById(R.id.conditions_of_use);
        mExchangeBtn = findViewById(R.id.exchange_btn);
        // The context must be an Activity because its window manager is read for the screen size;
        // any other Context makes this cast throw ClassCastException.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        setScreenBgDarken(display);
        // Touches outside the window do not dismiss it, leaving the buttons as the on-screen way
        // to close it.
        setCanceledOnTouchOutside(false);
        mExchangeBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setmExchangeBtn(String text) {
        this.mExchangeBtn.setText(text);
    }

    /**
     * Unlike the other getters, which return the shown text as a String, this one hands out the
     * TextView itself.
     */
    public TextView getmConditionsOfUse() {
        return mConditionsOfUse;
    }

    public void setmConditionsOfUse(String text) {
        this.mConditionsOfUse.setText(text);
    }

    public String getmFavorabledenomination() {
        return mFavorabledenomination.getText().toString();
    }

    public void setmFavorabledenomination(String text) {
        this.mFavorabledenomination.setText(text);
    }

    public String getmRedeemPoints() {
        return mRedeemPoints.getText().toString();
    }

    public void setmRedeemPoints(String text) {
        this.mRedeemPoints.setText(text);
    }

    public String getmPeriodOfUse() {
        return mPeriodOfUse.getText().toString();
    }

    public void setmPeriodOfUse(String text) {
        this.mPeriodOfUse.setText(text);
    }

    public String getmInstructionsForUse() {
        return mInstructionsForUse.getText().toString();
    }

    public void setmInstructionsForUse(String text) {
        this.mInstructionsForUse.setText(text);
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener){
        this.listener= listener;
    }
    public interface OnSuccessClickListener{
        void OnSuccessClick(OfferRedeemDialog dialog, View view);
    }
    @Override
    public void onClick(View view) {
         // Dismissal happens before the callback, so the listener sees a closed dialog; with no
         // listener set, a click only closes it.
         dismiss();
         if (listener != null){
             listener.OnSuccessClick(this,view);
         }
    }
    /**
     * 设置dialog背景昏暗模式
     * @param display 取屏幕宽度
     */
    private void setScreenBgDarken(Display display ){
        // The window takes the full screen width, e.g. 1080 px on a 1080 px wide display, and the
        // content behind it is dimmed to half.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * 设置dialog背景高亮模式
     */
    private void setScreenBgLight(){
        // Sets window alpha to 1 (fully opaque) and dimAmount to 1, its maximum; FLAG_DIM_BEHIND
        // is left as it is.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        getWindow().setAttributes(params);
    }
}
