/*
 * Shows a centered, modal status dialog with a title, a line of detail text and one button. The
 * constructor inflates the layout and finds the views. It then sizes the window to four fifths of
 * the screen width, dims what is behind it, and blocks cancelling by a touch outside. The three
 * setters return the dialog so they can be chained before show(). A tap on the button dismisses
 * the dialog first, then hands the dialog and the tapped view to the registered
 * OnSuccessClickListener, so that listener has to be set before the user can tap.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;

public class StockSubmitOrderSuccessDialog extends Dialog implements View.OnClickListener {
    private final Context context;

    private final RelativeLayout mSuccessButton;
    private final TextView mStatusTitle;
    private final TextView mStatusDetails;
    private final TextView mStatusBtnText;
    private OnSuccessClickListener listener;

    /**
     * Receives the dialog, already dismissed, and the view that was tapped.
     */
    public interface OnSuccessClickListener {
        void OnSuccessClick(StockSubmitOrderSuccessDialog dialog, View view);
    }

    public StockSubmitOrderSuccessDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.stock_submit_order_success_dialog);
        mSuccessButton = (RelativeLayout) findViewById(R.id.success_button);
        mStatusTitle = (TextView) findViewById(R.id.status_title);
        mStatusDetails = (TextView) findViewById(R.id.status_details);
        mStatusBtnText = (TextView) findViewById(R.id.status_btn_text);

        // The context is cast to Activity to reach its WindowManager, so passing any other kind of
        // Context fails here with a ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        setScreenBgDarken(d);
        //设置点击外部不可取消
        setCanceledOnTouchOutside(false);
        this.mSuccessButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each setter returns this for chaining, for example new
     * StockSubmitOrderSuccessDialog(activity).setStatusTitle(a).setStatusDetails(b).show().
     */
    public StockSubmitOrderSuccessDialog setStatusTitle(String statusTitle) {
       mStatusTitle.setText(statusTitle);
        return this;
    }

    public StockSubmitOrderSuccessDialog setStatusDetails(String statusDetails) {
        mStatusDetails.setText(statusDetails);
        return this;
    }

    public StockSubmitOrderSuccessDialog setStatusBtnText(String statusBtnText) {
        mStatusBtnText.setText(statusBtnText);
        return this;
    }

    public void setOnSuccessClickListener(OnSuccessClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        listener.OnSuccessClick(this, view);
    }

    private void setScreenBgDarken(Display d) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer math multiplies before it divides: a 1080 px wide display gives 1080 * 4 / 5 =
        // 864 px.
        lp.width = d.getWidth() * 4 / 5;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is what makes the dimAmount of 0.5 take effect on the content behind the
        // dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Sets the window alpha to fully opaque and dimAmount to its maximum of 1.
     */
    private void setScreenBgLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1f;
        getWindow().setAttributes(lp);
    }
}
