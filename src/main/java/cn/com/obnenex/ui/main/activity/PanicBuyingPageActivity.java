/*
 * Shows the flash-sale page, with a grid of sales now running and a banner for the next upcoming
 * sale. getData sets up the title, the model and a progress dialog, then calls flashPageFrist, and
 * a pull-to-refresh calls the same method again. Each response is kept in mFlashPageData and drawn
 * by RefashUI, which hides each section whose list is empty. Tapping the banner reads the stored
 * response to open the detail screen. The running grid's adapter is rebuilt on every load, and its
 * countdowns are stopped both before it is replaced and when the activity is destroyed.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FlashPageBean;
import cn.com.obnenex.data.remove.APIFlashModelMpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.FlashGridAdapter;
import cn.com.obnenex.view.NoScrollGridView;
import cn.com.obnenex.view.NoScrollListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;

public class PanicBuyingPageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mNext;
    private RelativeLayout mFlashBarBackground;
    private TextView mTitleName;
    private NoScrollGridView mFlashGrid;
    private FlashGridAdapter mFlashGridAdapter;
    private ImageView mSaleThemeImg;
    private TextView mSaleTitle;
    private TextView mSaleContent;
    private PullToRefreshLayout pullToRefreshLayout;
    private NoScrollListView mFlashList;
    private NoScrollGridView mGoodsList;
    private ImageView mFlashThemeImg;
    private TextView mFlashTitle;
    private TextView mFlashContent;
    private RelativeLayout mFlashTitlBear;
    private RelativeLayout mSaleTitleBar;
    private RelativeLayout mSaleLayout;

    /**
     * Static, so it is shared by every instance of this screen; the shown code only ever sets it
     * to true, so after the first pull-to-refresh flashPageFrist stops showing its own dialog,
     * even in later instances.
     */
    private static boolean isPull;
    private final String theme = "限时抢购";
    private APIFlashModelMpl mFlashModel;
    private Gson mGson;
    private PanicBuyingPageActivity iActivity;
    /**
     * Latest successful response, written by the success callback and read by onClick when the
     * banner is tapped.
     */
    private FlashPageBean mFlashPageData;

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void initView() {

        iActivity = this;
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mFlashBarBackground = (RelativeLayout) findViewById(R.id.flash_bar_background);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mFlashGrid = (NoScrollGridView) findViewById(R.id.flash_grid);
        mSaleThemeImg = (ImageView) findViewById(R.id.sale_theme_img);
        mSaleTitle = (TextView) findViewById(R.id.sale_title);
        mSaleContent = (TextView) findViewById(R.id.sale_content);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Load-more is switched off, which is why loadMore below is left empty.
        pullToRefreshLayout.setCanLoadMore(false);
        mFlashTitlBear = (RelativeLayout) findViewById(R.id.flash_title_bar);
        mSaleTitleBar = (RelativeLayout) findViewById(R.id.sale_title_bar);
        mSaleLayout = (RelativeLayout) findViewById(R.id.sale_layout);
    }

    @Override
    protected void getData() {

        mFlashBarBackground.setBackgroundColor(getResources().getColor(R.color.color_Bar));
        mTitleName.setText(theme);
        mFlashModel = new APIFlashModelMpl();
        mGson = new Gson();
        // The dialog is dismissed by both callbacks in flashPageFrist, on success and on error.
        iActivity.showProgressDialog();
        flashPageFrist();
    }



    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mSaleThemeImg.setOnClickListener(this);
        // A pull sets isPull before reloading, so flashPageFrist leaves the spinner to the pull
        // layout instead of opening a dialog.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isPull = true;
                flashPageFrist();
            }

            @Override
            public void loadMore() {

            }
        });
        mSaleThemeImg.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panic_buying_page_layout;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {
        // The adapter is only created once a load returns running sales, so it can still be null
        // here.
        if (mFlashGridAdapter != null) {
            mFlashGridAdapter.stopCountDowns();
        }
    }

    @Override
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture finishes the screen, and returning true reports it as handled.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.sale_theme_img:
                // Precondition: a load has succeeded and both the prepare list and its first
                // entry's goods list are non-empty, because element 0 of each is read without a
                // check.
                FlashPageBean.ResponseBean.PrepareDataBean prepareDataBean = mFlashPageData.getResponse().getPrepareData().get(0);
                Intent intent = new Intent(iActivity, PanicBuyingDetailsActivity.class);
                // Both ids are sent as strings, so for example a flashSaleId of 12 arrives as
                // "12".
                intent.putExtra("flashSaleId", String.valueOf(prepareDataBean.getFlashSaleId()));
                intent.putExtra("goodsId", String.valueOf((prepareDataBean.getGoods().get(0)).getGoodsId()));
                intent.putExtra("titleName", prepareDataBean.getName());
                iActivity.startActivity(intent);
                break;
        }
    }

    /**
     * 加载抢购页数据（首次进入及下拉刷新）
     */
    private void flashPageFrist() {
        if (!isPull) {
            iActivity.showProgressDialog();
        }
        // Passes null as the request parameters. Both callbacks end the pull-to-refresh and
        // dismiss the dialog, so neither a refresh nor the first load is left spinning on failure.
        mFlashModel.getFlashPage(iActivity, null, new TypeToken<FlashPageBean>() {
        }, new HttpCallBack<FlashPageBean>() {
            @Override
            public void businessSuccess(FlashPageBean data) {

                mFlashPageData = data;
                RefashUI(mFlashPageData);
                pullToRefreshLayout.finishRefresh();
                iActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(iActivity, errorBean.getMsg());
                pullToRefreshLayout.finishRefresh();
                iActivity.dismissProgressDialog();
            }
        });
    }

    private void RefashUI(FlashPageBean data) {
        // The running and upcoming sections are decided separately, so a response can show either
        // one, both or neither.
        if (data.getResponse().getRuningData().isEmpty()) {
            mFlashTitlBear.setVisibility(View.GONE);
            mFlashGrid.setVisibility(View.GONE);
        } else {
            mFlashTitlBear.setVisibility(View.VISIBLE);
            mFlashGrid.setVisibility(View.VISIBLE);
            List<FlashPageBean.ResponseBean.RuningDataBean> runingDataBeans = data.getResponse().getRuningData();
            // A new adapter is built on every load instead of reusing the previous one, whose
            // countdowns are stopped.
            if (mFlashGridAdapter != null) {
                mFlashGridAdapter.stopCountDowns();
            }
            FlashGridAdapter flashGridAdapter = new FlashGridAdapter(iActivity, runingDataBeans);
            mFlashGridAdapter = flashGridAdapter;
            mFlashGrid.setAdapter(flashGridAdapter);
            flashGridAdapter.notifyDataSetChanged();
        }

        if (data.getResponse().getPrepareData().isEmpty()) {
            mSaleTitleBar.setVisibility(View.GONE);
            mSaleLayout.setVisibility(View.GONE);
        } else {
            mSaleTitleBar.setVisibility(View.VISIBLE);
            mSaleLayout.setVisibility(View.VISIBLE);
            // Only the first upcoming sale is shown; onClick reads the same element 0, so the
            // banner and the screen it opens refer to the same sale.
            FlashPageBean.ResponseBean.PrepareDataBean prepareDataBean = data.getResponse().getPrepareData().get(0);
            GlideImageManager.loadImageViewLoding(iActivity, prepareDataBean.getBanner(), mSaleThemeImg);
            mSaleTitle.setText(prepareDataBean.getName());
            mSaleContent.setText(prepareDataBean.getTags());
        }
    }
}
