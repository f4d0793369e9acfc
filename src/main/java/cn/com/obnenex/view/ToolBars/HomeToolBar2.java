/*
 * Inflates title_layout2 into this LinearLayout and keeps its login_logo image so setImageView can
 * switch it to the message_manager icon. It accepts any Context and registers no click handling.
 */
package cn.com.obnenex.view.ToolBars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;

public class HomeToolBar2 extends LinearLayout {
    /**
     * A plain Context is enough here, since nothing calls activity-specific methods on it.
     */
    private final Context mContext;
    private RelativeLayout mLoginNo, mTitleScan;
    private ImageView mLoginImage;


    public HomeToolBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public HomeToolBar2(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public void setImageView() {
        mLoginImage.setImageResource(R.mipmap.message_manager);
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.title_layout2, this);
        mLoginImage = (ImageView) findViewById(R.id.login_logo);
    }

    /**
     * Empty, so no view in title_layout2 reacts to taps through this class.
     */
    private void initListener() {
    }
}
