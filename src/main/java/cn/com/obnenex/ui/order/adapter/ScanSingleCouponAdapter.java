/*
 * Lists single coupons on the scan order coupon selection screen, showing each coupon's value and
 * a checkbox image that follows its selected flag. Tapping the image flips only that coupon, so
 * several can be selected. The tap then posts an EventBus event with the list and redraws the
 * rows. getUpdateSingleCoupons returns the same list to the host.
 */
package cn.com.obnenex.ui.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;
import cn.com.obnenex.event.ScanSingleCouponsSelectEvent;
import cn.com.obnenex.ui.order.activity.ScanSelectCouponActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ScanSingleCouponAdapter extends BaseAdapter {

    private final ScanSelectCouponActivity mActivity;
    /**
     * The caller's list, changed in place by taps.
     */
    private final ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;

    public ScanSingleCouponAdapter(
            ScanSelectCouponActivity activity,
            ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> singleCoupons) {
        this.mActivity = activity;
        this.mSingleCoupons = singleCoupons;
    }

    @Override
    public int getCount() {
        return mSingleCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return mSingleCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is built on each call; convertView is not reused.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.
                single_coupon_item_2, parent, false);
        TextView couponValue = (TextView) view.findViewById(R.id.coupon_price);
        couponValue.setText(String.valueOf(mSingleCoupons.get(position).getCouponValue()));

        ImageView imageView =  (ImageView)view.findViewById(R.id.xb_item);
        // Drawn from the selected flag, so after notifyDataSetChanged the image follows the latest
        // tap.
        if (mSingleCoupons.get(position).isSelected()){
            imageView.setImageResource(R.mipmap.has_marquee_new);
        }else {
            imageView.setImageResource(R.mipmap.unchecked_cart);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取状态
                boolean checked = mSingleCoupons.get(position).isSelected();
                // Both branches store the negation of the state read above, so a tap always
                // toggles: true becomes false and false becomes true.
                if (checked){
                    mSingleCoupons.get(position).setSelected(!checked);
                }else {
                    mSingleCoupons.get(position).setSelected(!checked);
                }
                //发送EventBus更新
                ScanSingleCouponsSelectEvent updateProductCountEvent = new ScanSingleCouponsSelectEvent();
                updateProductCountEvent.setmSingleCoupons(mSingleCoupons);
                // Posted after the toggle, so subscribers read the updated flags.
                EventBus.getDefault().post(updateProductCountEvent);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 返回修改过选中的数据
     */
    public ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> getUpdateSingleCoupons() {
        // Returns the adapter's own list, not a copy.
        return mSingleCoupons;
    }
}
