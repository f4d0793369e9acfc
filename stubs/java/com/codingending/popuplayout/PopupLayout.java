/* Stand-in for com.codingending.popuplayout (not served): shows a caller's view in a dialog window
 * at the bottom or centre of the screen, optionally with rounded corners. */
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 类说明：弹出布局。init 传入要显示的 View，show(位置) 弹出，点击外部或 dismiss() 关闭。
 * POSITION_BOTTOM 铺满宽度贴底（圆角只在上方），POSITION_CENTER 居中。
 */
public class PopupLayout {

    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_CENTER = 1;

    private final Context mContext;
    private final View mContentView;
    private final float mRadius;
    private boolean mUseRadius;
    private Dialog mDialog;

    private PopupLayout(Context context, View contentView) {
        mContext = context;
        mContentView = contentView;
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public static PopupLayout init(Context context, View contentView) {
        return new PopupLayout(context, contentView);
    }

    /** 是否使用圆角 */
    public void setUseRadius(boolean useRadius) {
        mUseRadius = useRadius;
    }

    public void show(final int position) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        FrameLayout container = new FrameLayout(mContext);
        container.addView(mContentView);
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 贴底时把下边延长一个半径，只留上方两个圆角
                int extra = position == POSITION_BOTTOM ? (int) mRadius : 0;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + extra, mRadius);
            }
        });
        container.setClipToOutline(mUseRadius);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(container);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (position == POSITION_CENTER) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
