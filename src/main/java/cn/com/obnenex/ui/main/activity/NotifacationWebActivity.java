/*
 * Shows a web page whose address and title arrive as the intent extras "link" and "title", and
 * turns taps on links inside it into native goods detail screens instead of in-page navigation.
 * initView configures the WebView and its two clients. getData then shows the progress dialog and
 * loads the link, and the Chrome client dismisses that dialog once loading reaches 100. The
 * top-right menu builds a drop-down from getMenuList; the click switch matches each item id to a
 * jump to a MainActivity page, to sharing, or to qiyukfStart. mLink and mTitle, read in getData,
 * are reused by showShare.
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

public class NotifacationWebActivity extends BaseActivity {
    /**
     * Menu item ids numbered 1 to 4. getMenuList tags each MenuItem with one, and the popup's
     * click handler switches on getItemId, so the ids, not the list positions, decide the action.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = ITEM_ONE + 1;
    private static final int ITEM_SHARE = ITEM_SERVICE + 1;
    private static final int ITEM_TWO = ITEM_SHARE + 1;
    /**
     * Held so the anonymous listeners below can reach this activity as a typed reference.
     */
    private NotifacationWebActivity mActivity;
    private WebView mWebView;
    private RelativeLayout mTopicBackTaskRL;
    private TextView toolBarTitleTV;
    private RelativeLayout mMenu;
    private String mLink;
    private String mTitle;

    @Override
    protected void keyDown() {
        finishActivity();
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int status) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fashion_detail_activity;
    }

    @Override
    protected void initView() {
        mActivity = this;
        toolBarTitleTV = (TextView) findViewById(R.id.common_tool_title_tv);
        mTopicBackTaskRL = (RelativeLayout) findViewById(R.id.common_back_task);
        mMenu = (RelativeLayout) findViewById(R.id.common_pop_menu);
        mWebView = (WebView) findViewById(R.id.fashion_detaion);
        WebSettings webSettings=mWebView.getSettings();
        // Wide viewport together with overview mode makes pages that declare a wide layout open
        // zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network rather than to the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);      //设置缓存
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Pairs with showProgressDialog in getData: the dialog stays up until the page
                // reports full progress.
                if (newProgress == 100) {
                    mActivity.dismissProgressDialog();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || "".equals(url)) {
                    ToastUtils.show(mActivity, R.string.param_is_not);
                } else {
                    // The goods id is the second underscore-separated piece of the last path
                    // segment. For example, ".../detail_8812" gives the segment "detail_8812",
                    // which splits into ["detail", "8812"], so goodsId is "8812". A segment
                    // "a_b_c" gives "b", and a segment with no underscore gives one piece and only
                    // a toast.
                    String goodsId = url.substring(url.lastIndexOf('/') + 1);
                    String[] split = goodsId.split("_");
                    if (split.length < 2) {
                        ToastUtils.show(mActivity, R.string.param_is_not);
                        return true;
                    }
                    Intent intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                    intent.putExtra("goodsId", split[1]);
                    mActivity.startActivity(intent);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only a toast is shown; the progress dialog is not dismissed here.
                ToastUtils.show(mActivity, R.string.request_failed);
            }
        });
    }

    @Override
    protected void getData() {
        // 打开显示网页
        showProgressDialog();


        // Read here and kept in fields because showShare reuses both.
        mLink = getIntent().getStringExtra("link");
        mTitle = getIntent().getStringExtra("title");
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
            public void onClick(View view) {
                // A fresh popup and listener are built on each tap, so the intent below is created
                // once per popup.
                DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // Created once per listener. ITEM_ONE and ITEM_TWO each set DISPLAY_PAGE on it
                    // to a different page name, launch MainActivity and finish this screen.
                    final Intent intent = new Intent(mActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                            long id, MenuItem dropDownItem) {
                        switch (dropDownItem.getItemId()) {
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
                            case ITEM_SHARE:
                                showShare();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            default:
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
        oks.disableSSOWhenAuthorize();
        // mTitle is the share title and the text is fixed, while the page link serves as the title
        // link, the share URL and the image URL alike.
        oks.setTitle(mTitle);
        oks.setTitleUrl(mLink); // 标题的超链接
        oks.setText("我在3号馆发现了一个不错的商品，赶紧过来看看吧！");
        oks.setUrl(mLink);
        oks.setImageUrl(mLink);
        // Each outcome only shows a toast; nothing else depends on it.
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
        oks.show(this);
    }

    @Override
    public List<MenuItem> getMenuList() {
        List<MenuItem> menuList = new ArrayList<>();
        // The order here is the order shown in the popup. Each MenuItem takes an icon, one of the
        // ITEM_ ids and a label.
        menuList.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuList.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
        menuList.add(new MenuItem(R.mipmap.share_img, ITEM_SHARE, "分享"));
        menuList.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类"));
        return menuList;
    }

    public void qiyukfStart() {
        // Only constructs a QiyuManager with this activity and a null second argument; the
        // instance is not kept.
        new QiyuManager(this,null);
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }
}
