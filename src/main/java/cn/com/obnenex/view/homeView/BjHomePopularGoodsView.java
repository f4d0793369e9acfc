/*
 * Shows a paged, two-column grid of hot-selling goods on the home screen and opens the matching
 * goods-detail screen when an item is tapped. The caller registers a HotSaleDataLinstener, then
 * calls setTitleData with the data service, which stores it and fetches the first page; later
 * pages are requested through updateData. Every non-empty page is appended to one shared list. The
 * first such page creates the adapter and its click handler, and later pages only notify that
 * adapter. After each response the listener is told whether the page held any items.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.HomeHotSaleBean;
import cn.com.obnenex.data.remove.APIHomeModelmpl2;
import cn.com.obnenex.manager.MyGridLayoutManager;
import cn.com.obnenex.manager.RecyclerSpaceItemDecoration;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.adapter.BjHomePopularAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销推荐
 *
 */
public class BjHomePopularGoodsView extends RelativeLayout {
	private BjHomePopularAdapter bjHomePopularAdapter;
	private LinearLayout mHomeShippingLayout; //立即发货布局
	private RecyclerView mPopularRv;
	/**
	 * Page size sent as the "size" request parameter, so each call asks for 20 items.
	 */
	private static final int size = 20;
	/**
	 * Accumulates items across all pages; the adapter is built on this same list, so appending and
	 * then notifying refreshes the grid without building a new adapter.
	 */
	private final List<HomeHotSaleBean.ResponseBean.HotSaleBean> mAllGoodsListPopularBeans = new ArrayList<>();
	/**
	 * Typed as MainActivity so that both the requests and the detail intents get an activity
	 * context.
	 */
	private final MainActivity mActivity;
	private TextView mShoppingTitle;//立即发货
	private APIHomeModelmpl2 mHomeAllData;
	/**
	 * Called from businessSuccess without a null check, so it must be set through
	 * setHotSaleDataLinstener before any fetch returns.
	 */
	private HotSaleDataLinstener mHotSaleDataLinstener;

	public BjHomePopularGoodsView(MainActivity context) {
		super(context);
		mActivity = context;
		initView(context);
	}

	public BjHomePopularGoodsView(MainActivity context, AttributeSet attrs) {
		super(context, attrs);
		mActivity = context;
		initView(context);
	}

	public BjHomePopularGoodsView(MainActivity context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mActivity = context;
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.bj_home_popular_goods_view, this);
		mHomeShippingLayout = findViewById(R.id.home_shipping_layout);
		mPopularRv = findViewById(R.id.popular_rv);
		// 获取 GridLayoutManager
		MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false);
		// 设置滚动为false
		gridLayoutManager.setScrollEnabled(false);
		mPopularRv.setLayoutManager(gridLayoutManager);
		//处理间距
		RecyclerSpaceItemDecoration recyclerSpaceItemDecoration = new RecyclerSpaceItemDecoration(true);
		mPopularRv.addItemDecoration(recyclerSpaceItemDecoration);
		// With no item animator, appended pages appear without change animations after
		// notifyDataSetChanged.
		mPopularRv.setItemAnimator(null);
		// Every position takes one of the two spans, so items fill the grid two per row.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
	}

	/**
	 * 获取数据
	 *
	 * @param mHomeAllData
	 * @param align
	 * @param page
	 */
	public void setTitleData(APIHomeModelmpl2 mHomeAllData, String align, int page) {
		// The service has to be stored first because updateData calls it directly.
		this.mHomeAllData = mHomeAllData;
		updateData(page);

	}

	/**
	 * Sends the page number and fixed size as string parameters; the callbacks then either build
	 * the grid or extend it.
	 */
	public void updateData(int page) {
		MapUtils mapUtils = new MapUtils();
		mapUtils.putParameter("page", String.valueOf(page));
		mapUtils.putParameter("size", String.valueOf(size));
		mHomeAllData.getHomeHotSaleData(mActivity, mapUtils.getParameters(), new TypeToken<HomeHotSaleBean>() {
		}, new HttpCallBack<HomeHotSaleBean>() {

			@Override
			public void businessSuccess(HomeHotSaleBean result) {
				// A null result hides the whole section, while a non-null one shows it even when
				// that page turns out to be empty.
				if (result != null) {
					mHomeShippingLayout.setVisibility(VISIBLE);
					List<HomeHotSaleBean.ResponseBean.HotSaleBean> hotSale = result.getResponse().getHotSale();
					if (hotSale != null && hotSale.size() > 0) {
						// An empty shared list marks the first loaded page, so the adapter and its
						// click listener are created only once.
						if (mAllGoodsListPopularBeans.size() == 0) {
							mAllGoodsListPopularBeans.addAll(hotSale);

							bjHomePopularAdapter = new BjHomePopularAdapter(R.layout.bj_home_popular_item_layout, mAllGoodsListPopularBeans);
							mPopularRv.setAdapter(bjHomePopularAdapter);

							//立即发货
							bjHomePopularAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
									//前置仓面料和散货跳转到详情页面
									Intent intent;
									// The position indexes the shared list that backs the adapter;
									// fabric items open the fabric detail screen and all other
									// items open the bulk-cargo one.
									if (mAllGoodsListPopularBeans.get(position).isIsFabric()) {   //是否是面料
										intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
									} else {
										intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
									}
									intent.putExtra("goodsId", String.valueOf(mAllGoodsListPopularBeans.get(position).getGoodsId()));
									intent.putExtra("spuId", String.valueOf(mAllGoodsListPopularBeans.get(position).getSpuId()));
									intent.putExtra("isSpuId", true);
									mActivity.startActivity(intent);
								}
							});
						} else {
							// The adapter is non-null here, because the list only becomes
							// non-empty through the first-page branch that creates it.
							mAllGoodsListPopularBeans.addAll(hotSale);
							//通知适配器刷新
							bjHomePopularAdapter.notifyDataSetChanged();
						}
						// Success is reported only when the page had items; a null or empty list
						// goes to the failure callback instead.
						mHotSaleDataLinstener.updateSuccessHotSaleDataLinstener();
					} else {
						//走失败方法
						mHotSaleDataLinstener.updateFailureHotSaleDataLinstener();
					}
				} else {
					mHomeShippingLayout.setVisibility(GONE);
				}
			}

			@Override
			public void businessError(ErrorBean errorBean) {
				// On a business error the message is only toasted, and neither the visibility nor
				// the listener is touched.
				ToastUtils.show(mActivity, errorBean.getMsg());
			}
		});
	}

	/**
	 * 判断数据的数量,如果是奇数则移除最后一个数据
	 */
	private void judgeTheNumberOfData() {
		// For example, 7 loaded items makes index 6 the one removed, which leaves 6 items and
		// three full rows.
		int size = mAllGoodsListPopularBeans.size();
		if (size % 2 != 0) {
			mAllGoodsListPopularBeans.remove(size - 1);
		}
	}


	/**
	 * Implemented by the host to learn, page by page, whether more hot-sale items arrived.
	 */
	public interface HotSaleDataLinstener {
		/**
		 * 更新热销数据成功
		 */
		void updateSuccessHotSaleDataLinstener();

		/**
		 * 更新热销数据失败
		 */
		void updateFailureHotSaleDataLinstener();
	}

	public void setHotSaleDataLinstener(HotSaleDataLinstener linstener) {
		mHotSaleDataLinstener = linstener;
	}
}
