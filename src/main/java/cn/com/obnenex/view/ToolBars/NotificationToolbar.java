/*
 * Hands BaseToolBar the notification_toolbar layout with empty view and listener hooks, so nothing
 * here looks up views or reacts to taps.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class NotificationToolbar extends BaseToolBar {
    public NotificationToolbar(Context context) {
        super(context);
    }

    public NotificationToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        // Changing this id is the only way this class alters what is displayed.
        return R.layout.notification_toolbar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
