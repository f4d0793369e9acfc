/*
 * Shows coupon goods from a points shop as list rows and runs a redeem chain when a row's button
 * is tapped. The tap fetches the coupon's details and shows them in an offer dialog. Confirming
 * there submits a points order, a second dialog confirms again and creates the order, and a
 * success dialog opens the redeem screen and closes the hosting activity. Each network step starts
 * only from the previous step's success callback, and the goods id travels between steps through
 * the shared mGoodsId field.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CouponDetailsBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberPointOrderCreateBean;
import cn.com.obnenex.bean.Responses.MemberPointOrderSubmitBean;
import cn.com.obnenex.bean.Responses.SpecialPriceAreaListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIGiftAreaListmodelmpl;
import cn.com.obnenex.data.remove.APIIntegralEntranceListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.activity.RedeemPointsActivity;
import cn.com.obnenex.view.OfferRedeemDialog;
import cn.com.obnenex.view.PointsReceivedSuccessfullDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class SpecialPriceAreaListAdapter extends BaseAdapter {
    private final IntegralShopActivity mActivity;
    /**
     * Null until setData runs; getCount treats null or empty as zero rows, but getItem and getView
     * index it directly.
     */
    private List<SpecialPriceAreaListBean.ResponseDTO.GoodsListDTO> mList;
    private int size;
    /**
     * Holds the id of the goods whose coupon dialog was confirmed. Each step of the chain sets it
     * again from the id it captured before handing on, so the submit and create steps use that id.
     */
    private int mGoodsId;
    /**
     * Latest confirmation dialog; each exchangeDialog call builds a new one and overwrites this
     * reference.
     */
    private AlertView mAlertView;

    public SpecialPriceAreaListAdapter(IntegralShopActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0, so the list draws no rows before setData supplies items.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow list order and shift when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // A row is inflated once and then reused; the holder kept in the tag avoids repeated
        // findViewById lookups on recycled views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.special_price_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind rewrites every shown field, so a recycled row does not keep the previous
        // item's values; getCouponParams() must be non-null for every item.
        SpecialPriceAreaListBean.ResponseDTO.GoodsListDTO dto = mList.get(position);
        holder.mCouponPrice.setText(String.valueOf(dto.getCouponParams().getCouponValue()));
        holder.mRedeemPoints.setText(String.valueOf(dto.getPoints()));
        // Validity is the day count followed by 天, e.g. 30 gives "30天".
        holder.mPeriodOfUse.setText(dto.getCouponParams().getDays() + "天");
        // A new listener replaces the old one on every bind, so a recycled row's button uses the
        // position it now shows.
        holder.mRecommGiftsOrderDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponOrderData(position);
            }
        });

        return convertView;
    }

    /**
     * Requests the tapped coupon's details using the login parameters plus "id", then builds and
     * shows the offer dialog from the response; on failure the server message is toasted and the
     * chain stops.
     */
    private void couponOrderData(int position) {
        APIIntegralEntranceListModelmpl modelmpl = new APIIntegralEntranceListModelmpl();
        LoginIdentification identification = new LoginIdentification();
        Map<String, String> loginThreeElements = identification.getLoginThreeElements();
        // The goods id is kept in goodsId and recorded in mGoodsId only when this coupon's dialog
        // is confirmed; it is also sent as "id".
        final int goodsId = mList.get(position).getId();
        loginThreeElements.put("id", String.valueOf(goodsId));
        //得到现金券详情
        modelmpl.getCouponOrderData(mActivity, loginThreeElements, new TypeToken<CouponDetailsBean>() {
        }, new HttpCallBack<CouponDetailsBean>() {
            @Override
            public void businessSuccess(CouponDetailsBean data) {
                // The dialog is filled from the detail response rather than the list row, with 元
                // appended to the face value and 分 to the points.
                CouponDetailsBean.ResponseDTO.GoodsDTO goods = data.getResponse().getGoods();
                boolean limit = goods.getCouponParams().isLimit();
                OfferRedeemDialog dialog = new OfferRedeemDialog(mActivity);
                dialog.setmPeriodOfUse(goods.getCouponParams().getDays() + "天");
                dialog.setmFavorabledenomination(goods.getCouponParams().getCouponValue() + "元");
                dialog.setmRedeemPoints(goods.getPoints() + "分");
                dialog.setmInstructionsForUse(goods.getDescription());
                // With limit set the condition names a minimum order amount, e.g. least 100 gives
                // "订单金额满100元可用"; without it the coupon is shown as usable at any amount.
                if (limit) {
                    dialog.setmConditionsOfUse("订单金额满" + goods.getCouponParams().getLeast() + "元可用");
                } else {
                    dialog.setmConditionsOfUse("不限金额");
                }
                dialog.show();
                dialog.setOnSuccessClickListener(new OfferRedeemDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(OfferRedeemDialog dialog, View view) {
                        // Only the exchange button continues the chain; other clicks reported by
                        // the dialog are ignored here.
                        if (view.getId() == R.id.exchange_btn) {
                            //确定兑换
                            mGoodsId = goodsId;
                            memberPointOrderSubmit();
                        }
                    }
                });
            }

            @Override
            public void businessError(ErrorBean data) {
                ToastUtils.show(mActivity, data.getMsg());
            }
        });
    }

    /**
     * 单件物品订单提交
     */
    private void memberPointOrderSubmit() {
        // Sends the points order submit request for the confirmed goods as "pointsGoodsId";
        // success opens the second confirmation, failure toasts the message and ends the chain.
        APIGiftAreaListmodelmpl listmodelmpl = new APIGiftAreaListmodelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        // The id is copied before the request so the success callback puts back the value this
        // request was made for, even if another coupon's dialog changed mGoodsId meanwhile.
        final int goodsId = mGoodsId;
        loginThreeElements.put("pointsGoodsId", String.valueOf(goodsId));
        listmodelmpl.memberPointOrderSubmit(mActivity, loginThreeElements, new TypeToken<MemberPointOrderSubmitBean>() {
        }, new HttpCallBack<MemberPointOrderSubmitBean>() {
            @Override
            public void businessSuccess(MemberPointOrderSubmitBean data) {
                mGoodsId = goodsId;
                exchangeDialog();
            }

            @Override
            public void businessError(ErrorBean data) {
                ToastUtil.show(data.getMsg());
            }
        });
    }

    private void exchangeDialog() {
        // The captured id is written back to mGoodsId on confirm so exchangecoupon reads the goods
        // this dialog was opened for.
        final int goodsId = mGoodsId;
        // 构造AlertView(标题，描述，取消文字，选项文字数组，其他选项，上下文，样式，点击监听)
        mAlertView = new AlertView("温馨提示", "确认兑换码？","不了", new String[]{"兑换"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single entry of the options array; any other position leaves
                // the chain stopped.
                if (position == 0) {
                    mGoodsId = goodsId;
                    exchangecoupon();
                }
            }
        });
        mAlertView.show();
    }

    private void exchangecoupon() {
        // Creates the order for whatever mGoodsId holds now, sent as "pointsGoodsId". On success a
        // result dialog appears; its success button opens RedeemPointsActivity with extra
        // currentItem set to 1 and finishes the hosting activity, so going back does not return to
        // it.
        APIGiftAreaListmodelmpl listmodelmpl = new APIGiftAreaListmodelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        loginThreeElements.put("pointsGoodsId", String.valueOf(mGoodsId));
        listmodelmpl.memberPointOrderCreate(mActivity, loginThreeElements, new TypeToken<MemberPointOrderCreateBean>() {
        }, new HttpCallBack<MemberPointOrderCreateBean>() {
            @Override
            public void businessSuccess(MemberPointOrderCreateBean data) {
                PointsReceivedSuccessfullDialog dialog = new PointsReceivedSuccessfullDialog(mActivity);
                dialog.show();
                dialog.setOnSuccessClickListener(new PointsReceivedSuccessfullDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(PointsReceivedSuccessfullDialog dialog, View view) {
                        if (view.getId() == R.id.success_btn) {
                            Intent intent = new Intent(mActivity, RedeemPointsActivity.class);
                            intent.putExtra("currentItem", 1);
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                    }
                });
            }

            @Override
            public void businessError(ErrorBean data) {
                ToastUtil.show(data.getMsg());
            }
        });
    }

    /**
     * Keeps the caller's list reference without refreshing; call notifyDataSetChanged afterwards
     * for a shown list to redraw.
     */
    public void setData(List<SpecialPriceAreaListBean.ResponseDTO.GoodsListDTO> mList) {
        this.mList = mList;
    }

    public class ViewHolder {
        public View rootView;
        public TextView mCouponPrice;
        public TextView mMyCouponName;
        public TextView mRedeemPoints;
        public TextView mExchangeTime;
        public TextView mPeriodOfUse;
        public Button mRecommGiftsOrderDetailsBtn;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mCouponPrice = rootView.findViewById(R.id.coupon_price);
            this.mMyCouponName = rootView.findViewById(R.id.coupon_name);
            this.mRedeemPoints = rootView.findViewById(R.id.redeem_points);
            this.mExchangeTime = rootView.findViewById(R.id.exchange_time);
            this.mPeriodOfUse = rootView.findViewById(R.id.period_of_use);
            this.mRecommGiftsOrderDetailsBtn = rootView.findViewById(R.id.recomm_gifts_order_details_btn);
        }
    }
}
