/*
 * Shows a promotional web page in a WebView and turns specially shaped link URLs into native
 * actions: sharing an image, opening a bulk-goods detail, claiming a coupon, returning home or
 * opening a filtered search list. The base activity's hooks set it up in turn: initView binds the
 * views, getData configures the WebView and then loads the "link" extra, and setListener wires the
 * back button and the drop-down menu. Claiming a coupon needs a login; without one the login
 * screen opens instead. OnActivityDestroy tears the WebView down, and after that the view field is
 * null.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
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
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.zsml.dialoglibrary.widget.CustomDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class: ActivitiesWebActivity
 * Description: 活动网页界面
 */
public class ActivitiesWebActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mExit;
    private WebView mActivitiesWeb;
    private TextView mActivitiesWebTitle;
    private RelativeLayout mActivitiesWebPopMenu,mMenu;
    /**
     * Set to this in initView; the anonymous WebView, HTTP, dialog and share callbacks reach the
     * activity through it.
     */
    private ActivitiesWebActivity mActivity;
    private String mLink;
    private CustomDialog customDialog; // 领取优惠券弹框
    /**
     * Menu item ids that getMenuList assigns and onItemClick switches on; they are not positions,
     * so the menu lists home (1), service (2), classify (4) in that order.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 4;
    private static final int ITEM_SERVICE = 2;

    /**
     * Returns false to the base class; loginSuccessEvent below has an empty body either way.
     */
    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void loginSuccessEvent(LoginSuccessEvent event) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activities_web_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mActivitiesWebTitle = (TextView) findViewById(R.id.activities_web_tool_title_tv);
        mExit = (RelativeLayout) findViewById(R.id.activities_web_back_task);
        mActivitiesWebPopMenu = (RelativeLayout) findViewById(R.id.activities_web_pop_menu);
        mActivitiesWeb = (WebView) findViewById(R.id.activities_web);
    }

    /**
     * Called from getData before the first loadUrl, so the clients and settings are in place for
     * the initial page.
     */
    private void initWebView() {
        final WebSettings webSetting = mActivitiesWeb.getSettings();
        webSetting.setUseWideViewPort(true);// 使用广泛的视图端口
        webSetting.setLoadWithOverviewMode(true); // 加载与概述模式
        webSetting.setJavaScriptEnabled(true);        // 启用JS脚本
        // No cache, so every load of the promotion page is fetched from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
        mActivitiesWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(true);//支持缩放
        webSetting.setDomStorageEnabled(true);  //开启DOM
        //Android 5.0上允许“http”和“https”混合内容
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //改写需要的方法
        mActivitiesWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 once per finished load, which closes any progress dialog
                // still showing.
                if (newProgress == 100) {
                    mActivity.dismissProgressDialog();//加载进度到100%时，取消进度圈
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //获取到网页title并设置到toolbar上
                mActivitiesWebTitle.setText(title);
            }
        });
        mActivitiesWeb.setWebViewClient(new WebViewClient() {
            // Every branch returns true, so the WebView never navigates by itself; URLs that no
            // branch handles are loaded again in this same view by the loadUrl call at the end.
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // 获取到标题去更改标题，不用查看h5源码
                mActivitiesWebTitle.setText(view.getTitle());
                if (null != url && !"".equals(url)) {
                    if (url.contains("=") && url.split("=")[0].contains("share")){//分享
                        String[] _params = url.split("=");
                        if (_params[0].contains("share"))
                        showShare(_params[1]);
                        return true;
                    } else {//跳转
                        // Only the last path segment is examined, split on '_': ".../goodsId_123"
                        // gives ["goodsId", "123"] and opens the detail screen with goodsId "123",
                        // while ".../coupon_88" claims coupon "88".
                        String path = url.substring(url.lastIndexOf('/') + 1);//获取截取字符串的索引
                        String[] params = path.split("_");// 截取字符
                        String params1 =  params[0];
                        if (params1.contains("goodsId") && params.length > 1){//跳转散货详情
                            Intent intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                            intent.putExtra("goodsId", params[1]);
                            mActivity.startActivity(intent);
                            return true;
                        } else if (params1.contains("coupon") && params.length > 1){//领取优惠券
                            receiveCoupon(params[1]);
                            return true;
                        } else if (params1.contains("homepage")){//跳转首页
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            startActivity(intent);
                            return true;
                        } else if (params1.contains("search") && params.length > 1){//带参跳转
                            String[] _params = params[1].split("&");
                            String _newSearch = _params[0]; // 截取字符串
                            String _categoryChild = _params.length > 1 ? _params[1] : "";
                            String[] newSearch = _newSearch.split("=");
                            String[] categoryChild = _categoryChild.split("=");

                            // Both pairs need a value; without an '&' part categoryChild is [""]
                            // of length 1, so the URL falls through to loadUrl.
                            if (newSearch.length > 1 && categoryChild.length > 1) {
                                String search = newSearch[1];
                                String categoryChildId = categoryChild[1].replace('+', '_');

                                Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                                intent.putExtra("unit", search);
                                intent.putExtra("ev", categoryChildId);
                                startActivity(intent);
                                return true;
                            }
                        }
                    }
                } else {
                    // A null or empty URL only shows a toast here, then still reaches the loadUrl
                    // call below.
                    ToastUtils.show(mActivity, R.string.param_is_not);
                }
                // Fallback for links with no native meaning, or with a known prefix but missing
                // parts: they load in place.
                mActivitiesWeb.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only reports the failure; the page stays as it is and nothing here dismisses the
                // progress dialog.
                ToastUtils.show(mActivity, R.string.request_failed);
            }
        });
    }

    /**
     * 领取优惠券
     * @param couponId 优惠券ID
     */
    private void receiveCoupon(String couponId) {
        // The request carries the map from getLoginThreeElements plus "couponId", so it is sent
        // only when logged in.
        if(PreferenceManager.isLogin()){
            //异步
            mActivity.showProgressDialog();
            IAPICouponModel iapiCouponModel = new APICouponModelImpl();
            Map<String, String> map = new LoginIdentification().getLoginThreeElements();
            map.put("couponId", couponId);
            // The anonymous TypeToken subclass keeps the CouponData type for parsing the response.
            iapiCouponModel.getCoupon(mActivity, map, new TypeToken<CouponData>() {},
                    new HttpCallBack<CouponData>() {
                        @Override
                        public void businessSuccess(CouponData model) {
                            mActivity.dismissProgressDialog();
                            // Only a tap on R.id.content closes the dialog; the dialog ignores
                            // touches outside it.
                            View.OnClickListener AddViewListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.content: // 关闭弹框
                                            customDialog.cancel();
                                            break;
                                    }
                                }
                            };
                            // A new dialog is built on each successful claim and replaces the
                            // field, so cancel in the listener acts on the one just shown.
                            customDialog = new CustomDialog.Builder(mActivity)
                                    .view(R.layout.receive_coupon_dialog)
                                    .addViewOnclick(R.id.content, AddViewListener)
                                    .setDialogAnim(R.style.Anim)
                                    .cancelTouchout(false)
                                    .build();
                            customDialog.show();
                        }

                        @Override
                        public void businessError(ErrorBean error) {
                            mActivity.dismissProgressDialog();
                            // The server's error message is shown as is after the spinner is
                            // closed.
                            ToastUtils.show(mActivity, error.getMsg());
                        }
                    });
        }else{
            // Without a login no request or spinner was started; the user is sent to the login
            // screen instead of claiming.
            getAuthUtil().skipActivity(LoginActivity2.class);
            this.dismissProgressDialog();
        }
    }

    @Override
    protected void getData() {
        initWebView();
        // Loaded only after initWebView has run; the page comes from the "link" intent extra.
        mLink = getIntent().getStringExtra("link");
        mActivitiesWeb.loadUrl(mLink);
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mActivitiesWebPopMenu.setOnClickListener(this);
    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

    @Override
    protected void keyDown() {
        // The back key and the slide-back gesture both finish the activity rather than going back
        // in the web history.
        finishActivity();
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {
        // Frees the WebView when the activity is destroyed.
        clearWebViewResource();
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
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * 清除webView的资源,在activity的destroy时调用
     */
    private void clearWebViewResource() {
        // The order matters: the clients are detached first so no callback fires during teardown,
        // the view leaves its parent before destroy, and the field is nulled so a second call does
        // nothing.
        if (mActivitiesWeb != null) {
            mActivitiesWeb.setWebChromeClient(null);
            mActivitiesWeb.setWebViewClient(null);
            mActivitiesWeb.getSettings().setJavaScriptEnabled(false);
            mActivitiesWeb.clearCache(true);
            mActivitiesWeb.removeAllViews();
            ((ViewGroup) mActivitiesWeb.getParent()).removeView(mActivitiesWeb);
            mActivitiesWeb.setTag(null);
            mActivitiesWeb.clearHistory();
            mActivitiesWeb.destroy();
            mActivitiesWeb = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activities_web_back_task: // 退出
                finishActivity();
                break;
            case R.id.activities_web_pop_menu:
                // A new menu is built on every tap of the menu button, using the items from
                // getMenuList.
                DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // One Intent per listener; each home or classify choice sets the DISPLAY_PAGE
                    // extra, starts MainActivity and closes this page.
                    final Intent intent = new Intent(mActivity, MainActivity.class);
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, MenuItem item) {
                        switch (item.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case ITEM_TWO:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                                startActivity(intent);
                                finishActivity();
                                break;
                            // Opening customer service keeps this page open, unlike the other two
                            // items.
                            case ITEM_SERVICE: // 客服
                                qiyukfStart();
                                break;
                        }
                    }
                });
                dropPopMenu.setMenuList(mActivity.getMenuList());
                dropPopMenu.show(mActivitiesWebPopMenu);
                break;
        }
    }

    /**
     * Builds a fresh list on each call; the ids given here are the ones onItemClick matches.
     */
    @Override
    public List<MenuItem> getMenuList() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页")); // 首页
        list.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE,"客服"));
        list.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类"));
        return list;
    }

    /**
     * Opening customer service only constructs a QiyuManager with this activity and a null second
     * argument.
     */
    public void qiyukfStart() {
        new QiyuManager(this,null);
    }

    /**
     * 分享
     * @param path 分享的图片链接
     */
    private void showShare(String path) {
        // Only the image URL is set; title, title URL, text and page URL are null, so just the
        // picture is shared.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(null);
        oks.setTitleUrl(null);
        oks.setText(null);   //分享文本
        oks.setUrl(null);
        oks.setImageUrl(path);
        // Each outcome of the share (success, error or cancel) is reported with its own toast on
        // this activity.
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
