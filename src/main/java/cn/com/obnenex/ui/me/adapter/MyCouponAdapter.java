/*
 * Shows coupons for one state, fixed when the adapter is built. That state sets the button text,
 * text colour and card background of every row alike. For a first page the owner calls
 * setCouponList, which refreshes. For later pages it calls addItemData and then refreshes itself.
 */
package cn.com.obnenex.ui.me.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CouponData;

import java.util.List;

/**
 * 类说明：我的优惠券列表（一个标签页一种状态）
 * Rows use the coupon centre's card. The card's button shows the tab's state and cannot be
 * pressed; unused coupons keep the bright card, used and expired ones the greyed card.
 */
public class MyCouponAdapter extends BaseAdapter {

    /**
     * Not final: setCouponList swaps the list, and addItemData appends to whichever list is
     * current.
     */
    private List<CouponData.ResponseBean.ListBean> mCouponList;
    private final Activity mActivity;
    /**
     * Fixed for the adapter's lifetime; a tab that shows another state needs its own adapter.
     */
    private final CouponData.ResponseBean.State mState;

    public MyCouponAdapter(List<CouponData.ResponseBean.ListBean> couponList, Activity activity, CouponData.ResponseBean.State state) {
        this.mCouponList = couponList;
        this.mActivity = activity;
        this.mState = state;
    }

    /**
     * 替换为第一页数据并刷新
     */
    public void setCouponList(List<CouponData.ResponseBean.ListBean> couponList) {
        this.mCouponList = couponList;
        notifyDataSetChanged();
    }

    /**
     * 追加下一页数据，调用方随后刷新
     */
    public void addItemData(List<CouponData.ResponseBean.ListBean> couponList) {
        // Appends into the held list object, which is the caller's own list, so that list must
        // accept addAll; no refresh is done here.
        this.mCouponList.addAll(couponList);
    }

    @Override
    public int getCount() {
        // Needs a non-null list from the constructor or from setCouponList.
        return mCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.coupon_item_2, parent, false);
            holder.couponItem = convertView.findViewById(R.id.my_coupon_item);
            holder.price = convertView.findViewById(R.id.coupon_price);
            holder.name = convertView.findViewById(R.id.my_coupon_name);
            holder.deadline = convertView.findViewById(R.id.my_coupon_deadline);
            holder.content = convertView.findViewById(R.id.my_coupon_msg);
            holder.stateButton = convertView.findViewById(R.id.immediately_receive_btn);
            // Disabled once, when the row is inflated. Nothing enables it again, so recycled rows
            // keep the button unpressable too.
            holder.stateButton.setEnabled(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponData.ResponseBean.ListBean coupon = mCouponList.get(position);
        // The value is shown as String.valueOf renders its type, with no currency sign added here.
        holder.price.setText(String.valueOf(coupon.getCouponValue()));
        holder.name.setText(coupon.getName());
        holder.deadline.setText(coupon.getDeadline());
        holder.content.setText(coupon.getRangeMsg());

        // Every case sets the text, colour and background on every bind, so a recycled row never
        // keeps another state's look. Used and expired coupons share the greyed card and colour
        // and differ only in the label.
        switch (mState) {
            case notUsed:
                holder.stateButton.setText("未使用");
                holder.stateButton.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
                holder.couponItem.setBackground(mActivity.getResources().getDrawable(R.mipmap.immediately_to_receive));
                break;
            case isUsed:
                holder.stateButton.setText("已使用");
                holder.stateButton.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red_enabled));
                holder.couponItem.setBackground(mActivity.getResources().getDrawable(R.mipmap.already_received));
                break;
            case isExpired:
                holder.stateButton.setText("已过期");
                holder.stateButton.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red_enabled));
                holder.couponItem.setBackground(mActivity.getResources().getDrawable(R.mipmap.already_received));
                break;
        }
        return convertView;
    }

    /**
     * Stored in the row's tag so recycled rows are rebound without new lookups.
     */
    class ViewHolder {
        public RelativeLayout couponItem;
        public TextView price;
        public TextView name;
        public TextView deadline;
        public TextView content;
        public TextView stateButton;
    }
}
