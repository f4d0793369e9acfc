/*
 * Binds each goods entry of one order into a list row with its thumbnail, its name and nested
 * non-scrolling sub-lists. For each goods entry, its own fabric flag decides which sub-lists
 * appear: stock and loose lists for fabric goods, a products list for the rest. The constructor
 * fixes three values that getView reads on every bind: the order serial, whether the goods-details
 * button is shown, and which order-details screen a row tap opens. The button opens a fabric or
 * bulk-cargo goods screen, keyed by the goods id.
 */
package cn.com.obnenex.ui.order.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.AllOrderBean.ResponseBean.ResultListBean.GoodsListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.order.activity.NewOrderStateDetailsActivity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class NewOrderStateListAdapter2 extends BaseAdapter {

	private final OrderListActivity iActivity;
	private final List<GoodsListBean> mOrderItemsList;
	private final LayoutInflater mInflate;
	/**
	 * When true, every row shows the goods-details button; when false, the button is hidden on
	 * every row.
	 */
	private final boolean mOrderStatus;
	/**
	 * Order serial sent as the "orderSn" extra whenever any row of this adapter is tapped.
	 */
	private final String mSn;
	/**
	 * Chooses the order-details screen for a row tap and applies to the whole adapter, unlike the
	 * per-goods isFabric check used for the button and the sub-lists.
	 */
	private final boolean mIsFabric;
	private int mStatePosition;
	private final OrderStateUtils mOrderStateUtils;

	public NewOrderStateListAdapter2(OrderListActivity iActivity,
			List<GoodsListBean> orderItemsList, String sn, boolean orderStatus,
			boolean isFabric) {

		mOrderItemsList = orderItemsList;
		this.iActivity = iActivity;
		mOrderStatus = orderStatus;
		mIsFabric = isFabric;
		mSn = sn;
		mInflate = LayoutInflater.from(iActivity);
		mOrderStateUtils = new OrderStateUtils();

	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so the list view never asks getView for a row.
		if (mOrderItemsList != null && mOrderItemsList.size() > 0) {
			return mOrderItemsList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mOrderItemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflating with a null parent means the layout_* attributes on the item layout's root
			// are not applied.
			convertView = mInflate.inflate(R.layout.new_order_state_item2, null);

			holder.mGoodsImage = (RoundedImageView) convertView
					.findViewById(R.id.goods_image);
			holder.mGoodsTitle = (TextView) convertView
					.findViewById(R.id.goods_title);
			holder.unitTwo = (Button) convertView.findViewById(R.id.unit_two);
			holder.orderItem = (LinearLayout) convertView
					.findViewById(R.id.order_item);
			holder.stockLv = (NoScrollListView) convertView
					.findViewById(R.id.stock_lv);
			holder.looseLv = (NoScrollListView) convertView
					.findViewById(R.id.loose_lv);
			holder.productsLv = (NoScrollListView) convertView
					.findViewById(R.id.products_lv);
			holder.stockLayout = (RelativeLayout) convertView
					.findViewById(R.id.stock_layout);
			holder.looseLayout = (RelativeLayout) convertView
					.findViewById(R.id.loose_layout);

			// The holder is stored as the view's tag, so a recycled row reuses its looked-up
			// children instead of calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility and listener are reset on every bind, because convertView may come from a row
		// bound in the other state.
		if (mOrderStatus) {
			holder.unitTwo.setVisibility(View.VISIBLE);
			// A new listener replaces the old one on each bind, so a recycled view always captures
			// its current position.
			holder.unitTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent;
					// This choice follows the goods' own fabric flag, not mIsFabric.
					if (mOrderItemsList.get(position).isFabric()) {
						intent = new Intent(iActivity,
								GoodsDetailsFabricActivity.class);
					} else {
						intent = new Intent(iActivity,
								GoodsDetailsBulkCargoActivity.class);
					}
					// The goods id is converted to a String before it is put in the extra.
					intent.putExtra("goodsId", String.valueOf(mOrderItemsList
							.get(position).getGoodsId()));
					iActivity.startActivity(intent);
				}
			});
		} else {
			holder.unitTwo.setVisibility(View.GONE);
		}
		final String goodThumbnail = mOrderItemsList.get(position)
				.getThumbnail();
		final String goodsName = mOrderItemsList.get(position).getName();
		mOrderItemsList.get(position).getSpuId();

		GoodsListBean goodsListBean = mOrderItemsList.get(position);

		// Fabric goods show the stock and loose sections only when their lists are non-empty. For
		// example, two stock entries and no loose entries show the stock section, hide the loose
		// one and hide products.
		if (mOrderItemsList.get(position).isFabric()) {
			List<GoodsListBean.StockListBean> stockList = goodsListBean.getStockList();
			List<GoodsListBean.LooseListBean> looseList = goodsListBean.getLooseList();
			if (stockList != null && stockList.size() >0){
				holder.stockLayout.setVisibility(View.VISIBLE);
				// A fresh sub-adapter is built on each bind, so a recycled row never keeps the
				// previous goods' entries.
				NewOrderListStockListAdapter2 adapter = new NewOrderListStockListAdapter2(iActivity, stockList);
				holder.stockLv.setAdapter(adapter);
			} else {
				holder.stockLayout.setVisibility(View.GONE);
			}
			if (looseList != null && looseList.size() >0){
				holder.looseLayout.setVisibility(View.VISIBLE);
				NewOrderListLooseListAdapter adapter = new NewOrderListLooseListAdapter(iActivity, looseList);
				holder.looseLv.setAdapter(adapter);
			} else {
				holder.looseLayout.setVisibility(View.GONE);
			}
			// Products are hidden explicitly because the view may have been recycled from a
			// non-fabric row that showed them.
			holder.productsLv.setVisibility(View.GONE);
		} else {
			// Non-fabric goods never show the fabric sections, even if the bean carries stock or
			// loose lists.
			holder.stockLayout.setVisibility(View.GONE);
			holder.looseLayout.setVisibility(View.GONE);
			List<GoodsListBean.ProductsBean> products = goodsListBean.getProducts();
			if (products != null && products.size() > 0) {
				holder.productsLv.setVisibility(View.VISIBLE);
				NewOrderListProductsAdapter adapter = new NewOrderListProductsAdapter(iActivity, products);
				holder.productsLv.setAdapter(adapter);
			} else {
				holder.productsLv.setVisibility(View.GONE);
			}
		}

		GlideImageManager.loadImageViewLoding(iActivity, goodThumbnail,
				holder.mGoodsImage);

		holder.mGoodsTitle.setText(goodsName);
		// Every row of this adapter opens details for the same order serial; only mIsFabric
		// changes the target screen.
		holder.orderItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mIsFabric) {
					Intent intent = new Intent(iActivity,
							NewOrderStateDetailsActivity.class);
					intent.putExtra("orderSn", mSn);
					iActivity.startActivity(intent);
				} else {
					Intent intent = new Intent(iActivity,
							OrderStateDetailsActivity.class);
					intent.putExtra("orderSn", mSn);
					iActivity.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	public void setStauts(int position) {
		mStatePosition = position;
	}


	/**
	 * Caches the child views of one inflated row.
	 */
	private class ViewHolder {
		private RoundedImageView mGoodsImage;
		private TextView mGoodsTitle;
		private Button unitTwo;
		private LinearLayout orderItem;
		private NoScrollListView stockLv, looseLv, productsLv;
		private RelativeLayout stockLayout, looseLayout;
	}
}
