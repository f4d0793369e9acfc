/*
 * Hands BaseToolBar the massage_manager_toolbar layout and implements both hooks as no-ops, so
 * nothing here changes what the layout shows or how it reacts.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

/**
 * 我的消息管理
 */

public class MassageManagerToolbar extends BaseToolBar {

    public MassageManagerToolbar(Context context) {
        super(context);
    }

    public MassageManagerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.massage_manager_toolbar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
