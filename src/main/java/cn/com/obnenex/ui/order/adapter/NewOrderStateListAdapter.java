/*
 * Builds the rows of the order list screen, one per goods item of a single order, each showing
 * thumbnail, name and spu id plus nested lists of that item's lines. For fabric items, getView
 * fills the stock and loose sub-lists through NewOrderListStockListAdapter and
 * NewOrderListLooseListAdapter; for other items it fills the products sub-list through
 * NewOrderListProductsAdapter. Tapping a row opens one of two order detail screens for the order
 * number given at construction. When enabled, a button opens that item's goods detail screen, and
 * all navigation starts from the OrderListActivity passed in.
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
import cn.com.obnenex.bean.Responses.AllOrderBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.order.activity.NewOrderStateDetailsActivity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class NewOrderStateListAdapter extends BaseAdapter {
    /**
     * Goods items of one order. A null list counts as empty in getCount, while getView and the
     * click handlers index it directly.
     */
    private final List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> mOrderItemsList;
    private final LayoutInflater mInflate;
    private final OrderListActivity iActivity;
    private final OrderStateUtils mOrderStateUtils;
    /**
     * Order number, passed under the orderSn extra to whichever detail screen a row tap opens.
     */
    private final String mSn;
    private int mStatePosition;
    /**
     * When true, every row shows the goods-detail button; when false, the button is hidden.
     */
    private final boolean mOrderStatus;
    /**
     * Order-level flag that chooses the order detail screen on a row tap. It is separate from each
     * item's own isFabric, which drives the sub-lists and the goods detail choice.
     */
    private final boolean mIsFabric;

    /**
     *
     * @param activity
     * @param listItems
     * @param sn        订单ID
     * @param isOrderStatus true：显示商品详情入口
     * @param isFabric  是否是面料 true面料，false：大宗
     */
    public NewOrderStateListAdapter(OrderListActivity activity, List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> listItems, String sn, boolean isOrderStatus, boolean isFabric){
        this.mOrderItemsList = listItems;
        this.iActivity = activity;
        this.mOrderStatus = isOrderStatus;
        this.mIsFabric = isFabric;
        this.mSn = sn;
        this.mInflate = LayoutInflater.from(activity);
        this.mOrderStateUtils = new OrderStateUtils();
    }


    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows, so the list view shows nothing instead of
        // reaching into the list.
        return mOrderItemsList != null && mOrderItemsList.size() > 0 ? mOrderItemsList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View inflate;
        // A new row is inflated and its ten views are cached in a ViewHolder on the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            inflate = mInflate.inflate(R.layout.new_order_state_item, null);
            viewHolder.mGoodsImage = inflate.findViewById(R.id.goods_image);
            viewHolder.mGoodsTitle = inflate.findViewById(R.id.goods_title);
            viewHolder.unitTwo = inflate.findViewById(R.id.unit_two);
            viewHolder.orderItem = inflate.findViewById(R.id.order_item);
            viewHolder.stockLv = inflate.findViewById(R.id.stock_lv);
            viewHolder.looseLv = inflate.findViewById(R.id.loose_lv);
            viewHolder.productsLv = inflate.findViewById(R.id.products_lv);
            viewHolder.stockLayout = inflate.findViewById(R.id.stock_layout);
            viewHolder.looseLayout = inflate.findViewById(R.id.loose_layout);
            viewHolder.mSpuIdText = inflate.findViewById(R.id.spuId_text);
            inflate.setTag(viewHolder);
        } else {
            inflate = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind because rows are recycled. The listener is replaced each
        // time, so it captures the current position rather than the one the row was first built
        // for.
        if (mOrderStatus) {
            viewHolder.unitTwo.setVisibility(View.VISIBLE);
            viewHolder.unitTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The goods detail screen is chosen per item: fabric items open the fabric
                    // detail, all others open the bulk cargo detail.
                    if (mOrderItemsList.get(position).isFabric()) {
                        //商品
                        intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
                    } else {
                        intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
                    }
                    // The goods id is sent as a String extra under goodsId after conversion with
                    // String.valueOf.
                    intent.putExtra("goodsId", String.valueOf(mOrderItemsList.get(position).getGoodsId()));
                    iActivity.startActivity(intent);
                }
            });
        } else {
            viewHolder.unitTwo.setVisibility(View.GONE);
        }


        String imgUrl = mOrderItemsList.get(position).getThumbnail();
        String title = mOrderItemsList.get(position).getName();
        String lookNumber = mOrderItemsList.get(position).getSpuId();
        AllOrderBean.ResponseBean.ResultListBean.GoodsListBean data = mOrderItemsList.get(position);


        // Per-item branch. Fabric items use the stock and loose sections and hide the products
        // list; other items hide both sections and use the products list.
        if (mOrderItemsList.get(position).isFabric()) {
            //面料

            List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.StockListBean> stockListBean = data.getStockList();
            List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.LooseListBean> looseListBean = data.getLooseList();

            // A null or empty stock list hides the whole stock section; the loose list below
            // follows the same rule.
            if (stockListBean != null && stockListBean.size() > 0) {
                viewHolder.stockLayout.setVisibility(View.VISIBLE);
                // A new child adapter is built on every bind, so the nested list always reflects
                // this row's item even when the row view came from another item.
                NewOrderListStockListAdapter adapter = new NewOrderListStockListAdapter(iActivity, stockListBean);
                viewHolder.stockLv.setAdapter(adapter);
            } else {
                viewHolder.stockLayout.setVisibility(View.GONE);
            }
            if (looseListBean != null && looseListBean.size() > 0) {
                viewHolder.looseLayout.setVisibility(View.VISIBLE);
                NewOrderListLooseListAdapter adapter = new NewOrderListLooseListAdapter(iActivity, looseListBean);
                viewHolder.looseLv.setAdapter(adapter);
            } else {
                viewHolder.looseLayout.setVisibility(View.GONE);
            }
            // Hidden explicitly because a recycled row may come from a non-fabric item that showed
            // products.
            viewHolder.productsLv.setVisibility(View.GONE);
        } else {
            //大宗
            viewHolder.stockLayout.setVisibility(View.GONE);
            viewHolder.looseLayout.setVisibility(View.GONE);
            List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.ProductsBean> productsListBean = data.getProducts();
            if (productsListBean != null && productsListBean.size() > 0) {

                viewHolder.productsLv.setVisibility(View.VISIBLE);
                NewOrderListProductsAdapter adapter = new NewOrderListProductsAdapter(iActivity, productsListBean);
                viewHolder.productsLv.setAdapter(adapter);
            } else {
                viewHolder.productsLv.setVisibility(View.GONE);
            }
        }
        // The thumbnail is loaded without a null check, unlike the child adapters, which hide
        // their image when the URL is null.
        GlideImageManager.loadImageViewLoding(iActivity, imgUrl, viewHolder.mGoodsImage);
        viewHolder.mGoodsTitle.setText(title);
        viewHolder.mSpuIdText.setText(lookNumber);

        // Every row opens details for the same order mSn, not for the tapped item. mIsFabric picks
        // NewOrderStateDetailsActivity when true and OrderStateDetailsActivity otherwise.
        viewHolder.orderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsFabric) {
                    Intent intent = new Intent(iActivity, NewOrderStateDetailsActivity.class);
                    intent.putExtra("orderSn", mSn);
                    iActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(iActivity, OrderStateDetailsActivity.class);
                    intent.putExtra("orderSn", mSn);
                    iActivity.startActivity(intent);
                }
            }
        });
        return inflate;
    }

    public void setStauts(int statePosition) {
        this.mStatePosition = statePosition;
    }


    /**
     * Holds a row's views; the three NoScrollListView fields receive fresh child adapters on each
     * bind.
     */
    private class ViewHolder {
        private RoundedImageView mGoodsImage;
        private TextView mGoodsTitle;
        private Button unitTwo;                                        //查看商品详情
        private LinearLayout orderItem;
        private RelativeLayout stockLayout;
        private RelativeLayout looseLayout;
        private NoScrollListView stockLv;
        private NoScrollListView looseLv;
        private NoScrollListView productsLv;
        private TextView mSpuIdText;
    }
}
