/* Stand-in for com.kongzue.dialog (not served): a bottom menu of text items plus a cancel item. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * 类说明：底部菜单。点击菜单项先关闭再回调 OnMenuItemClickListener(文字, 下标)；“取消”只关闭。
 * setStyle 只作用于这一个菜单，未设置时跟随 DialogSettings.style。
 */
public class BottomMenu extends BaseDialog {

    private String[] mItems = new String[0];
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private DialogSettings.STYLE mStyle;

    private BottomMenu(Context context) {
        super(context);
    }

    public static BottomMenu build(Context context) {
        return new BottomMenu(context);
    }

    /**
     * Any Context is accepted here; the library's show takes an AppCompatActivity.
     */
    public static BottomMenu show(Context context, String[] menuList, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context);
        menu.mItems = menuList;
        menu.mOnMenuItemClickListener = listener;
        menu.showDialog();
        return menu;
    }

    public BottomMenu setStyle(DialogSettings.STYLE style) {
        mStyle = style;
        return this;
    }

    @Override
    protected int windowGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean fullWidth() {
        return true;
    }

    @Override
    protected View createContentView() {
        boolean ios = (mStyle != null ? mStyle : DialogSettings.style) == DialogSettings.STYLE.STYLE_IOS;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = ios ? dp(10) : 0;
        root.setPadding(margin, 0, margin, margin);

        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(roundBackground());
        for (int i = 0; i < mItems.length; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(dividerColor());
                block.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final String text = mItems[i];
            final int index = i;
            TextView item = item(text, Color.parseColor(ios ? "#007AFF" : "#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onClick(text, index);
                    }
                }
            });
            block.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        }
        root.addView(block);

        // The cancel text is fixed here, while the library lets it be changed with
        // setCancelButtonText.
        TextView cancel = item("取消", Color.GRAY);
        cancel.setBackground(roundBackground());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        return root;
    }

    private TextView item(String s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
