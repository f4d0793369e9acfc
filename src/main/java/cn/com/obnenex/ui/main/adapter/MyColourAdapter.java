/*
 * Shows a list of orders, one row per entry, with each order's serial number, status text, item
 * count and creation time. Each row also holds a nested goods list that is driven by a fresh
 * MyColourOrderListAdapter over that order's items. Tapping a goods entry opens the fabric or
 * bulk-cargo detail screen, chosen by the order's isFabric flag, and passes the goods id. Tapping
 * the row's evaluation button opens CheckLogisticsActvitiy with the order's serial number.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.MyColourBean;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MyColourActivity;
import cn.com.obnenex.ui.order.activity.CheckLogisticsActvitiy;
import cn.com.obnenex.view.NoScrollListView;

import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class MyColourAdapter extends BaseAdapter {

    /**
     * Used as the inflater context, as the context of the nested adapters, and to start the
     * screens that clicks open.
     */
    private final MyColourActivity mActivity;
    /**
     * Held by reference, not copied, so the caller's later edits to this list are what the rows
     * read.
     */
    private final List<MyColourBean.ResponseBean.ResultListBean> mMyColourList;

    public MyColourAdapter(MyColourActivity mActivity, List<MyColourBean.ResponseBean.ResultListBean> result_list) {
        this.mMyColourList = result_list;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // One row per order. The list must be non-null because there is no null check here.
        return mMyColourList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyColourList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change if orders are reordered.
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups. It is stored
     * as the row view's tag.
     */
    class ViewHolder {

        public TextView orderNumber;
        public TextView orderState;
        public TextView goodsNumber;
        public TextView orderTime;
        public RCRelativeLayout evaluationButton;
        public NoScrollListView goodsInfoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.my_colour_list_item, null);
            holder.orderNumber = (TextView) view.findViewById(R.id.order_number);
            holder.orderState = (TextView) view.findViewById(R.id.order_state);
            holder.goodsNumber = (TextView) view.findViewById(R.id.goods_number);
            holder.orderTime = (TextView) view.findViewById(R.id.order_time);
            holder.goodsInfoList = (NoScrollListView) view.findViewById(R.id.goods_info_list);
            holder.evaluationButton = (RCRelativeLayout) view.findViewById(R.id.evaluation_button);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A new inner adapter is built on every bind, because a recycled row may still show
        // another order's goods.
        MyColourOrderListAdapter myColourOrderListAdapter = new MyColourOrderListAdapter(mActivity, mMyColourList.get(position).getOrderItems());
        holder.goodsInfoList.setAdapter(myColourOrderListAdapter);


        String SN = mMyColourList.get(position).getSn();
        String status = mMyColourList.get(position).getStatus();
        long createData = mMyColourList.get(position).getCreateDate();

        holder.orderNumber.setText(SN);
        OrderStateUtils orderStateUtils = new OrderStateUtils();
        // The raw status is turned into display text by OrderStateUtils.getAfterstate.
        // String.valueOf turns whatever that returns into text.
        holder.orderState.setText(String.valueOf(orderStateUtils.getAfterstate(status)));
        // The count comes from the order's item list, so an order with 3 items shows 共3件商品.
        holder.goodsNumber.setText("共" + mMyColourList.get(position).getOrderItems().size() + "件商品");

        // The long timestamp is first turned into a string, because that is the form
        // TimestampUtils.stampToDate takes here.
        holder.orderTime.setText("下单时间：" + TimestampUtils.stampToDate(String.valueOf(createData)));


        // The listener is replaced on each bind so it captures this row's position. item_position
        // indexes into that order's own items, not into the outer list.
        holder.goodsInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item_position, long id) {
                Intent intent = null;
                // The screen is chosen per order, not per goods entry, so every item in one order
                // opens the same kind of detail screen.
                if (mMyColourList.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }

                // goodsId is sent as a String extra, whatever numeric type getGoodsId returns.
                intent.putExtra("goodsId", String.valueOf(mMyColourList.get(position).getOrderItems().get(item_position).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });
        // The serial number is read again at click time, from the list at the position captured
        // when the row was bound.
        holder.evaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String SN = mMyColourList.get(position).getSn();
                Intent intent = new Intent(mActivity, CheckLogisticsActvitiy.class);
                intent.putExtra("orderSn", SN);
                mActivity.startActivity(intent);
            }
        });

        return view;
    }
}
