/*
 * Displays one flash-sale campaign, chosen by the "flashSaleId" extra and optionally narrowed by
 * "goodsId": a banner, title, tags, a state line or live countdown, and a goods list that grows
 * page by page. getData creates the model and calls flashsaleDetailFrist, which on success clears
 * mGoodsAllList and hands the response to RefashUI to fill the views. Pull-to-refresh repeats that
 * first request. Load-more calls flashsaleDetailLoadMore, which appends the next page through
 * LoadMoreUI. The countdown timer is shared state: RefashUI replaces it, onStop stops it and
 * onStart starts it.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FlashDetailsBean;
import cn.com.obnenex.data.remove.APIFlashModelMpl;
import cn.com.obnenex.data.remove.IAPIFlashModel;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.PanicBuyingGoodsListAdapter;
import cn.com.obnenex.view.CustomCountDownTimer;
import cn.com.obnenex.view.NoScrollListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanicBuyingDetailsActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {

    private static final String TAG = "";
    private ScrollView mScrollView;

    private PanicBuyingDetailsActivity iActivity;

    private String mFlashSaleId;
    /**
     * Holds every goods row shown. A first-load success clears it and RefashUI refills it, while
     * load-more only appends. Each adapter is built over this same list.
     */
    private final List<FlashDetailsBean.ResponseBean.GoodsBean> mGoodsAllList = new ArrayList<>();
    //刷新加载控件
    private PullToRefreshLayout mRefreshView;
    //当前页
    private int mPage = 1;

    /**
     * Page size sent with each load-more request. mPage starts at 1 for the first load, so the
     * first load-more asks for page 2.
     */
    private final int mSize = 10;

    /**
     * Being static, its value is shared by every instance of this activity and outlives any one of
     * them. refresh sets it true, and flashsaleDetailFrist then skips the progress dialog.
     */
    private static boolean isPull;

    //获取Model接口对象
    private IAPIFlashModel mFlashModel;

    private Gson mGson;

    private TextView mTitleName;

    private boolean isLoadMore;

    private NoScrollListView mFlashList;
    private ImageView mFalshImage;

    private RelativeLayout mNext;
    private TextView mPanicBuyingTitle;
    private TextView mPanicBuyingContent;
    private RelativeLayout mFlashLayout;
    private TextView mTimeHour;
    private TextView mTimeMillisecond;
    private TextView mTimeMinute;
    private TextView mPreheatState;
    /**
     * mType and mRemainTime are copied from the latest first-load response. They are passed to
     * every adapter, including those built for later pages.
     */
    private long mRemainTime;
    private String mGoodsId;
    private boolean mType;
    private CustomCountDownTimer mCustomCountDownTimer;
    /**
     * Countdown tick length in milliseconds, so the display updates once per second.
     */
    private final long countDownInterval = 1000;

    @Override
    protected void keyDown() {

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
    protected int getLayoutResId() {
        return R.layout.panic_buying_details_layout;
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
        return R.color.color_Bar;
    }

    @Override
    protected void initView() {
        iActivity = this;
        Intent intent = getIntent();
        // goodsId may be absent; both request builders send it only when it is non-null.
        mFlashSaleId = intent.getStringExtra("flashSaleId");
        mGoodsId = intent.getStringExtra("goodsId");
        mRefreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mFlashList = (NoScrollListView) findViewById(R.id.flash_list);
        mFalshImage = (ImageView) findViewById(R.id.panic_buying_image);
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mPanicBuyingTitle = (TextView) findViewById(R.id.panic_buying_title);
        mPanicBuyingContent = (TextView) findViewById(R.id.panic_buying_content);
        mPreheatState = (TextView) findViewById(R.id.preheat_state);
        //抢购开始开启抢购开始背景
        mFlashLayout = (RelativeLayout) findViewById(R.id.flash_layout);
        mTimeHour = (TextView) findViewById(R.id.time_hour);
        mTimeMillisecond = (TextView) findViewById(R.id.time_millisecond);
        mTimeMinute = (TextView) findViewById(R.id.time_minute);
    }

    @Override
    protected void getData() {
        mRefreshView.setCanLoadMore(true);
        mFlashModel = new APIFlashModelMpl();
        mGson = new Gson();
        // The model must exist before this runs, since the request goes through it.
        flashsaleDetailFrist();
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mRefreshView.setRefreshListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the screen is not visible. The null checks here and in onStart
        // cover the time before a running-campaign response has created the timer.
        if (null!=mCustomCountDownTimer) {
            mCustomCountDownTimer.stop();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the timer created by RefashUI again when the screen becomes visible.
        if (null!=mCustomCountDownTimer) {
            mCustomCountDownTimer.start();
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    private void flashsaleDetailFrist() {
        //如果是下拉刷新，就不进行加载动画
        if (!isPull) {
            iActivity.showProgressDialog();
        }
        Map<String, String> params = new HashMap<>();
        // The first request sends no page or size, unlike flashsaleDetailLoadMore.
        params.put("flashSaleId", mFlashSaleId);
        if (mGoodsId != null) {
            params.put("goodsId", mGoodsId);
        }
        mFlashModel.getFlashDetails(iActivity, params, new TypeToken<FlashDetailsBean>() {}, new HttpCallBack<FlashDetailsBean>() {
            @Override
            public void businessSuccess(FlashDetailsBean result) {

                FlashDetailsBean.ResponseBean response = result.getResponse();
                // Clearing before RefashUI appends makes a refresh replace the list instead of
                // duplicating it.
                mGoodsAllList.clear();
                String name = response.getInfo().getName();
                mTitleName.setText(name);
                RefashUI(result);
                // Ends the pull-to-refresh animation. The error path below also ends it and closes
                // the dialog, so neither stays on screen after a failed request.
                mRefreshView.finishRefresh();
                //关闭ProgressDialog
                iActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean error) {
                ToastUtils.show(iActivity, error.getMsg());
                //关闭ProgressDialog
                iActivity.dismissProgressDialog();
                mRefreshView.finishRefresh();
            }
        });
    }

    private void RefashUI(FlashDetailsBean result) {
        FlashDetailsBean.ResponseBean response = result.getResponse();
        FlashDetailsBean.ResponseBean.InfoBean info = response.getInfo();
        List<FlashDetailsBean.ResponseBean.GoodsBean> goods = response.getGoods();
        mPanicBuyingTitle.setText(info.getName());
        mPanicBuyingContent.setText(info.getTags());
        //设置图片
        GlideImageManager.loadImageViewLoding(iActivity, info.getBanner(), mFalshImage);
        mType = info.isType();
        // The state follows remainTime and type. Above 0 with type true runs the countdown. Above
        // 0 with type false shows the start-time text. 0 or less shows the ended text. The last
        // two cases both hide the countdown layout.
        mRemainTime = info.getRemainTime();
        //设置活动时间
        if (info.getRemainTime()>0) {
            //活动状态判断
            if (mType) {
                mPreheatState.setVisibility(View.GONE);
                mFlashLayout.setVisibility(View.VISIBLE);
                //活动未结束
                long remainTime = info.getRemainTime();
                // The old timer is stopped before it is replaced, so a refresh does not leave two
                // timers updating the same views.
                if (null!=mCustomCountDownTimer) {
                    mCustomCountDownTimer.stop();
                }
                mCustomCountDownTimer = new CustomCountDownTimer(remainTime,countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into whole hours, minutes within the
                        // hour and seconds within the minute. For example, 3,723,000 gives 1, then
                        // 123,000 / 60,000 = 2, then 3,000 / 1000 = 3. The variable millisecond
                        // holds that seconds value.
                        int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
                        int minute = (int) ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60));
                        int millisecond = (int) ((millisUntilFinished % (1000 * 60)) / 1000);

                        mTimeHour.setText(String.valueOf(hour));
                        mTimeMillisecond.setText(String.valueOf(minute));
                        mTimeMinute.setText(String.valueOf(millisecond));
                    }
                    @Override
                    public void onFinish() {
                    }
                };
                mCustomCountDownTimer.start();

            } else {
                mPreheatState.setVisibility(View.VISIBLE);
                mFlashLayout.setVisibility(View.GONE);
                //活动未开始
                String startTimeDesc = info.getStartTimeDesc();
                mPreheatState.setText(startTimeDesc);
            }
        } else {
            mPreheatState.setVisibility(View.VISIBLE);
            mFlashLayout.setVisibility(View.GONE);
            //活动已结束
            mPreheatState.setText("活动已结束");
        }

        //加载商品信息
        mGoodsAllList.addAll(goods);
        // A new adapter over the whole list is set each time instead of updating the existing one.
        PanicBuyingGoodsListAdapter goodsListAdapter = new PanicBuyingGoodsListAdapter(iActivity, mGoodsAllList,mType,mRemainTime);
        mFlashList.setAdapter(goodsListAdapter);
        goodsListAdapter.notifyDataSetChanged();

        // Scrolls back to the top after the views are refilled.
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }
    // 刷新
    @Override
    public void refresh() {
        isPull = true;
        // Resetting to 1 makes the next load-more request page 2 again.
        mPage = 1;
        flashsaleDetailFrist();
    }

    // 加载
    @Override
    public void loadMore() {
        isLoadMore = true;
        flashsaleDetailLoadMore();
    }

    private void flashsaleDetailLoadMore() {
        // Incremented before the request so the server gets the next page. The error path
        // decrements it, so a retry asks for the same page again.
        mPage++;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("size", String.valueOf(mSize));
        params.put("flashSaleId", mFlashSaleId);
        if (mGoodsId != null) {
            params.put("goodsId", mGoodsId);
        }
        mFlashModel.getFlashsaleDetailNext(iActivity, params, new TypeToken<FlashDetailsBean>() {}, new HttpCallBack<FlashDetailsBean>() {
            @Override
            public void businessSuccess(FlashDetailsBean result) {
                FlashDetailsBean.ResponseBean response = result.getResponse();
                //活动商品列表
                List<FlashDetailsBean.ResponseBean.GoodsBean> goodsList = response.getGoods();
                LoadMoreUI(goodsList);
                mRefreshView.finishLoadMore();
            }

            @Override
            public void businessError(ErrorBean error) {
                mPage--;
                ToastUtils.show(iActivity, error.getMsg());
                mRefreshView.finishLoadMore();
            }
        });
    }

    private void LoadMoreUI(List<FlashDetailsBean.ResponseBean.GoodsBean> goodsList) {
        // Appends without clearing, then rebuilds the adapter as RefashUI does. The header, state
        // views and countdown are left untouched.
        mGoodsAllList.addAll(goodsList);
        PanicBuyingGoodsListAdapter goodsListAdapter = new PanicBuyingGoodsListAdapter(iActivity, mGoodsAllList,mType,mRemainTime);
        mFlashList.setAdapter(goodsListAdapter);
        goodsListAdapter.notifyDataSetChanged();
    }
}
