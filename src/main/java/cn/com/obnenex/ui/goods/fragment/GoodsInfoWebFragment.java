/*
 * Displays the "introduction" HTML from the arguments in an ItemWebView, configured the same way
 * as GoodsDetailWebFragment. Network images stay blocked until this class's own
 * GoodsDetailWebViewClient sees the page finish, and links inside the page do not navigate away.
 * The webSettings field is shared between initView and that client.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.view.ItemWebView;

public class GoodsInfoWebFragment extends BaseFragment {

    private LayoutInflater inflater;
    private WebSettings webSettings;
    public ItemWebView wv_detail;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_item_info_web;
    }

    @Override
    protected void initView() {
        String introduction =getArguments().getString("introduction");
        wv_detail = (ItemWebView) rootView.findViewById(R.id.wv_detail);
        wv_detail.setFocusable(false);//选项失去焦点
        webSettings = wv_detail.getSettings();
        webSettings.setLoadWithOverviewMode(true);//适应屏幕
        webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // The block lifts only in onPageFinished, so if that callback never reaches this
        // fragment's client, remote images in the introduction stay unloaded.
        webSettings.setBlockNetworkImage(true);  //页面加载完成前先不加载网络图片
        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv_detail.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
        // The client is set after the load call. Loading proceeds after initView returns, so the
        // client is already installed when onPageFinished fires.
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        /**
         * Returning true cancels navigations the page starts, such as a tapped link, keeping the
         * view on the introduction.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webSettings.setBlockNetworkImage(false);  //页面加载完成后再加载网络图片
        }
    }
}
