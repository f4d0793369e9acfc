/*
 * A BaseToolBar subclass whose one customization is the layout it reports; it binds no views and
 * sets no listeners.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class SharePliteToolBar extends BaseToolBar{


    public SharePliteToolBar(Context context) {
        super(context);
    }

    public SharePliteToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout name here differs from the class name, so searches by class name will not find
     * this resource.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.share_polite_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
