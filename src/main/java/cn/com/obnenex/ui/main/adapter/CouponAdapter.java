/*
 * Binds coupon beans to list rows, showing each coupon's value, name, deadline, range message and
 * a claim button whose look follows the bean's received flag. Tapping the button while logged in
 * sends the login parameters plus the coupon id through the coupon model. While logged out, the
 * same tap opens the login screen instead. On success the bean is marked received and the list
 * redraws, so the row re-renders with the disabled button. The host screen's progress dialog is
 * shown before the request and dismissed in both callbacks.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.IAPICouponModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.CouponActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券总页面的list适配
 */
public class CouponAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list object, so items the caller
     * adds to it appear once notifyDataSetChanged runs.
     */
    private List<CouponData.ResponseBean.ListBean> couponList = new ArrayList<>();

    private final CouponActivity mContext;
    private final IAPICouponModel iapiCouponModel;

    public CouponAdapter(List<CouponData.ResponseBean.ListBean> couponList, CouponActivity mContext, IAPICouponModel iapiCouponModel) {
        this.couponList = couponList;
        this.mContext = mContext;
        this.iapiCouponModel = iapiCouponModel;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponData.ResponseBean.ListBean coupon = couponList.get(position);
        // convertView is ignored and a fresh row is inflated on every call, so no text, colour or
        // background from a recycled row can leak into another coupon.
        convertView = LayoutInflater.from(this.mContext).inflate(R.layout.coupon_item_2, parent, false);
        RelativeLayout mCouponItem = convertView.findViewById(R.id.my_coupon_item);
        TextView mPrice = convertView.findViewById(R.id.coupon_price);
        TextView mName = convertView.findViewById(R.id.my_coupon_name);
        TextView mTime = convertView.findViewById(R.id.my_coupon_deadline);
        TextView mContent = convertView.findViewById(R.id.my_coupon_msg);
        final TextView mReceiveButton = convertView.findViewById(R.id.immediately_receive_btn);

        mPrice.setText(String.valueOf(coupon.getCouponValue()));
        mName.setText(coupon.getName());
        mTime.setText(coupon.getDeadline());
        mContent.setText(coupon.getRangeMsg());

        // Unclaimed coupons get an enabled red button on the claim background; claimed ones get a
        // disabled button with the already-received text and the received background.
        if (!coupon.isReceive()) {
            mReceiveButton.setEnabled(true);
            mReceiveButton.setTextColor(this.mContext.getResources().getColor(R.color.colorTab_red));
            mCouponItem.setBackground(this.mContext.getResources().getDrawable(R.mipmap.immediately_to_receive));//还未领取

        } else {
            mReceiveButton.setEnabled(false);
            mReceiveButton.setText(this.mContext.getResources().getText(R.string.have_been_receiving_text));
            mReceiveButton.setTextColor(this.mContext.getResources().getColor(R.color.colorTab_red_enabled));
            mCouponItem.setBackground(this.mContext.getResources().getDrawable(R.mipmap.already_received));//已领取
        }
        /**
         * 立即领取按钮点击
         */
        mReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, no request is sent and the bean stays unclaimed, so the button
                // still works after the user returns from login.
                if (PreferenceManager.isLogin()) {
                    couponCollectionService(coupon);
                } else {
                    mContext.getAuthUtil().skipActivity(LoginActivity2.class);

                }
            }
        });

        return convertView;
    }

    /**
     * 我的优惠券页的优惠券领取
     */
    private void couponCollectionService(final CouponData.ResponseBean.ListBean coupon) {
        mContext.showProgressDialog();
        // The request map starts from the login parameters and then gains the couponId entry, so
        // one map carries both identity and coupon.
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        params.put("couponId", String.valueOf(coupon.getCouponId()));
        iapiCouponModel.getCoupon(mContext, params, new TypeToken<CouponData>() {
        }, new HttpCallBack<CouponData>() {
            @Override
            public void businessSuccess(CouponData data) {
                ToastUtils.show(mContext, R.string.coupon_success);
                // Setting the flag on the bean and calling notifyDataSetChanged re-runs getView,
                // which draws the claimed state without refetching the list.
                coupon.setReceive(true);
                notifyDataSetChanged();
                mContext.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean data) {
                // On error the bean is left unclaimed, so the button stays enabled for another try
                // after the message is shown.
                mContext.dismissProgressDialog();
                ToastUtils.show(mContext, data.getMsg());
            }
        });
    }

}
