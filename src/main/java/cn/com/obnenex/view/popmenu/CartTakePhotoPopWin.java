/*
 * Builds a bottom popup where the user chooses between merchant express delivery and self-pickup
 * at one of a list of pickup points. The constructor inflates the layout and shows the state for
 * the incoming mode. It fills the delivery notes from the response and binds the pickup list
 * through SelfMentionAdapter. Mode clicks and list taps update the shared fields deliverGoods and
 * selfPickId. Each such change posts an UpdateDistributionAddressEvent on the default EventBus
 * with both values. The confirm button and taps above the panel only dismiss the window; they post
 * nothing.
 */
package cn.com.obnenex.view.popmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.SelfpickListBean;
import cn.com.obnenex.bean.Responses.TheirDeliveryBean;
import cn.com.obnenex.event.UpdateDistributionAddressEvent;
import cn.com.obnenex.ui.order.adapter.SelfMentionAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CartTakePhotoPopWin extends PopupWindow implements View.OnClickListener {

    /**
     * Passed in as deliverGoods when the caller has no mode yet; the popup then shows self-pickup.
     */
    private static final int DEFAULTMODE = -1; //默认模式
    private static final int THEIREXTRACTION = 0;//商家配送
    private static final int TAKETHEIRADDRESS = 1;//自提
    private final View view;
    private final Activity mActivity;
    private final RelativeLayout mMerchantShippingState;
    private final RelativeLayout mSinceState;
    private final ImageView mMerchantShipping;
    private final ImageView mTheirExtractionState;
    private final RelativeLayout mShippingInstructions;
    private final ListView mSelfMentionLv;
    private final Button mConfirm;
    private final TextView mShippingInstructionsTitle;
    private final SelfMentionAdapter mAdapter;
    private TextView btn_cancel;
    /**
     * Remains -1 until a list row is tapped, so the mode buttons can post -1 as the pickup point.
     */
    private long selfPickId=-1; //自提点id
    private List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList;
    /**
     * Current mode, 0 for express or 1 for self-pickup; it keeps the constructor value, possibly
     * -1, until the user clicks.
     */
    private int deliverGoods;

    public CartTakePhotoPopWin(Activity mActivity, ResponseClass<TheirDeliveryBean> response , List<SelfpickListBean.ResponseBean.ResultListBean> resultListBeanList,   int deliverGoods) {
        this.mActivity = mActivity;
        this.view = LayoutInflater.from(mActivity).inflate(R.layout.address_mothod_layout, null);
        mMerchantShippingState = view.findViewById(R.id.merchant_shipping_state);
        mSinceState = view.findViewById(R.id.since_state);
        mMerchantShipping = view.findViewById(R.id.merchant_shipping);
        mTheirExtractionState = view.findViewById(R.id.their_extraction_state);
        mShippingInstructions = view.findViewById(R.id.shipping_instructions_layout);
        mShippingInstructionsTitle = view.findViewById(R.id.shipping_instructions);
        mSelfMentionLv = view.findViewById(R.id.self_mention_lv);
        mConfirm = view.findViewById(R.id.confirm);

        mMerchantShippingState.setOnClickListener(this);
        mSinceState.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        this.deliverGoods = deliverGoods;
        // For -1 the self-pickup state is shown, but deliverGoods stays -1 until a click. Values
        // other than -1, 0 and 1 match no case and leave the layout's own initial state.
        if (deliverGoods == -1){
            //默认自提
            mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
            mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
            mShippingInstructions.setVisibility(View.GONE);
            mSelfMentionLv.setVisibility(View.VISIBLE);
        }else{//配合弹窗显示
            switch (deliverGoods) {
                case THEIREXTRACTION:  //快递送货
                    mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                    mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));//快递送货
                    mShippingInstructions.setVisibility(View.VISIBLE);
                    mSelfMentionLv.setVisibility(View.GONE);
                    break;
                case TAKETHEIRADDRESS:  //商家自提
                    mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                    mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                    mShippingInstructions.setVisibility(View.GONE);
                    mSelfMentionLv.setVisibility(View.VISIBLE);
                    break;
            }
        }
        //填充数据
        TheirDeliveryBean response1 = response.getResponse();
        String expressMerchantMessage = response1.getExpressMerchantMessage();
        response1.getExpressSelfLocationMessage();
        response1.getExpressSelfPhoneMessage();
        mShippingInstructionsTitle.setText(expressMerchantMessage);
       //自提列表显示
        mAdapter = new SelfMentionAdapter(mActivity, resultListBeanList);
        mSelfMentionLv.setAdapter(mAdapter);
        mSelfMentionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly the tapped row ends up selected; tapping position 2 of 4 sets row 2 and
                // clears rows 0, 1 and 3. Picking a point also forces the mode to 1, self-pickup.
                for (int i = 0; i < resultListBeanList.size(); i++) {
                    if (i == position){
                        resultListBeanList.get(i).setSelected(true);
                        resultListBeanList.get(i).getAddress();
                        selfPickId = resultListBeanList.get(i).getId();
                        CartTakePhotoPopWin.this.deliverGoods = 1;
                    }else {
                        resultListBeanList.get(i).setSelected(false);
                    }
                }
                // Posted on every tap, including a repeat tap on the row that is already selected.
                EventBus.getDefault().post(new UpdateDistributionAddressEvent(CartTakePhotoPopWin.this.deliverGoods,selfPickId));
                mAdapter.notifyDataSetChanged();

            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The touch y is compared with pop_layout's top offset within its parent. A
                // release above that line, on the translucent area, closes the window.
                int height = CartTakePhotoPopWin.this.view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }

                }
                // Every touch on the content view is consumed, including touches inside the panel.
                return true;
            }
        });
        this.setContentView(view);
        // The height comes from a fixed dimension resource and the width spans the screen.
        this.setHeight((int) mActivity.getResources().getDimension(R.dimen.y900));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);


        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.take_photo_anim);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Each mode button updates deliverGoods, swaps the two indicator images and switches which
        // section is visible. It then posts the event with whatever selfPickId an earlier list tap
        // left.
        switch (  v.getId()) {
            case R.id.merchant_shipping_state:  //快递送货状态
                deliverGoods = THEIREXTRACTION;
                mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                mShippingInstructions.setVisibility(View.VISIBLE);
                mSelfMentionLv.setVisibility(View.GONE);
                EventBus.getDefault().post(new UpdateDistributionAddressEvent(deliverGoods,selfPickId));
                break;
            case R.id.since_state:  //商家自提状态
                // This is the literal value of TAKETHEIRADDRESS, the same mode the list tap sets.
                deliverGoods = 1;
                mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                mShippingInstructions.setVisibility(View.GONE);
                mSelfMentionLv.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new UpdateDistributionAddressEvent(deliverGoods,selfPickId));
                break;
            case R.id.confirm:  //确定
                // Confirm posts no event, since every change was already posted when it happened.
                dismiss();
                break;
        }
    }
}
