/*
 * Adapter for the goods rows of an order-details screen. getView reuses rows through a ViewHolder
 * and fills each with the thumbnail, name and spuId. For fabric goods it binds nested stock and
 * loose lists and hides the products list; for other goods it does the reverse. Tapping a row
 * opens the fabric or bulk-cargo details screen for that goodsId. Every section is shown or hidden
 * explicitly on each bind, so recycled rows carry no visibility from their previous item.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class NewOrderDetailsGoodsListAdapter extends BaseAdapter {

    private final List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> mOrderItemsList;


    private final Activity iActivity;
    private final LayoutInflater mInflate;
    private final String mSn;

    /**
     * The inflater comes from the given activity, which is also used for nested adapters, image
     * loading and starting detail screens.
     */
    public NewOrderDetailsGoodsListAdapter(Activity mActivity, List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> mOrderItemsList, String mSn) {
        this.mOrderItemsList = mOrderItemsList;
        this.iActivity = mActivity;
        this.mSn = mSn;
        this.mInflate = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView and getItem are never asked for a
        // position.
        if (mOrderItemsList != null && mOrderItemsList.size() > 0) {
            return mOrderItemsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mOrderItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout's root parameters are not applied against
            // the ListView.
            convertView = mInflate.inflate(R.layout.new_order_details_goods_state_item, null);
            holder.mGoodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            holder.mGoodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            holder.orderItem = (LinearLayout) convertView.findViewById(R.id.order_item);
            holder.stockLv = (NoScrollListView) convertView.findViewById(R.id.stock_lv);
            holder.looseLv = (NoScrollListView) convertView.findViewById(R.id.loose_lv);
            holder.productsLv = (NoScrollListView) convertView.findViewById(R.id.products_lv);
            holder.stockLayout = (RelativeLayout) convertView.findViewById(R.id.stock_layout);
            holder.looseLayout = (RelativeLayout) convertView.findViewById(R.id.loose_layout);
            holder.mSpuIdText = (TextView) convertView.findViewById(R.id.spuId_text);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder, so every view below must be reset for the new
            // item.
            holder = (ViewHolder) convertView.getTag();
        }

        String thumbnailPic = mOrderItemsList.get(position).getThumbnail();
        String goodsName = mOrderItemsList.get(position).getName();
        String spuId = mOrderItemsList.get(position).getSpuId();
        OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean goods = mOrderItemsList.get(position);

        // Nested adapters are rebuilt on every bind, so scrolling recreates them for each visible
        // row.
        if (mOrderItemsList.get(position).isFabric()) {
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> stockList = goods.getStockList();
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.LooseListBean> looseList = goods.getLooseList();
            // The stock section is shown only when the list is non-null and non-empty; hiding it
            // otherwise clears what a recycled row showed before.
            if (stockList != null && stockList.size() > 0) {
                holder.stockLayout.setVisibility(View.VISIBLE);
                NewOrderDetailsStockListAdapter adapter = new NewOrderDetailsStockListAdapter(iActivity, stockList);
                holder.stockLv.setAdapter(adapter);
            } else {
                holder.stockLayout.setVisibility(View.GONE);
            }

            if (looseList != null && looseList.size() > 0) {
                holder.looseLayout.setVisibility(View.VISIBLE);
                NewOrderDetailsLooseListAdapter adapter = new NewOrderDetailsLooseListAdapter(iActivity, looseList);
                holder.looseLv.setAdapter(adapter);
            } else {
                holder.looseLayout.setVisibility(View.GONE);
            }

            // Fabric goods never show the products list, even if the item has products.
            holder.productsLv.setVisibility(View.GONE);

        } else {
            // Non-fabric goods hide both fabric sections before the products list is considered.
            holder.stockLayout.setVisibility(View.GONE);
            holder.looseLayout.setVisibility(View.GONE);
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.ProductsBean> products = goods.getProducts();

            if (products != null && products.size() > 0) {
                holder.productsLv.setVisibility(View.VISIBLE);
                NewOrderDetailsProductsAdapter adapter = new NewOrderDetailsProductsAdapter(iActivity, products);
                holder.productsLv.setAdapter(adapter);
            } else {
                holder.productsLv.setVisibility(View.GONE);
            }

        }

        // Loading runs for every bind, so a recycled row's image view is given the new thumbnail.
        GlideImageManager.loadImageViewLoding(iActivity, thumbnailPic, holder.mGoodsImage);
        holder.mGoodsTitle.setText(goodsName);
        holder.mSpuIdText.setText(spuId);


        // A new listener is set on each bind. It captures the final position and reads the item
        // when clicked, so it opens whatever item sits at that index at click time.
        holder.orderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (mOrderItemsList.get(position).isFabric()) {
                    intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
                }
                // goodsId is sent as a string, whatever type the bean returns.
                intent.putExtra("goodsId", String.valueOf(mOrderItemsList.get(position).getGoodsId()));
                iActivity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById only runs when a row is first inflated.
     */
    private class ViewHolder {

        private RoundedImageView mGoodsImage;
        private TextView mGoodsTitle;
        private LinearLayout orderItem;

        private RelativeLayout stockLayout;
        private NoScrollListView stockLv;
        private RelativeLayout looseLayout;
        private NoScrollListView looseLv;
        private NoScrollListView productsLv;
        private TextView mSpuIdText;
    }


}
