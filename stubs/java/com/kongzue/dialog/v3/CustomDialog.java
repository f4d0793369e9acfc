/* Stand-in for com.kongzue.dialog (not served): a dialog showing a caller's layout. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kongzue.dialog.util.BaseDialog;

/**
 * 类说明：自定义布局对话框。显示时 inflate 布局并回调 OnBindView 绑定内容；ALIGN 决定窗口位置。
 */
public class CustomDialog extends BaseDialog {

    public enum ALIGN {
        /** 居中 */
        DEFAULT,
        TOP,
        BOTTOM
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int mLayoutResId;
    private final OnBindView mOnBindView;
    private ALIGN mAlign = ALIGN.DEFAULT;

    private CustomDialog(Context context, int layoutResId, OnBindView onBindView) {
        super(context);
        mLayoutResId = layoutResId;
        mOnBindView = onBindView;
    }

    public static CustomDialog build(Context context, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(context, layoutResId, onBindView);
    }

    public CustomDialog setAlign(ALIGN align) {
        mAlign = align;
        return this;
    }

    /** 点击外部或返回键能否关闭 */
    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog show() {
        showDialog();
        return this;
    }

    @Override
    protected int windowGravity() {
        switch (mAlign) {
            case TOP:
                return Gravity.TOP;
            case BOTTOM:
                return Gravity.BOTTOM;
            default:
                return Gravity.CENTER;
        }
    }

    @Override
    protected View createContentView() {
        FrameLayout parent = new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(mLayoutResId, parent, false);
        parent.addView(view);
        if (mOnBindView != null) {
            mOnBindView.onBind(this, view);
        }
        return parent;
    }
}
