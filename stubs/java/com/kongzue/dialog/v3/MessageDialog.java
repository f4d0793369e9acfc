/* Stand-in for com.kongzue.dialog (not served): title, message and ok / cancel buttons. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * 类说明：消息对话框。“确定”先回调 OnDialogButtonClickListener，返回 false（或未设置）则关闭；“取消”直接关闭。
 */
public class MessageDialog extends BaseDialog {

    private String mTitle;
    private String mMessage;
    private String mOkText = "确定";
    private String mCancelText;
    private OnDialogButtonClickListener mOnOkButtonClickListener;

    private MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog build(Context context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(Context context, String title, String message, String okText, String cancelText) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.mTitle = title;
        dialog.mMessage = message;
        dialog.mOkText = okText;
        dialog.mCancelText = cancelText;
        dialog.show();
        return dialog;
    }

    public MessageDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MessageDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MessageDialog setOkButton(String okText, OnDialogButtonClickListener listener) {
        mOkText = okText;
        mOnOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        mOnOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public MessageDialog show() {
        showDialog();
        return this;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(roundBackground());
        int pad = dp(18);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = text(mTitle, 17, textColor());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, dp(8));
            root.addView(title);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            TextView message = text(mMessage, 14, textColor());
            message.setPadding(pad, TextUtils.isEmpty(mTitle) ? pad : 0, pad, pad);
            root.addView(message);
        }

        boolean ios = DialogSettings.style == DialogSettings.STYLE.STYLE_IOS;
        View line = new View(context);
        line.setBackgroundColor(dividerColor());
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ios ? 1 : 0));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(ios ? Gravity.CENTER : Gravity.END);
        if (mCancelText != null) {
            TextView cancel = text(mCancelText, 16, Color.GRAY);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                }
            });
            buttons.addView(cancel, buttonParams(ios));
            if (ios) {
                View divider = new View(context);
                divider.setBackgroundColor(dividerColor());
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        TextView ok = text(mOkText, 16, Color.parseColor("#007AFF"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOkButtonClickListener == null || !mOnOkButtonClickListener.onClick(MessageDialog.this, v)) {
                    doDismiss();
                }
            }
        });
        buttons.addView(ok, buttonParams(ios));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return root;
    }

    private LinearLayout.LayoutParams buttonParams(boolean ios) {
        if (ios) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(16);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }
}
