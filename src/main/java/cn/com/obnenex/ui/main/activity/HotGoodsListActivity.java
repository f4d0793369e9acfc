/*
 * Shows a grid of recommended goods handed over in the intent extras under "HotGoodsList", with no
 * network request, and opens a fabric or bulk-cargo detail page when an item is tapped. getData
 * sets the title, makes the theme-coloured title background transparent, reads two header
 * dimensions and binds the list to the grid. While the grid scrolls, onScroll estimates the
 * scrolled distance with getScrollY, fades that title background in, and moves the header image up
 * by the same distance. headerHeight and minHeaderHeight set both the fade range and part of the
 * distance estimate.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.HotGoodsListLvAdapter;

import java.util.ArrayList;

public class HotGoodsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
    /**
     * Fixed text for the title bar, set in getData.
     */
    private static final String TITLE = "爆款推荐";
    private HotGoodsListActivity mActivity;
    private GridView mHotGoodsRv;
    private RelativeLayout mQuit;
    private TextView mBarTitle;
    /**
     * Taken from the launching intent as a Serializable; the adapter and the click handler both
     * index it by grid position.
     */
    private ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListCommendBean> mGoodsListCommends;
    private View mBackgroundImg;
    private View mBackgroundThemeColor;

    /**
     * Pixel sizes read from the y300 and y125 dimensions in getData; their difference is the
     * scroll distance over which the title background fades in.
     */
    private float headerHeight;//头部高度
    private float minHeaderHeight;// 最小高度

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hot_goods_list_layout;
    }

    @Override
    protected void initView() {
        mActivity = HotGoodsListActivity.this;
        mBackgroundImg = findViewById(R.id.background_img);
        mHotGoodsRv = findViewById(R.id.hot_goods_rv);
        mQuit = findViewById(R.id.back_task);
        mBarTitle = findViewById(R.id.bar_title);
        mBackgroundThemeColor = findViewById(R.id.background_theme_color);
    }

    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }
    @Override
    protected void getData() {
        mBarTitle.setText(TITLE);
        // Starts transparent so the header image shows fully until the grid is scrolled.
        mBackgroundThemeColor.setAlpha(0);

        headerHeight = getResources().getDimension(R.dimen.y300);
        minHeaderHeight = getResources().getDimension(R.dimen.y125);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the launcher to put the list in the extras Bundle under "HotGoodsList"; the cast
        // to the typed ArrayList is unchecked.
        mGoodsListCommends = (ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListCommendBean>) bundle.getSerializable("HotGoodsList");
        HotGoodsListLvAdapter adapter = new HotGoodsListLvAdapter(mActivity, mGoodsListCommends);
        mHotGoodsRv.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        mQuit.setOnClickListener(this);
        mHotGoodsRv.setOnItemClickListener(this);
        mHotGoodsRv.setOnScrollListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    /**
     * 跳转至爆款商品详情页面
     */
    private void skiphotGoodsActivity(int potions) {
        Intent intent;
        if(mGoodsListCommends.get(potions).isFabric()){
            //面料
            intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
        }else {
            //散货
            intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
        }
        intent.putExtra("goodsId", String.valueOf(mGoodsListCommends.get(potions).getGoodsId()));
        intent.putExtra("spuId", String.valueOf(mGoodsListCommends.get(potions).getSpuId()));
        intent.putExtra("isSpuId", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        skiphotGoodsActivity(position);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 标题背景头图滑动的高度
        float scrollY = getScrollY(view);

        // Example: if the dimensions resolve to 300 and 125 px, scale is 175; scrollY 0 gives
        // alpha 1 and alphaTmp 0, fully transparent; scrollY 87.5 gives 0.5; scrollY 175 or more
        // drives alpha to 0 or below, clamped to 0, so alphaTmp is 1, fully opaque.
        float scale = headerHeight - minHeaderHeight;
        float alpha = (scale - scrollY) / scale;
        float alphaTmp = 1 - Math.max(alpha, 0);

        mBackgroundThemeColor.setAlpha(alphaTmp);
        // Moving the image up by the full scroll distance makes it appear to scroll with the grid.
        mBackgroundImg.setTranslationY(-scrollY);
    }

    /**
     * Returns an estimated scroll distance in pixels, or 0 when the grid has no children, for
     * example when the list is empty.
     */
    public float getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        // getChildAt(0)获取的是第一个可见item的top值，firstVisiblePosition随listview的滑动而增加。
        // top是负值，当前item越往上边界外滑出，top的值越小。
        float headerHeight = 0;
        // This local headerHeight shadows the field and stays 0 while the first item is still in
        // view.
        if (firstVisiblePosition >= 1) {
            //如果划过了一个完整的Item高度，将头部高度计入
            headerHeight = this.headerHeight;
        }
        // Assumes every item is as tall as the first visible child. Example: firstVisiblePosition
        // 2, child height 200 and top -50 give 50 + 400 + the header height.
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }
}
