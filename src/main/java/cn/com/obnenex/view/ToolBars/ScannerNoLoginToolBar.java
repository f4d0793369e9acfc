/*
 * A BaseToolBar subclass customized only by the layout it reports; view lookup and listener setup
 * are empty.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.obnenex.R;

public class ScannerNoLoginToolBar extends BaseToolBar{
    public ScannerNoLoginToolBar(Context context) {
        super(context);
    }

    public ScannerNoLoginToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the scanner_nologin_tool_bar id from R, which is checked at compile time against the
     * layout file's name.
     */
    @Override
    protected int getToolBarLayoutID() {
        return R.layout.scanner_nologin_tool_bar;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initListener() {

    }
}
