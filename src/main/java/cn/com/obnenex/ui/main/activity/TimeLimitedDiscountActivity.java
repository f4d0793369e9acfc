/*
 * Shows a paged flash-sale list with a countdown. getData requests the page held in the static
 * page counter with a fixed size of 20. Its success callback restarts the countdown from the
 * returned remaining time, then either creates the adapter from the first non-empty page or hands
 * later pages to it. Pull-up loading calls loadMore, which advances page and calls getData again,
 * while empty goods or a failed request step page back so the next load asks for the same number.
 * Row taps open the fabric detail page, and OnActivityDestroy stops the countdown.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.TimeLimitedDiscountBean;
import cn.com.obnenex.data.remove.APIEntryModelImpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.SuperValueGroupAdapter;
import cn.com.obnenex.view.CustomCountDownTimer;
import cn.com.obnenex.view.NoScrollListView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;

public class TimeLimitedDiscountActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BaseRefreshListener {

	/**
	 * Set to this in initView; getData, the listeners and the callbacks read it, so initView must
	 * run before them.
	 */
	private TimeLimitedDiscountActivity mActivity;

	private RelativeLayout mQuit;
	private ScrollView mScrollView;
	private TextView mTitleText;
	private PullToRefreshLayout mPullToRefreshLayout;
	private NoScrollListView mTopicModuleRv;
	private ImageView backGroundImg;
	private ImageView mNoDataImg;

	private RelativeLayout mPublicBar;
	private View mToolbarBackground;

	//商品列表集合
	private List<TimeLimitedDiscountBean.ResponseBean.FlashSaleBean.GoodsBean> mGoodsList;
	//适配器
	private SuperValueGroupAdapter mAdapter;

	//倒计时
	private final long countDownInterval = 1000;// 每隔1秒更新一次数据
	//倒计时
	private TextView mTimeHour;
	/**
	 * Receives the minutes value in onTick, while mTimeMinute receives the seconds.
	 */
	private TextView mTimeMillisecond;
	private TextView mTimeMinute;
	/**
	 * Replaced on every successful response that carries a flash sale; the previous instance is
	 * stopped first so only one timer writes to the text views.
	 */
	private CustomCountDownTimer mCustomCountDownTimer;

	//页码
	private static int page = 1;
	//分页大小
	private static final String mSize = "20";

	@Override
	protected boolean isStatusBar() {
		return true;
	}

	@Override
	protected boolean subscribeEvent() {
		return false;
	}

	@Override
	protected void keyDown() {

	}

	@Override
	public boolean isActivitySlideBack() {
		// Besides returning true, this calls finishActivity every time the flag is queried.
		finishActivity();
		return true;
	}


	@Override
	protected int getLayoutResId() {
		return R.layout.super_value_group_layout;
	}

	@Override
	protected void initView() {
		mActivity = this;
		//每次打开页面都从第一页开始加载
		page = 1;
		mQuit = (RelativeLayout) findViewById(R.id.back_task);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mTitleText = (TextView) findViewById(R.id.title_text);
		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
		mTopicModuleRv = (NoScrollListView) findViewById(R.id.topic_module_rv);
		backGroundImg = (ImageView) findViewById(R.id.back_ground_img);
		mPublicBar = (RelativeLayout) findViewById(R.id.public_bar);
		mToolbarBackground = mPublicBar.findViewById(R.id.toolbar_background);
		mTimeHour = (TextView) findViewById(R.id.time_hour);
		mTimeMillisecond = (TextView) findViewById(R.id.time_millisecond);
		mTimeMinute = (TextView) findViewById(R.id.time_minute);
		mNoDataImg = (ImageView) findViewById(R.id.no_data_img);

		// Only pull-up load-more is enabled; pull-down refresh is off, which matches the empty
		// refresh callback.
		mPullToRefreshLayout.setCanLoadMore(true);
		mPullToRefreshLayout.setCanRefresh(false);

	}

	@Override
	protected void getData() {
		// page is read when the request is built, so loadMore has to increment it before calling
		// this method.
		showProgressDialog();
		APIEntryModelImpl ghostShopService = new APIEntryModelImpl();
		MapUtils m = new MapUtils();
		m.putParameter("page", String.valueOf(page));
		m.putParameter("size", mSize);
		ghostShopService.timeLimitedDiscountService(mActivity, m.getParameters(), new TypeToken<TimeLimitedDiscountBean>() {
		}, new HttpCallBack<TimeLimitedDiscountBean>() {

			@Override
			public void businessSuccess(TimeLimitedDiscountBean timeLimitedDiscountBean) {
				if (null != timeLimitedDiscountBean) {
					TimeLimitedDiscountBean.ResponseBean response = timeLimitedDiscountBean.getResponse();
					TimeLimitedDiscountBean.ResponseBean.FlashSaleBean flashSale = response.getFlashSale();
					if (flashSale != null) {
						//剩余的活动时间
						long remainTime = flashSale.getRemainTime();
						if (mCustomCountDownTimer != null) {
							mCustomCountDownTimer.stop();
						}
						mCustomCountDownTimer = new CustomCountDownTimer(remainTime, countDownInterval) {
							@Override
							public void onTick(long millisUntilFinished) {
								// Splits the remaining milliseconds into whole hours, minutes
								// within the hour and seconds within the minute: 3,723,000 ms
								// gives h 1, m 2, s 3. Hours are not capped, so long sales show
								// values above 24.
								int h = (int) (millisUntilFinished / 3600000);
								int m = (int) (millisUntilFinished % 3600000 / 60000);
								int s = (int) (millisUntilFinished % 60000 / 1000);
								mTimeHour.setText(String.valueOf(h));
								mTimeMillisecond.setText(String.valueOf(m));
								mTimeMinute.setText(String.valueOf(s));
							}

							@Override
							public void onFinish() {

							}
						};
						// The timer starts before the goods are checked, so even a page with no
						// goods restarts the countdown from that response's remaining time.
						mCustomCountDownTimer.start();
						List<TimeLimitedDiscountBean.ResponseBean.FlashSaleBean.GoodsBean> goods = flashSale.getGoods();
						if (null != goods && goods.size() > 0) {
							// Only the first non-empty page creates the adapter and loads the
							// banner; later pages go to setNewData, which appends them to the
							// adapter's list. That list is mGoodsList, so it holds the goods of
							// all loaded pages, and onItemClick indexes into it.
							if (mAdapter != null) {
								mAdapter.setNewData(goods);
							} else {
								mGoodsList = goods;
								String bannerUrl = flashSale.getBanner();
								GlideImageManager.loadImageView(mActivity, bannerUrl, backGroundImg);
								mAdapter = new SuperValueGroupAdapter(mActivity, mGoodsList);
								mTopicModuleRv.setAdapter(mAdapter);
							}
						} else {
							//如果获取的数据为空，那么page--
							page--;
						}
					} else {
						// A missing response bean or a missing flash sale shows the no-data image
						// and a toast, and page is left unchanged in these cases.
						mNoDataImg.setVisibility(View.VISIBLE);
						ToastUtils.show(mActivity, "暂时没有活动数据");
					}
				} else {
					mNoDataImg.setVisibility(View.VISIBLE);
					ToastUtils.show(mActivity, "暂时没有活动数据");
				}
				// Every success path ends the load-more animation and closes the progress dialog
				// opened at the start of getData.
				mPullToRefreshLayout.finishLoadMore();
				dismissProgressDialog();


			}

			@Override
			public void businessError(ErrorBean errorBean) {
				// Steps page back so that the next loadMore requests the same page number again.
				page--;
				ToastUtils.show(mActivity, "暂时没有活动");
				mPullToRefreshLayout.finishLoadMore();
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void setNetworkChanged(int status) {

	}

	@Override
	protected void setListener() {
		mQuit.setOnClickListener(this);
		mTopicModuleRv.setOnItemClickListener(this);
		mPullToRefreshLayout.setRefreshListener(this);
		mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int scrollX, int ScrollY, int oldScrollX, int oldScrollY) {
				float scrollY = mScrollView.getScrollY();
				DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
				if (scrollY <= ((float) metrics.heightPixels) / 3) {
					mToolbarBackground.setAlpha(scrollY / (((float) metrics.heightPixels) / 3));
				}
			}
		});
	}

	@Override
	protected boolean mIfShowStatusBar() {
		return false;
	}

	@Override
	protected int setStatusBarColor() {
		return R.color.lucency;
	}

	@Override
	protected void OnActivityResume() {

	}

	@Override
	protected void OnActivityPause() {

	}

	@Override
	protected void OnActivityDestroy() {
		// Stops the timer created in the success callback, if a response with a flash sale ever
		// arrived.
		if (mCustomCountDownTimer != null) {
			mCustomCountDownTimer.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_task:
				finishActivity();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
		// position maps straight into mGoodsList, the list backing the adapter. Unlike goodsId,
		// spuId is already a String and goes into the extra as it is.
		int goodsId = mGoodsList.get(position).getGoodsId();
		String spuId = mGoodsList.get(position).getSpuId();
		intent.putExtra("goodsId", String.valueOf(goodsId));
		intent.putExtra("spuId", spuId);
		mActivity.startActivity(intent);
	}

	@Override
	public void refresh() {

	}

	@Override
	public void loadMore() {
		// Increments first because getData builds its request from page; an empty or failed result
		// decrements it again.
		page++;
		getData();
	}
}
