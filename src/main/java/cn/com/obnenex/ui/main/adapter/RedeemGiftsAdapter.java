/*
 * Lists points-redemption gift orders in a ListView. Each row shows the order number, gift name,
 * points spent, creation date, image and a status title, with a button that opens the logistics
 * screen for that order. The list arrives later through setData, so until then getCount returns 0
 * and no rows are built. getView reuses recycled rows through a ViewHolder stored in the view tag
 * and rebinds every field on each call, including the button listener.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.RedeemGiftsListbean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.PointsStateUtil;
import cn.com.obnenex.ui.main.activity.RedeemPointsActivity;
import cn.com.obnenex.ui.me.activity.CheckPointLogisticsActvitiy;

import java.util.List;

public class RedeemGiftsAdapter extends BaseAdapter {
    private final RedeemPointsActivity mActivity;
    /**
     * Null until setData is called; getCount treats null and empty alike as 0 rows.
     */
    private List<RedeemGiftsListbean.ResponseDTO.ListDTO> mList;

    public RedeemGiftsAdapter(RedeemPointsActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View convertView;
        ViewHolder viewHolder;
        if (view == null) {
            convertView = inflater.inflate(R.layout.redeem_gifts_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            convertView = view;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read once per bind and captured by the button listener, so a click opens the logistics
        // for the order shown at the time of that bind.
        RedeemGiftsListbean.ResponseDTO.ListDTO listBean = mList.get(position);
        viewHolder.mOrderNumber.setText(listBean.getSn()); //订单号
        viewHolder.mGiftName.setText(listBean.getGoodsName());//礼品名称
        viewHolder.mDeductPointsNumber.setText(String.valueOf(listBean.getGoodsPoints()));//兑换积分
        // The creation timestamp goes through TimestampUtils with a year-month-day pattern joined
        // by hyphens.
        viewHolder.mExchangeTime.setText(TimestampUtils.getTimesIntToStr(listBean.getCreateDate(), "yyyy-MM-dd"));//创建时间
        GlideImageManager.loadImage(mActivity, listBean.getGoodsImage(), viewHolder.mOrderGoodsImg);
        new PointsStateUtil();
        // The status text comes from PointsStateUtil's static lookup on the raw status value.
        viewHolder.mOrderNumberState.setText(PointsStateUtil.getStateTitle(listBean.getStatus())); //订单状态
        // Set on every bind because the button belongs to a recycled row that may previously have
        // shown another order.
        viewHolder.mRecommGiftsOrderDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logistics screen receives the order number under the extra key orderSn.
                Intent intent = new Intent(mActivity, CheckPointLogisticsActvitiy.class);
                intent.putExtra("orderSn", listBean.getSn());
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference without notifying the ListView, so the caller must call
     * notifyDataSetChanged for the new rows to show.
     */
    public void setData(List<RedeemGiftsListbean.ResponseDTO.ListDTO> list) {

        mList = list;
    }


    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
    public class ViewHolder {

        public View rootView;
        public TextView mOrderNumber;           //订单编号
        public TextView mOrderNumberState;      //订单状态
        public ImageView mOrderGoodsImg;        //商品图像
        public TextView mGiftName;              //礼品名称
        public TextView mDeductPointsNumber;    //兑换积分
        public TextView mExchangeTime;          //兑换时间
        public Button mRecommGiftsOrderDetailsBtn; //推荐订单详情

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mOrderNumber = rootView.findViewById(R.id.order_number);
            this.mOrderNumberState = rootView.findViewById(R.id.order_number_state);
            this.mOrderGoodsImg = rootView.findViewById(R.id.order_goods_img);
            this.mGiftName = rootView.findViewById(R.id.gift_name);
            this.mDeductPointsNumber = rootView.findViewById(R.id.deduct_points_number);
            this.mExchangeTime = rootView.findViewById(R.id.exchange_time);
            this.mRecommGiftsOrderDetailsBtn = rootView.findViewById(R.id.recomm_gifts_order_details_btn);
        }
    }
}
