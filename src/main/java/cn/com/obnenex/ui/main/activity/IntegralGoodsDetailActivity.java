/*
 * Shows the detail page for one points-mall item. It reads an "id" extra from the launching intent
 * and requests that item's details with the id and osType "android". The reply fills an image
 * carousel, the name, the points price and an HTML description shown in a WebView. The success
 * callback stores the item's numeric id, which the exchange button later passes on as the
 * "pointsGoodsId" extra. A page-change listener keeps the "current/total" counter in step with the
 * carousel, reading the total from the adapter built in that callback. A failed request disables
 * the exchange button and shows a toast.
 */
package cn.com.obnenex.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.IntegralGoodsDetailBean;
import cn.com.obnenex.data.remove.APIGiftAreaListmodelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.goods.adapter.GoodsImagePagerAdapter;
import cn.com.obnenex.ui.goods.fragment.GoodsImagePagerFragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 功能简述:积分商城详情页
 */

public class IntegralGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    //region=============================================声明相关对象=========================================================
    private RelativeLayout mNext;
    private TextView mTitle;
    private RelativeLayout mMenu;
    private ViewPager mIntegralGoodsDetailsViewpager;
    private TextView mBannerSelectedNumber;
    private TextView mIntegralGoodsName;
    private TextView mExchangePointsNumber;
    private WebView mIntegralGoodsWeb;
    private Button mExchangeBtn;
    /**
     * Shared between setWebView, which assigns it and blocks network images, and
     * GoodsDetailWebViewClient, which unblocks images through it once the page has finished
     * loading.
     */
    private WebSettings mWebSettings;
    /**
     * Built anew in each successful detail response, with one fragment per carousel image;
     * onPageSelected reads its count for the counter text.
     */
    private GoodsImagePagerAdapter mAdapter;
    /**
     * Alias of this, used as the Context inside the anonymous HTTP callbacks, where a bare this
     * would refer to the callback object.
     */
    private IntegralGoodsDetailActivity iActivity;
    /**
     * Holds 0 until businessSuccess stores the loaded item's id; onClick sends it as a string to
     * the confirm-exchange page.
     */
    private long mPointsGoodsId;
    //endregion=============================================声明相关对象结束=========================================================

    @Override
    protected int getLayoutResId() {
        return R.layout.integral_goods_detail_layout;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int networkMobile) {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTitle = (TextView) findViewById(R.id.title);
        mMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mIntegralGoodsDetailsViewpager = (ViewPager) findViewById(R.id.integral_goods_details_viewpager);
        mBannerSelectedNumber = (TextView) findViewById(R.id.banner_selected_number);
        mIntegralGoodsName = (TextView) findViewById(R.id.integral_goods_name);
        mExchangePointsNumber = (TextView) findViewById(R.id.exchange_points_number);
        mIntegralGoodsWeb = (WebView) findViewById(R.id.integral_goods_web);
        // getData uses these views straight away, so it depends on initView having assigned them
        // first.
        mExchangeBtn = findViewById(R.id.exchange_btn);
    }

    @Override
    protected void getData() {
        mTitle.setText("积分商城");
        // Hides the title bar's menu button; this page uses only the back button and the title.
        mMenu.setVisibility(View.GONE);
        //获取传递过来的产品Id
        Bundle bundle = getIntent().getExtras();
        // The id arrives as a String extra and is forwarded unchanged as the request's "id"
        // parameter.
        String goodsId = bundle.getString("id");
        APIGiftAreaListmodelmpl api = new APIGiftAreaListmodelmpl();
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("id", goodsId);
        mapUtils.putParameter("osType", "android");
        // The anonymous TypeToken subclass captures IntegralGoodsDetailBean as the type to read
        // the reply into. The callback's businessSuccess or businessError then updates the views.
        api.memberPointOrderDetails(iActivity, mapUtils.getParameters(), new TypeToken<IntegralGoodsDetailBean>() {
        }, new HttpCallBack<IntegralGoodsDetailBean>() {
            @Override
            public void businessSuccess(IntegralGoodsDetailBean body) {
                // The item data sits two levels down, under response and then goods; every field
                // used below comes from this object.
                IntegralGoodsDetailBean.ResponseDTO.GoodsDTO goods = body.getResponse().getGoods();
                mPointsGoodsId = goods.getId();
                //设置产品数据
                List<String> carouselImages = goods.getCarouselImage();
                // Each string in carouselImages becomes one GoodsImagePagerFragment that receives
                // it in the "image" argument. For example, three images give three fragments and
                // an adapter count of 3.
                mAdapter = new GoodsImagePagerAdapter(getSupportFragmentManager());
                //添加slide数据到适配器
                for (int i = 0; i < carouselImages.size(); i++) {
                    GoodsImagePagerFragment fragment = new GoodsImagePagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("image", carouselImages.get(i));
                    fragment.setArguments(bundle);
                    mAdapter.addFragment(fragment);
                }
                mIntegralGoodsName.setText(goods.getName());
                //兑换积分
                mExchangePointsNumber.setText(String.valueOf(goods.getPoints()));
                //设置viewPager最高缓存数
                mIntegralGoodsDetailsViewpager.setOffscreenPageLimit(6);
                // The adapter is set only after every fragment has been added, so the pager sees
                // the full page count from the start.
                mIntegralGoodsDetailsViewpager.setAdapter(mAdapter);
                //设置WebView
                setWebView(goods.getDescription());

                // The pager starts on its first page, so the counter starts at 1. For example,
                // four images show "1/4".
                mBannerSelectedNumber.setText("1" + "/" + mAdapter.getCount());
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Disabling exchange keeps the user from moving on while mPointsGoodsId still
                // holds 0.
                mExchangeBtn.setEnabled(false);
                Toast.makeText(iActivity, "商品详情加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //region=============================================指封装设置webview=========================================================

    /**
     * @param describe 富文本详情
     */
    private void setWebView(String describe) {
        //获取WebSettings对象
        mWebSettings = mIntegralGoodsWeb.getSettings();
        //设置webview加载的页面自适应手机屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        //不显示缩放控件
        mWebSettings.setBuiltInZoomControls(false);
        //自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        //提高渲染优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //页面加载完成前先阻止加载网络图片
        mWebSettings.setBlockNetworkImage(true);
        //设置适应屏幕
        mWebSettings.setUseWideViewPort(true);
        //优先使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //以HMTL格式来书写UTF-8 来进行编码的样式
        mIntegralGoodsWeb.loadDataWithBaseURL(null, describe, "text/html", "utf-8", null);
        //为此WebView添加 设置一个后续的监听
        mIntegralGoodsWeb.setWebViewClient(new GoodsDetailWebViewClient());
    }

    //endregion=============================================指封装设置webview结束=========================================================

    @Override
    protected void setListener() {
        // The back button and the exchange button both route to onClick, which tells them apart by
        // view id.
        mNext.setOnClickListener(this);
        mExchangeBtn.setOnClickListener(this);
        mIntegralGoodsDetailsViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so 1 is added for display. Position 2 of 5 pages
                // shows "3/5".
                mBannerSelectedNumber.setText((position + 1) + "/" + mAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.exchange_btn:
                //传递标识
                Bundle bundle = new Bundle();
                // The long id is sent as its decimal string. An id of 1024 becomes "1024" under
                // the key "pointsGoodsId".
                bundle.putString("pointsGoodsId", String.valueOf(mPointsGoodsId));
                // The bundle is handed to the base class's loginLaunchActivity to open
                // IntegralConfirmExchangeActivity.
                loginLaunchActivity(IntegralConfirmExchangeActivity.class, bundle);
                break;
        }
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.colorTab_red;
    }

    //region=============================================设置WebView监听=========================================================

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the network-image block set in setWebView, so the description text renders
            // first and its images load after the page has finished.
            mWebSettings.setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating when a link in the description is
            // tapped. This client does nothing else with the URL.
            return true;
        }
    }

    //endregion=============================================设置WebView监听结束=========================================================
}
