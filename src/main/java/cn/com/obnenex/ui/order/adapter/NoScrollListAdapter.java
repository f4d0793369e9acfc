/*
 * Expandable-list adapter in which each group is a goods entry of one order and its children are
 * that goods' products. Group rows show a thumbnail, a name and an optional goods-details button.
 * Tapping a group row opens the order state details screen for this order, passing the value 3 as
 * a "state" extra. Child rows inflate a layout of sub-list containers and cache those containers
 * in a holder. The group count is fixed at construction, while child counts are read from the list
 * on each call.
 */
package cn.com.obnenex.ui.order.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.AllOrderBean.ResponseBean.ResultListBean.GoodsListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity;
import cn.com.obnenex.view.NoGoodsScrollListView;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class NoScrollListAdapter extends BaseExpandableListAdapter {

	private final OrderListActivity mActivity;
	private final List<GoodsListBean> mOrderItemsList;
	/**
	 * Group count captured once in the constructor; later changes to the list's length do not
	 * change getGroupCount.
	 */
	private final int mSize;
	private final LayoutInflater mInflate;
	private final boolean mOrderStatus;
	private final String mSn;

	public NoScrollListAdapter(OrderListActivity activity,
							   List<GoodsListBean> orderItemsList, String sn, boolean status) {
		mOrderItemsList = orderItemsList;
		mActivity = activity;
		mOrderStatus = status;
		// The list must be non-null here, since size() is called on it directly.
		mSize = mOrderItemsList.size();
		mSn = sn;
		mInflate = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		return mSize;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The products list of every goods entry must be non-null, since its size is read
		// directly.
		return mOrderItemsList.get(groupPosition).getProducts().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group object is the goods entry's products list, not the goods bean itself.
		return mOrderItemsList.get(groupPosition).getProducts();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A child maps to the specifications of the product at childPosition within that goods
		// entry.
		return mOrderItemsList.get(groupPosition).getProducts().get(childPosition).getSpecifications();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are positions, so they are not stable when the list's order changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so root layout_* attributes from the item layout are
			// dropped.
			convertView = mInflate.inflate(R.layout.order_state_item, null);

			holder.mGoodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);
			holder.mGoodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
			holder.unitTwo = (Button) convertView.findViewById(R.id.unit_two);
			holder.orderItem = (LinearLayout) convertView.findViewById(R.id.order_item);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The button's visibility and listener are reset on each bind because group views are
		// recycled.
		if (mOrderStatus) {
			holder.unitTwo.setVisibility(View.VISIBLE);
			holder.unitTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent;
					// The goods' own fabric flag picks the fabric or bulk-cargo details screen.
					if (mOrderItemsList.get(groupPosition).isFabric()) {
						intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
					} else {
						intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
					}
					// The goods id is passed as a String extra.
					intent.putExtra("goodsId", String.valueOf(mOrderItemsList.get(groupPosition).getGoodsId()));
					mActivity.startActivity(intent);
				}
			});
		} else {
			holder.unitTwo.setVisibility(View.GONE);
		}
		final String goodThumbnail = mOrderItemsList.get(groupPosition)
				.getThumbnail();
		final String goodsName = mOrderItemsList.get(groupPosition).getName();


		GlideImageManager.loadImageViewLoding(mActivity, goodThumbnail, holder.mGoodsImage);

		holder.mGoodsTitle.setText(goodsName);
		// All group rows open the same order serial, whichever goods entry was tapped.
		holder.orderItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, OrderStateDetailsActivity.class);
				intent.putExtra("orderSn", mSn);
				intent.putExtra("state", 3);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = mInflate.inflate(R.layout.child_order_list_item, parent, false);
			childHolder.bulkFabricOutOfWarehouseLayout = (RelativeLayout) convertView.findViewById(R.id.bulk_fabric_out_of_warehouse_layout);
			childHolder.bigCargoLv = (NoGoodsScrollListView) convertView.findViewById(R.id.big_cargo_lv);
			childHolder.looseScissorsLayout = (RelativeLayout) convertView.findViewById(R.id.loose_scissors_layout);
			childHolder.looseScissorsLv = (NoGoodsScrollListView) convertView.findViewById(R.id.loose_scissors_lv);
			childHolder.nonFabricLv = (NoGoodsScrollListView) convertView.findViewById(R.id.non_fabric_lv);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Cached views of one group row.
	 */
	private class ViewHolder {
		RoundedImageView mGoodsImage;
		TextView mGoodsTitle;
		Button unitTwo;
		private LinearLayout orderItem;
	}

	/**
	 * Static holder for a child row's sub-list containers.
	 */
	private static class ChildHolder {
		private RelativeLayout bulkFabricOutOfWarehouseLayout;
		private NoGoodsScrollListView bigCargoLv;
		private RelativeLayout looseScissorsLayout;
		private NoGoodsScrollListView looseScissorsLv;
		private NoGoodsScrollListView nonFabricLv;
	}

}
