/*
 * Binds each after-service record in a growing list to one row of the after_state_layout view.
 * Each row shows the service number, a state text from OrderStateUtils, the goods image, name,
 * price and unit, and at most one action button chosen by the status's after position. Tapping the
 * goods area or the logistics button opens another activity with the record's return id. The
 * confirm-receipt button sends the record's sn through APIOrderListModelmpl; on success a points
 * dialog appears, and its buttons post a DeliveryInformationEvent on EventBus. The sn travels from
 * the click to the request through the shared mSn field.
 */
package cn.com.obnenex.ui.me.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.AfterDetailsListBean;
import cn.com.obnenex.bean.Responses.ConfirmationReceiptBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderListModelmpl;
import cn.com.obnenex.event.DeliveryInformationEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.me.activity.AfterApplyDetailsActivity;
import cn.com.obnenex.ui.me.activity.AfterServiceActivity2;
import cn.com.obnenex.ui.me.activity.FillLogisticsInformationActivity;
import cn.com.obnenex.view.PointsCreditedDialog;
import cn.com.obnenex.view.RoundedImageView;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 售后申请/详情页面的适配器
 */
public class AfterDetailsListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Holds the list passed in by the caller, not a copy, so addData appends to that same list,
     * and getCount, getItem and the click handlers all read from it by position.
     */
    private final List<AfterDetailsListBean.ResponseBean.ResultListBean> mAllList;
    private final APIOrderListModelmpl mOrderListService;
    private final AfterServiceActivity2 mActivity;
    private final OrderStateUtils mOrderStateUtils;
    /**
     * Order sn that confirmReceipt reads; both getView and the confirm click overwrite it, so it
     * holds whichever row was bound or clicked last.
     */
    private String mSn;

    public AfterDetailsListAdapter(AfterServiceActivity2 activity, List<AfterDetailsListBean.ResponseBean.ResultListBean> allList) {
        mActivity = activity;
        mAllList = allList;
        mOrderStateUtils = new OrderStateUtils();
        mInflater = LayoutInflater.from(mActivity);
        mOrderListService = new APIOrderListModelmpl();
    }

    /**
     * Appends a page of records to the backing list without calling notifyDataSetChanged, so the
     * caller must notify the list view before the new rows appear.
     */
    public void addData(List<AfterDetailsListBean.ResponseBean.ResultListBean> list) {
        mAllList.addAll(list);
    }

    @Override
    public int getCount() {
        return mAllList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes only from the record's status, mapped by
        // OrderStateUtils.getStatePosition.
        String status = mAllList.get(position).getStatus();
        String type=mAllList.get(position).getType();
        return mOrderStateUtils.getStatePosition(status);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Stores this row's sn in the shared field; the confirm click reassigns it, so the field
        // only matters at the moment confirmReceipt runs.
        mSn = mAllList.get(position).getSn();

        // Inflates a row only when there is no view to reuse, and tags it with a holder so later
        // binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.after_state_layout, parent, false);
            convertView.setTag(new AfterViewHolder(convertView));
        }
        // Checks the tag's type so a reused view carrying some other tag is returned untouched
        // instead of failing a cast.
        if (convertView != null && convertView.getTag() instanceof AfterViewHolder) {
            AfterViewHolder viewHolder = (AfterViewHolder) convertView.getTag();

            /**显示售后单号*/
            viewHolder.orderNumber.setText(String.valueOf(mAllList.get(position).getSn()));
            String type = mAllList.get(position).getType();
            String status = mAllList.get(position).getStatus();
            // The state text is built from both status and type, whereas the button choice below
            // uses status alone.
            viewHolder.orderState.setText(mOrderStateUtils.getAfterServiceState(status,type));

            /**售后商品总数量*/
            viewHolder.goodsCount.setText("共" + mAllList.get(position).getQuantity() + "件商品");

            /**赋值goods的数据*/
            cn.com.obnenex.bean.Responses.AfterDetailsListBean.ResponseBean.ResultListBean.GoodsBean goods = mAllList.get(position).getGoods();
            // goods is read without a null check, so every record is expected to carry a goods
            // object.
            String image = goods.getImage();
            String name = goods.getName();
            String price = String.valueOf(goods.getPrice());
            String unitChinese = "单位:";
            String billUnit = UnitUtil.getUnit(goods.getUnit());
            unitChinese = unitChinese + billUnit;

            /**image*/
            GlideImageManager.loadImageViewDiskCacheLoding(mActivity, image, viewHolder.mGoodsImage, 0, R.mipmap.error_image);
            /**title*/
            viewHolder.mGoodsTitle.setText(name);
            /**money*/
            viewHolder.mGoodsMoney.setText(price);
            /**单位*/
            viewHolder.mUnitQuantity.setText(unitChinese);

            // Both buttons are hidden first because rows are recycled; without this reset, a row
            // reused from a state that showed a button would keep showing it.
            viewHolder.unitTwoButton.setVisibility(View.GONE);
            viewHolder.unitOneButton.setVisibility(View.GONE);

            // After position 2 shows the logistics button and 6 shows the confirm-receipt button;
            // any other position leaves both hidden.
            if (mOrderStateUtils.getAfterPosition(status) == 2) {
                viewHolder.unitTwoButton.setVisibility(View.VISIBLE);
                viewHolder.unitTwoButton.setText("填写物流信息");
            } else if (mOrderStateUtils.getAfterPosition(status) == 6) {
                viewHolder.unitOneButton.setVisibility(View.VISIBLE);
                viewHolder.unitOneButton.setText("确认收货");
            }


            /**点击跳转 物流*/
            viewHolder.unitTwoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set again on every bind, so it runs with the position
                    // captured by the latest bind and a recycled row acts on the record it now
                    // shows; the return id goes under the key returnsId, the same key the detail
                    // page below uses.
                    Intent intent = new Intent(mActivity, FillLogisticsInformationActivity.class);
                    intent.putExtra("returnsId", mAllList.get(position).getReturnId());
                    mActivity.startActivity(intent);
                }
            });
            /**点击跳转 售后详情*/
            viewHolder.mGoodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, AfterApplyDetailsActivity.class);
                    intent.putExtra("returnsId", mAllList.get(position).getReturnId());
                    mActivity.startActivity(intent);
                }
            });
            /**确认收货*/
            viewHolder.unitOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reassigns mSn from the clicked row because getView has since overwritten the
                    // field with whichever row it bound last.
                    mSn = mAllList.get(position).getSn();
                    confirmReceipt();
                }
            });

        }
        return convertView;
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // The request map starts from the three login elements and adds orderSn, taken from the
        // shared mSn field, so that field must be set just before this call.
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        loginThreeElements.put("orderSn", mSn);
        // The TypeToken lets the service parse the response into ConfirmationReceiptBean; the
        // callback then runs either businessSuccess or businessError.
        mOrderListService.confirmationReceiptService(mActivity, loginThreeElements, new TypeToken<ConfirmationReceiptBean>() {
                }, new HttpCallBack<ConfirmationReceiptBean>() {
                    @Override
                    public void businessSuccess(ConfirmationReceiptBean data) {
                        // The progress dialog is dismissed here and in businessError, so it closes
                        // on both outcomes.
                        mActivity.dismissProgressDialog();
                        /**获取赠送的积分数*/
                        PointsCreditedDialog dialog = new PointsCreditedDialog(mActivity, String.valueOf(data.getResponse().getPoint()));
                        dialog.show();
                        dialog.setOnSuccessClickListener(new PointsCreditedDialog.OnSuccessClickListener() {
                            @Override
                            public void OnSuccessClick(PointsCreditedDialog d, View v) {
                                // Both buttons post DeliveryInformationEvent for EventBus
                                // subscribers; only the points-mall button also opens
                                // IntegralShopActivity and finishes the hosting activity, and
                                // clicks on any other view do nothing.
                                switch (v.getId()) {
                                    case R.id.confirm_btn:
                                        EventBus.getDefault().post(new DeliveryInformationEvent());
                                        break;
                                    case R.id.skip_points_mall_btn:
                                        EventBus.getDefault().post(new DeliveryInformationEvent());
                                        mActivity.launchActivity(IntegralShopActivity.class);
                                        mActivity.finish();
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // The server's message is shown as a toast before the dialog is dismissed.
                        ToastUtil.show(errorBean.getMsg());
                        mActivity.dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * Caches the child views of one inflated row, stored as the row's tag, so each bind avoids
     * repeated lookups.
     */
    class AfterViewHolder {
        public TextView orderNumber, orderState, amountGoods, goodsCount, mGoodsMoney, mGoodsTitle, mGoodsSpecification, mUnitQuantity;
        public ImageView deleteOrderBtn;
        public Button unitOneButton, unitTwoButton;
        public RoundedImageView mGoodsImage;
        public LinearLayout mGoodsLayout;
        public TextView mGoodsExplain;

        public AfterViewHolder(View v) {

            orderNumber = (TextView) v.findViewById(R.id.order_number);
            orderState = (TextView) v.findViewById(R.id.order_state);
            amountGoods = (TextView) v.findViewById(R.id.amount_goods);
            unitOneButton = (Button) v.findViewById(R.id.unit_one);
            unitTwoButton = (Button) v.findViewById(R.id.unit_two);
            goodsCount = (TextView) v.findViewById(R.id.goods_count);
            deleteOrderBtn = (ImageView) v.findViewById(R.id.delete_order_btn);
            mGoodsImage = (RoundedImageView) v.findViewById(R.id.goods_image);
            mGoodsTitle = (TextView) v.findViewById(R.id.goods_title);
            mGoodsSpecification = (TextView) v.findViewById(R.id.goods_specification);
            mUnitQuantity = (TextView) v.findViewById(R.id.unit_of_quantity);
            mGoodsMoney = (TextView) v.findViewById(R.id.goods_money);
            mGoodsLayout = (LinearLayout) v.findViewById(R.id.goods_layout);
        }


    }

}
