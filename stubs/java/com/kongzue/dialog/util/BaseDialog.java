/* Stand-in for com.kongzue.dialog (not served): common base of MessageDialog, BottomMenu and CustomDialog,
 * each shown in an android.app.Dialog following DialogSettings. */
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kongzue.dialog.interfaces.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：对话框基类。子类提供内容 View 与位置，基类负责显示、关闭、关闭回调和 modalDialog 排队。
 */
public abstract class BaseDialog {

    private static final String TAG = "DialogSettings";

    /** modalDialog 模式下等待显示的对话框 */
    private static final List<BaseDialog> sModalQueue = new ArrayList<>();
    private static BaseDialog sShowingModal;

    protected final Context context;
    protected boolean cancelable = true;
    protected OnDismissListener onDismissListener;
    private Dialog mDialog;
    private boolean mModal;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    /** 对话框内容 */
    protected abstract View createContentView();

    /** 窗口位置（Gravity） */
    protected int windowGravity() {
        return Gravity.CENTER;
    }

    /** 窗口是否铺满宽度 */
    protected boolean fullWidth() {
        return false;
    }

    protected void showDialog() {
        mModal = DialogSettings.modalDialog;
        if (mModal && sShowingModal != null && sShowingModal != this) {
            sModalQueue.add(this);
            return;
        }
        if (mModal) {
            sShowingModal = this;
        }
        // A plain android.app.Dialog is used here, whereas the library hosts each dialog in a
        // DialogFragment.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(createContentView());
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogDismissed();
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(windowGravity());
            int width = fullWidth() ? WindowManager.LayoutParams.MATCH_PARENT
                    : context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(DialogSettings.autoShowInputKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Blur here comes only from the platform window blur on Android 12 and later, whereas
            // the library draws its own blurred background.
            if (DialogSettings.isUseBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                window.getAttributes().setBlurBehindRadius(dp(20));
            }
        }
        if (DialogSettings.DEBUGMODE) {
            Log.d(TAG, "show " + getClass().getSimpleName());
        }
        mDialog.show();
    }

    private void onDialogDismissed() {
        if (DialogSettings.DEBUGMODE) {
            Log.d(TAG, "dismiss " + getClass().getSimpleName());
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        if (mModal && sShowingModal == this) {
            sShowingModal = null;
            if (!sModalQueue.isEmpty()) {
                sModalQueue.remove(0).showDialog();
            }
        }
    }

    /** 关闭对话框（排队中尚未显示的则移出队列） */
    public void doDismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            sModalQueue.remove(this);
        }
    }

    // ---------------------------------------------------------------- look helpers for subclasses

    protected boolean isDark() {
        return DialogSettings.theme == DialogSettings.THEME.DARK;
    }

    protected int backgroundColor() {
        return isDark() ? Color.parseColor("#333333") : Color.WHITE;
    }

    protected int textColor() {
        return isDark() ? Color.WHITE : Color.BLACK;
    }

    protected int dividerColor() {
        return isDark() ? Color.parseColor("#555555") : Color.parseColor("#DDDDDD");
    }

    protected GradientDrawable roundBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(backgroundColor());
        d.setCornerRadius(dp(DialogSettings.style == DialogSettings.STYLE.STYLE_IOS ? 12 : 4));
        return d;
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }
}
