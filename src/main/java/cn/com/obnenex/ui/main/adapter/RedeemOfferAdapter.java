/*
 * A list adapter for coupon offers that can be bought with points. Each row shows the coupon
 * value, a fixed scope label, the points price and the creation date. Tapping a row's button
 * requests that item's coupon details and shows them in an OfferRedeemDialog. setData supplies the
 * rows, and until it is called getCount reports zero. The row position and the row's end-of-use
 * date are carried from getView into couponOrderData and on into the network callback.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CouponDetailsBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.RedeemOfferListbean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIIntegralEntranceListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.RedeemPointsActivity;
import cn.com.obnenex.view.OfferRedeemDialog;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Binds a caller-supplied list of offer entries to rows and owns the detail dialog flow for each
 * row's button.
 */
public class RedeemOfferAdapter extends BaseAdapter {
    private final RedeemPointsActivity mActivity;
    private List<RedeemOfferListbean.ResponseDTO.ListDTO> mList;   // 适配器绑定的数据集合

    private int size;


    public RedeemOfferAdapter(RedeemPointsActivity activity) {
        this.mActivity = activity;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getView is never asked for a
        // position before setData has supplied data.
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (view == null) {
            view = inflater.inflate(R.layout.redeem_offer_layout, null);
            // The holder is stored as the view's tag, so a recycled row reuses its looked-up
            // children instead of calling findViewById again.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // This entry is captured by the click listener below, so the dialog uses the end-of-use
        // date of the row as it was when bound.
        RedeemOfferListbean.ResponseDTO.ListDTO listBean = mList.get(position);

        // String.valueOf turns the value into text; a bare int passed to setText would be read as
        // a string resource id instead.
        viewHolder.mCouponPrice.setText(String.valueOf(listBean.getCouponParams().getCouponValue()));
        viewHolder.mMyCouponName.setText("全场商品适用");
        viewHolder.mRedeemPoints.setText(String.valueOf(listBean.getGoodsPoints()));


        // The creation timestamp is shown as a day only, in year-month-day form.
        viewHolder.mExchangeTime.setText(TimestampUtils.getTimesIntToStr(listBean.getCreateDate(),"yyyy-MM-dd"));




        // The listener is set again on every bind, so a recycled view always acts on its current
        // position and entry.
        viewHolder.mRecommGiftsOrderDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The use period shown in the dialog comes from this list entry, while the amount,
                // points and description come from the details response.
                couponOrderData(listBean.getCouponParams().getEndUseDate(),position);


            }
        });


        return view;
    }


    /**
     * 积分商品明细
     */
    private void couponOrderData(long times,int i) {
        // A new model object is created for each tap. The request map starts from the login
        // fields, and the row's goods id is then added as "id".
        APIIntegralEntranceListModelmpl mAPIIntegralEntranceListModelmpl = new APIIntegralEntranceListModelmpl();
        Map<String, String> mMap = new LoginIdentification().getLoginThreeElements();
        mMap.put("id", String.valueOf(mList.get(i).getGoodsId()));
        // The anonymous TypeToken subclass keeps the generic type, so the response can be parsed
        // into CouponDetailsBean.
        mAPIIntegralEntranceListModelmpl.getCouponOrderData(mActivity, mMap, new TypeToken<CouponDetailsBean>() {
        }, new HttpCallBack<CouponDetailsBean>() {
            @Override
            public void businessSuccess(CouponDetailsBean bean) {
                // Only the goods section of the response is used, and every value shown in the
                // dialog is read from it.
                CouponDetailsBean.ResponseDTO.GoodsDTO response = bean.getResponse().getGoods();

                boolean limit = response.getCouponParams().isLimit();

                OfferRedeemDialog offerRedeemDialog = new OfferRedeemDialog(mActivity);

                // The dialog's fields are filled from the response, with units appended as text.
                // For example, a coupon value of 20 and points of 500 show as "20元" and "500分".
                offerRedeemDialog.setmPeriodOfUse(TimestampUtils.getTimesIntToStr(times,"yyyy-MM-dd"));
                offerRedeemDialog.setmFavorabledenomination(response.getCouponParams().getCouponValue()+"元");
                offerRedeemDialog.setmRedeemPoints(response.getPoints()+"分");
                offerRedeemDialog.setmInstructionsForUse(response.getDescription());
                offerRedeemDialog.setmExchangeBtn("确认");

                // The limit flag chooses the condition text. With a limit and a least of 100, the
                // text is "订单金额满100元可用"; without a limit it reads "不限金额" whatever least holds.
                if (limit){
                    offerRedeemDialog.setmConditionsOfUse("订单金额满"+response.getCouponParams().getLeast()+"元可用");
                }else {
                    offerRedeemDialog.setmConditionsOfUse("不限金额");
                }

                offerRedeemDialog.show();


                offerRedeemDialog.setOnSuccessClickListener(new OfferRedeemDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(OfferRedeemDialog dialog, View view) {

                    }
                });



            }

            @Override
            public void businessError(ErrorBean error) {
                // Any business error gives the same generic retry toast, and no dialog is shown.
                ToastUtils.show(mActivity, "数据获取失败，请重试");
            }
        });
    }



    /**
     * Only the reference is replaced and no notifyDataSetChanged call is made here, so the rows
     * shown change only when the adapter is notified elsewhere.
     */
    public void setData(List<RedeemOfferListbean.ResponseDTO.ListDTO> list) {
        mList = list;
    }


    /**
     * Caches the five child views of one row so that rebinding only sets text and the click
     * listener.
     */
    public class ViewHolder {
        public View rootView;
        public TextView mCouponPrice;
        public TextView mMyCouponName;
        public TextView mRedeemPoints;
        public TextView mExchangeTime;
        public Button mRecommGiftsOrderDetailsBtn;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mCouponPrice = (TextView) rootView.findViewById(R.id.coupon_price);
            this.mMyCouponName = (TextView) rootView.findViewById(R.id.my_coupon_name);
            this.mRedeemPoints = (TextView) rootView.findViewById(R.id.redeem_points);
            this.mExchangeTime = (TextView) rootView.findViewById(R.id.exchange_time);
            this.mRecommGiftsOrderDetailsBtn = (Button) rootView.findViewById(R.id.recomm_gifts_order_details_btn);

        }

    }




}
