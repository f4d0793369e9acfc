/*
 * Shows the goods of one order as rows of a list, each with a thumbnail, a title and nested lists
 * of that good's line items. getView reads one GoodsListBean per row and branches on isFabric:
 * fabric goods bind their stock entries through NewOrderDetailsStockListAdapter2 and their loose
 * entries through NewOrderDetailsLooseListAdapter, while other goods bind their products through
 * NewOrderDetailsProductsAdapter. The nested lists are NoScrollListView views inside the row, and
 * each is given a new child adapter on every bind. Tapping a row starts the fabric or bulk-cargo
 * goods detail activity with the good's id.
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

/**
 * 订单详情下面的商品列表条目
 */
public class NewOrderDetailsGoodsListAdapter2 extends BaseAdapter {

    /**
     * The caller's list, held by reference rather than copied. It may be null, which getCount
     * treats as empty.
     */
    private final List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> mOrderItemsList;
    private final Activity iActivity;
    private final LayoutInflater mInflate;
    private int mStatus;
    private final String mSn;

    public NewOrderDetailsGoodsListAdapter2(Activity iActivity, List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> data, String mSn) {
        this.mOrderItemsList = data;
        this.iActivity = iActivity;
        this.mSn = mSn;

        mInflate = LayoutInflater.from(this.iActivity);
    }


    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so an order with no goods shows no rows.
        return null != mOrderItemsList && mOrderItemsList.size() > 0 ? mOrderItemsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mOrderItemsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // A fresh row is inflated only when the list offers nothing to recycle. Its child views
        // are looked up once and kept in a ViewHolder stored as the tag, which the else branch
        // reads back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflate.inflate(R.layout.new_order_details_goods_state_item2, null);
            viewHolder.mGoodsImage = (RoundedImageView) view.findViewById(R.id.goods_image);
            viewHolder.mGoodsTitle = (TextView) view.findViewById(R.id.goods_title);
            viewHolder.orderItem = (LinearLayout) view.findViewById(R.id.order_item);
            viewHolder.stockLv = (NoScrollListView) view.findViewById(R.id.stock_lv);
            viewHolder.looseLv = (NoScrollListView) view.findViewById(R.id.loose_lv);
            viewHolder.productsLv = (NoScrollListView) view.findViewById(R.id.products_lv);
            viewHolder.stockLayout = (RelativeLayout) view.findViewById(R.id.stock_layout);
            viewHolder.looseLayout = (RelativeLayout) view.findViewById(R.id.loose_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String productImg = mOrderItemsList.get(position).getThumbnail();
        String productName = mOrderItemsList.get(position).getName();

        OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean goodsListBean = mOrderItemsList.get(position);


        // Fabric goods show the stock and loose sections and hide products; other goods do the
        // reverse. Every branch sets the visibility of all three containers, because a recycled
        // row may still show the sections of the good it last displayed.
        if (mOrderItemsList.get(position).isFabric()) {//是布料
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> stockListBeen = goodsListBean.getStockList();
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.LooseListBean> looseListBeen = goodsListBean.getLooseList();
            // A section is shown only when its list is non-null and non-empty. A new child adapter
            // is built on every bind, so the nested rows always reflect this good.
            if (stockListBeen != null && stockListBeen.size() > 0) {
                viewHolder.stockLayout.setVisibility(View.VISIBLE);
                NewOrderDetailsStockListAdapter2 stockListAdapter = new NewOrderDetailsStockListAdapter2(iActivity, stockListBeen);
                viewHolder.stockLv.setAdapter(stockListAdapter);
            } else {
                viewHolder.stockLayout.setVisibility(View.GONE);
            }
            if (looseListBeen != null && looseListBeen.size() > 0) {
                viewHolder.looseLayout.setVisibility(View.VISIBLE);
                NewOrderDetailsLooseListAdapter looseListAdapter = new NewOrderDetailsLooseListAdapter(iActivity, looseListBeen);
                viewHolder.looseLv.setAdapter(looseListAdapter);
            } else {
                viewHolder.looseLayout.setVisibility(View.GONE);
            }

            viewHolder.productsLv.setVisibility(View.GONE);
        } else {
            viewHolder.stockLayout.setVisibility(View.GONE);
            viewHolder.looseLayout.setVisibility(View.GONE);

            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.ProductsBean> productsBeen = goodsListBean.getProducts();
            if (productsBeen != null && productsBeen.size() > 0) {
                viewHolder.productsLv.setVisibility(View.VISIBLE);
                NewOrderDetailsProductsAdapter productsAdapter = new NewOrderDetailsProductsAdapter(iActivity, productsBeen);
                viewHolder.productsLv.setAdapter(productsAdapter);
            } else {
                viewHolder.productsLv.setVisibility(View.GONE);
            }
        }

        //加载图片
        GlideImageManager.loadImageViewLoding(iActivity, productImg, viewHolder.mGoodsImage);

        //显示title
        viewHolder.mGoodsTitle.setText(productName);
        // The listener captures position and reads the list only when tapped, so it opens
        // whichever good sits at that index at click time. isFabric picks the fabric detail
        // screen; any other good opens the bulk-cargo one.
        viewHolder.orderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (mOrderItemsList.get(position).isFabric()) {//是布料调详情
                    intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
                } else {//大宗调详情
                    intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
                }
                // The id is sent as a String under the key goodsId; for example, a goods id of
                // 1024 becomes "1024".
                intent.putExtra("goodsId", String.valueOf(mOrderItemsList.get(position).getGoodsId()));
                iActivity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 设置订单状态
     *
     * @param status 当前订单状态
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * View 复用
     */
    private class ViewHolder {
        private RoundedImageView mGoodsImage;
        private TextView mGoodsTitle;
        private LinearLayout orderItem;
        private NoScrollListView stockLv;
        private NoScrollListView looseLv;
        private NoScrollListView productsLv;
        private RelativeLayout stockLayout;
        private RelativeLayout looseLayout;
    }
}
