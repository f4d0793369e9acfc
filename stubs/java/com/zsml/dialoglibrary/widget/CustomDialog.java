/* Stand-in for com.zsml.dialoglibrary (not served): a Dialog showing a caller's layout, built with a
 * Builder that wires click listeners to views of that layout. */
package com.zsml.dialoglibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 类说明：自定义布局弹框。Builder.view 指定布局，addViewOnclick 给布局中的 View 设置点击，
 * setDialogAnim 设置窗口动画样式，cancelTouchout 决定点击外部是否关闭。
 */
public class CustomDialog extends Dialog {

    private final View mView;

    private CustomDialog(Builder builder) {
        super(builder.context);
        mView = builder.view;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (builder.animStyle != 0) {
                window.setWindowAnimations(builder.animStyle);
            }
        }
    }

    /** 在弹框布局中查找 View */
    public <T extends View> T findView(int viewRes) {
        return mView.findViewById(viewRes);
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private boolean cancelTouchout = true;
        private int animStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public Builder setDialogAnim(int resStyle) {
            animStyle = resStyle;
            return this;
        }

        /** 点击外部是否关闭 */
        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
