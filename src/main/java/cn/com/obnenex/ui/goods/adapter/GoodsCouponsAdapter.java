/*
 * Binds a list of coupon beans to list rows, each showing the coupon value as a whole number, its
 * name, its range message and a validity span built from two timestamps. The list arrives through
 * setData after construction, and until then getCount reports zero, so no rows are drawn.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

import java.util.List;

public class GoodsCouponsAdapter extends BaseAdapter {

    private final Context mContext;
    private List<GoodsInfoBean2.ResponseBean.CouponsBean> mCoupons;

    public GoodsCouponsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give a count of zero.
        if (mCoupons != null && mCoupons.size() > 0) {
            return mCoupons.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; passing the parent
        // with false gives the row the parent's layout params without adding it, because the list
        // view adds it itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.goods_details_coupon_item, parent, false);
        GoodsInfoBean2.ResponseBean.CouponsBean couponsBean = mCoupons.get(position);
        TextView tvPrice = inflate.findViewById(R.id.coupon_price);
        TextView tvDeadline = inflate.findViewById(R.id.coupon_deadline);
        // The int cast drops the fraction, so a value of 12.9 shows as "12".
        tvPrice.setText(String.valueOf((int) couponsBean.getCouponValue()));
        ((TextView) inflate.findViewById(R.id.coupon_name)).setText(couponsBean.getName());
        ((TextView) inflate.findViewById(R.id.coupon_msg)).setText(couponsBean.getRangeMsg());
        // Each timestamp is formatted as yyyy.MM.dd, and the two are joined with a tilde, giving
        // text of the form yyyy.MM.dd~yyyy.MM.dd.
        tvDeadline.setText(TimeUtil.timestamp2Date(String.valueOf(couponsBean.getBeginDate()), "yyyy.MM.dd")
                + "~" + TimeUtil.timestamp2Date(String.valueOf(couponsBean.getEndDate()), "yyyy.MM.dd"));
        return inflate;
    }

    public void setData(List<GoodsInfoBean2.ResponseBean.CouponsBean> coupons) {
        // Only the reference is stored and no change is signalled, so the caller must notify the
        // adapter for the list to redraw.
        this.mCoupons = coupons;
    }
}
