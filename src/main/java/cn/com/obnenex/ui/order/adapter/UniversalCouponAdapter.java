/*
 * Lists coupons with value, name and a check image, and lets the user pick at most one. Tapping a
 * row's check image clears every coupon's selected flag and sets the tapped one to the opposite of
 * its earlier state. It then posts a GeneralCouponsSelectEvent carrying the same list over
 * EventBus and redraws. Selection is kept in the coupon beans themselves, so the list passed in,
 * the event and getUpdateCoupons all see the same changed objects.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SubmitOrdersBean;
import cn.com.obnenex.event.GeneralCouponsSelectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UniversalCouponAdapter extends BaseAdapter {

    public UniversalCouponAdapter(Activity activity,
                                  ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> coupons) {
        mActivity = activity;
        mCoupons = coupons;
    }

    private final Activity mActivity;
    private final ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> mCoupons;

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return mCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView; parent is given only for layout
        // params, since attach is false.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.universal_coupon_item, parent, false);
        TextView couponValue = (TextView) view.findViewById(R.id.coupon_value);
        couponValue.setText(String.valueOf(mCoupons.get(position).getCouponValue()));

        TextView couponName = (TextView) view.findViewById(R.id.my_coupon_name);
        couponName.setText(mCoupons.get(position).getName());

        ImageView xbItem = (ImageView) view.findViewById(R.id.xb_item);

        // The image is set from the bean on every bind, so after notifyDataSetChanged each row
        // shows the flags the click handler left.
        if (mCoupons.get(position).isSelected()) {
            xbItem.setImageResource(R.mipmap.has_marquee_new);
        } else {
            xbItem.setImageResource(R.mipmap.unchecked_cart);
        }

        // position is captured as final, so the listener always acts on the coupon this row was
        // bound for.
        xbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The old state is read before the loop below clears every flag, since the loop
                // would otherwise erase it.
                boolean isSelect = mCoupons.get(position).isSelected();
                //刷新所有item
                for (int i = 0; i < mCoupons.size(); i++) {
                    mCoupons.get(i).setSelected(false);
                }

                // Both branches store !isSelect: a selected coupon becomes unselected, leaving
                // none chosen, and an unselected one becomes the only selected coupon. With A
                // selected and B not, tapping B gives A=false, B=true; tapping B again leaves both
                // false.
                if (isSelect) {
                    mCoupons.get(position).setSelected(!isSelect);
                } else {
                    mCoupons.get(position).setSelected(!isSelect);
                }

                GeneralCouponsSelectEvent event = new GeneralCouponsSelectEvent();
                // Subscribers get the whole list rather than the tapped coupon and find the choice
                // by its selected flag.
                event.setmCoupons(mCoupons);
                EventBus.getDefault().post(event);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Returns the adapter's own list, holding whatever selection the taps have made.
     */
    public ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> getUpdateCoupons() {
        return mCoupons;
    }
}
