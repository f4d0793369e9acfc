/*
 * Shows a fixed web page in a WebView, under a title bar with a back control. The BaseActivity
 * hooks split the work: initView binds the views, setListener wires the back control, and getData
 * sets the title, configures the WebView and starts the load. Both setListener and getData use the
 * views bound in initView, so they depend on it having run first. Leaving by the back control or a
 * side swipe goes through finishActivity.
 */
package cn.com.obnenex.ui.me.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;

/**
 * Privacy policy Page
 * 隐私政策
 */
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener{

    private PrivacyPolicyActivity mActivity;
    private RelativeLayout mExit;
    private WebView mWebView;
    private TextView mBarTitle;
    /**
     * Page address passed to loadUrl in getData; it is final, so every visit opens the same page.
     */
    private final String mLink="http://app.example/page/secret.html";
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 4 ;
    private static final int ITEM_SHARE = 3;
    private static final int ITEM_SERVICE = 2;

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Kept so the anonymous WebChromeClient below can call activity methods through a named
        // reference.
        mActivity = PrivacyPolicyActivity.this;
        mExit=findViewById(R.id.back_task);
        mWebView=findViewById(R.id.privacy_policy_wv);
        mBarTitle = findViewById(R.id.bar_title);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
    }

    /**
     * 提供布局id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.privacy_policy_layout;
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    /**
     * 有沉浸式状态栏传入true
     */
    @Override
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * 加载网络数据
     */
    @Override
    protected void getData() {
        mBarTitle.setText("隐私政策");
        // Settings must be applied before loadUrl so the first load already uses them.
        WebSettings settings = mWebView.getSettings();
        //将网页内容自适应屏幕大小
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this scales the page out so its full width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        //设置支持Javascript脚本
        settings.setJavaScriptEnabled(true);
        //NO_CACAHE不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The chrome client is only used to watch load progress; other WebView callbacks keep
        // their default behaviour.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and only the value 100 closes the progress dialog,
                // so a page that stalls part-way leaves it open.
                if (newProgress==100){
                    mActivity.dismissProgressDialog();
                }
            }
        });
        mWebView.loadUrl(mLink);

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    /**
     * 设置网络监听
     */
    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

    /**
     * 物理键
     */
    @Override
    protected void keyDown() {
    }

    /**
     * 侧滑销毁当前页面
     */
    @Override
    public boolean isActivitySlideBack() {
        // Returning true reports the swipe as handled after the page has already been finished.
        finishActivity();
        return true;
    }

    /**
     * Activity销毁
     */
    @Override
    protected void OnActivityDestroy() {

    }

    /**
     * Activity暂停,停用
     */
    @Override
    protected void OnActivityPause() {

    }

    /**
     * Activity可见,恢复
     */
    @Override
    protected void OnActivityResume() {

    }

    /**
     * 开启沉浸式导航
     */
    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener in setListener, so it is the only
        // case handled.
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }
}
