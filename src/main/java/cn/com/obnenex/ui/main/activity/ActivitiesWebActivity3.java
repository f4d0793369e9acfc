/*
 * Hosts a full-screen WebView that opens the URL passed in the "link" intent extra and keeps the
 * toolbar title in step with the loaded page's title. The WebView clients record the opening URL
 * (mLink) and the last finished URL (urlFinish), and the hardware back key uses both to choose
 * between stepping back through page history and closing the screen. A drop-down menu in the
 * toolbar either returns to MainActivity on its home or classify page, or starts customer service
 * through QiyuManager. Helpers for claiming a coupon over the network and for sharing an image are
 * also defined. On destroy, the WebView is detached, cleared and destroyed.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APICouponModelImpl;
import cn.com.obnenex.data.remove.IAPICouponModel;
import cn.com.obnenex.event.LoginSuccessEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.yuyh.library.imgsel.utils.LogUtils;
import com.zsml.dialoglibrary.widget.CustomDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesWebActivity3 extends BaseActivity implements View.OnClickListener {


    private TextView mActivitiesWebTitle;
    private RelativeLayout mExit;
    private RelativeLayout mActivitiesWebPopMenu;
    private WebView mActivitiesWeb;
    /**
     * Set to this in initView; the anonymous listeners and callbacks below use it as their context
     * and to reach the progress-dialog methods.
     */
    private ActivitiesWebActivity3 mActivity;
    //地址
    private String mLink;
    //最终的地址
    private String urlFinish;
    /**
     * Kept in a field so the click listener created inside the coupon success callback can cancel
     * the dialog that contains it.
     */
    private CustomDialog customDialog;
    /**
     * Item ids shared by getMenuList and the menu click switch; a MenuItem whose id matches none
     * of these falls to the default case and does nothing.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activities_web_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Must run before getData, since initWebView and every listener dereference these fields.
        mActivity = this;
        mActivitiesWebTitle = (TextView) findViewById(R.id.activities_web_tool_title_tv);
        mExit = (RelativeLayout) findViewById(R.id.activities_web_back_task);
        mActivitiesWebPopMenu = (RelativeLayout) findViewById(R.id.activities_web_pop_menu);
        mActivitiesWeb = (WebView) findViewById(R.id.activities_web);

    }

    /**
     * Configures the WebView and installs its clients; getData calls this before the first loadUrl
     * so that load already reports progress, title and page events.
     */
    private void initWebView() {
        WebSettings webSettings = mActivitiesWeb.getSettings();
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load and reload fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mActivitiesWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Lets an https page load http subresources instead of having them blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        mActivitiesWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress dialog is hidden only once loading reaches 100; intermediate
                // progress values leave it showing.
                if (newProgress == 100) {
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every title the page reports replaces the toolbar text.
                mActivitiesWebTitle.setText(title);
            }
        });
        mActivitiesWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Refreshes the toolbar from the title of the page currently shown, before any
                // navigation happens.
                mActivitiesWebTitle.setText(view.getTitle());
                // A request for the page the screen was opened with is reloaded inside this WebView
                // and consumed; every other URL gets default handling.
                if (mLink != null && mLink.equals(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.e("===onPageStarted=" + url);
                // Falls back to the first started URL only when no intent link was given; goBack
                // and shouldOverrideUrlLoading compare against this value.
                if (mLink == null) {
                    mLink = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("===onPageFinished=" + url);
                // Records the most recently finished URL for the second test in goBack.
                urlFinish = url;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here and routed through goBack; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void goBack() {
        //如果当前页面可以返回，则在本添加中返回
        if (mActivitiesWeb.canGoBack()) {
            // Example: opened with link A, the user taps through to B. History can go back, the
            // current URL B differs from A, and the last finished URL B differs from A, so the
            // WebView steps back to A; the next back press sees A and finishes.
            String h5 = mActivitiesWeb.getUrl();
            // Finishes when the current URL is the page the screen was opened with, or when that
            // page is the last one that finished loading; only otherwise does it step back through
            // the WebView history.
            if (h5.equals(mLink)) {
                finish();
            } else if (mLink.equals(urlFinish)) {
                finish();
            } else {
                mActivitiesWeb.goBack();
            }
        } else {
            finish();
        }
    }

    /**
     * Requires a logged-in user: it shows the progress dialog, sends the login map plus the coupon
     * id, and on success shows a confirmation dialog; on a business error it toasts the server
     * message.
     */
    private void receiveCoupon(String couponId) {
        if (PreferenceManager.isLogin()) {
            mActivity.showProgressDialog();
            IAPICouponModel iapiCouponModel = new APICouponModelImpl();
            // The map from LoginIdentification is extended in place with "couponId" before being
            // sent as the request parameters.
            Map<String, String> mapLoginThreeElements = new LoginIdentification().getLoginThreeElements();
            mapLoginThreeElements.put("couponId", couponId);
            iapiCouponModel.getCoupon(mActivity, mapLoginThreeElements, new TypeToken<CouponData>() {

            }, new HttpCallBack<CouponData>() {
                @Override
                public void businessSuccess(CouponData couponData) {
                    mActivity.dismissProgressDialog();
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.content) {
                                customDialog.cancel();
                            }
                        }
                    };
                    // The only dismissal path shown is a click on R.id.content, which cancels the
                    // dialog through the customDialog field.
                    customDialog = new CustomDialog.Builder(mActivity)
                            .view(R.layout.receive_coupon_dialog)
                            .addViewOnclick(R.id.content, listener)
                            .setDialogAnim(R.style.Anim)//添加动画
                            .cancelTouchout(false)
                            .build();
                    customDialog.show();
                }

                @Override
                public void businessError(ErrorBean errorBean) {
                    mActivity.dismissProgressDialog();
                    ToastUtils.show(mActivity, errorBean.getMsg());
                }
            });
        } else {
            // When not logged in, no request is sent; the user is sent to LoginActivity2 and any
            // progress dialog is hidden.
            getAuthUtil().skipActivity(LoginActivity2.class);
            dismissProgressDialog();
        }


    }

    @Override
    protected void getData() {

        // Settings and clients go in first, then mLink is set, then the page loads, so the
        // onPageStarted fallback assigns mLink only when the extra is absent.
        initWebView();
        // The "link" extra sets mLink, so goBack compares against the link the activity was
        // opened with.
        mLink = getIntent().getStringExtra("link");
        mActivitiesWeb.loadUrl(mLink);
    }

    @Override
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mActivitiesWebPopMenu.setOnClickListener(this);
    }

    @Override
    protected void keyDown() {
        // Unlike onKeyDown, this path closes the screen without consulting the WebView history.
        finishActivity();
    }

    @Override
    public boolean isActivitySlideBack() {
        // Finishes the activity and returns true.
        finishActivity();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginSuccessEvent(LoginSuccessEvent event) {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {
        // Releases the WebView together with the activity.
        clearWebViewResource();
    }

    private void clearWebViewResource() {
        if (mActivitiesWeb != null) {
            // Clients are detached first so no callback reaches the title view or the URL fields
            // while teardown runs.
            mActivitiesWeb.setWebChromeClient(null);
            mActivitiesWeb.setWebViewClient(null);
            mActivitiesWeb.getSettings().setJavaScriptEnabled(false);
            mActivitiesWeb.clearCache(true);
            mActivitiesWeb.removeAllViews();
            ((ViewGroup) mActivitiesWeb.getParent()).removeView(mActivitiesWeb);
            mActivitiesWeb.setTag(null);
            mActivitiesWeb.clearHistory();
            mActivitiesWeb.destroy();
            // Nulling the field makes the null check turn any later call into a no-op.
            mActivitiesWeb = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activities_web_back_task:
                // The toolbar back button closes the screen directly, even when the WebView has
                // history to go back through.
                finishActivity();
                break;
            case R.id.activities_web_pop_menu:
                DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // One Intent is created per menu listener; each branch that uses it adds a
                    // single DISPLAY_PAGE extra and then closes this activity.
                    final Intent intent = new Intent(mActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                // For example, choosing the 首页 item (id 1) sets DISPLAY_PAGE to
                                // "display_home", starts MainActivity and finishes this screen.
                                finishActivity();
                                break;
                            case ITEM_TWO:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            default:
                                break;
                        }
                    }
                });

                // A new popup is built and anchored to the menu button on every click.
                dropPopMenu.setMenuList(mActivity.getMenuList());
                dropPopMenu.show(mActivitiesWebPopMenu);
                break;
            default:
        }
    }
    @Override
    public List<MenuItem> getMenuList() {
        // The list order sets the display order: home (1), customer service (2), classify (4).
        List<MenuItem> list = new ArrayList<>();
        MenuItem item1 = new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页");
        MenuItem iteService = new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服");
        MenuItem item2 = new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类");
        list.add(item1);
        list.add(iteService);
        list.add(item2);
        return list;
    }
    public void qiyukfStart() {
        // Runs for the customer-service item; builds a QiyuManager from this activity with a null
        // second argument and keeps no reference to it.
        QiyuManager qiyuManager = new QiyuManager(this, null);
    }

    private void showShare(String img) {
        // Only the image URL is set; title, title link, text and URL are all passed as null.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和 QQ 和 QQ 空间使用
        oks.setTitle(null);
        // 标题的网络链接，仅在人人网，QQ 和 QQ 空间使用
        oks.setTitleUrl(null);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(null);

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(null);

        //网络图片
        oks.setImageUrl(img);
        // Each of the three outcomes (success, error, cancel) shows its own toast on mActivity.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(mActivity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show(mActivity, "分享失败");

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(mActivity, "取消分享");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }
}
