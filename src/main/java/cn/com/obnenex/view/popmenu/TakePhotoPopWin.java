/*
 * Builds a bottom popup that lets the user choose between two delivery modes, shown as two
 * tappable rows, and, for the second mode, one entry from a list of pickup points. The constructor
 * inflates the layout, applies the starting mode, fills the instruction text from the response and
 * wires the list adapter. Row taps in onClick and list item taps both update the shared
 * deliverGoods field, and item taps also set selfPickId. Pressing confirm posts an
 * UpdateDistributionAddressEvent carrying those two values on the default EventBus, then dismisses
 * the popup.
 */
package cn.com.obnenex.view.popmenu;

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
import cn.com.obnenex.ui.order.activity.ScanSubmitOrdersActivity;
import cn.com.obnenex.ui.order.adapter.SelfMentionAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TakePhotoPopWin extends PopupWindow implements View.OnClickListener {
    private final View view;
    private final RelativeLayout mMerchantShippingState;
    private final RelativeLayout mSinceState;
    private final ImageView mMerchantShipping, mTheirExtractionState;
    private final RelativeLayout mShippingInstructions;
    private final TextView mShippingInstructionsTitle;
    private final ListView mSelfMentionLv;
    private final Button mConfirm;
    private final ScanSubmitOrdersActivity mActivity;
    private final SelfMentionAdapter mAdapter;
    /**
     * Shared with the adapter: item taps flip each entry's selected flag in place, so the adapter
     * shows the new state after notifyDataSetChanged.
     */
    private final List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList;
    private final static int THEIREXTRACTION = 0;
    private final static int TAKETHEIRADDRESS = 1;
    private final static int DEFAULTMODE = -1;//默认值，进入页面时弹窗代表什么配送方式
    /**
     * Current mode sent on confirm. 0 shows the shipping instructions and 1 shows the pickup-point
     * list; it starts as the constructor argument.
     */
    private int deliverGoods;
    /**
     * Id of the chosen pickup point. It stays -1 until an item is tapped, so confirming without a
     * tap posts -1.
     */
    private long selfPickId = -1;

    private TextView btn_cancel;

    public TakePhotoPopWin(ScanSubmitOrdersActivity activity,
                           ResponseClass<TheirDeliveryBean> responseClass,
                           List<SelfpickListBean.ResponseBean.ResultListBean> resultListBeanList,
                           int deliverGoods) {
        this.mActivity = activity;
        this.mResultListBeanList = resultListBeanList;
        view = LayoutInflater.from(mActivity).inflate(
                R.layout.address_mothod_layout, null);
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
        // Mode -1 goes to the else branch, which shows the pickup list just as mode 1 does. Any
        // other value outside 0 and 1 matches no case and leaves the views as inflated.
        if (deliverGoods != DEFAULTMODE) {
            switch (deliverGoods) {
                case 0:
                    //默认为商家配送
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
        }else{
            mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
            mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
            mShippingInstructions.setVisibility(View.GONE);
            mSelfMentionLv.setVisibility(View.VISIBLE);
        }

        // The response body must be non-null, since its getters are called on it directly.
        TheirDeliveryBean responseBody = responseClass.getResponse();
        //商家配送文案api
        String expressMerchantMessage = responseBody.getExpressMerchantMessage();
        //自提地址api
        String expressSelfLocationMessage = responseBody.getExpressSelfLocationMessage();
        //自提联系电话api
        String expressSelfPhoneMessage = responseBody.getExpressSelfPhoneMessage();

        mShippingInstructionsTitle.setText(expressMerchantMessage);

        mAdapter = new SelfMentionAdapter(mActivity, mResultListBeanList);
        mSelfMentionLv.setAdapter(mAdapter);
        mSelfMentionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection. For example, tapping position 2 of 4 marks index 2
                // selected, clears 0, 1 and 3, records index 2's id, and forces mode 1.
                for (int i = 0; i < mResultListBeanList.size(); i++) {
                    if (i == position) {
                        mResultListBeanList.get(i).setSelected(true);
                        selfPickId = mResultListBeanList.get(i).getId();

                        TakePhotoPopWin.this.deliverGoods = TAKETHEIRADDRESS;
                    } else {
                        mResultListBeanList.get(i).setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        this.setOutsideTouchable(true);
        // Handles touches on the whole content view. When the finger lifts above the top edge of
        // pop_layout, which is the translucent area, the popup dismisses. Every event is consumed
        // by returning true.
        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(this.view);
        // Height comes from a dimension resource, while width fills the parent.
        this.setHeight((int) activity.getResources().getDimension(R.dimen.y900));
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // The alpha byte 0xb0 makes this a semi-transparent black behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching rows changes only the visible view and the mode; selfPickId keeps any
            // earlier pick.
            case R.id.merchant_shipping_state:
                mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                mShippingInstructions.setVisibility(View.VISIBLE);
                mSelfMentionLv.setVisibility(View.GONE);
                deliverGoods = THEIREXTRACTION;
                break;
            case R.id.since_state:
                mTheirExtractionState.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));
                mMerchantShipping.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));
                mShippingInstructions.setVisibility(View.GONE);
                int visibility = mSelfMentionLv.getVisibility();
                mSelfMentionLv.setVisibility(View.VISIBLE);

                deliverGoods = TAKETHEIRADDRESS;

                break;
            case R.id.confirm:
                // Listeners receive the mode and the pickup id together. selfPickId can still hold
                // an earlier pick, or -1, when the mode is 0.
                EventBus.getDefault().post(new UpdateDistributionAddressEvent(deliverGoods, selfPickId));
                //更改浏览页面收货地址信息
                dismiss();
                break;
        }
    }

    //设置第一个自提点为选中状态
    private void setResultListBeanList() {
        // Marks index 0 selected and takes its id. An empty list leaves selfPickId unchanged.
        for (int i = 0; i < mResultListBeanList.size(); i++) {
            if (i == 0) {
                mResultListBeanList.get(i).setSelected(true);
                selfPickId = mResultListBeanList.get(i).getId();
            } else {
                mResultListBeanList.get(i).setSelected(false);
            }
        }
    }

}
