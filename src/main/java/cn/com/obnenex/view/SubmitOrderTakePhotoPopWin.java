/*
 * Builds a popup for choosing how an order is fulfilled. Mode 0 shows the merchant delivery
 * notice, and mode 1 shows a list of pickup points. The constructor wires the click listeners,
 * draws the starting mode from mDeliverGoods, fills the notice from the response and attaches the
 * pickup list adapter. The fields deliverGoods and selfPickId are shared by onClick and the list's
 * item listener. Each change of mode or pickup point posts an UpdateDistributionAddressEvent
 * carrying both values on the default EventBus.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.bean.Responses.SelfpickListBean;
import cn.com.obnenex.bean.Responses.TheirDeliveryBean;
import cn.com.obnenex.event.UpdateDistributionAddressEvent;
import cn.com.obnenex.ui.order.adapter.SubmitSelfMentionAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 弹出的Popupwindow的实现
 */
public class SubmitOrderTakePhotoPopWin extends PopupWindow implements View.OnClickListener {
    private static final int TAKETHEIRADDRESS = 1;
    private static final int THEIREXTRACTION = 0;
    private static final int DEFAULTMODE = -1;

    private final View view;
    private final RelativeLayout mMerchantShippingState;
    private final RelativeLayout mSinceState;
    private final ImageView mMerchantShipping;
    private final ImageView mTheirExtractionState;
    private final RelativeLayout mShippingInstructions;
    private final TextView mShippingInstructionsTitle;
    private final ListView mSelfMentionLv;
    private final Button mConfirm;

    private final Activity mActivity;
    private int deliverGoods;
    /**
     * Stays -1 until a pickup point is tapped, so any event posted before that carries -1.
     */
    private long selfPickId = -1;
    private final SubmitSelfMentionAdapter mAdapter;
    private List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList;
    private TextView btn_cancel;

    /**
     * requestData and resultListBeanList must be non-null, because the response is read here and
     * the list is handed to the adapter and walked on every tap.
     */
    public SubmitOrderTakePhotoPopWin(final Activity mActivity, ResponseClass<TheirDeliveryBean> requestData, List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SelfPickListBean> resultListBeanList, int mDeliverGoods) {
        super();

        //初始化上下文
        this.mActivity = mActivity;

        //拿到选择取货方式的View
        view = LayoutInflater.from(mActivity).inflate(R.layout.address_mothod_layout, null);

        //初始化View的控件
        mMerchantShippingState = (RelativeLayout) view.findViewById(R.id.merchant_shipping_state);
        mSinceState = (RelativeLayout) view.findViewById(R.id.since_state);
        mMerchantShipping = (ImageView) view.findViewById(R.id.merchant_shipping);
        mTheirExtractionState = (ImageView) view.findViewById(R.id.their_extraction_state);
        mShippingInstructions = (RelativeLayout) view.findViewById(R.id.shipping_instructions_layout);
        mShippingInstructionsTitle = (TextView) view.findViewById(R.id.shipping_instructions);
        mSelfMentionLv = (ListView) view.findViewById(R.id.self_mention_lv);
        mConfirm = (Button) view.findViewById(R.id.confirm);

        mMerchantShippingState.setOnClickListener(this);
        mSinceState.setOnClickListener(this);
        mConfirm.setOnClickListener(this);


        this.deliverGoods = mDeliverGoods;

        // Mode -1 is drawn the same as mode 1, with the pickup list shown. A value other than -1,
        // 0 or 1 matches no case, so no icon is set and visibility stays as in the layout, while
        // deliverGoods still keeps that value.
        if (deliverGoods != -1) {
            switch (deliverGoods) {
                case 0:
                    mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                    mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                    mShippingInstructions.setVisibility(View.VISIBLE);
                    mSelfMentionLv.setVisibility(View.GONE);
                    break;
                case 1:
                    mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                    mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                    mShippingInstructions.setVisibility(View.GONE);
                    mSelfMentionLv.setVisibility(View.VISIBLE);
                    break;
            }
        }else {
            mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
            mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
            mShippingInstructions.setVisibility(View.GONE);
            mSelfMentionLv.setVisibility(View.VISIBLE);
        }



        TheirDeliveryBean mResponse = requestData.getResponse();

        //他人/第三方代配送数据源
        String merchantMessage = mResponse.getExpressMerchantMessage();
        String selfLocationMessage = mResponse.getExpressSelfLocationMessage();
        String selfPhoneMessage = mResponse.getExpressSelfPhoneMessage();

        // Only the merchant message is shown, inside the instructions block that mode 0 makes
        // visible.
        mShippingInstructionsTitle.setText(merchantMessage);


        //自提点列表
        mAdapter = new SubmitSelfMentionAdapter(mActivity,resultListBeanList);
        mSelfMentionLv.setAdapter(mAdapter);
        mSelfMentionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped point as used and clears the flag on every other entry, so at
                // most one is selected. Tapping position 2 in a list of 4 leaves only index 2
                // true. The tap also forces mode 1 and stores that entry's id as selfPickId.
                for (int i = 0; i < resultListBeanList.size(); i++) {
                    if (i==position){
                        resultListBeanList.get(i).setUsed(true);
                        resultListBeanList.get(i).getAddress();
                        selfPickId = resultListBeanList.get(i).getId();
                        deliverGoods = 1;
                    }else {
                        resultListBeanList.get(i).setUsed(false);
                    }
                }
                // Posts the new mode and pickup id before the rows redraw.
                EventBus.getDefault().post(new UpdateDistributionAddressEvent(deliverGoods,selfPickId));
                // Redraws the rows so the changed used flags show.
                mAdapter.notifyDataSetChanged();
            }
        });

        // 设置SelectPicPopupWindow的View
        this.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight((int) mActivity.getResources().getDimension(R.dimen.y900));
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        this.setAnimationStyle(R.style.take_photo_anim);
        // 点击其他地方消失
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the top of pop_layout inside the root view with the touch y in the same
                // coordinates. With a top of 300, a release at y 120 dismisses the popup and a
                // release at y 500 does not.
                int bottom = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < bottom) {
                        dismiss();
                    }
                }


                // Returning true on ACTION_DOWN is what lets the later ACTION_UP reach this
                // listener.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // Switching to merchant delivery keeps selfPickId from any earlier pickup choice, so
            // the event carries mode 0 together with that id.
            case R.id.merchant_shipping_state:
                //商家代配送
                deliverGoods = 0;
                //选择商家代配送
                mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                //显示shipping_instructions
                mShippingInstructions.setVisibility(View.VISIBLE);
                mSelfMentionLv.setVisibility(View.GONE);
                EventBus.getDefault().post(new UpdateDistributionAddressEvent(deliverGoods,selfPickId));
                break;
            // Switching to pickup posts the event at once, even before a point is chosen, in which
            // case selfPickId is still -1.
            case R.id.since_state:
                //自提
                deliverGoods = 1;

                mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                //显示自提点列表
                mShippingInstructions.setVisibility(View.GONE);
                mSelfMentionLv.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new UpdateDistributionAddressEvent(deliverGoods,selfPickId));
                break;

            case R.id.confirm:
                // Confirm posts nothing, since each choice was already sent when it was made.
                this.dismiss();
                break;

            default:
                break;
        }
    }
}
