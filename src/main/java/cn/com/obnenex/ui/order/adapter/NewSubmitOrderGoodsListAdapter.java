/*
 * Shows the goods of an order being submitted, one row per goods entry, each with a name, a
 * thumbnail and nested non-scrolling sub-lists. setData must run before the list is shown, because
 * getCount returns mSize, and mSize stays 0 until setData receives a non-empty list. In each row,
 * the stock and loose sub-lists take precedence, and the products sub-list appears only when both
 * are empty.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.adapter.NewSubmitOrderGoodsProductsAdapter;
import cn.com.obnenex.ui.main.adapter.NewSubmitOrderLooseListAdapter;
import cn.com.obnenex.ui.main.adapter.NewSubmitOrderStockListAdapter;
import cn.com.obnenex.view.NoScrollListView;

import java.util.List;

public class NewSubmitOrderGoodsListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Row count cached by setData; getCount returns it rather than asking the list.
	 */
	private int mSize;
	private final Activity iActivity;
	private List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean> mGoodsList;

	public NewSubmitOrderGoodsListAdapter(Activity activity) {
		iActivity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public Object getItem(int position) {
		return mGoodsList.get(position);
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
			// Inflating against the parent with attachToRoot false keeps the root's layout params
			// without adding the view to the parent.
			convertView = inflater.inflate(R.layout.new_submit_order_group_item,
					parent, false);
			holder.goodsImg = (ImageView) convertView
					.findViewById(R.id.goods_img);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.submitOrderGoodsLayout = (RelativeLayout) convertView.findViewById(R.id.submit_order_goods_layout);
			holder.stockLv = (NoScrollListView) convertView.findViewById(R.id.stock_lv);
			holder.looseLv = (NoScrollListView) convertView.findViewById(R.id.loose_lv);
			holder.productsLv = (NoScrollListView) convertView.findViewById(R.id.products_lv);
			holder.stockLayout = (RelativeLayout) convertView.findViewById(R.id.stock_layout);
			holder.looseLayout = (RelativeLayout) convertView.findViewById(R.id.loose_layout);
			// The tag carries the holder, so recycled rows skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
			}

		CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean goodsListBean = mGoodsList.get(position);
		final String goodThumbnail = goodsListBean.getThumbnail();
		final String goodsName = goodsListBean.getName();
		List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> stockList = goodsListBean.getStockList();
		List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean.LooseListBean> looseList = goodsListBean.getLooseList();
		List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean.ProductsBean> products = goodsListBean.getProducts();
		// size() is called on both stockList and looseList, so neither may be null; products is
		// read only when both are empty. For example, stock 0, loose 1 and products 3 shows only
		// the loose section, and the three products stay hidden.
		if (stockList.size() > 0 || looseList.size() > 0) {
			if (stockList.size() > 0) {
				holder.stockLayout.setVisibility(View.VISIBLE);
				// A new sub-adapter is created on each bind, replacing whatever a recycled row
				// held.
				NewSubmitOrderStockListAdapter adapter = new NewSubmitOrderStockListAdapter(iActivity, stockList);
				holder.stockLv.setAdapter(adapter);
			} else {
				holder.stockLayout.setVisibility(View.GONE);
			}
			if (looseList.size() > 0) {
				holder.looseLayout.setVisibility(View.VISIBLE);
				NewSubmitOrderLooseListAdapter adapter = new NewSubmitOrderLooseListAdapter(iActivity, looseList);
				holder.looseLv.setAdapter(adapter);
			} else {
				holder.looseLayout.setVisibility(View.GONE);
			}
			// Products are hidden here because a recycled row may have shown them.
			holder.productsLv.setVisibility(View.GONE);
		} else {
			// Reached only when stock and loose are both empty; an empty products list leaves the
			// row with just its name and image.
			if (products.size() > 0) {
				holder.productsLv.setVisibility(View.VISIBLE);
				NewSubmitOrderGoodsProductsAdapter adapter = new NewSubmitOrderGoodsProductsAdapter(iActivity, products);
				holder.productsLv.setAdapter(adapter);
			} else {
				holder.productsLv.setVisibility(View.GONE);
			}
			// The fabric sections are reset to hidden, since the view may be recycled from a row
			// that showed them.
			holder.stockLayout.setVisibility(View.GONE);
			holder.looseLayout.setVisibility(View.GONE);
		}

		holder.goodsName.setText(goodsName);
		GlideImageManager.loadImage(iActivity, goodThumbnail, holder.goodsImg);

		return convertView;
	}

	/**
	 * A non-empty list is stored by reference and sets mSize to its size. A null or empty list
	 * only zeroes mSize and leaves mGoodsList pointing at the previous list. For example, setData
	 * of three goods gives three rows, and a later setData(null) gives zero rows, so getView and
	 * getItem are not reached.
	 */
	public void setData(List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean> goodsList) {
		if (goodsList != null && goodsList.size() > 0) {
			mGoodsList = goodsList;
			mSize = mGoodsList.size();
		} else {
			mSize = 0;
		}
	}

	/**
	 * Static, so holders do not keep a reference to the adapter.
	 */
	private static class ViewHolder {
		private TextView goodsName;
		private ImageView goodsImg;
		private RelativeLayout submitOrderGoodsLayout;
		private NoScrollListView productsLv, stockLv, looseLv;
		private RelativeLayout stockLayout, looseLayout;
	}
}
