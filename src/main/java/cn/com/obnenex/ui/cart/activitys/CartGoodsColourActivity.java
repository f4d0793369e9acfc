/*
 * Screen for applying for the colour cards (色卡) listed in the cart: getData loads the pending
 * order with the login parameters, then LoadingUI fills in the receiver and the card list, or the
 * screen closes when the list is empty. Tapping either address row opens the address screen, and
 * the chosen address comes back as an AddressReturnEvent on the event bus, which replaces the
 * shown address and mReceiverId. The confirm button checks that at least one card is selected,
 * then opens an AlertView whose confirm choice reaches onItemClick. onItemClick calls
 * confirmColourOrder only once a receiver id is known, and that method submits the selected
 * product ids, the receiver id and the message.
 */
package cn.com.obnenex.ui.cart.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ColourAtlaBean;
import cn.com.obnenex.bean.Responses.ConfirmColourOrderBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyColourModelmpl;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.cart.adapters.CartColourListAdapter;
import cn.com.obnenex.ui.order.activity.SubmitOrderAddressActivity;
import cn.com.obnenex.view.NoScrollListView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * Implements OnItemClickListener so that it can serve as the listener for its own AlertView
 * dialog.
 */
public class CartGoodsColourActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private RelativeLayout mNext;
    private RelativeLayout mHaveAddress;
    private RelativeLayout mNoHaveAddress;
    private RelativeLayout mNullData;
    public static final int BUY_NOW = 0;
    /**
     * 收件人姓名
     **/
    private TextView mRecipientsName;
    /**
     * 收件人电话
     **/
    private TextView mRecipientsPhone;
    /**
     * 收货地址
     **/
    private TextView mShippingAddress;
    /**
     * 色卡清单
     **/
    private NoScrollListView mColourListView;
    /**
     * 留言
     **/
    private EditText mLeaveMessageInfo;
    /**
     * 请求Http数据
     **/
    private APIMyColourModelmpl mColourService;
    /**
     * 初始化Gson对象
     **/
    private Gson mGson;
    /**
     * 确认申请
     **/
    private Button mConfirm;
    /**
     * Stays null until the loaded order has a receiver or an address event arrives; onItemClick
     * refuses to submit while it is null.
     */
    private String mReceiverId;
    /**
     * Set only in the load success callback; the confirm handler and confirmColourOrder both read
     * its item list, so they depend on a successful load.
     */
    private ColourAtlaBean mSampleOrderFormData;
    private AlertView mAlertView;
    /**
     * Reset to false on each confirm press, then set to true if any item is selected.
     */
    private boolean IfSelecteds = false;
    /**
     * Holds this activity so the anonymous HTTP callbacks can pass it as a Context, where `this`
     * would mean the callback.
     */
    private CartGoodsColourActivity iActivity;
    private boolean isAllow;


    @Override
    protected int getLayoutResId() {
        return R.layout.goods_colour_layout;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mNullData = (RelativeLayout) findViewById(R.id.null_data_layout);
        mHaveAddress = (RelativeLayout) findViewById(R.id.have_address);
        mNoHaveAddress = (RelativeLayout) findViewById(R.id.no_have_address);
        mRecipientsName = (TextView) findViewById(R.id.member_name);
        mRecipientsPhone = (TextView) findViewById(R.id.member_phone);
        mShippingAddress = (TextView) findViewById(R.id.shipping_address_text);
        mColourListView = (NoScrollListView) findViewById(R.id.colour_list);
        mLeaveMessageInfo = (EditText) findViewById(R.id.leave_message_info);
        mConfirm = (Button) findViewById(R.id.confirm);
        mNext = (RelativeLayout) findViewById(R.id.back_task);
    }


    @Override
    protected void getData() {
        mGson = new Gson();
        showProgressDialog();
        // A fresh map of login parameters; confirmColourOrder builds its own map the same way
        // rather than reusing this one.
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        mColourService = new APIMyColourModelmpl();
        // The anonymous TypeToken subclass keeps the generic type ColourAtlaBean so the response
        // can be parsed into it.
        mColourService.receiveCartColourOrder(iActivity, params, new TypeToken<ColourAtlaBean>() {
        }, new HttpCallBack<ColourAtlaBean>() {
            @Override
            public void businessSuccess(ColourAtlaBean obj) {
                mSampleOrderFormData = obj;
                // An empty item list means there is nothing left to claim, so the screen shows a
                // toast and closes.
                if (mSampleOrderFormData.getResponse().getOrderInfo().getItems().size()==0){
                    mNullData.setVisibility(View.VISIBLE);
                    ToastUtils.show(iActivity,"此色卡已领取");
                    finishActivity();
                    dismissProgressDialog();
                }else {
                    mNullData.setVisibility(View.GONE);
                    LoadingUI();
                    ColourAtlaBean.ResponseBean.OrderInfoBean.ReceiverBean receiver = mSampleOrderFormData.getResponse().getOrderInfo().getReceiver();
                    // The receiver can be null when the order has no address; mReceiverId then
                    // stays null, which blocks submission in onItemClick.
                    if (receiver!=null){
                        mReceiverId = String.valueOf(receiver.getReceiverId());
                    }
                    dismissProgressDialog();
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On a load error the screen shows the server message and closes rather than
                // staying empty.
                mNullData.setVisibility(View.VISIBLE);
                finishActivity();
                ToastUtil.show(errorBean.getMsg());
                dismissProgressDialog();
            }
        });

    }


    /**
     * Shows exactly one of the two address rows, the filled one when a receiver exists and the
     * empty one otherwise, then binds the card list.
     */
    private void LoadingUI() {
        ColourAtlaBean.ResponseBean.OrderInfoBean.ReceiverBean receiver = mSampleOrderFormData.getResponse().getOrderInfo().getReceiver();
        if (receiver != null) {
            String consignee = receiver.getConsignee();
            String address = receiver.getAddress();
            String phone = receiver.getPhone();
            //收件人姓名
            mRecipientsName.setText(consignee);
            //收件人电话
            mRecipientsPhone.setText(phone);
            //收货地址
            mShippingAddress.setText(address);
            mNoHaveAddress.setVisibility(View.GONE);
            mHaveAddress.setVisibility(View.VISIBLE);
        } else {
            mNoHaveAddress.setVisibility(View.VISIBLE);
            mHaveAddress.setVisibility(View.GONE);

        }
        //清单色卡
        List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> items = mSampleOrderFormData.getResponse().getOrderInfo().getItems();
        // The confirm handler and confirmColourOrder read each item's isIfSelected flag from the
        // list that getItems() returns.
        CartColourListAdapter colourListAdapter = new CartColourListAdapter(iActivity, items);
        mColourListView.setAdapter(colourListAdapter);
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void setListener() {
        mConfirm.setOnClickListener(this);
        mHaveAddress.setOnClickListener(this);
        mNoHaveAddress.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    protected void keyDown() {

    }

    /**
     * A slide-back gesture closes the screen and returns true.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.have_address:
            case R.id.no_have_address:
                // Both address rows open the same address screen and pass the current receiverId,
                // which may be null. The choice comes back through AddressReturnEvent and not
                // through an activity result.
                Intent intent = new Intent(this, SubmitOrderAddressActivity.class);
                intent.putExtra("submitOrdersActivity", 0);
                intent.putExtra("receiverId", mReceiverId);
                startActivity(intent);
                break;
            case R.id.confirm:
                List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> list = mSampleOrderFormData.getResponse().getOrderInfo().getItems();
                IfSelecteds = false;
                // The loop does not stop at the first match; it only needs to learn whether any
                // item is selected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isIfSelected()) {
                        IfSelecteds = true;
                    }
                }
                if (!IfSelecteds) {
                    ToastUtil.show("请至少选择一种色卡");
                } else {
                    // The listener is this activity; onItemClick treats position 0 as the "确定"
                    // button.
                    mAlertView = new AlertView("提示", "确定要申请色卡吗？", "取消",
                            new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
                    mAlertView.show();
                }
                break;
            case R.id.back_task:
                finishActivity();
                break;
        }
    }
    /**
     * Adds one product id per selected item to the login parameters, together with the receiver
     * and the message, and submits the request; a success closes the screen.
     */
    private void confirmColourOrder() {
        showProgressDialog();
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> json = mSampleOrderFormData.getResponse().getOrderInfo().getItems();
        for (int i = 0; i < json.size(); i++) {
            if (json.get(i).isIfSelected()) {
                // The key uses the item's position in the full list, so selecting items 0 and 2
                // sends productIds[0] and productIds[2] with no productIds[1].
                params.put("productIds[" + i + "]", String.valueOf(json.get(i).getProductId()));
            }
        }
        // mReceiverId holds the address chosen last, either from the order data or from the address screen
        params.put("receiverId", mReceiverId);
        // The message text is sent as memo even when the field is empty.
        params.put("memo", String.valueOf(mLeaveMessageInfo.getText().toString()));
        mColourService = new APIMyColourModelmpl();
        mColourService.sampleOrderSubmitm(iActivity, params, new TypeToken<ConfirmColourOrderBean>() {
                }, new HttpCallBack<ConfirmColourOrderBean>() {
                    @Override
                    public void businessSuccess(ConfirmColourOrderBean obj) {
                        ToastUtils.show(iActivity,"申请成功");
                        dismissProgressDialog();
                        finishActivity();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // On failure the screen stays open with the selection intact, so the user
                        // can try again.
                        dismissProgressDialog();
                        ToastUtil.show(errorBean.getMsg());
                    }
                }
        );
    }


    /**
     * Runs on the main thread because it updates views. The returned address replaces the shown
     * receiver and sets mReceiverId, which allows submission.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent event) {
        mRecipientsName.setText(event.getConsignee());
        mRecipientsPhone.setText(event.getPhone());
        mShippingAddress.setText(event.getAddress());
        mReceiverId = event.getReceiverId();
        mNoHaveAddress.setVisibility(View.GONE);
        mHaveAddress.setVisibility(View.VISIBLE);

    }


    /**
     * Returns true; the AddressReturnEvent handler above depends on event subscription being on.
     */
    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void setNetworkChanged(int state) {

    }


    /**
     * Only position 0 acts; any other position is ignored. Submission also requires a receiver
     * address, otherwise a toast asks for one.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            if (mReceiverId != null) {
                confirmColourOrder();
            } else {
                ToastUtil.show("请选择收货地址");
            }

        }
    }

}
