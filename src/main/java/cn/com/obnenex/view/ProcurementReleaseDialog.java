/*
 * Shows a centred, dimmed dialog with one button that takes the user from the procurement screen
 * to the main screen's own page. Everything is set up in the constructor, so the views exist
 * before show is called. Touches outside the dialog do not cancel it, which leaves the button or
 * the back key as the ways out.
 */
package cn.com.obnenex.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.AKeyProcurementActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;

public class ProcurementReleaseDialog extends Dialog implements View.OnClickListener {
    private final ButtonBgUi mProcurementReleaseBtn;
    private final ImageView mProcurementReleaseImg;
    private final AKeyProcurementActivity activity;

    public ProcurementReleaseDialog(AKeyProcurementActivity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.procurement_release_dialog);
        mProcurementReleaseBtn = findViewById(R.id.procurement_release_btn);
        mProcurementReleaseImg = findViewById(R.id.procurement_release_img);
        setScreenBgDarken(activity.getWindowManager().getDefaultDisplay());
        setCanceledOnTouchOutside(false);
        mProcurementReleaseBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.procurement_release_btn: {
                // Opens MainActivity with DISPLAY_PAGE set to display_my, then finishes the
                // hosting activity and dismisses this dialog, so pressing back does not return to
                // the procurement screen.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                activity.startActivity(intent);
                activity.finish();
                dismiss();
            }
                break;

        }
    }


    /**
     * Sets the dialog width to four fifths of the display width, e.g. a 1080 px display gives 864
     * px. It also dims the window behind to half strength via FLAG_DIM_BEHIND.
     */
    private void setScreenBgDarken(Display display) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置黑暗度
        params.width = display.getWidth() * 4 / 5;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Resets the window alpha and dim amount to full; the dim flag itself stays set.
     */
    private void setScreenBgLight() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置黑暗度
        params.alpha = 1f;
        params.dimAmount = 1f;
        getWindow().setAttributes(params);
    }
}
