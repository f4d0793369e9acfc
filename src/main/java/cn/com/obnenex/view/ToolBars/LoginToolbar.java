/*
 * Provides a BaseToolBar whose back area asks for confirmation in an AlertView dialog when tapped.
 * loadView looks up back_login_task from login_tool_bar and initListener attaches the click
 * handler to it, so initListener needs loadView to have run first. When the dialog reports
 * position 1, MainActivity is started with its DISPLAY_PAGE extra set to display_home.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.MainActivity;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * 登录界面头部类
 */
public class LoginToolbar extends BaseToolBar {
    private static final int ONE = 1;

    /**
     * Used for the dialog and the Intent; it is assigned only after super returns, but the click
     * handler reads it at tap time.
     */
    private final Context mContext;
    private RelativeLayout mBackTask;
    private AlertView mAlertView;


    public LoginToolbar(Context context) {
        super(context);
        mContext = context;
    }

    public LoginToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    @Override
    protected void loadView() {
        mBackTask = (RelativeLayout) findViewById(R.id.back_login_task);
    }

    @Override
    protected void initListener() {

        mBackTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and replaces the previous one held in
                // mAlertView.
                mAlertView = new AlertView("温馨提示", "点击“返回将会中断流程，是否返回”", "取消",
                        new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only position ONE (1) starts MainActivity; any other position returns
                        // without further action here.
                        if (position == ONE) {
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                            mContext.startActivity(intent);
                        }
                    }
                });
                mAlertView.show();
            }
        });
    }


    @Override
    protected int getToolBarLayoutID() {
        return R.layout.login_tool_bar;
    }
}
