/* Stand-in for com.bigkoo.alertview (not served): an iOS-like alert / action sheet built on a Dialog. */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：提示框 / 底部操作菜单。
 * 按钮序号：先 destructive 数组，再 others 数组，从 0 开始连续编号；取消按钮回调 -1。
 * 点击任一按钮先回调 OnItemClickListener 再关闭。
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int COLOR_NORMAL = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_CANCEL = Color.parseColor("#555555");
    private static final int COLOR_DIVIDER = Color.parseColor("#DDDDDD");

    private final Context mContext;
    private final String mTitle;
    private final String mMessage;
    private final String mCancel;
    private final List<String> mItems = new ArrayList<>();
    private final int mDestructiveCount;
    private final Style mStyle;
    private OnItemClickListener mOnItemClickListener;
    private boolean mCancelable = true;
    private Dialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mTitle = title;
        mMessage = msg;
        mCancel = cancel;
        mContext = context;
        mStyle = style;
        mOnItemClickListener = onItemClickListener;
        if (destructive != null) {
            for (String s : destructive) {
                mItems.add(s);
            }
        }
        mDestructiveCount = mItems.size();
        if (others != null) {
            for (String s : others) {
                mItems.add(s);
            }
        }
    }

    public AlertView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** 点击外部或返回键是否关闭 */
    public AlertView setCancelable(boolean isCancelable) {
        mCancelable = isCancelable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancelable);
            mDialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // Each show builds a new Dialog without animation, unlike the Bigkoo library, which adds
        // an animated view to the activity's content view; isShowing, dismiss and setCancelable
        // here act on that Dialog.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mStyle == Style.ActionSheet ? buildActionSheet() : buildAlert());
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mStyle == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.CENTER);
                int width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void onButton(int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, position);
        }
        dismiss();
    }

    // ---------------------------------------------------------------- Alert

    private View buildAlert() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(roundRect(Color.WHITE));

        int pad = dp(16);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = text(mTitle, 17, Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, TextUtils.isEmpty(mMessage) ? pad : dp(6));
            root.addView(title, matchWrap());
        }
        if (!TextUtils.isEmpty(mMessage)) {
            TextView message = text(mMessage, 14, Color.DKGRAY);
            message.setPadding(pad, TextUtils.isEmpty(mTitle) ? pad : 0, pad, pad);
            root.addView(message, matchWrap());
        }

        // 两个及以下按钮横排（取消在左），更多按钮竖排（取消在最后）
        int total = mItems.size() + (mCancel != null ? 1 : 0);
        if (total <= 2) {
            root.addView(divider(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (mCancel != null) {
                row.addView(button(mCancel, CANCELPOSITION), new LinearLayout.LayoutParams(0, dp(46), 1));
            }
            for (int i = 0; i < mItems.size(); i++) {
                if (row.getChildCount() > 0) {
                    row.addView(divider(1, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                row.addView(button(mItems.get(i), i), new LinearLayout.LayoutParams(0, dp(46), 1));
            }
            root.addView(row, matchWrap());
        } else {
            for (int i = 0; i < mItems.size(); i++) {
                root.addView(divider(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                root.addView(button(mItems.get(i), i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(46)));
            }
            if (mCancel != null) {
                root.addView(divider(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                root.addView(button(mCancel, CANCELPOSITION), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(46)));
            }
        }
        return root;
    }

    // ---------------------------------------------------------------- ActionSheet

    private View buildActionSheet() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(10);
        root.setPadding(margin, 0, margin, margin);

        LinearLayout block = new LinearLayout(mContext);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(roundRect(Color.WHITE));
        int pad = dp(12);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = text(mTitle, 14, Color.GRAY);
            title.setPadding(pad, pad, pad, TextUtils.isEmpty(mMessage) ? pad : 0);
            block.addView(title, matchWrap());
        }
        if (!TextUtils.isEmpty(mMessage)) {
            TextView message = text(mMessage, 13, Color.GRAY);
            message.setPadding(pad, dp(4), pad, pad);
            block.addView(message, matchWrap());
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (block.getChildCount() > 0) {
                block.addView(divider(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            block.addView(button(mItems.get(i), i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)));
        }
        if (block.getChildCount() > 0) {
            root.addView(block, matchWrap());
        }
        if (mCancel != null) {
            TextView cancel = button(mCancel, CANCELPOSITION);
            cancel.setBackground(roundRect(Color.WHITE));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52));
            lp.topMargin = margin;
            root.addView(cancel, lp);
        }
        return root;
    }

    // ---------------------------------------------------------------- helpers

    private TextView button(String label, final int position) {
        int color = position == CANCELPOSITION ? COLOR_CANCEL
                : (position < mDestructiveCount ? COLOR_DESTRUCTIVE : COLOR_NORMAL);
        TextView tv = text(label, 16, color);
        if (position == CANCELPOSITION) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(position);
            }
        });
        return tv;
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private View divider(int width, int height) {
        View v = new View(mContext);
        v.setBackgroundColor(COLOR_DIVIDER);
        v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return v;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(10));
        return d;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float v) {
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
