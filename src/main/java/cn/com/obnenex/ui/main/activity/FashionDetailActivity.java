/*
 * Shows a fashion page in a WebView, loaded from the "link" extra, and turns taps on links inside
 * it into the goods detail screen instead of navigating. A progress dialog opens in getData and
 * closes when the page reports 100% progress. A right-side drop-down menu offers home, customer
 * service, share and category. Share uses the link and, if present, the "title" extra.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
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
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail screen for one fashion entry.
 */
public class FashionDetailActivity extends BaseActivity {
    private RelativeLayout mTopicBackTaskRL;
    private TextView toolBarTitleTV;
    private FashionDetailActivity mActivity;
    private WebView mWebView;
    /**
     * URL from the "link" extra; it is loaded into the WebView and reused as the share title URL,
     * page URL and image URL.
     */
    private String mLink;
    /**
     * Optional "title" extra; when it is null, sharing falls back to the toolbar text.
     */
    private String mTitle;

    //initDropPopMenu
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 4;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_SHARE = 3;
    private RelativeLayout mMenu;

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {
        finishActivity();
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int networkAvailable) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fashion_detail_activity;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = this;

        //titleMenu
        toolBarTitleTV = (TextView) findViewById(R.id.common_tool_title_tv);
        mTopicBackTaskRL = (RelativeLayout) findViewById(R.id.common_back_task);
        mMenu = (RelativeLayout) findViewById(R.id.common_pop_menu);

        //webView
        mWebView = (WebView) findViewById(R.id.fashion_detaion);
        final WebSettings webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode scales the page to the screen width.
        // JavaScript is on, and LOAD_NO_CACHE fetches the page from the network each time.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the progress dialog only once loading reaches 100.
                if (newProgress == 100) {
                    mActivity.dismissProgressDialog();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tap is handled here and the method returns true, so the WebView never
                // follows a link itself.
                if (url != null && !"".equals(url)) {
                    // 链接最后一段中 "_" 之后的部分为商品id
                    String link = url.substring(url.lastIndexOf('/') + 1);
                    String[] strs = link.split("_");
                    Intent intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                    // A segment with no underscore yields one piece, and the tap is swallowed
                    // without opening anything.
                    if (strs.length == 1) {
                        return true;
                    }
                    intent.putExtra("goodsId", strs[1]);
                    mActivity.startActivity(intent);
                } else {
                    ToastUtils.show(mActivity, R.string.param_is_not);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtils.show(mActivity, R.string.request_failed);
            }
        });
    }

    @Override
    protected void getData() {
        showProgressDialog();
        // Both extras are read before loadUrl, and showShare relies on them later.
        mLink = this.getIntent().getStringExtra("link");
        mTitle = this.getIntent().getStringExtra("title");
        toolBarTitleTV.setText("时尚LOOK");
        toolBarTitleTV.setTextColor(getResources().getColor(R.color.black));

        mWebView.loadUrl(mLink);
    }

    @Override
    protected void setListener() {
        mTopicBackTaskRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // One intent per listener, reused by the home and category cases, each of
                    // which sets DISPLAY_PAGE first.
                    final Intent intent = new Intent(mActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                                            MenuItem item) {
                        switch (item.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            // Share exists only on this screen's menu. Its id 3 comes before
                            // category (4) in getMenuList.
                            case ITEM_SHARE:
                                showShare();
                                break;
                            case ITEM_TWO:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                                startActivity(intent);
                                finishActivity();
                                break;
                        }
                    }
                });
                dropPopMenu.setMenuList(mActivity.getMenuList());
                dropPopMenu.show(mMenu);
            }
        });
    }


    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Uses the passed title when present, otherwise the fixed toolbar title set in getData.
        oks.setTitle(mTitle != null ? mTitle : toolBarTitleTV.getText().toString());
        oks.setTitleUrl(mLink);
        oks.setText("我在示例商城发现了一个不错的商品，赶紧过来看看吧！");
        oks.setUrl(mLink);
        // The page link is also given as the image URL. The callback below reports success,
        // failure or cancel with a toast.
        oks.setImageUrl(mLink);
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

    /**
     * dropPop 菜单,右侧的
     */
    @Override
    public List<MenuItem> getMenuList() {
        // Four entries; their ids are the constants that the menu click switch handles.
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuItemList.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
        menuItemList.add(new MenuItem(R.mipmap.share_img, ITEM_SHARE, "分享"));
        menuItemList.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类"));
        return menuItemList;
    }

    /**
     * Constructs a QiyuManager with this activity; the result is not kept.
     */
    public void qiyukfStart() {
        new QiyuManager(this, null);
    }

}
