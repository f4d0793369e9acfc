/*
 * Returns the new_bind_phone_login_toolbar layout to BaseToolBar and adds neither view lookups nor
 * listeners, so its behaviour comes entirely from that layout.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class NewBindPhoneLoginToolBar extends BaseToolBar {
    public NewBindPhoneLoginToolBar(Context context) {
        super(context);
    }

    public NewBindPhoneLoginToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getToolBarLayoutID() {
        return R.layout.new_bind_phone_login_toolbar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }

}
