/*
 * Builds the home screen header by inflating title_layout into this LinearLayout and making its
 * login_layout area open MessageManagerActivity through the host activity's loginLaunchActivity.
 * Both constructors run initView before initListener, because the listener is attached to the view
 * that initView finds.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.main.activity.MessageManagerActivity;

/**
 * 首页头部类
 */

public class HomeToolBar extends LinearLayout {
    private final BaseActivity mContext;
    private RelativeLayout mLoginNo, mTitleScan;
    private ImageView mLoginImage;


    public HomeToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The host context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException during construction.
        mContext = (BaseActivity) context;
        initView();
        initListener();
    }

    public HomeToolBar(Context context) {
        super(context);
        mContext = (BaseActivity) context;
        initView();
        initListener();
    }


    /**
     * Switches login_logo to the message_manager icon; mLoginImage is already set because both
     * constructors call initView before returning.
     */
    public void setImageView() {
        mLoginImage.setImageResource(R.mipmap.message_manager);
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.title_layout, this);
        mLoginNo = (RelativeLayout) findViewById(R.id.login_layout);
        mLoginImage = (ImageView) findViewById(R.id.login_logo);
    }

    private void initListener() {
        mLoginNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // What happens next, login check included, is decided by
                // BaseActivity.loginLaunchActivity, not here.
                mContext.loginLaunchActivity(MessageManagerActivity.class);
            }
        });
    }
}
